/*
 * Starts a software download on a node through its copy-progress object, either over HTTP from a
 * file or as a copy operation from a source host with protocol and credentials. The dialog picks
 * the mode through downloadHttp or doDownload, and performEdit then pushes the stored values,
 * waits five seconds and refreshes. For group runs, initAndPerformEdit rebinds the model to
 * another node, resolves the software file named in an .ini file under the node's system-card part
 * number, and performs the edit itself.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.ICard;
import com.actelis.metalight.ICopyRevProgress;
import com.actelis.mlenum.NEModel;
import com.actelis.util.FileConfiguration;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.ProductSupport;

import java.io.File;

public class SWDownloadDialogModel extends DialogModel implements IMultiDialogModel
{
	private transient ICopyRevProgress copyRev;
	
	private transient boolean isHttpDownload = false; 
	
	private transient String fileForHttp;
	private transient CopyRevOperation operation;
	private transient IPAddress sourceHost;
	private transient String fileName; 
	private transient Protocol protocol;
	private transient String user;
	private transient String password;
	/**
	 * True for a dialog-driven run; initAndPerformEdit clears it before the copy-progress object
	 * is told.
	 */
	private transient boolean singleOperation = true;
	
	private final String FILE_KEY = "FILE";
	private final String RELEASE_KEY = "RELEASE";
	/**
	 * Sections in the .ini file are named by this prefix plus the system-card part number;
	 * getSwFileFromIni reads the FILE key and getSwReleaseFromIni the RELEASE key.
	 */
	private final String PREFIX = "CONFIG_";
	private IMetaLightNE iMetaLightNE;

	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		copyRev = ne.getCopyRevProgress();
	}
	
	@Override
	public void initFromDialog(IVersionNetworkElement ver)
	{
		if (ver != null)
			this.iMetaLightNE = ver.getAttached();
		super.initFromDialog(ver);
	}
	
	
	public String getHost()
	{
		return ne.getCommunication().getIPAddr().toString();
	}
	public String getUser()
	{
		return ne.getPair().getUser(ne);
	}
	
	public String getPasswd()
	{
		return ne.getPair().getPassword(ne);
	}	
	
	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}
	
	public void downloadHttp(String httpFile, String iniFileName)
	{
		isHttpDownload = true;
		fileForHttp = httpFile;
		fileName = iniFileName; // if download was from ini file.
		fileForHttp = httpFile;
	}

	public void doDownload(CopyRevOperation oper, IPAddress host, String file, Protocol proto, String user,
			String password)
	{
		isHttpDownload = false;
		operation = oper;
		sourceHost = host;
		fileName = file;
		protocol = proto;
		this.user = user;
		this.password = password;
	}

	@Override
	public boolean performEdit()
	{
		copyRev.setSingleOperation(singleOperation);

		if(isHttpDownload)
		{
			copyRev.downloadHttp(fileForHttp);
		}
		else
		{
			// All six settings are written before updateAgent is called, so that call sees the
			// complete set.
			copyRev.setCopyOperation(operation.toString());
			copyRev.setSrcHost(sourceHost.toString());
			copyRev.setFileName(fileName);
			copyRev.setProtocol(protocol.toString());
			copyRev.setFTPUser(user);
			copyRev.setFTPPassword(password);
			copyRev.updateAgent();
		}
		//wait about 5 secs before refreshing
		try { Thread.sleep(5000);} catch(InterruptedException e){}
		// An interrupt during the sleep is swallowed, so the refresh still runs when the wait is
		// cut short.
		copyRev.refresh();
		
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{ne.getActiveSDU().getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		if(metaLightNE instanceof MetaLightNE)
		{
			ne = (MetaLightNE) metaLightNE;
		}
		
		iMetaLightNE = metaLightNE;
		singleOperation = false;
		
		copyRev = metaLightNE.getICopyRevProgress();

		// fileName must already be set by downloadHttp or doDownload; for a name ending in .ini,
		// the FILE entry is joined to the .ini file's folder, e.g. /sw/a.ini with FILE=b.bin gives
		// /sw/b.bin, while other names keep the previous fileForHttp.
		String iniFile = fileName;
		
		//get the real software file from the ini file
		if(iniFile.endsWith(".ini"))
		{
			File file = new File(iniFile);
			File path =  file.getParentFile();
			fileForHttp = getSwFileFromIni(iniFile);
			fileForHttp = path.getAbsolutePath() + File.separator + fileForHttp;
		}
		
		downloadHttp(fileForHttp, fileName);
		
		performEdit();
	}
	
	public void delete(IMetaLightNE newMetaLightNE)
	{
	}
	
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) 
	{
	}
	
	/**
	 * Any exception while opening or reading the file yields an empty string instead.
	 */
	public String getSwFileFromIni(String fileName)
	{
		try
		{
			FileConfiguration fileUtil = new FileConfiguration(fileName); 
			
			String partNumber = getPartNumber();

			return fileUtil.getValue(PREFIX+partNumber, FILE_KEY, "");
		}
		catch(Exception e)
		{
			return "";
		}
	}

	public String getSwReleaseFromIni(String fileName)
	{
		try
		{
			FileConfiguration fileUtil = new FileConfiguration(fileName); 
			
			String partNumber = getPartNumber();

			return fileUtil.getValue(PREFIX+partNumber, RELEASE_KEY, "");
		}
		catch(Exception e)
		{
			return "";
		}
	}
	
	public NEModel getNEModel()
	{
		return getMetaLightNE().getModel();
	}
	
	/**
	 * Falls back to ne when no node was attached, and returns an empty string when the node has no
	 * system card.
	 */
	public String getPartNumber()
	{
		if(iMetaLightNE == null)
			iMetaLightNE = getMetaLightNE();
		ICard card = iMetaLightNE.getSystemCard(iMetaLightNE);
		if(card != null)
			return card.getPartNumber();
		return "";
	}
	
	public String getTl1Version()
	{
		return getMetaLightNE().getRevision();
	}
	
	/**
	 * True when the release read from the .ini file passes ProductSupport's equal-and-down check
	 * against the attached node's major and minor version; any exception is printed and counts as
	 * false.
	 */
	public boolean compareTl1VerSupportEqualAndDown(String fileName)
	{
		String revSw= getSwReleaseFromIni(fileName);
		getMetaLightNE().getMajorVersion(revSw);
		
		try {
			if(ProductSupport.compareTl1VerSupportEqualAndDown(revSw, iMetaLightNE.getIProductSupport().getMajorVersion(), iMetaLightNE.getIProductSupport().getMinorVersion()))
			{
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}
}
