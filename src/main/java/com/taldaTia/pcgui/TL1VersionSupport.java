package com.taldaTia.pcgui;

import com.actelis.mlenum.NEModel;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**This class encapsulate the resources and the functionality of TL1 version compatibility **/

public class TL1VersionSupport
{
	private static ResourceBundle versions;

	static
	{
		load();
	}

/**
 * The private load() method, loads the compatibility resource file.
 * In case of failure in loading the file, exits the system
 */

	private static void load()
	{
		try
		{
			versions = PropertyResourceBundle.getBundle("com.taldaTia.TL1_version_compatibility");
		}
		catch(Exception e)
		{
			new ExcHandler().handle(e);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("VersionSupport.InfoFailure"));
					// The application exits only after the user has seen the error dialog.
					System.exit(0);
				}
			}
			);
		}
	}

	/**
	 *A convenient method for the creation of a version check on Objects holding only String TL1 version numbers
	 **/

	public static boolean isSupportedVersion(NEModel ne, String tl1Ver)
	{
		float newTl1Ver = -1;
		// A version string that cannot be parsed counts as unsupported.
		try { newTl1Ver = Float.parseFloat(tl1Ver); } catch (Exception e) { return false; }
		return isSupportedVersion(ne, newTl1Ver);
	}

	/**
	 * The method return a boolean indication
	 *           true value, this TL1 version is supported by the client.
	 *			 false value, this TL1 version is NOT supported by the client.
	 *Cases where the search for the compatibility number of the MetaLIGHT of this client fails(say: there is not compatibility rules in the relevant record for this TL1) are treated as a non support case--> return false.
	 **/

	private static boolean isSupportedVersion(NEModel ne, float newTl1Ver)
	{
		float lastSupportedTl1Ver = getFirstSupportedTl1Ver(ne, newTl1Ver);
		// Zero or a negative value, meaning no rule or a bad rule, is treated as unsupported.
		if (lastSupportedTl1Ver<=0)
		{
			return false;
		}
		// Every version up to and including the table value is supported, e.g. with a table value
		// of 3.2, version 3.1 passes and 3.3 fails.
		return (newTl1Ver<=lastSupportedTl1Ver);
	}




	/**
	 * The method receives the TL1 version number and will return a value according to:<br>
	 *         value greater then 0--> the comp. client.<br>
	 *         value equal 0        --> this client doesn't support the TL1 version.<br>
	 *         value lower then 0 --> there is not compatibility rules in the relevant record for this TL1.
	 **/

	private static float getFirstSupportedTl1Ver(NEModel ne, float newTl1Ver)
	{

		//check is the versions resource is available or not
		if (versions==null)
		{
			return -1;
		}

		// getString throws MissingResourceException for an unknown model, which is treated as
		// having no compatibility rule.
		String Tl1VerFromTable;
		try { Tl1VerFromTable = versions.getString(ne.toString()); } catch (MissingResourceException e) { return -1; }

			if (Tl1VerFromTable==null || Tl1VerFromTable.equals(""))
			{
				return -1;
			}
			else
			{
				try
				{
					return Float.parseFloat(Tl1VerFromTable);
				}
				catch (Exception e)
				{
					return -1f;
				}
			}
	}

/**
 * used to throw exception --> in order to display a message to the user.<br>
 * the exception will include information about the metaLIGHT version and the unsupported metaASSIST version
 **/
	public static class UnsupportedVersionException extends RuntimeException
	{
		String metaLightRev, metaAssistRev;

		public UnsupportedVersionException(String metaLightRev, String metaAssistRev)
		{
			this.metaLightRev = metaLightRev;
			this.metaAssistRev = metaAssistRev;
		}

		public String toString()
		{
			return "MetaASSIST version "+ metaAssistRev + " doesn't support MetaLIGHT version " + metaLightRev;
		}
	}

	/**
	 * private constructor --> never used
	 **/

	private TL1VersionSupport()
	{}
}
