/*
 * Shows one Ethernet port as four stacked group panels (configuration, alarms, details and OAM
 * EFM) and keeps them in step with an EthernetPortModel. The constructor builds the fixed widget
 * tree through jbInit. setVersionSupport then decides which optional fields and buttons exist for
 * the device version. setModelObject binds the model, builds the navigation commands and sets
 * pinout visibility. refreshFromModel rewrites texts, enabled states and visibility on every
 * refresh, and several of its steps only narrow enabled states set by the superclass or by earlier
 * steps, so their order matters. Buttons either carry action command strings, or, for restart and
 * loopback, run model calls inside a ProcessWindow.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.RemoveRestoreButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.model.config.EthernetPortModel;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.logic.EthPriorityLogic;
import com.taldaTia.pcgui.view.logic.RedRenderer;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Relies on AlarmedConfigView for the model field, getModel(), the alarms panel and the alarms
 * table that this class fills and places.
 */
public class EthernetPortView extends AlarmedConfigView 
{
	/**
	 * Not created here: jbInit takes it from the superclass, and it must be assigned before
	 * initPanelAlarms sets its title and adds it.
	 */
	private AlarmsTablePanel panelAlarms;
	/**
	 * Lays the four group panels out in a single column, one per row from 0 to 3, in the order
	 * jbInit calls the init methods.
	 */
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private GroupPanel panelOamEfm = new GroupPanel();
	private GroupPanel panelConfiguration = new GroupPanel();
	/**
	 * Holds the read-only status values, split into a left column (status, MAC, STP state) and a
	 * right column (actual mode, pinout, flow control, egress limit).
	 */
	private GroupPanel panelDetails = new GroupPanel();
	private JPanel panelDetailsLeft = new JPanel();
	private JPanel panelDetailsRight = new JPanel();
	private GridBagLayout layoutDetailsLeft = new GridBagLayout();
	private GridBagLayout layoutDetailsRight = new GridBagLayout();
	private FieldLabel labelState = new FieldLabel();
	private ValueLabel valueState = new ValueLabel();
	private FieldLabel labelBridgeLearning = new FieldLabel();
	private ValueLabel valueBridgeLearning = new ValueLabel();
	private JPanel panelConfigurationButtons = new JPanel();
	private JPanel panelOamEfmDetails = new JPanel();
	private JPanel panelOamEfmDetailsLeft = new JPanel();
	private JPanel panelOamEfmDetailsRight = new JPanel();
	private JPanel panelOamEfmButtons = new JPanel();
	private JPanel panelConfigurationLeft = new JPanel();
	private JPanel panelConfigurationMiddle = new JPanel();
	private JPanel panelConfigurationValues = new JPanel();
	private JPanel panelConfigurationRight = new JPanel();
	/**
	 * A no-argument GridLayout puts every child in one row with equal widths, so the left and
	 * right OAM EFM halves always split the width evenly.
	 */
	private GridLayout layoutOamEfmValues = new GridLayout();
	private GridBagLayout layoutOamEfmValuesLeft = new GridBagLayout();
	private GridBagLayout layoutOamEfmValuesRight = new GridBagLayout();
	/**
	 * Installed on panelConfigurationValues first, but initPanelConfiguration then installs a
	 * GridBagLayout in its place, and the three sub-panels are added with GridBagConstraints to
	 * match.
	 */
	private GridLayout layoutConfigValues = new GridLayout();
	private DynamicButton buttonConfiguration = new DynamicButton();
    /**
     * Shown only when the version's maintenance-warning support value equals 3, and forced
     * disabled on HSL ports by refreshFromModel.
     */
    private RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	private DynamicButton buttonStatistics = new DynamicButton();
	private GridBagLayout layoutConfigLeft = new GridBagLayout();
	private GridBagLayout layoutConfigMiddle = new GridBagLayout();
	private GridBagLayout layoutConfigRight = new GridBagLayout();
	private FieldLabel labelMode = new FieldLabel();
	private FieldLabel labelPriority = new FieldLabel();
	private ValueLabel valueMode = new ValueLabel();
	private ValueLabel valuePriority = new ValueLabel();
	private FieldLabel labelFlowControl = new FieldLabel();
	private ValueLabel valueFlowControl = new ValueLabel();
	private FieldLabel labelLlcf = new FieldLabel();
	private ValueLabel valueLlcf = new ValueLabel();
	private FieldLabel labelActualFlowControl = new FieldLabel();
	private ValueLabel valueActualFlowControl = new ValueLabel();
	private FieldLabel labelActualMode = new FieldLabel();
	private FieldLabel labelStatus = new FieldLabel();
	private ValueLabel valueStatus = new ValueLabel();
  private FieldLabel labelStpState = new FieldLabel();
  private ValueLabel valueStpState = new ValueLabel();
	private ValueLabel valueActualMode = new ValueLabel();
	/**
	 * Its navigation command is built in setModelObject, and refreshFromModel keeps it enabled
	 * only while the bridge VLAN mode is not DOT1D.
	 */
	private LinkButton linkButtonConfigVlans = new LinkButton();
	private LinkButton linkButtonViewBridge = new LinkButton();
	private FlowLayout flowLayoutButtonsConfig = new FlowLayout();
	private FlowLayout flowLayoutButtonsOam = new FlowLayout();
	private LinkButton buttonServiceConnection = new LinkButton();
	/**
	 * Runs the model's init and refreshPort inside a ProcessWindow, and refreshFromModel forces it
	 * disabled for HSL ports.
	 */
	private DynamicButton buttonRestart = new DynamicButton();
	private DynamicButton buttonOamEfmDetails = new DynamicButton();
	private DynamicButton buttonOamEfmStatistics = new DynamicButton();
	private FieldLabel labelPinout = new FieldLabel();
	private ValueLabel valuePinout = new ValueLabel();
	private FieldLabel labelActualPinout = new FieldLabel();
	private ValueLabel valueActualPinout = new ValueLabel();
	private FieldLabel labelPvid = new FieldLabel();
	private ValueLabel valuePvid = new ValueLabel();
	private FieldLabel labelRole = new FieldLabel();
	private ValueLabel valueRole = new ValueLabel();
  private FieldLabel labelSchedule = new FieldLabel(); 
  private ValueLabel valueSchedule = new ValueLabel(); 
	private FieldLabel labelMac = new FieldLabel();
	private ValueLabel valueMac = new ValueLabel();
	private FieldLabel labelEgressLimitSize = new FieldLabel();
	private ValueLabel valueEgressLimitSize = new ValueLabel();
	private FieldLabel labelIngressLimitSize = new FieldLabel();
	private ValueLabel valueIngressLimitSize = new ValueLabel();
	private FieldLabel labelIngressLimitType = new FieldLabel();
	private ValueLabel valueIngressLimitType = new ValueLabel();
	private FieldLabel labelActualEgressLimitSize = new FieldLabel();
	private ValueLabel valueActualEgressLimitSize = new ValueLabel();
	private FieldLabel labelOamEfmEnabled = new FieldLabel();
	private ValueLabel valueOamEfmEnabled = new ValueLabel();
	/**
	 * Its caption switches between operate and release on each refresh, depending on whether the
	 * model reports the loopback as activated.
	 */
	private DynamicButton buttonOamEfmRemoteLoopback = new DynamicButton();
	private FieldLabel labelOamEfmOperateStatus = new FieldLabel();
	private ValueLabel valueOamEfmOperateStatus = new ValueLabel();
	private FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();
	private ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();
	private FieldLabel labelLag = new FieldLabel();
	private ValueLabel valueLag = new ValueLabel();
	private JLabel labelDummyConfigLeft = new JLabel();
	private FieldLabel labelOamEfmMode = new FieldLabel();
	private ValueLabel valueOamEfmMode = new ValueLabel();
	private FieldLabel labelOamEfmTimeOut = new FieldLabel();
	private ValueLabel valueOamEfmTimeOut = new ValueLabel();
  private FieldLabel labelRed = new FieldLabel();
  /**
   * Filled through RedRenderer from the model only when the device supports ETH_RED, and otherwise
   * keeps its previous text.
   */
  private ValueLabel valueRed = new ValueLabel();

