/*
 * Maps a dialog object and a TL1 error code to a localization key, using a resource read once when
 * the class loads. Each non-empty line gives a dialog class name, an error code, a key and an
 * optional condition method name, grouped per class in file order. getUserMessageKey takes the
 * entries whose code matches, ignoring case, and returns the first one with no condition or whose
 * condition, invoked on the dialog, returns true. getUserMessage resolves that key to text.
 */
package com.taldaTia.pcgui;

import com.taldaTia.util.InternalSoftwareException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class TL1ErrorManager
{

	private static final String FILE_NAME="UserMsgForTL1Error.properties";
	/**
	 * Dialog class name to an ArrayList of ErrorMsgData, kept in file order.
	 */
	private static HashMap dialogClassHash;

	static
	{
		dialogClassHash= new HashMap();
		TL1ErrorManager.load();
	}

	/**
	  * returns a key value for read the text to be displayed to the user.
	  * this function will return the value only if there is a match between
	  * the requested TL1 errorCode to the errCode in the file, and the condition-method
	  * is true according to the dialog.
	 **/

	public static String getUserMessageKey(Object dialog, String errCode)
	{
		// Looked up by the exact runtime class name, so a subclass does not inherit its parent's
		// entries. An unknown class or a null code yields null.
		ErrorMsgData[] data = findData((ArrayList)dialogClassHash.get(dialog.getClass().getName()), errCode);
		if (data==null || data.length==0)
		{
			return null;
		}

	 	try
		{
			for(int i=0; i<data.length; i++)
			{
				// Entries are tried in file order, so an unconditional entry shadows any later
				// conditional ones.
				if (data[i].conditionMethod==null)
				{
					return data[i].refToLocalizationFile;
				}
				// The condition must be a public no-argument method returning Boolean. A missing
				// method, an exception or a null result all end in the InternalSoftwareException
				// below.
				Boolean b=(Boolean)dialog.getClass().getMethod(data[i].conditionMethod).invoke(dialog);
			if(b.booleanValue()==true)
				{
					return data[i].refToLocalizationFile;
				}
			}
		}
	 	catch (Exception e)
	 	{
	 		throw new InternalSoftwareException(e.toString());
	 	}

	 	return null;
	}

	public static String getUserMessage(Object dialog, String errCode)
	{
		return GlobalResources.getLocalString(getUserMessageKey(dialog, errCode));
	}

	private TL1ErrorManager()
	{
	}









	private static void load()
		{
			try
			{
				// The resource name is resolved relative to this class's package.
				BufferedReader reader = new BufferedReader(new InputStreamReader(TL1ErrorManager.class.getResourceAsStream(FILE_NAME)));
				String line;
				while((line=reader.readLine())!=null)
				{
					// Lines with fewer than three tokens, including lines of only spaces, throw
					// from nextToken and are reported by the second catch.
					if (line.length()==0)
					{
						continue;
					}
					StringTokenizer tokens = new StringTokenizer(line);
					String dialogClass = tokens.nextToken();
					if (dialogClassHash.get(dialogClass)==null)
					{
						dialogClassHash.put(dialogClass, new ArrayList());
					}
					((ArrayList)dialogClassHash.get(dialogClass)).add(new ErrorMsgData(tokens.nextToken(), tokens.nextToken(), (tokens.hasMoreTokens())?tokens.nextToken():null));
				}
			}
			catch (IOException e)
			{
								throw new InternalSoftwareException("Failed to read the user messages for TL1 errors file");
			}
		    catch (Exception e)
			{
			throw new InternalSoftwareException("Error in loading the user messages for TL1 errors file: "+
											  e.toString());
			}
		}


	/**
	 * Returns the matches in list order, as an empty array if none match.
	 */
	private static ErrorMsgData[] findData(ArrayList list, String errCode)
	{
		if (list==null || errCode==null)
		{
			return null;
		}
		ArrayList data = new ArrayList();
		for(Iterator t = list.iterator(); t.hasNext();)
		{
			ErrorMsgData obj;
			if (errCode.equalsIgnoreCase((obj=(ErrorMsgData)t.next()).errCode))
			{
				data.add(obj);
			}
		}
		ErrorMsgData[] ret= new ErrorMsgData[data.size()];
		for(int i=0; i< ret.length; i++)
		{
			ret[i]=(ErrorMsgData)data.get(i);
		}

		return ret;
	}


	private static class ErrorMsgData
	{
		String errCode;
		String refToLocalizationFile;
		String conditionMethod;

		ErrorMsgData(String errCode, String refToLocalizationFile, String conditionMethod)
		{
			this.errCode=errCode;
			this.refToLocalizationFile=refToLocalizationFile;
			this.conditionMethod=conditionMethod;
		}

		public String toString()
		{
			return errCode+": "+refToLocalizationFile+"   Condition-"+conditionMethod;
		}
	}
}
