/*
 * Backs a list view of the MLP entities on one network element. It collects the accessible MLPs of
 * each MLU into an entity table and gives the Enabled, Site, HSL and peer CPE columns their text
 * through retrieve logic objects. It also offers totals over HSLs and MLPs. The constructor
 * registers this model as a listener on accessibility, MLUs, MLPs, HSLs and, on an RT node whose
 * CO is logged in, the CO's HSLs; destroy removes those registrations. Accessibility events about
 * MLPs rebuild the entity set, and a later CO login adds the CO HSL listeners.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.taldaTia.metalight.event.AccessibilityListener;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.RTHSL;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.MLPSecondaryState;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MLPListModel extends ConfigScreenModel implements AccessibilityListener {
	/**
	 * Property keys that name table columns; Alarms, Enabled, Site, HSL and PeerCPEMLP get
	 * retrieve logic in the constructor, and the other keys get none in this class.
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String ENABLED_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String QUAL_PROPERTY = "Qual";
	public static final String CIRCUITID_PROPERTY = "CircuitID";
	public static final String MAXRATE_PROPERTY = "MaxRate";
	public static final String HSL_PROPERTY = "HSL";
	public static final String PEERCPEMLP_PROPERTY = "PeerCPEMLP";
	public static final String PEERMLP_PROPERTY = "PeerMLP";
	public static final String SITE_PROPERTY = "Site";
	public static final String LOWSNRM_PROPERTY = "LowSNRThreshold";
	public static final String HIATTN_PROPERTY = "HighAttenuationThreshold";

	/**
	 * Accessible MLPs as last built by setEntities; the same array is handed to tableData, and
	 * destroy clears it.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	public MLPListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MLPLIST, newMetaLightNE, newNetworkElement);
		metaLightNE.addAccessibilityListener(this);
		// A single-MLU-card unit walks only slot 1, otherwise slots 1 to getMLUsCount; destroy and
		// setEntities use the same rule so adding and removing listeners cover the same MLUs.
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		for (int i = 1; i <= mluCount; i++) {
			metaLightNE.getMLU(i).addAgentChangeListener(this);
		}
		tableData = new EntityTableData();
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// The Enabled text is chosen in a fixed order: TONE secondary state, then test access,
		// then the maintenance flag (checked only when MAINT_WARNING is supported), then plain
		// enabled or disabled; an MLP both in TONE and in test access shows Suspended_Tone.
		tableData.setRetrieveLogic(ENABLED_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				String ret = null;
				if (mlp.getSSTSet().contains(MLPSecondaryState.TONE))
					return GlobalResources.getLocalString("MLPView.Suspended_Tone");
				else if (mlp.isInTestAccess())
					return GlobalResources.getLocalString("MLPView.Suspended_TestAccess");
				else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
					// getMaintenance yields a Boolean, so the null check must come first or
					// comparing it to true would unbox null and throw.
					if (mlp.getMaintenance() != null && mlp.getMaintenance() == true)
						return GlobalResources.getLocalString("PrimaryState.Suspended");
				}
				return mlp.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled");
			}
		});
		// Site takes the first index of the MLP's HSL aid, looks that HSL up on the MLP's own NE
		// and reads its site as a COHSL; with no HSL or no match it returns an empty string.
		tableData.setRetrieveLogic(SITE_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if (mlp.getHSL() != null) {
					if (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) != null) {
						return ((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0])).getSite();
					}
				}
				return "";
			}
		});
		// Uses the same HSL lookup as the Site column and formats the HSL aid together with the
		// localized site name.
		tableData.setRetrieveLogic(HSL_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if (mlp.getHSL() != null) {
					if (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) != null) {
						return MessageFormat.format(GlobalResources.getLocalString("MLPView.Hsl.Foramt"), mlp.getHSL(),
								GlobalResources.getLocalString(((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0])).getSite()));
					}
				}
				return "";
			}
		});
		// Filled only when the MLP has a non-empty peer CPE value, its HSL is enabled and up, and
		// both the CPE TID and peer HSL aid are non-empty; every other case returns null, not the
		// empty string the Site and HSL columns return.
		tableData.setRetrieveLogic(PEERCPEMLP_PROPERTY, new EntityTableData.RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if (mlp.getPeerCPEMLP() != null && !"".equals(mlp.getPeerCPEMLP())) {
					if (mlp.getHSL() != null) {
						if (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) != null) {
							final COHSL hsl = (COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]);
							if (hsl != null && hsl.isEnabled() && hsl.isUp()) {
								final String cpeTid = hsl.getCpeTid();
								final String peerHslAid = hsl.getPeerHslAid();
								if (!"".equals(cpeTid) && !"".equals(peerHslAid)) {
									return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid);
								}
							}
						}
					}
				}
				return null;
			}
		});
		// Runs after tableData and its retrieve logic exist, since setEntities passes the built
		// array into tableData.
		setEntities();
		for (int i = 1; i <= newMetaLightNE.getHSLCount(); i++) {
			newMetaLightNE.getHSL(i).addAgentChangeListener(this);
		}

		// On an RT node with the CO logged in, the CO's HSLs, which getLinesQualified and
		// getLinesLowRate read, also report changes to this model.
		if (isCOAccessible()) {
			if (newMetaLightNE.getSystemParams().getNodeConfig() == NodeConfig.RT) {
				addCOHSLAgentChangeListener();
			}
		}
		// An attached RT node follows the pair's connection status, so doConnectionStatusChanged
		// can add the CO HSL listeners when the CO logs in later.
		if (newMetaLightNE.isAttached() && isRT()) {
			networkElement.getPairModel().addConnectionStatusListener(this);
		}

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
	}

	public void destroy() {
		if (metaLightNE != null) {
			metaLightNE.removeAccessibilityListener(this);
			int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
			for (int i = 1; i <= mluCount; i++) {
				if (metaLightNE.getMLU(i) != null)
					metaLightNE.getMLU(i).removeAgentChangeListener(this);
			}
			// Detaches from all 64 MLP positions of each MLU, whether accessible or not, skipping
			// empty positions, so every MLP that setEntities may have registered on is covered.
			for (int i = 1; i <= mluCount; i++)
				for (int j = 1; j <= 64; j++) {
					MLP mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j));
					if (mlp != null)
						mlp.removeAgentChangeListener(this);
				}
		}
		if (getMetaLightNE() != null) {
			for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
				if (getMetaLightNE().getHSL(i) != null)
					getMetaLightNE().getHSL(i).removeAgentChangeListener(this);
			}
		}
		if (isCOAccessible()) {
			if (getMetaLightNE().getSystemParams().getNodeConfig() == NodeConfig.RT) {
				removeCOHSLAgentChangeListener();
			}
		}
		if (getMetaLightNE().isAttached() && isRT()) {
			networkElement.getPairModel().removeConnectionStatusListener(this);
		}
		// Detaches and clears each slot walking backwards, then drops the array itself.
		int i = entities.length;
		while (i-- > 0) {
			if (entities[i] != null) {
				entities[i].removeAgentChangeListener(this);
				entities[i] = null;
			}
		}
		entities = null;
		super.destroy();
	}

	/**
	 * Rebuilds the MLP set: it first detaches from the previous set, then scans positions 1 to 64
	 * on each MLU, keeping and listening to the accessible ones; two MLUs with three accessible
	 * MLPs each give an array of six.
	 */
	private void setEntities() {
		ArrayList ret = new ArrayList();
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		if (entities != null) {
			int i = entities.length;
			while (i-- > 0)
				entities[i].removeAgentChangeListener(this);
		}
		for (int i = 1; i <= mluCount; i++) {
			for (int j = 1; j <= 64; j++) {
				MLP mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j));
				if (mlp.isAccessible()) {
					ret.add(mlp);
					mlp.addAgentChangeListener(this);
				}
			}
		}
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	/**
	 * Rebuilds only when the single entity is an MLP or when the first entity of a batch is one;
	 * later batch members are not examined.
	 */
	public void accessibilityChanged(AccessibilityEvent evt) {
		if (evt.getEntity() != null && evt.getEntity() instanceof MLP
				|| evt.getEntities() != null && evt.getEntities().length > 0 && evt.getEntities()[0] instanceof MLP)
			setEntities();
	}

	/**
	 * The list's own status is fixed at Unchanging.
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Asks the NE to re-read alarmed MLP and equipment entities.
	 */
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.MLP);
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * True only when the pair and its CO both exist and the CO is LOGGED_IN; false in every other
	 * case.
	 */
	public boolean isCOAccessible() {
		if (metaLightNE != null && metaLightNE.getPair() != null && ((MetaLightPair) metaLightNE.getPair()).getCO() != null) {
			return ((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
		}
		return false;
	}

	/**
	 * Adds up active lines over all local HSLs, counting a null value as zero; values 4, null and
	 * 3 give 7.
	 */
	public Integer getSynchronizedCount() {
		int count = 0;
		for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
			Integer LinesActive = metaLightNE.getHSL(i).getLinesActive();
			if (LinesActive != null)
				count = count + LinesActive.intValue();
		}
		return new Integer(count);
	}

	/**
	 * Counts enabled MLPs at positions 9 to 64, only on MLUs for which isFakeMLU8 is true;
	 * positions 1 to 8 are never counted.
	 */
	public int getFakeEnteredCount() {
		int ret = 0;
		for (int i = 1; i <= metaLightNE.getMLUCount(); i++) {
			if (metaLightNE.getMLU(i).isFakeMLU8()) {
				for (int j = 9; j <= 64; j++) {
					if (((EnabledAgentEntity) metaLightNE.getEntity(MLPAid.MLP(i, j))).isEnabled())
						ret++;
				}
			}
		}
		return ret;
	}

	/**
	 * Adds up lines qualified from the CO's HSLs, one per local HSL index; returns null rather
	 * than zero when the CO is not accessible.
	 */
	public Integer getLinesQualified() {
		if (this.isCOAccessible()) {
			int count = 0;
			for (int i = 1; i <= getMetaLightNE().getHSLCount(); i++) {
				Integer linesQual = ((COHSL) getMetaLightNE().getPair().getCO().getIHSL(i)).getLinesQualified();
				if (linesQual != null)
					count = count + linesQual.intValue();
			}
			return new Integer(count);
		}
		return null;
	}

	/**
	 * Same summing as getLinesQualified, over the CO HSLs' low-rate line counts, with null when
	 * the CO is not accessible.
	 */
	public Integer getLinesLowRate() {
		if (this.isCOAccessible()) {
			int count = 0;
			for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
				Integer linesLowRate = ((COHSL) ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i)).getLinesLowRate();
				if (linesLowRate != null)
					count = count + linesLowRate.intValue();
			}
			return new Integer(count);
		}
		return null;
	}

	/**
	 * Counts enabled MLPs in the current entity array.
	 */
	public int getEnabledCount() {
		int ret = 0;
		int i = entities.length;
		while (i-- > 0) {
			if (((MLP) entities[i]).isEnabled())
				ret++;
		}
		return ret;
	}

	/**
	 * Reads the diagnostic flag from HSL 1, cast as COHSL on a CO element and as RTHSL otherwise.
	 */
	public boolean isDiagnosticMode() {
		return getMetaLightNE() instanceof COMetaLightNE ? ((COHSL) getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic() : ((RTHSL) getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic();
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getSystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	public CAid getPeerMLP(CAid localMlp) {
		return ((MLP) metaLightNE.getEntity(localMlp)).getPeerMLP();
	}

	/**
	 * The peer side is the RT when the local element is a CO, else the CO; the result is whether
	 * the peer MLP is enabled, and false when the peer is not accessible or the local MLP has no
	 * peer.
	 */
	public boolean isPeerMLPAccessible(CAid localMlp) {
		if (super.isPeerAccessible() && super.isPeerAccessible()) {
			IMetaLightNE peer = (metaLightNE instanceof COMetaLightNE) ? ((MetaLightPair) metaLightNE.getPair()).getRT() : ((MetaLightPair) metaLightNE.getPair()).getCO();
			if (getPeerMLP(localMlp) != null)
				return ((MLP) peer.getEntity(getPeerMLP(localMlp))).isEnabled();
		}
		return false;
	}

	/**
	 * A model is a child only if it is an MLPModel on the same NE instance.
	 */
	public boolean isParentOf(ConfigScreenModel model) {
		return model instanceof MLPModel && model.getMetaLightNE() == getMetaLightNE();
	}

	/**
	 * Each CO HSL is removed before it is added, so calling this again on a later CO login does
	 * not stack a second registration of this model.
	 */
	private void addCOHSLAgentChangeListener() {
		if (metaLightNE != null && metaLightNE.getPair() != null && ((MetaLightPair) metaLightNE.getPair()).getCO() != null) {
			for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
				if (((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i) != null) {
					((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i).removeAgentChangeListener(this);
					((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i).addAgentChangeListener(this);
				}
			}
		}
	}

	private void removeCOHSLAgentChangeListener() {
		if (getMetaLightNE() != null && getMetaLightNE().getPair() != null && ((MetaLightPair) getMetaLightNE().getPair()).getCO() != null) {
			for (int i = 1; i <= metaLightNE.getHSLCount(); i++) {
				if (((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i) != null) {
					((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i).removeAgentChangeListener(this);
				}
			}
		}
	}

	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		super.doConnectionStatusChanged(event);
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN && metaLightNE.isAttached()) {
			if (isRT() && isCOAccessible())
				addCOHSLAgentChangeListener();
		}
	}

	/**
	 * False when the NE, its system parameters or its node config is missing.
	 */
	private boolean isRT() {
		if (metaLightNE != null) {
			if (metaLightNE.getSystemParams() != null && metaLightNE.getSystemParams().getNodeConfig() != null)
				return metaLightNE.getSystemParams().getNodeConfig() == NodeConfig.RT;
		}
		return false;
	}
}