  /**
   * Builds the widgets, reads localized formats for the tree label and title, then sets per-button
   * flags that tell each button how to behave on read-only access and on a disabled entity.
   */
  public EthernetPortView() 
  {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		// These two formats come from resource keys, but getTitleFormat may return a different
		// format once a model is bound.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat")); 
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat")); 
		try 
  	{
			// Any exception from jbInit is only printed, so construction still finishes and
			// returns a view that may be partly laid out.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The flags are set after jbInit so they apply to the buttons jbInit placed. Configuration
		// stays usable on a disabled entity but not on read-only access, while statistics is
		// allowed on read-only access.
		buttonConfiguration.setEnabledWhenEntityDisabled(true);
		buttonConfiguration.setEnabledOnReadOnly(false);
		buttonStatistics.setEnabledOnReadOnly(true);
		
		linkButtonConfigVlans.setEnabledWhenEntityDisabled(true);
		linkButtonConfigVlans.setEnabledOnReadOnly(true);
		linkButtonViewBridge.setEnabledWhenEntityDisabled(true);
		buttonServiceConnection.setEnabledWhenEntityDisabled(true);
		
		// All three OAM EFM buttons are marked not to be enabled on a disabled entity. Details and
		// statistics are still allowed on read-only access, but remote loopback is not.
		buttonOamEfmRemoteLoopback.setEnabledWhenEntityDisabled(false);
		buttonOamEfmRemoteLoopback.setEnabledOnReadOnly(false);
		buttonOamEfmDetails.setEnabledOnReadOnly(true);
		buttonOamEfmDetails.setEnabledWhenEntityDisabled(false);
		buttonOamEfmStatistics.setEnabledOnReadOnly(true);
		buttonOamEfmStatistics.setEnabledWhenEntityDisabled(false);
	}

  /**
   * Repaints the view from the current EthernetPortModel. It first fills or clears values by the
   * enabled state, then writes fields that don't depend on it, then applies HSL, COLAN/GPI and OAM
   * EFM overrides that can disable and clear what earlier steps set.
   */
  public void refreshFromModel() {
		// Must run first: later steps AND their conditions with the buttons' current isEnabled(),
		// so the base enabled state has to be in place before it is narrowed.
		super.refreshFromModel();

		// The cast assumes setModelObject was given an EthernetPortModel, and a different model
		// type fails here with ClassCastException.
		EthernetPortModel myModel = (EthernetPortModel)getModel();

        // Set all the Field labels to enabled
        if (myModel.isEnabled()) {
            // Labels are re-enabled on every refresh because the disabled branch or the GPI block
            // may have disabled them on an earlier pass.
            setAllFieldLabelsEnabled(true, this);

            valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));
            // The priority text depends on whether the product supports L2PRIO, which is passed to
            // EthPriorityLogic together with the port.
            valuePriority.setText(EthPriorityLogic.getPriority(myModel.getEthernetPort(),
            myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)));          
            // Only BoolYN.YES shows On, so NO and a null value both show Off.
            valueFlowControl.setText((myModel.getFlowControl() == BoolYN.YES)
                    ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                    : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

            // Unlike configured flow control, a null actual value shows an empty string rather
            // than Off.
            if (myModel.getAutoFlowControl() == null) {
                valueActualFlowControl.setText("");
            } else {
                valueActualFlowControl.setText((myModel.getAutoFlowControl() == BoolYN.YES)
                        ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            }
            valueLlcf.setText((myModel.getLLCF() == BoolYN.YES)
                    ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                    : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            valueActualMode.setText(GlobalResources.getLocalString(myModel.getAutoMode()));
            valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
            valuePvid.setText(myModel.getPVID());

            // A null learning value is shown as On, so On appears both for YES and when the model
            // has no value.
            if (myModel.getLearning() != null) {
                valueBridgeLearning.setText((myModel.getLearning() == BoolYN.YES)
                        ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            }else{
                valueBridgeLearning.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
            }
                                             
            valuePinout.setText(GlobalResources.getLocalString(myModel.getMDI()));
            valueActualPinout.setText(GlobalResources.getLocalString(myModel.getAutoMDI()));

            // Each feature-gated value below is written only when the device supports it, and
            // otherwise keeps whatever text it had before, such as the "---" placeholder set by
            // jbInit.
            if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
                valueOamEfmEnabled.setText(myModel.isOamEfmEnabled()
                        ? GlobalResources.getLocalString("OamEfm.Enabled")
                        : GlobalResources.getLocalString("OamEfm.Disabled"));
            }
            if (myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
                // A LAG equal to CEthAid.NONE() is shown with the Unlimited resource text, and any
                // other LAG shows its own string.
                if (myModel.getLAG().equals(CEthAid.NONE())) {
                    valueLag.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                } else {
                    valueLag.setText(myModel.getLAG());
                }
            }
            if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
                valueOamEfmMode.setText(GlobalResources.getLocalString(myModel.getOamEfmMode()));
                // Both a null and a zero timeout show the Disabled text; for example, 0 shows
                // Disabled while 30 shows "30".
                if (myModel.getOamEfmTimeout() == null) {
                    valueOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled"));
                } else {
                    valueOamEfmTimeOut.setText(myModel.getOamEfmTimeout() == 0 ? GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") : myModel.getOamEfmTimeout().toString());
                }
            }
            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED)) {
                valueRed.setText(RedRenderer.getRedRenderer(myModel.getRandomEarlyDrop()));
            }
        }else{
            // If the port is disabled then disable all field labels and suppress text for Value labels
            // Remain the State label only
            setAllFieldLabelsEnabled(false, this);
            // Blanks every value label of this view. Several steps after this if/else (schedule,
            // STP state, MAC, limit sizes, role, state) write text again, so those fields can
            // still show values on a disabled port.
            setAllValueLabelsText("", this);
        }
        // The state label stays enabled in every case, since it was just disabled along with the
        // others when the port is disabled.
        labelState.setEnabled(true);

