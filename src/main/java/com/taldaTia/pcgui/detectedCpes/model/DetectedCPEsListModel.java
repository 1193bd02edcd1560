/*
 * Screen model for the detected-CPEs list of one network element. It subscribes to the element's
 * detected-CPE list and copies its entries into an EntityTableData, rebuilding that table on every
 * agent change and on each getTableData call. Its own status is Accessible only while the element
 * is logged in and has an HSL whose site is STU_C. destroy unregisters the listener and must be
 * called when the model is discarded.
 */
package com.taldaTia.pcgui.detectedCpes.model;

import com.actelis.metalight.IDetectedCPEsList;
import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.util.DebugUtil;

import java.text.MessageFormat;

public class DetectedCPEsListModel extends ConfigScreenModel {

	private IDetectedCPEsList detectedCPEsList;
	private com.taldaTia.pcgui.comp.EntityTableData tableData;

	public DetectedCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDCPELIST, newMetaLightNE, newNetworkElement);
		detectedCPEsList = newMetaLightNE.getDetectedCPEsList();
		// Registers this model so that list changes reach doAgentChanged; destroy removes the
		// registration again.
		detectedCPEsList.addAgentChangeListener(this);
		tableData = new EntityTableData((AgentEntity[])detectedCPEsList.getDetectedCPEs(false));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
	}

	protected void doAgentChanged(AgentChangeEvent evt) {
		DebugUtil.println("DetectedCPEsListModel doAgentChanged...");
		// The rows are replaced before the parent handles the event, so the parent's handling runs
		// against the new entities.
		tableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs(false));
		super.doAgentChanged(evt);
	}


	public void destroy() {
		detectedCPEsList.removeAgentChangeListener(this);
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		// Status is recomputed only while the element is logged in; otherwise the previous self
		// status is kept unchanged.
		if (metaLightNE != null && metaLightNE.getConnectionStatus().getValue().equals(NEConnectionStatus.LOGGED_IN.toString())) {
			boolean isCo = false;
	
			// The upper bound is inclusive and each HSL is cast to COHSL. For example, a first
			// index of 1 and a count of 4 checks HSLs 1 through 4.
			for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
				if (((COHSL)metaLightNE.getIHSL(i)).getSite() != null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
					isCo = true;
			}
	
			if (isCo) {
				setSelfStatus(AgentEntityStatus.Accessible);
			} else {
				setSelfStatus(AgentEntityStatus.Inaccessible);
			}
		}
	}

	public void doRefreshFromNE() {
		detectedCPEsList.updateRefresh();
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
	}


	public com.taldaTia.pcgui.comp.EntityTableData getTableData() {
		// Re-reads the list on every call, so the view receives current rows even without a change
		// event.
		tableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs(false));
		return tableData;
	}
}
