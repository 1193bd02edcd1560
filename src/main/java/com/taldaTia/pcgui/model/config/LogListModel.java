/*
 * Builds the log list screen from a fixed set of logs on the network element, chosen by which
 * features the element supports. The constructor subscribes to the log set, the command log and
 * its copy progress, plus the audit log and its progress when security is supported. It then picks
 * the rows and wraps them in EntityTableData, with a custom rule for the log level column. destroy
 * unsubscribes, clears the row array and calls the superclass teardown last.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.Log;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

//##########################################################################################
//!    Description:
//!        Provides the LogList View interface layer. Construct the logs list
//!        configuration data in the form used in the view - array of entities.
//##########################################################################################
public class LogListModel extends ConfigScreenModel {
	/**
	 * The column keys below are matched by EntityTableData when retrieve logic is set for them.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String LEVEL_PROPERTRY = "LogLevel";
	public static final String COPYOP_PROPERTY = "CopyProgress"; // copy operation
	public static final String ORDER_PROPERTRY = "Order";
	
	/**
	 * Holds two or three logs depending on support items; destroy sets it to null.
	 */
	private ConfigurableAgentEntity entities[];
	private EntityTableData tableData;
	
	//--------------------------------- Log Model Constructor -----------------------------
	public LogListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LOGLIST, newMetaLightNE, newNetworkElement);

		// The log set and the command log are subscribed on every element, whatever it supports.
		metaLightNE.getLogSet().addAgentChangeListener(this);
		metaLightNE.getLog(LogAid.COMMAND_SDU()).addAgentChangeListener(this);
		metaLightNE.getLog(LogAid.COMMAND_SDU()).getCopyProgress().addAgentChangeListener(this);
		// Audit log events are watched only on elements that support security.
		if(metaLightNE.isSupported(SupportItem.SECURITY)){
			metaLightNE.getLog(LogAid.AUDIT_SDU()).addAgentChangeListener(this);
			metaLightNE.getLog(LogAid.AUDIT_SDU()).getCopyProgress().addAgentChangeListener(this);
		}

		// Security takes precedence: such an element lists command and audit logs only. Otherwise
		// install log support adds the install log after command and info; without either, rows
		// are command and info.
		if(metaLightNE.isSupported(SupportItem.SECURITY)){
			entities = new ConfigurableAgentEntity[] {
				metaLightNE.getLog(LogAid.COMMAND_SDU()),
				metaLightNE.getLog(LogAid.AUDIT_SDU())
			};
		} else if(metaLightNE.isSupported(SupportItem.INSTALL_LOG_SUPPORT)){
				entities = new ConfigurableAgentEntity[] {
					metaLightNE.getLog(LogAid.COMMAND_SDU()),
					metaLightNE.getLog(LogAid.INFO_SDU()),
					metaLightNE.getLog(LogAid.INSTALL_SDU())};
			}
		else {
			entities = new ConfigurableAgentEntity[] {
				metaLightNE.getLog(LogAid.COMMAND_SDU()),
				metaLightNE.getLog(LogAid.INFO_SDU())};
		}
		tableData = new EntityTableData(entities);
		// Only the command log shows a level; any other row gets null in this column. The AIDs are
		// compared by reference with !=.
		tableData.setRetrieveLogic(LEVEL_PROPERTRY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if(((Log) ent).getAid() != LogAid.COMMAND_SDU()) {
					return null;
				}
				return ((Log) ent).getLogLevel();
			}
		});

		// The tree label text comes from the localized resource under this key.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));
	}

	public void destroy() {
		// Listener removal runs only while the element is still known; each log is checked for
		// null before its listener is removed.
		if (metaLightNE != null) {
			metaLightNE.getLogSet().removeAgentChangeListener(this);
			if (metaLightNE.getLog(LogAid.COMMAND_SDU()) != null) {
				metaLightNE.getLog(LogAid.COMMAND_SDU()).removeAgentChangeListener(this);
			}
			if (metaLightNE.getLog(LogAid.INFO_SDU()) != null) {
				metaLightNE.getLog(LogAid.INFO_SDU()).removeAgentChangeListener(this);
			}
			if (metaLightNE.getLog(LogAid.COMMAND_SDU()).getCopyProgress() != null) {
				metaLightNE.getLog(LogAid.COMMAND_SDU()).getCopyProgress().removeAgentChangeListener(this);
			}
			if (metaLightNE.getLog(LogAid.INFO_SDU()).getCopyProgress() != null) {
				metaLightNE.getLog(LogAid.INFO_SDU()).getCopyProgress().removeAgentChangeListener(this);
			}
			if(metaLightNE.isSupported(SupportItem.SECURITY)){
				if (metaLightNE.getLog(LogAid.AUDIT_SDU()) != null) {
					metaLightNE.getLog(LogAid.AUDIT_SDU()).removeAgentChangeListener(this);
				}
				if (metaLightNE.getLog(LogAid.AUDIT_SDU()).getCopyProgress() != null) {
					metaLightNE.getLog(LogAid.AUDIT_SDU()).getCopyProgress().removeAgentChangeListener(this);
				}
			}
		}
		// Slots are cleared before the array is dropped so the rows are no longer referenced from
		// here.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		// The superclass teardown runs after this model's own cleanup.
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		// Only users with RWA privilege see the screen as usable; every other privilege marks it
		// inaccessible.
		setSelfStatus((getPrivilege() == UserPrivilege.RWA) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	//--------------------------------------- doRefresh ---------------------------------
	public void doRefreshFromNE() {
		// The log contents are refreshed first, then the copy progress.
		metaLightNE.getLogSet().refresh();		

		metaLightNE.getLogSet().refreshProgress();
	}
	
	//--------------------------------------- getTableData --------------------------------
	public EntityTableData getTableData() {
		return tableData;
	}

	//-------------------------------- getTitleLabelArgs ----------------------------------
	public Object[] getTitleLabelArgs() {
		return new Object[] {
			metaLightNE.getSystemParams().getNodeConfig(),
			metaLightNE.getTID()
		};
	}
}
