/*
 * Summarizes MEF configuration for one network element: how many EVCs, services, enabled rules and
 * bandwidth profiles exist, and their maximums. The constructor caches the MEF set and its four
 * sub-sets, registers as change listener on each one that exists, and listens to the pair's
 * connection status. The count and maximum getters read the cached sub-sets. destroy detaches
 * every listener and drops the cached references, so the getters must not be used afterwards.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IBWProfileSet;
import com.actelis.metalight.IEVCSet;
import com.actelis.metalight.IMEFSet;
import com.actelis.metalight.IRuleSet;
import com.actelis.metalight.IServiceSet;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class MEFModel extends ConfigScreenModel {
	/**
	 * Taken from the element once in the constructor; the sub-sets below may be null, while the
	 * MEF set itself is used unchecked.
	 */
	private IMEFSet mefSet;
	private IEVCSet evcSet;
	private IBWProfileSet bwProfileSet;
	private IRuleSet ruleSet;
	private IServiceSet serviceSet;

	public MEFModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MEF, newMetaLightNE, newNetworkElement);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TreeLabelFormat"));

		// The MEF set is required; a null here would fail on the next line.
		mefSet = metaLightNE.getMEFSet();
		evcSet = mefSet.getEVCSet();
		bwProfileSet = mefSet.getBWProfileSet();
		ruleSet = mefSet.getRuleSet();
		serviceSet = mefSet.getServiceSet();

		((AgentEntity) mefSet).addAgentChangeListener(this);
		// Sub-sets that are missing get no listener; the matching count and maximum getters would
		// then fail with NullPointerException.
		if (evcSet != null) {
			((AgentEntity) evcSet).addAgentChangeListener(this);
		}
		if (bwProfileSet != null) {
			((AgentEntity) bwProfileSet).addAgentChangeListener(this);
		}
		if (ruleSet != null) {
			((AgentEntity) ruleSet).addAgentChangeListener(this);
		}
		if (serviceSet != null) {
			((AgentEntity) serviceSet).addAgentChangeListener(this);
		}

		// Connection changes on the pair also reach this model; destroy removes this listener.
		metaLightNE.getPair().addConnectionStatusListener(this);
	}

	//############################################## destroy  ##############################################
	public void destroy() {
		// Only detaches from the sub-sets here; they belong to the network element and stay usable
		// after this model goes away.
		if (mefSet != null) {
			((AgentEntity) mefSet).removeAgentChangeListener(this);
			mefSet = null;
		}
		if (evcSet != null) {
			((AgentEntity) evcSet).removeAgentChangeListener(this);
			evcSet = null;
		}
		if (bwProfileSet != null) {
			((AgentEntity) bwProfileSet).removeAgentChangeListener(this);
			bwProfileSet = null;
		}
		if (ruleSet != null) {
			((AgentEntity) ruleSet).removeAgentChangeListener(this);
			ruleSet = null;
		}
		if (serviceSet != null) {
			((AgentEntity) serviceSet).removeAgentChangeListener(this);
			serviceSet = null;
		}
		// mefSet is already cleared above when present; this leaves it null in every case.
		mefSet = null;

		// metaLightNE is dereferenced without a check, so it must still be set when destroy runs.
		metaLightNE.getPair().removeConnectionStatusListener(this);
	}

	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public void doRefreshFromNE() {
		// Refreshes through the MEF set only; sub-sets are refreshed only if the MEF set's refresh
		// covers them.
		mefSet.refresh();
	}

	public int getEVCsCount() {

		// Counts are array lengths of what the sub-set currently holds.
		return evcSet.getEVCs().length;
	}

	public int getServicesCount() {

		return serviceSet.getServices().length;
	}

	// counts only the enabled rules
	public int getRulesCount() {
		// Rules that are not enabled are left out; with rules enabled, disabled, enabled the
		// result is 2, while getMaxRules still reports the full limit.
		int count = 0;

		for (int i = 0; i < ruleSet.getRules().length; i++) {
			// Each rule is assumed to be an EnabledAgentEntity; getRules is fetched again on every
			// pass.
			if (((EnabledAgentEntity) ruleSet.getRules()[i]).isEnabled()) {
				count++;
			}
		}
		return count;
	}

	public int getBWprofilesCount() {
		return bwProfileSet.getProfiles().length;
	}

	public int getMaxEVCs() {
		return evcSet.getMaxEVC();
	}

	public int getMaxServices() {
		return serviceSet.getMaxServices();
	}

	public int getMaxRules() {
		return ruleSet.getMaxRules();
	}

	public int getMaxBWprofiles() {
		return bwProfileSet.getMaxProfile();
	}

	public void setToDefault() {
		// Goes through the element's current MEF set instead of the cached field, so it still
		// works after destroy has cleared that field.
		metaLightNE.getMEFSet().setQosToDefault();
	}

}