        // isMaintenance() is checked for null before it is unboxed, so a missing value falls
        // through to Enabled/Disabled instead of throwing. Suspended wins over Enabled only when
        // MAINT_WARNING is supported.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && myModel.isMaintenance() != null && myModel.isMaintenance()) {
            valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
        } else {
            valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
        }

        // Can only switch the link off, never on: it stays enabled only if it already was and the
        // entity is in the CO or the CO is reachable.
        buttonServiceConnection.setEnabled(buttonServiceConnection.isEnabled()
                && (myModel.isEntityInCO() || myModel.isCOAccessible()));

        // For HSL ports restart and remove/restore are always disabled, and configuration is
        // enabled only when the port is both enabled and editable, replacing what the superclass
        // set.
        if (((CEthAid) myModel.getAid()).getPrefix().equals(AIDPrefix.HSL)) {
            buttonRestart.setEnabled(false);
            buttonRemoveRestore.setEnabled(false);
            buttonConfiguration.setEnabled(myModel.isEnabled() && myModel.isEditable());
        }
		
		// Written whatever the enabled state is, after the disabled branch may have cleared it.
		valueSchedule.setText(GlobalResources.getLocalString(myModel.getSchedule()));
		// Keeps the VLAN link enabled only if it was enabled already and the bridge VLAN mode is
		// not DOT1D, so in DOT1D mode it is always disabled.
		if (linkButtonConfigVlans.isEnabled()
				&& myModel.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D)
	    {
					linkButtonConfigVlans.setEnabled(true);
	    } else
	    {
					linkButtonConfigVlans.setEnabled(false);
	    }
		
		// STP state and MAC are written on every refresh, including for disabled ports.
		valueStpState.setText(GlobalResources.getLocalString(myModel.getStpPortState()));
		valueMac.setText(myModel.getMac());
		// An egress limit of 0 means unlimited, and a positive value is formatted with the
		// FormatKbps pattern. For example, 2000 on an UP full-duplex port fills both the
		// configured and the actual field from the same formatted 2000.
		if (myModel.getOutLimitSize() != null) {
			if (myModel.getOutLimitSize() == 0) {
				valueEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				// The actual egress value is shown only while the port status equals
				// EthernetPortStatus.UP, and is otherwise blank.
				if( !myModel.getStatus().equals(EthernetPortStatus.UP) )
				{
					valueActualEgressLimitSize.setText(""); 
				} else
				{
					valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				}
			} else {
				valueEgressLimitSize.setText(MessageFormat.format(
						GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel
								.getOutLimitSize()));
				// The half-duplex test reads as (mode set and half duplex) or (auto mode set and
				// half duplex), since && binds tighter than ||. Either source being half duplex is
				// enough.
				if( !myModel.getStatus().equals(EthernetPortStatus.UP) )
				{
					valueActualEgressLimitSize.setText(""); 
				} else if ( myModel.getMode() != null && myModel.getMode().isHalfDuplex() ||
						myModel.getAutoMode() != null && myModel.getAutoMode().isHalfDuplex() )
				{
					// On a half-duplex non-HSL port the actual value shows the HalfDuplexUnlimited
					// text, while an HSL port still shows the configured rate; for example, 2000
					// on half-duplex HSL shows the formatted 2000.
					if ( !myModel.getAid().getPrefix().equals(AIDPrefix.HSL))
					{
						valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.HalfDuplexUnlimited"));
					} else
					{
						valueActualEgressLimitSize.setText(MessageFormat.format(
								GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel
										.getOutLimitSize()));
					}
				} else
				{
					valueActualEgressLimitSize.setText(MessageFormat.format(
							GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel
									.getOutLimitSize()));
				}
			}
		} else {
			// With no egress limit only the actual field is blanked, and the configured field
			// keeps its previous text.
			valueActualEgressLimitSize.setText(""); //$NON-NLS-1$
		}

		// Ingress uses the same rule, 0 for unlimited and otherwise a Kbps rate, and a null size
		// leaves the previous text in place.
		if (myModel.getInLimitSize() != null) {
			if (myModel.getInLimitSize() == 0) {
				valueIngressLimitSize.setText(GlobalResources
						.getLocalString("EthernetPortView.Unlimited")); //$NON-NLS-1$
			} else {
				valueIngressLimitSize.setText(MessageFormat.format(
						GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel //$NON-NLS-1$
								.getInLimitSize()));
			}
		}

		// The limit type is passed straight to localization, and a null type leaves the old text.
		if (myModel.getInLimitType() != null) {
			valueIngressLimitType.setText(GlobalResources.getLocalString(myModel
					.getInLimitType()));
		}
		
		// Visibility is recomputed on every refresh from device support, so these fields appear or
		// vanish as the bound device changes; the supported checks return false while no model or
		// device is bound.
		labelIngressLimitSize.setVisible(isInSizeLimitSupported());
		valueIngressLimitSize.setVisible(isInSizeLimitSupported());
		labelIngressLimitType.setVisible(isInSizeLimitSupported());
		valueIngressLimitType.setVisible(isInSizeLimitSupported());
		labelEgressLimitSize.setVisible(isOutSizeLimitSupported());
		valueEgressLimitSize.setVisible(isOutSizeLimitSupported());
		labelActualEgressLimitSize.setVisible(isOutSizeLimitSupported());
		valueActualEgressLimitSize.setVisible(isOutSizeLimitSupported());
		
		// The role text is set only for an enabled COLAN port, with GPI On for YES and Off for
		// anything else, and is otherwise empty.
		if (myModel.isEnabled() && myModel.isColan())
		{
			if (myModel.getGpi() == BoolYN.YES)
				valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.On"));
			else
				valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.Off"));
		} else
			valueRole.setText("");

    // HSL ports hide mode, pinout, flow control, PVID and their actual counterparts, because those
    // rows are irrelevant on that port type.
    boolean isHSLView = ((CEthAid)myModel.getAid()).getPrefix().equals(AIDPrefix.HSL);
		// Hide fields for HSL
		labelMode.setVisible(!isHSLView);
		valueMode.setVisible(!isHSLView);

		// LAG appears only on non-HSL ports of devices that support LAG_ETH_PORTS, which matches
		// the condition under which its text is filled.
		labelLag.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS));
		valueLag.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS));
		
		labelPinout.setVisible(!isHSLView);
		valuePinout.setVisible(!isHSLView);
		labelFlowControl.setVisible(!isHSLView);
		valueFlowControl.setVisible(!isHSLView);
		// LLCF additionally requires ETH_LLCF support on top of the non-HSL condition.
		labelLlcf.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF));
		valueLlcf.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF));
		labelPvid.setVisible(!isHSLView);
		valuePvid.setVisible(!isHSLView);
		labelActualFlowControl.setVisible(!isHSLView);
		valueActualFlowControl.setVisible(!isHSLView);
		labelActualMode.setVisible(!isHSLView);
		valueActualMode.setVisible(!isHSLView);
		labelActualPinout.setVisible(!isHSLView);
		valueActualPinout.setVisible(!isHSLView);
		// The role row appears on COLAN ports of devices supporting COLAN_GPI, whether or not the
		// port is enabled; a disabled port then shows an empty value.
		labelRole.setVisible(myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI));
		valueRole.setVisible(myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI));
		
		// On an enabled COLAN port with GPI set to YES, this block overrides everything above: it
		// disables all labels and blanks all values, then brings back only the role (GPI On) and
		// the state.
		if ( myModel.isEnabled() && myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI) &&
				 myModel.getGpi() == BoolYN.YES )
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
			valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.On"));
			valueRole.setEnabled(true);
			labelRole.setEnabled(true);
			labelState.setEnabled(true);
			// Repeats the state rule from above because setAllValueLabelsText just cleared
			// valueState.
			if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && myModel.isMaintenance() != null && myModel.isMaintenance()) 
				valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
			else
				valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
			valueState.setEnabled(true);
		} 
		
		// These buttons are narrowed rather than set, so a button that the superclass or the
		// constructor flags left disabled stays disabled.
		if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
		{
			// Details is updated first because the loopback check on the next line reads its new
			// enabled state; swapping the two statements would let loopback use a stale value.
			buttonOamEfmDetails.setEnabled(buttonOamEfmDetails.isEnabled() && myModel.isOamEfmEnabled());
			buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() && 
					buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled());
			// The caption follows the current loopback state, so the same button either operates
			// or releases, matching the branch taken in buttonOamEfmLoopbackAction.
			if ( myModel.isOamEfmLoopbackActivated())
				buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.ReleaseRemoteLoopback"));
			else 
				buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
			valueOamEfmOperateStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmOperateStatus()));
			valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmLoopbackStatus()));
		} 
		
		// When OAM_EFM_PARAMETERS is supported, remote loopback also needs isOamEfmActive(). Since
		// this ANDs with the result above, it can only turn the button off.
		if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS))
		{
			buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() && 
					buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled() && myModel.isOamEfmActive());
		} 
		
	}

	/**
	 * Binds the model to the view and to the alarms table, then sets model-dependent link commands
	 * and pinout visibility; refreshFromModel does the per-refresh work.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// The model is cast to AlarmsContainer before the null check below, so every model bound
		// here must also be an AlarmsContainer.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);

    	if (model != null) {
			// Commands take the form "navigate:attached:" or "navigate:peer:" followed by a model
			// class name, for example navigate:attached:com.taldaTia.pcgui.model.config.VLANModel
			// when the device is attached.
			String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";  
			linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());
			navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";  
			linkButtonViewBridge.setActionCommand(navigate + BridgeModel.class.getName());
    	  
      		// Pinout is hidden for GBE ports and for ETH ports whose first index equals
      		// getFirstGigaEth() or the index after it. For example, if that returns 5, ETH ports 5
      		// and 6 hide pinout while port 4 keeps it.
      		boolean supportMdi = true;

			if ( model.getAid().getPrefix() == AIDPrefix.GBE  ||
					(model.getAid().getPrefix() == AIDPrefix.ETH  && ( 
					model.getAid().getIndexes()[0] == model.getMetaLightNE().getFirstGigaEth() ||
					model.getAid().getIndexes()[0] == model.getMetaLightNE().getFirstGigaEth() + 1)))
				supportMdi = false;
			
			// The label and value of both the configured and the actual pinout rows share one
			// flag, so the two rows appear and disappear together.
			labelPinout.setVisible(supportMdi);
			valuePinout.setVisible(supportMdi);
			labelActualPinout.setVisible(supportMdi);
			valueActualPinout.setVisible(supportMdi);
        }
	}
	
	/**
	 * Returns true only when OUT_SIZE_LIMIT is supported, and on ML50 devices only for HSL ports:
	 * non-ML50 supported gives true, ML50 with an HSL port gives true, and ML50 with a non-HSL
	 * port gives false. With no model or no device it is false.
	 */
	private boolean isOutSizeLimitSupported()
	{
		// Reads the inherited model field directly, so it reflects whatever setModelObject last
		// bound.
		EthernetPortModel model = ((EthernetPortModel)this.model); 
		if ( model != null && model.getMetaLightNE() != null )
		{
			boolean isSupported = model.getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
			boolean isHsl = model.isHslAid();
			boolean isMl50 = model.getMetaLightNE().isSupported(SupportItem.ML50_CARD);
			// return true if supported, and on ML50 only for HSL
			return isSupported && ( isMl50 && isHsl || !isMl50);  
		}
		return false;
 	}
	
	/**
	 * Ingress limits depend only on IN_SIZE_LIMIT support, with no per-port or per-card rule, and
	 * return false while no model or device is bound.
	 */
	private boolean isInSizeLimitSupported()
	{
		EthernetPortModel model = ((EthernetPortModel)this.model); 
		if ( model != null && model.getMetaLightNE() != null )
			return model.getMetaLightNE().isSupported(SupportItem.IN_SIZE_LIMIT);
		return false;
 	}

	/**
	 * Applies version-dependent support values to optional widgets. Each widget gets the same
	 * value through setSupport and is shown only when the value equals 3.
	 */
	public void setVersionSupport(MLSupport ver) {
		// Scheduler is shown only when MEF scheduling in bridge is supported
		if (ver.getScheduleInBridgeSupport() == 3) 
		{
			// A schedule-in-bridge value of 3 hides the schedule even if MEF scheduling is
			// reported, because this branch is checked first.
			labelSchedule.setSupport(1);
			valueSchedule.setSupport(1);
			labelSchedule.setVisible(false);
			valueSchedule.setVisible(false);
		} else
		{
			// Otherwise only an MEF value of exactly 1 shows the schedule, with support 3; any
			// other MEF value hides it with support 1.
			if ( ver.getMEFScheduleInBridgeSupport() == 1 )
			{
				labelSchedule.setSupport(3);
				valueSchedule.setSupport(3);
				labelSchedule.setVisible(true);
				valueSchedule.setVisible(true);
			}
			else
			{
				labelSchedule.setSupport(1);
				valueSchedule.setSupport(1);
				labelSchedule.setVisible(false);
				valueSchedule.setVisible(false);
			}
		}
		// Remove/restore takes the maintenance-warning value as its support and is visible only
		// when that value is 3.
		buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3); 
		// Bridge learning is always hidden with support 1, even though refreshFromModel still
		// writes its text.
		labelBridgeLearning.setSupport(1);
		valueBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		valueBridgeLearning.setVisible(false);

		// Every OAM EFM label, value and button below gets getOamEfmEthSupport() as its support
		// and is visible only when it equals 3, so the whole OAM EFM group appears or vanishes as
		// one.
		labelOamEfmEnabled.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmEnabled.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmEnabled.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmEnabled.setVisible(ver.getOamEfmEthSupport() == 3);
		
		labelOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
	
		labelOamEfmOperateStatus.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmOperateStatus.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmOperateStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmOperateStatus.setVisible(ver.getOamEfmEthSupport() == 3);

		buttonOamEfmDetails.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmDetails.setVisible(ver.getOamEfmEthSupport() == 3);
		
		buttonOamEfmStatistics.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmStatistics.setVisible(ver.getOamEfmEthSupport() == 3);

		buttonOamEfmRemoteLoopback.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmRemoteLoopback.setVisible(ver.getOamEfmEthSupport() == 3);

		// The OAM EFM group panel and its inner panels are hidden together, so no empty titled
		// frame remains when the feature is absent.
		panelOamEfmButtons.setVisible(ver.getOamEfmEthSupport() == 3);
		panelOamEfm.setVisible(ver.getOamEfmEthSupport() == 3);
		panelOamEfmDetails.setVisible(ver.getOamEfmEthSupport() == 3);
		
		// Mode and timeout follow a separate value, so on a version where OAM EFM is present but
		// this value isn't 3 those two rows stay hidden.
		valueOamEfmMode.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		labelOamEfmMode.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		valueOamEfmTimeOut.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		labelOamEfmTimeOut.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		valueOamEfmMode.setSupport(ver.getOamEfmNewParametersSupport());
		labelOamEfmMode.setSupport(ver.getOamEfmNewParametersSupport());
		valueOamEfmTimeOut.setSupport(ver.getOamEfmNewParametersSupport());
		labelOamEfmTimeOut.setSupport(ver.getOamEfmNewParametersSupport());
		// The RED row follows getEthRedSupport() in the same way, visible only at 3.
		valueRed.setVisible(ver.getEthRedSupport() == 3);
		labelRed.setVisible(ver.getEthRedSupport() == 3);
		valueRed.setSupport(ver.getEthRedSupport());
		labelRed.setSupport(ver.getEthRedSupport());
	}

	/**
	 * Sets captions and placeholder texts, wires listeners and action commands, then builds the
	 * four group panels in order. Declared to throw Exception, which the constructor catches.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		// Must come before initPanelAlarms, which dereferences panelAlarms.
		panelAlarms = super.getAlaramsPanel();
		
		labelState.setText(GlobalResources.getLocalString("EthernetPortView.Enabled")); 
		buttonConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Config")); //$NON-NLS-1$
		buttonStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.Statistics")); //$NON-NLS-1$
		// "---" placeholders stay until refreshFromModel writes real values, and feature-gated
		// values keep them on unsupported devices.
		valueState.setText("---"); 
		valueBridgeLearning.setText("---"); 
		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetPortView.Learn")); //$NON-NLS-1$
		buttonRestart.setText(GlobalResources.getLocalString("EthernetPortView.Button.Restart")); //$NON-NLS-1$
		buttonOamEfmDetails.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmDetails")); //$NON-NLS-1$
		buttonOamEfmStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmStatistics")); //$NON-NLS-1$
		buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback")); //$NON-NLS-1$
		// Restart and remote loopback use listeners because they run model calls, while the other
		// buttons only carry action command strings.
		buttonOamEfmRemoteLoopback.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonOamEfmLoopbackAction();
			}
		});
		buttonRestart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRestartActionPerformed();
			}
		});
		// Commands use the form "invokedialog:" or "navigate:" followed by colon-separated parts;
		// the dialog class names are given in full.
		buttonStatistics.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent"); //$NON-NLS-1$
		buttonServiceConnection.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel"); //$NON-NLS-1$
		// Configuration and OAM EFM details name two dialog classes, a
		// MultipleEntitiesDialogContent followed by the specific content class.
		buttonConfiguration.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EthernetDialogContent"); //$NON-NLS-1$
		buttonOamEfmDetails.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.OamEfmDetailsDialogContent"); //$NON-NLS-1$
		buttonOamEfmStatistics.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.OamEfmStatisticsDialogContent"); //$NON-NLS-1$

		labelMode.setText(GlobalResources.getLocalString("EthernetPortView.Mode")); //$NON-NLS-1$
		labelLag.setText(GlobalResources.getLocalString("EthernetPortView.Lag")); //$NON-NLS-1$
		labelPriority.setText(GlobalResources.getLocalString("EthernetPortView.Priority")); //$NON-NLS-1$
		labelFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.FlowControl")); //$NON-NLS-1$
		labelLlcf.setText(GlobalResources.getLocalString("EthernetPortView.LLCF")); //$NON-NLS-1$
		labelActualFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.ActualFlowControl")); //$NON-NLS-1$
		valueMode.setText("---");
		valueLag.setText("---");
		valuePriority.setText("---"); //$NON-NLS-1$
		valueFlowControl.setText("---"); //$NON-NLS-1$
		valueLlcf.setText("---"); //$NON-NLS-1$
		valueActualFlowControl.setText("---"); //$NON-NLS-1$
		labelActualMode.setText(GlobalResources.getLocalString("EthernetPortView.ActualMode")); //$NON-NLS-1$
		labelStatus.setText(GlobalResources.getLocalString("EthernetPortView.Status")); //$NON-NLS-1$
    labelStpState.setText(GlobalResources.getLocalString("EthernetPortView.StpState")); //$NON-NLS-1$
		valueStatus.setText("---"); //$NON-NLS-1$
		valueActualMode.setText("---"); //$NON-NLS-1$
		// An empty 15-pixel right border spaces the link buttons from the next item in the button
		// row.
		linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
		// The VLAN link gets a separate caption for read-only permission, showing the view text
		// instead of the configure text.
		linkButtonConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs")); //$NON-NLS-1$
		linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs")); //$NON-NLS-1$
		linkButtonViewBridge.setBorder(BorderFactory.createEmptyBorder(0,0,0,15));
		linkButtonViewBridge.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewBridge")); //$NON-NLS-1$
		// Both button rows use a 4-pixel horizontal gap and no vertical gap so the buttons sit
		// tight against the panel bottom.
		flowLayoutButtonsConfig.setHgap(4);
		flowLayoutButtonsConfig.setVgap(0);
		flowLayoutButtonsOam.setHgap(4);
		flowLayoutButtonsOam.setVgap(0);
		buttonServiceConnection.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConnections")); //$NON-NLS-1$
		labelMac.setText(GlobalResources.getLocalString("EthernetPortView.Mac")); //$NON-NLS-1$
		labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.OutLimitSize")); //$NON-NLS-1$
		labelActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.ActualOutLimitSize")); //$NON-NLS-1$
		labelIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.InLimitSize")); //$NON-NLS-1$
		labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetPortView.InLimitType")); //$NON-NLS-1$
		labelOamEfmEnabled.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Enabled")); //$NON-NLS-1$
		labelOamEfmOperateStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.OperateStatus")); //$NON-NLS-1$
		labelOamEfmLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus")); //$NON-NLS-1$
		labelRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI"));
		valuePinout.setText("---");
		valueActualPinout.setText("---");
		labelPinout.setText(GlobalResources.getLocalString("EthernetPortView.MDIMode"));
		labelActualPinout.setText(GlobalResources.getLocalString("EthernetPortView.ActualMDIMode"));
		labelPvid.setText(GlobalResources.getLocalString("EthernetPortView.PVID"));
		valuePvid.setText("---");
		labelSchedule.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
		valueSchedule.setText("---"); 
		labelDummyConfigLeft.setText(" ");
        labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Mode")); //$NON-NLS-1$
        valueOamEfmMode.setText("---");
        labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Timeout")); //$NON-NLS-1$
        valueOamEfmTimeOut.setText("---");
        labelRed.setText(GlobalResources.getLocalString("EthernetPortView.Red"));   //$NON-NLS-1$
        valueRed.setText("---"); //$NON-NLS-1$

		// Rows are assigned in call order: configuration 0, alarms 1, details 2 and OAM EFM 3, so
		// reordering these calls reorders the panels on screen.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow); panelsRow++;
		initPanelAlarms(panelsRow); panelsRow++;
		initPanelDetails(panelsRow); panelsRow++;
		initPanelOamEfm(panelsRow);		
	}

	/**
	 * Builds the OAM EFM group: a two-column details row above a right-aligned row of buttons.
	 */
	private void initPanelOamEfm(int panelsRow) {
		panelOamEfm.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleOamEfm")); //$NON-NLS-1$
		// Inner panels are made non-opaque so the group panel's background shows through.
		panelOamEfmButtons.setOpaque(false);
		panelOamEfmDetails.setOpaque(false);
		panelOamEfmDetailsLeft.setOpaque(false);
		panelOamEfmDetailsRight.setOpaque(false);
		
		panelOamEfmDetails.setLayout(layoutOamEfmValues);
		panelOamEfmDetailsLeft.setLayout(layoutOamEfmValuesLeft);
		panelOamEfmDetailsRight.setLayout(layoutOamEfmValuesRight);
		panelOamEfmButtons.setLayout(flowLayoutButtonsOam);
		
		// Like configuration and details, this panel gets no vertical weight, so the alarms panel
		// takes any extra height.
		this.add(panelOamEfm, 
				new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panelOamEfm.add(panelOamEfmDetails, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The buttons are anchored SOUTHEAST without fill, and the -1 right inset shifts them one
		// pixel to the right.
		panelOamEfm.add(panelOamEfmButtons, 
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		// FlowLayout places the buttons left to right in this order: statistics, remote loopback,
		// details.
		panelOamEfmButtons.add(buttonOamEfmStatistics, null);
		panelOamEfmButtons.add(buttonOamEfmRemoteLoopback, null);
		panelOamEfmButtons.add(buttonOamEfmDetails, null);
		panelOamEfmDetails.add(panelOamEfmDetailsLeft, null);
		panelOamEfmDetails.add(panelOamEfmDetailsRight, null);
		
		// Each half has one row, with a 19-pixel label indent and the value column taking extra
		// width through weightx 1.0.
		panelOamEfmDetailsLeft.add(labelOamEfmOperateStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelOamEfmDetailsLeft.add(valueOamEfmOperateStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelOamEfmDetailsRight.add(labelOamEfmLoopbackStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelOamEfmDetailsRight.add(valueOamEfmLoopbackStatus, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
	}

	/**
	 * Builds the details group with two equally weighted columns, then fills each column.
	 */
	private void initPanelDetails(int panelsRow) {
		panelDetails.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleDetails")); //$NON-NLS-1$
		panelDetailsLeft.setLayout(layoutDetailsLeft);
		panelDetailsRight.setLayout(layoutDetailsRight);
		panelDetailsLeft.setOpaque(false);
		panelDetailsRight.setOpaque(false);
		
		this.add(panelDetails, 
				new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// Both columns get weightx 1.0 and HORIZONTAL fill, so they split the width evenly.
		panelDetails.add(panelDetailsLeft, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsRight, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		initPanelDetailsLeft();
		initPanelDetailsRight();
	}

	/**
	 * Fills the right details column: actual mode, actual pinout, actual flow control and actual
	 * egress limit, one row each.
	 */
	private void initPanelDetailsRight() {
		int rowDetailsRight = 0;
		
		panelDetailsRight.add(labelActualMode, 
				new GridBagConstraints(0, rowDetailsRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualMode, 
				new GridBagConstraints(1, rowDetailsRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;

		panelDetailsRight.add(labelActualPinout, 
				new GridBagConstraints(0, rowDetailsRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualPinout, 
				new GridBagConstraints(1, rowDetailsRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;
		
		panelDetailsRight.add(labelActualFlowControl, 
				new GridBagConstraints(0, rowDetailsRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualFlowControl, 
				new GridBagConstraints(1, rowDetailsRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;

		// The last row carries weighty 1.0, which takes the spare height and keeps the rows above
		// pinned to the top.
		panelDetailsRight.add(labelActualEgressLimitSize, 
				new GridBagConstraints(0, rowDetailsRight, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualEgressLimitSize, 
				new GridBagConstraints(1, rowDetailsRight, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
}

	/**
	 * Fills the left details column with status, MAC and STP state.
	 */
	private void initPanelDetailsLeft() {
		int rowDetailsLeft = 0;
		
		panelDetailsLeft.add(labelStatus, 
				new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStatus, 
				new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		 
		panelDetailsLeft.add(labelMac, 
				new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueMac, 
				new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		
		// As on the right, the last row takes weighty 1.0 so the rows stay top-aligned.
		panelDetailsLeft.add(labelStpState, 
        new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStpState, 
        new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * Places the superclass's alarms panel in its row and adds the statistics button to it.
	 */
	private void initPanelAlarms(int panelsRow) {
		panelAlarms.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms")); //$NON-NLS-1$
		// This is the only row with weighty 1.0 and BOTH fill, so the alarms panel absorbs any
		// extra height of the view.
		this.add(panelAlarms, 
				new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
		// Statistics sits with the alarms panel rather than in the configuration button row.
		panelAlarms.addButton(buttonStatistics);
	}

	/**
	 * Builds the configuration group: three value columns above a right-aligned button row, then
	 * fills each column.
	 */
	private void initPanelConfiguration(int panelsRow) {
		panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf")); //$NON-NLS-1$
		panelConfigurationValues.setLayout(layoutConfigValues);
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationMiddle.setLayout(layoutConfigMiddle);
		panelConfigurationRight.setLayout(layoutConfigRight);
		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);

		// This GridBagLayout replaces the one set above, which is why the three sub-panels are
		// added with GridBagConstraints.
		panelConfigurationValues.setLayout(new GridBagLayout());
		panelConfigurationButtons.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		panelConfigurationMiddle.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);

		panelConfigurationValues.add(panelConfigurationLeft, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelConfigurationValues.add(panelConfigurationMiddle, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The right column has weightx 0, so it keeps its preferred width while the left and
		// middle columns share the slack.
		panelConfigurationValues.add(panelConfigurationRight, 
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(panelConfiguration, 
				new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panelConfiguration.add(panelConfigurationValues, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The button row is anchored SOUTHEAST without fill, with the same -1 right inset used for
		// the OAM EFM buttons.
		panelConfiguration.add(panelConfigurationButtons, 
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		// Flow order left to right: view bridge, configure VLANs, remove/restore, restart,
		// configuration.
		panelConfigurationButtons.add(linkButtonViewBridge, null);
		panelConfigurationButtons.add(linkButtonConfigVlans, null);
    panelConfigurationButtons.add(buttonRemoveRestore, null);
		panelConfigurationButtons.add(buttonRestart, null);
		panelConfigurationButtons.add(buttonConfiguration, null);

		initPanelConfigurationLeft();
		initPanelConfigurationMiddle();
		initPanelConfigurationRight();
	}

	/**
	 * Fills the right configuration column with ingress type, ingress size, egress size, OAM EFM
	 * mode and timeout.
	 */
	private void initPanelConfigurationRight() {
		int rowCount = 0;
		
		panelConfigurationRight.add(labelIngressLimitType, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueIngressLimitType, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		panelConfigurationRight.add(labelIngressLimitSize, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueIngressLimitSize, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		panelConfigurationRight.add(labelEgressLimitSize, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueEgressLimitSize, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		
        panelConfigurationRight.add(labelOamEfmMode, 
                new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigurationRight.add(valueOamEfmMode, 
                new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
        rowCount++;

        // The last row gets weightx and weighty 1.0, taking the spare space so the earlier rows
        // stay packed at the top left.
        panelConfigurationRight.add(labelOamEfmTimeOut, 
                new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        panelConfigurationRight.add(valueOamEfmTimeOut, 
                new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
    }

	/**
	 * Fills the middle configuration column with flow control, schedule, priority, LLCF, PVID and
	 * OAM EFM enabled.
	 */
	private void initPanelConfigurationMiddle() {
		int rowCount = 0;

		panelConfigurationMiddle.add(labelFlowControl, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueFlowControl, 
				new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		
    panelConfigurationMiddle.add(labelSchedule, 
        new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    // The schedule value is anchored WEST instead of NORTHWEST, so it is centred vertically within
    // its row.
    panelConfigurationMiddle.add(valueSchedule, 
        new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		
		panelConfigurationMiddle.add(labelPriority, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		// Priority's value gets a 5-pixel top inset instead of 3, which lowers it slightly against
		// its label.
		panelConfigurationMiddle.add(valuePriority, 
				new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 0), 0, 0));
		rowCount++;
		
		panelConfigurationMiddle.add(labelLlcf, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueLlcf, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		panelConfigurationMiddle.add(labelPvid, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valuePvid, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		// The last row takes all remaining weight, as in the other columns.
		panelConfigurationMiddle.add(labelOamEfmEnabled, 
				new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueOamEfmEnabled, 
				new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
	}

	/**
	 * Fills the left configuration column with state, role, mode, pinout, LAG and RED.
	 */
	private void initPanelConfigurationLeft() {
		int rowCount = 0;
		
		// State and role use fixed rows 0 and 1, and the two increments of rowCount keep the
		// counter in step so mode lands on row 2.
		panelConfigurationLeft.add(labelState, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueState, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		
		panelConfigurationLeft.add(labelRole, 
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueRole, 
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		
		panelConfigurationLeft.add(labelMode, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueMode, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		panelConfigurationLeft.add(labelPinout, 
				new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valuePinout, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

		// The LAG label has weightx 1.0 here, unlike the other labels in this column.
		panelConfigurationLeft.add(labelLag, 
				new GridBagConstraints(0, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueLag, 
				new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;

        // RED is the last row and takes weighty 1.0 to keep the rows above at the top.
        panelConfigurationLeft.add(labelRed, 
                new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelConfigurationLeft.add(valueRed, 
                new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
    }

	/**
	 * Releasing an active loopback runs immediately, while operating one first asks for
	 * confirmation and proceeds only if the warning dialog returns true.
	 */
	private void buttonOamEfmLoopbackAction() {
		EthernetPortModel myModel = (EthernetPortModel) model;
		if (myModel.isOamEfmLoopbackActivated()) {
			// No warning needed in case of releasing
			performOamEfmLoopback(myModel);
		} else if (MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("EthernetPortView.Message.OamEfm.OperateLoopback")))
			performOamEfmLoopback(myModel);

	}

	/**
	 * The parameter is final so the anonymous Runnable can capture it; the model call runs under a
	 * ProcessWindow with the editing message over the top frame.
	 */
	private void performOamEfmLoopback(final EthernetPortModel myModel) {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
		processWindow.start(new Runnable() { public void run() { myModel.performOamEfmLoopback(); } },
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame()); //$NON-NLS-1$
	}

	/**
	 * Reloads the port by calling init and then refreshPort under a ProcessWindow; init runs first
	 * so refreshPort works on freshly initialised model data.
	 */
	private void buttonRestartActionPerformed() {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				((EthernetPortModel) model).init();
				((EthernetPortModel) model).refreshPort();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	
	/**
	 * Picks a title format by checks in a fixed order: no model uses the superclass's, then
	 * MLxx_CARD, COLAN prefix, HSL prefix, a first index above the SFP offset, and finally the
	 * plain ETH format.
	 */
	public MessageFormat getTitleFormat()
	{
		if (model == null)
			return super.getTitleFormat();
		// The MLxx_CARD check comes first, so on such a device even COLAN and HSL ports get the
		// ML50 title.
		if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
		if (((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN))
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
		if (((CEthAid)model.getAid()).isPrefixHSL())
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
		// The comparison is strict: if getFirstSfpOffset() returns 4, index 5 gets the GigaPort
		// title and index 4 gets the ETH title.
		if (((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset())
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
		return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
	}
}
