/*
 * Edits the settings of one NE log. The log AID comes from a log list view or, through
 * initFromDialog, from a technician log list dialog. The getters and setters read and write the
 * NE's log object for that AID, and performEdit then calls updateAgent on the same object.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.LogLevel;
import com.taldaTia.mlenum.LogOrder;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.TechLogListDialog;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.LogListView;

public class LogConfigDialogModel extends DialogModel
{
	private LogAid logAID;
	
	public LogConfigDialogModel()
	{
		super();
	}
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		logAID = ((LogListView) view).getSelectedAID();
	}
	
	public boolean isEnabled()
	{
		// The flag is compared with Boolean.TRUE, so a null enabled flag reads as disabled.
		return ne.getLog(logAID).getEnabled() == Boolean.TRUE;
	}
	
	public void setEnabled(boolean enabled)
	{
		ne.getLog(logAID).setEnabled(enabled);
	}
	
	/**
	 * These four checks classify the log by its AID prefix.
	 */
	public boolean isInfoLog()
	{
		return logAID.getPrefix() == AIDPrefix.INFO;
	}
	
	public boolean isAuditLog()
	{
		return logAID.getPrefix() == AIDPrefix.AUDIT;
	}
	
	public boolean isBlackboxLog()
	{
		return logAID.getPrefix() == AIDPrefix.BLACKBOX;
	}
	
	public boolean isInstallLog()
	{
		return logAID.getPrefix() == AIDPrefix.INSTALL;
	}
	
	public LogLevel getLogLevel()
	{
		return ne.getLog(logAID).getLogLevel();
	}
	
	public void setLogLevel(LogLevel level)
	{
		ne.getLog(logAID).setLogLevel(level);
	}
	
	public void setLogOrder(LogOrder order)
	{
		ne.getLog(logAID).setOrder(order);
	}
	
	public LogOrder getLogOrder()
	{
		return ne.getLog(logAID).getOrder();
	}
	
	@Override
	public boolean performEdit()
	{
		ne.getLog(logAID).updateAgent();
		return true;
	}
	
	public Object[] getTitleParams()
	{
		// The first value is the localized singular name of the prefix, looked up under the key
		// AIDPrefix.<prefix>.Single. The AID and the log's EQPT value follow it.
		return new Object[]{
			GlobalResources
				.getLocalString("AIDPrefix." + logAID.getPrefix() + ".Single"),
			logAID,
			ne.getLog(logAID).getEQPT()
		};
	}
	
	@Override
	public void initFromDialog(ModalDialog dialog)
	{
		super.initFromDialog(dialog);
		logAID = ((TechLogListDialog) dialog).getSelectedAID();
	}

}
