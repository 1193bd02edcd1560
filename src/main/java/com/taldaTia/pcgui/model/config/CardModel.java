package com.taldaTia.pcgui.model.config;

import com.taldaTia.metalight.AlarmStatus;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.util.MACAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.CPE;
import com.taldaTia.metalight.CPEPort;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLU;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.PFU;
import com.taldaTia.metalight.PFULineMonitoring;
import com.taldaTia.metalight.SFP;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.MLUStatus;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

import javax.swing.tree.TreePath;

/**
 * The model that associates Card to CardView
 *
 */
public class CardModel extends AlarmedScreenModel {
	/**
	 * The card entity
	 */
	private Card card;

	/**
	 * This array will hold MLP entities for MLU cards.
	 */
	private MLP[] mlps = new MLP[64];

	// Private fields to hold the numbers of MLPs ...
	private int mlpEnabled;
	/**
	 * These counts are valid only right after calcMLPsStatus() has run. They are recomputed on
	 * each getter call.
	 */
	private int mlpQual;
	private int mlpSync;
	private int mlpLowRate;

	/**
	 * Constructor:
	 * @param newCard the card
	 */
	public CardModel(Card newCard, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.CARD, newCard, newNetworkElement);
		card = newCard;
		card.addAgentChangeListener(this);
		metaLightNE.getSystemParams().addAgentChangeListener(this);
		// In case we have an MLU, we put references in the mlps array and add agent change listeners to them.
		if (card instanceof MLU) {
			// An MLU always has 64 MLPs. The array index is zero-based and the MLP number is i +
			// 1, so mlps[0] is MLP 1.
			for (int i = 0; i < 64; i++) {
				mlps[i] = (MLP) metaLightNE.getEntity(MLPAid.MLP(((MLU) card).getSlotNumber(), i + 1));
				mlps[i].addAgentChangeListener(this);
			}
		}
		// In case we have CPE card, listen to its HSL, CPE port and connection changes
		if (card instanceof CPE) {
			int slot = card.getAid().getIndexes()[0];
			metaLightNE.getHSL(slot).addAgentChangeListener(this);
			metaLightNE.getCPEPort(slot).addAgentChangeListener(this);
			((MetaLightPair) metaLightNE.getPair()).getCO().getConnection(CEthAid.Hsl(slot)).addAgentChangeListener(this);
		}
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CardView.TreeLabelFormat"));
	}

	protected void destroy() {
		if (card != null)
			card.removeAgentChangeListener(this);
		if (metaLightNE != null && metaLightNE.getSystemParams() != null)
			metaLightNE.getSystemParams().removeAgentChangeListener(this);
		// The card is still non-null here and is only cleared further down. The instanceof checks
		// rely on that order.
		if (card != null && card instanceof MLU) {
			for (int i = 0; i < 64; i++) {
				if (mlps[i] != null) {
					mlps[i].removeAgentChangeListener(this);
				}
			}
		}
		// This unregisters the same three CPE-side listeners the constructor added, looked up
		// again by slot.
		if (card != null && card instanceof CPE) {
			int slot = card.getAid().getIndexes()[0];
			metaLightNE.getHSL(slot).removeAgentChangeListener(this);
			metaLightNE.getCPEPort(slot).removeAgentChangeListener(this);
			((MetaLightPair) metaLightNE.getPair()).getCO().getConnection(CEthAid.Hsl(slot)).removeAgentChangeListener(this);
		}
		card = null;
		for (int i = 0; i < 64; i++)
			mlps[i] = null;
		mlps = null;
		super.destroy();
	}

	/**
	 * Indicates if card has qualified modems, used for creating specific action listener
	 * @return true if has at least on qualified modem
	 */
	public boolean hasQualifiedModems() {
		if (card instanceof MLU) {
			for (int i = 0; i < 64; i++) {
				// This reads the MLPs from the NE each time instead of from the cached mlps array.
				if (((MLP) metaLightNE.getEntity(MLPAid.MLP(((MLU) card).getSlotNumber(), i + 1))).isQual() == BoolYN.YES)
					return true;
			}
		}
		return false;
	}

	/**
	 * Indicates the card is unequipped
	 * @return true if card status is unequipped
	 */
	public boolean isUnequipped() {
		return CardStatus.getCardStatus(card) == CardStatus.UEQ;
	}

	/**
	 * Indicates if the card is dumb card or smart card
	 * @return true if it's dumb card
	 */
	public boolean isDumbCard() {
		// Any card that is not an MLU counts as dumb.
		return !(card instanceof MLU);

	}

	/**
	 * Checks whether card is not a CPE
	 * @return true if not CPE
	 */
	public boolean isCPECard() {
		// The method returns true when the card is not a CPE, despite its name.
		return !(card instanceof CPE);
	}

	/**
	 * Checks whether card is SFP
	 * @return true if SFP
	 */
	public boolean isSFPCard() {
		return card instanceof SFP;
	}	
	

	/**
	 * Checks whether card is PFU
	 * @return true if PFU
	 */
	public boolean isPFUCard() {
		return card instanceof PFU;
	}	

	// //////////////////////////////////////
	/**
	 * UI action to refresh the card stamp
	 */
	public void doRefreshFromNE() {
		card.refresh();
	}

	public Card getCard() {
		return card;
	}

	// //////////////////////////////////////////////////////////////
	// The following getters are for the table display
	// //////////////////////////////////////////////////////////////
	/**
	 * Indicates the card enabled state
	 * @return true if card is enabled
	 */
	public boolean isEnabled() {
		return card.isEnabled();
	}

	/**
	 * Indicates the MLU protection mode
	 * @return the protection mode
	 */
	public BoolYN getProtectionMode() {
		return metaLightNE.getSystemParams().getMLUProt();
	}

	/**
	 * Gets the card temperature
	 * @return temperature or null if unknown or not applicable
	 */
	public Integer getTemp() {
		return card.getTemp();
	}

	/**
	 * Gets the card status
	 * @return card status
	 */
	public StringEnumeration getCardStatus() {
		return (card instanceof MLU) ? MLUStatus.getMLUStatus((MLU) card) : CardStatus.getCardStatus(card);
	}

	/**
	 * @return Configured card type or null if unknown or not applicable
	 */
	public CardType getCTypeConfig() {
		return (CardType) card.getCTypeConfig();
	}

	/**
	 * @return Inventory card type
	 */
	public CardType getCTypeInventory() {
		return (CardType) card.getCTypeInventory();
	}

	/**
	 * @return CLEI code or null if unknown or not applicable
	 */
	public String getCLEICode() {
		return card.getCLEICode();
	}

	/**
	 * @return Card part number or null if unknown or not applicable
	 */
	public String getPartNumber() {
		return card.getPartNumber();
	}

	/**
	 * @return Card hardware version or null if unknown or not applicable
	 */
	public String getHWVersion() {
		return card.getHWVersion();
	}

	/**
	 * @return Card serial number or null if unknown or not applicable
	 */
	public String getSerialNumber() {
		return card.getSerialNumber();
	}

	/**
	 * @return Card mac address or null if unknown or not applicable
	 */
	public MACAddress getMACAddress() {
		return card.getMACAddress();
	}

	/**
	 * @return Card manufacturing date or null if unknown or not applicable
	 */
	public Date getManufacturingDate() {
		return card.getManufacturingDate();
	}

	/**
	 * @return Last change data/time or null if never updated
	 */
	public Date getLastChangeDate() {
		return card.getLastChangeDate();
	}

	/**
	 * Retrieves the software version
	 *
	 * @return SW version or null if unknown or not applicable
	 */
	public String getSWVersion() {
		return card.getSWVersion();
	}

	/**
	 * Retrieves vendor name
	 *
	 * @return Vendor name or null if unknown or not applicable
	 */
	public String getVendor() {
		return card.getVendor();
	}

	/**
	 * Retrieves Manufacturer Product Number
	 *
	 * @return Manufacturer Product Number or null if unknown or not applicable
	 */
	public String getMpn() {
		return card.getMpn();
	}

	/**
	 * Indicates if the system is MLU protected
	 *
	 * @return true only if protection mode is YES
	 */
	public boolean isMLUProtectedSystem() {
		return metaLightNE.getSystemParams().getMLUProt() == BoolYN.YES;
	}

	public boolean isStandbyMLUReady() {
		// The standby MLU is always read from MLU index 4, whichever card this model holds.
		return MLUStatus.getMLUStatus(metaLightNE.getMLU(4)) == MLUStatus.STANDBY;
	}

	/**
	 * Indicates if the card is active
	 *
	 * @return true only if card is MLU and its status is Active
	 */
	public boolean isActiveMLU() {
		return card instanceof MLU && MLUStatus.isActive((MLU) card);
	}

	/**
	 * Indicates if the card is locked
	 *
	 * @return true only if card is MLU and its status is Locked
	 */
	public boolean isLockedMLU() {
		return card instanceof MLU && MLUStatus.isLocked((MLU) card);
	}

	/**
	 * Gets the boot version
	 *
	 * @return boot version or null if unknown or not applicable
	 */
	public String getBootVersion() {
		return card.getBootVersion();
	}

	/**
	 * Gets Fault description
	 *
	 * @return Fault description or empty string if none or has null
	 */
	public String getFailureDesc() {
		return card.getFaultDescription() == null ? "" : card.getFaultDescription();
	}

	/**
	 * Indicates the MLP that is being used for the test
	 *
	 * @return the MLp or null in no test in progress
	 */
	public MLP getMlpInTest() {
		return card.getMlpInTest();
	}

	// ////////////////////////////////////////////////
	// The following are needed for the tree display
	// ///////////////////////////////////////////////
	/**
	 * Gets parameters those are put in to tree label format string.
	 * @return an array of parameters
	 */
	public Object[] getTreeLabelArgs() {
		String prefix = GlobalResources.getLocalString("AIDPrefix." + aid.getPrefix() + ".Single");
		// A backplane node returns a fixed label with a zero flag, without reading the card.
		if (aid.getPrefix() == AIDPrefix.BPL)
			// AID for back plane not defined if this is the display parent, just return a static string
			return new Object[] { "", GlobalResources.getLocalString("CardModel.ChsLabel"), new Integer(0) };

		// The third argument is 1 only for an enabled, active MLU and 0 otherwise. The label
		// format selects its wording on it.
		return new Object[] { prefix, card.getAid(), (card.isEnabled() && (card instanceof MLU) && (MLUStatus.isActive((MLU) card))) ? new Integer(1) : new Integer(0) };
	}

	/**
	 * Gets parameters those are put in to title label format string.
	 *
	 * @return an array of parameters
	 */
	public Object[] getTitleLabelArgs() {
		String prefix = GlobalResources.getLocalString("AIDPrefix." + aid.getPrefix() + ".Single");

		if (aid.getPrefix() == AIDPrefix.BPL)
			// The back plane view is the only node that does not have a parent,
			// therefore we have to show its name.
			return new Object[] { GlobalResources.getLocalString("CardModel.ChsLabel"), metaLightNE.getSystemParams().getNodeConfig(), card.getMetaLightNE().getTID() };

		if (aid.getPrefix() == AIDPrefix.CPE)
			return new Object[] { card.getAid() };

		String shortCut = GlobalResources.getLocalString("ShortCut." + aid.getPrefix());
		String cardText = "";

		// An SFP title names the ML60 card when ML60 is supported, otherwise SDU 1. The position
		// shown is the NE's SFP offset plus 1 when the SFP's second AID index is 1, and plus 2
		// otherwise. With offset 2, SFP index 1 shows as 3.
		if (aid.getPrefix() == AIDPrefix.SFP) {
			int sfpOffset = metaLightNE.getFirstSfpOffset();
			cardText = MessageFormat.format(GlobalResources.getLocalString("CardView.TitleFormatSFP"),
					card.getMetaLightNE().isSupported(SupportItem.ML60_CARD) ? card.getMetaLightNE().getML60().getAid() : card.getMetaLightNE().getSDU(1).getAid(),
					(aid.getIndexes()[1] == 1) ? new Integer(sfpOffset + 1) : new Integer(sfpOffset + 2));
		}
		return new Object[] { prefix, card.getAid(), shortCut, cardText };
	}

	public boolean isFakeMLU8() {
		return card instanceof MLU && ((MLU) card).isFakeMLU8();
	}

	// Counts the enabled MLPs beyond the eighth on a fake MLU8
	public int getMLPUnused() {
		int ret = 0;
		if (isFakeMLU8()) {
			// Only MLPs 9 to 64 are counted, since a fake MLU8 exposes only the first eight. With
			// MLPs 1–12 enabled, the result is 4.
			for (int i = 9; i <= 64; i++) {
				if (((EnabledAgentEntity) metaLightNE.getEntity(MLPAid.MLP(((MLU) card).getSlotNumber(), i))).isEnabled())
					ret++;
			}
		}
		return ret;
	}

	/**
	 * Returns how many enabled MLPs have qualification "Ok"
	 */
	public int getMLPQual() {
		if (!isDumbCard()) {
			calcMLPsStatus();
			return mlpQual;
		}
		return 0;
	}

	/**
	 * Returns how many MLPs are "Enabled"
	 */
	public int getMLPEnabled() {

		if (!isDumbCard()) {
			calcMLPsStatus();
			return mlpEnabled;
		}
		return 0;
	}

	/**
	 * Indicates the card type inventory is "RLM-16MT"
	 *
	 * @return true if so, false other wise if card type inventory is null or not "RLM-16MT"
	 */
	public boolean isCardRlm16Mlt() {
		// Card is not present if card type inventory equals null
		if (getCTypeInventory() == null)
			return false;

		return (getAid().getPrefix()).equals(AIDPrefix.RLM) && (getCTypeInventory()).equals(CardType.RLM_16MT);
	}

	/**
	 * Must only run for MLU cards. For other cards, mlps holds nulls and this loop would throw.
	 * The callers guard it with isDumbCard().
	 */
	private void calcMLPsStatus() {
		mlpLowRate = 0;
		mlpQual = 0;
		mlpSync = 0;
		mlpEnabled = 0;
		for (int i = 0; i < mlps.length; i++) {
			// Sync, qualification and low rate are counted only among enabled MLPs.
			if (mlps[i].isEnabled()) {
				mlpEnabled++;
				if (mlps[i].isSynchronized().booleanValue())
					mlpSync++;
				if (mlps[i].getQual() == Qual.OK)
					mlpQual++;
				if (mlps[i].isLowRate().booleanValue())
					mlpLowRate++;
			}
		}
	}

	// ////////////////////////////////////////////////////////
	// In case we have CPE card: collapse its tree node when the CPE gets disabled
	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		super.doAgentChanged(event);
		// A CPE that becomes disabled has its tree node collapsed. This applies only on NEs that
		// support MLxx cards.
		if (metaLightNE.isSupported(SupportItem.MLxx_CARD) && event.getEntity() instanceof CPE) {
			if (!isEnabled()) {
				TreePath path = new TreePath(getPath());
				networkElement.getTopFrame().getTreePanel().getTree().collapsePath(path);
			}
		}

	}

	// Implemented same as the base class, except that a disabled CPE
	// takes its disabled self status as tree status.
	@Override
	public void calculateNewTreeStatus() {

		if (!(card instanceof CPE)) { //for all other entities - call superclass
			super.calculateNewTreeStatus();
			return;
		}

		AgentEntityStatus oldTreeStatus = getTreeStatus();
		// A disabled CPE shows Disabled even when its children carry alarms. A tree refresh fires
		// only when the status actually changed.
		if (getSelfStatus() == AgentEntityStatus.Disabled) {
			setTreeStatus(getSelfStatus());
			if (oldTreeStatus != getTreeStatus()) {
				getTreeModel().fireNodeChanged(this);
			}
		} else {
			super.calculateNewTreeStatus();
		}

	}

	// /////////////////////
	public boolean isCPEHslActive(int slot) {
		return metaLightNE.getHSL(slot).isActive();
	}	
	
	
	 /**
	 * @return True whether CPEConn full BW
	 */
	
	public boolean isCPEConnFullBw(int slot) {
		// The NE is cast to COMetaLightNE, so these connection queries assume this model runs on
		// the CO side.
		if (metaLightNE != null && ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)) != null) 
			return (((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE);
		else
			return false;
	}
	
	/**
	 * @return True whether CPEConn partial BW
	 */
	
	public boolean isCPEConnPartialBw(int slot) {
		if (metaLightNE != null && ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)) != null) 
			return (((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL);
		else
			return false;
	}
	
	/**
	 * @return CPEConn BW (allocated)
	 */
	
	public Integer getCPEConnBw(int slot) {
		if (metaLightNE != null && ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)) != null)
			return ((COMetaLightNE) metaLightNE).getConnection(CEthAid.Hsl(slot)).getBWAllocated();
		else
			return new Integer(0);
	}

	public COHSL getHsl(int slot) {
		return (COHSL) metaLightNE.getHSL(slot);
	}

	public CPEPort getCPEPort(int slot) {
		return metaLightNE.getCPEPort(slot);
	}

	public HSLOperationStatus getHslStatus(int slot) {
		return HSLOperationStatus.getOperationalStatus(getHsl(slot).getSST());
	}

	public EthernetPortStatus getPortStatus(int slot) {
		return EthernetPortStatus.getEthernetPortStatus((CEthAid) getCPEPort(slot).getAid(), metaLightNE);
	}

	//	Mgmt over CPE card
	public BoolYN getMgmt() {
		// Valid only for CPE cards. Any other card throws ClassCastException.
		return ((CPE) card).getMgmt();
	}

	public boolean isModelFor(AgentEntity entity) {
		return entity == card;
	}

	@Override
	public boolean isBigger(ConfigScreenModel otherModel) {
		// Only another CardModel can be compared. Models are ordered by their first AID index, the
		// slot.
		if (!(otherModel instanceof CardModel))
			throw new IllegalArgumentException();
		CardModel model = (CardModel) otherModel;
		return card.getAid().getIndexes()[0] > model.getAid().getIndexes()[0];
	}


	protected void recalculateSelfStatus() {
		
		// A disabled SFP with alarms still shows its alarm status
		if (card != null && card instanceof SFP && card.isDisabled()
				&& !card.getAlarmStatus().equals(AlarmStatus.NONE)) {
			setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			return;
		}
		
		if (card != null && !card.isDisabled()) {
			// Calculate Card alarmStatus from it's maintenance + alarm conditions
			boolean isMaitenance = card.getMaintenance() != null ? card.getMaintenance() : false;
			if (isMaitenance) {
				setSelfStatus(AgentEntityStatus.Maintenance);
			} else {
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(card.getAlarmStatus()));
			}
		} else {
			setSelfStatus(AgentEntityStatus.Disabled);
		}
	}

	public PFULineMonitoring getLineMonitoring() {
		return card.getLineMonitoring();
	}
}
