/*
 * Builds and fills a Swing screen for a network element's system settings, details and alarms. The
 * constructor loads localized title formats and calls jbInit, which sets fixed texts, dialog
 * action commands and "---" placeholders, then nests grid-bag and grid panels under a
 * configuration group, an alarms table and a details group. setVersionSupport takes an MLSupport
 * and hands each feature's support level to its label and value pair, hides rows, and rebuilds the
 * bottom button row. refreshFromModel casts the bound model to SystemModel and turns its
 * possibly-null values into localized text on the value labels. The widgets are package-private
 * fields shared by these methods, so a row's position, support level and text are each set in a
 * different place.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.TimingReference;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.COClockModel;
import com.taldaTia.pcgui.model.config.MgmtInterfacesModel;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Config view whose row and button fields are created at construction and laid out once by jbInit;
 * afterwards only their text, support level and visibility change, apart from the button row that
 * setVersionSupport rebuilds.
 */
public class SystemView extends AlarmedConfigView
{
    /**
     * Alarms table panel taken from the superclass in jbInit and placed in row 2 of the main
     * layout, between the configuration and details groups.
     */
    AlarmsTablePanel p_Alm;
    /**
     * Main layout of the view: jPanel1 sits in row 0, p_Alm in row 2 and jPanel2 in row 3.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Configuration group, titled in jbInit, holding jPanel3 with the setting rows and the Config
     * and TID buttons below it.
     */
    GroupPanel jPanel1 = new GroupPanel();
    /**
     * Details group, titled in jbInit, holding the model, boot, status, craft and clock rows plus
     * the link buttons and the action button row.
     */
    GroupPanel jPanel2 = new GroupPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FieldLabel l_LastBoot = new FieldLabel();
    DynamicButton b_Config = new DynamicButton();
    FieldLabel l_SWStatus = new FieldLabel();
    ValueLabel v_Model = new ValueLabel();
    ValueLabel v_LastBoot = new ValueLabel();
    ValueLabel v_SWStatus = new ValueLabel();
    /**
     * Row of action buttons in jPanel2; jbInit adds all three buttons, and setVersionSupport
     * empties it and adds back only the supported ones.
     */
    JPanel jPanel4 = new JPanel();
    DynamicButton b_Restart = new DynamicButton();
    DynamicButton b_DateTime = new DynamicButton();
    Border border1;
    TitledBorder titledBorder1;
    /**
     * Layout of jPanel4, given a 4-pixel horizontal gap between buttons in jbInit.
     */
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Holds jPanel5 and jPanel13; a default GridLayout puts each added component in its own column
     * of a single row, so the two become equal-width side-by-side columns 9 pixels apart.
     */
    JPanel jPanel3 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    ValueLabel v_CTCMode = new ValueLabel();
    ValueLabel v_NodeType = new ValueLabel();
    FieldLabel l_CTCMode = new FieldLabel();
    FieldLabel l_NodeType = new FieldLabel();
    FieldLabel l_RunningSW = new FieldLabel();
    ValueLabel v_RunningSW = new ValueLabel();
    /**
     * Holds jPanel11 and jPanel12 as two side-by-side columns through gridLayout5, the same
     * single-row scheme as jPanel3.
     */
    JPanel jPanel10 = new JPanel();
    GridLayout gridLayout5 = new GridLayout();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    GridBagLayout gridBagLayout7 = new GridBagLayout();
    GridBagLayout gridBagLayout8 = new GridBagLayout();
    FieldLabel l_Model = new FieldLabel();
    DynamicButton b_TID = new DynamicButton();
    JPanel jPanel13 = new JPanel();
    GridBagLayout gridBagLayout9 = new GridBagLayout();
    FieldLabel l_MLUAutoProv = new FieldLabel();
    ValueLabel v_MLUAutoProv = new ValueLabel();
    FieldLabel l_OutRelays = new FieldLabel();
    FieldLabel l_DS3Mode = new FieldLabel();
    FieldLabel l_IP = new FieldLabel();
    FieldLabel l_TimingRef = new FieldLabel();
    /**
     * Holds the three link buttons; setVersionSupport hides this panel, which hides all three
     * buttons with it.
     */
    JPanel jPanel6 = new JPanel();
    /**
     * Link buttons whose action commands are built in refreshFromModel as "navigate:" plus
     * attached or peer plus a model class name.
     */
    LinkButton b_TimingRef = new LinkButton();
    LinkButton b_SWRelease = new LinkButton();
    LinkButton b_MngIface = new LinkButton();
    ValueLabel v_IP = new ValueLabel();
    ValueLabel v_TimingRef1 = new ValueLabel();
    FieldLabel l_CraftRate = new FieldLabel();
    ValueLabel v_CraftRate = new ValueLabel();
    JPanel jPanel7 = new JPanel();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    FieldLabel l_SDUProt = new FieldLabel();
    FieldLabel l_Seal = new FieldLabel();
    FieldLabel l_SDUAutoUpgr = new FieldLabel();
    FieldLabel l_CPEAutoUpgr = new FieldLabel();
    FieldLabel l_MLUProt = new FieldLabel();
    ValueLabel v_MLUProt = new ValueLabel();
    ValueLabel v_SDUAutoUpgr = new ValueLabel();
    ValueLabel v_CPEAutoUpgr = new ValueLabel();
    ValueLabel v_SDUProt = new ValueLabel();
    ValueLabel v_Seal = new ValueLabel();
    ValueLabel v_OutRelays = new ValueLabel();
    ValueLabel v_DS3Mode = new ValueLabel();
    ValueLabel v_TimingRef2 = new ValueLabel();
    FieldLabel l_clkLock = new FieldLabel();
    ValueLabel v_clkLock = new ValueLabel();
    FieldLabel l_hrates = new FieldLabel();
    ValueLabel v_hrates = new ValueLabel();
    JPanel jPanel18 = new JPanel(gridBagLayout5);
    /**
     * PM day button; the constructor keeps it enabled for read-only users, and jbInit gives it a
     * separate caption for that case.
     */
    DynamicButton b_setPMDay = new DynamicButton();
    FieldLabel l_preset = new FieldLabel();
    ValueLabel v_preset = new ValueLabel();
    FieldLabel l_alarmLed = new FieldLabel();
    ValueLabel v_alarmLed = new ValueLabel();
    /**
     * Empty filler labels placed with vertical weight 1.0 at the bottom of jPanel5 and jPanel13,
     * so they take up the spare height and keep the real rows packed at the top.
     */
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    /**
     * Passes the SYSTEM specifier to the superclass, loads the tree label and title patterns into
     * inherited MessageFormat fields, then builds the widgets.
     */
    public SystemView()
    {
        super(ConfigViewTypeSpecifier.SYSTEM);
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("SystemView.TreeLabelFormat"));
        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("SystemView.TitleFormat"));
        // An exception from jbInit is only printed, so the view is still constructed, possibly
        // with a partly built layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after jbInit so the button stays usable under read-only permission, where it shows
        // the ViewPMDay caption instead of SetPMDay.
        b_setPMDay.setEnabledOnReadOnly(true);
    }

    /**
     * Lets the superclass store the model, then points the alarms table at the same object; the
     * model must implement AlarmsContainer or the cast throws ClassCastException.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        super.getAlarmsTable().setContainer((AlarmsContainer)model);
    }

    /**
     * Each feature's support level goes to both its label and its value widget so the two always
     * follow the same rule; visibility is then set only for some rows, while others (CTC,
     * protection, preset, alarm LED) rely on their support level alone.
     */
    @Override
    public void setVersionSupport(MLSupport support)
    {
        v_CTCMode.setSupport(support.getCTCSupport());
        l_CTCMode.setSupport(support.getCTCSupport());
        v_OutRelays.setSupport(support.getExtCTRLSupport());
        l_OutRelays.setSupport(support.getExtCTRLSupport());
        // The DS3 row gets a fixed level of 1 and is hidden further down, whatever the element
        // reports.
        v_DS3Mode.setSupport(1);
        l_DS3Mode.setSupport(1);
        v_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        l_MLUAutoProv.setSupport(support.getMLUAutoProvSupport());
        v_MLUProt.setSupport(support.getMLUProtSupport());
        l_MLUProt.setSupport(support.getMLUProtSupport());
        v_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        v_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        l_SDUAutoUpgr.setSupport(support.getSDUAutoUpgSupport());
        l_CPEAutoUpgr.setSupport(support.getCPEAutoUpgSupport());
        v_SDUProt.setSupport(support.getSDUProtSupport());
        l_SDUProt.setSupport(support.getSDUProtSupport());
        // All clock-related widgets, including the timing reference link button and the clock-lock
        // row, share the clock source support level.
        v_TimingRef1.setSupport(support.getClockSrcSupport());
        v_TimingRef2.setSupport(support.getClockSrcSupport());
        l_TimingRef.setSupport(support.getClockSrcSupport());
        b_TimingRef.setSupport(support.getClockSrcSupport());
        l_clkLock.setSupport(support.getClockSrcSupport());
        v_clkLock.setSupport(support.getClockSrcSupport());

        b_setPMDay.setSupport(1);

        // The seal-current level is mapped rather than passed on: a reported 1 becomes 3, and any
        // other value, e.g. 0 or 2, becomes 1. The seal row is made visible unconditionally below.
        l_Seal.setSupport(support.getSealCurrentInHslSupport() == 1
                        ? 3 : 1);
        v_Seal.setSupport(support.getSealCurrentInHslSupport() == 1
                        ? 3 : 1);

        l_alarmLed.setSupport(support.getDipSwitchSupport());
        v_alarmLed.setSupport(support.getDipSwitchSupport());

        l_preset.setSupport(support.getPresetSupport());
        v_preset.setSupport(support.getPresetSupport());

        l_hrates.setSupport(support.getMlpHRatesSupport());
        v_hrates.setSupport(support.getMlpHRatesSupport());

        // These rows are shown only when the level differs from 1; for example getExtCTRLSupport
        // returning 1 hides the output-relay row, and returning 2 shows it.
        v_OutRelays.setVisible(support.getExtCTRLSupport() != 1);
        l_OutRelays.setVisible(support.getExtCTRLSupport() != 1);
        v_DS3Mode.setVisible(false);
        l_DS3Mode.setVisible(false);
        v_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        l_MLUAutoProv.setVisible(support.getMLUAutoProvSupport() != 1);
        v_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        v_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);
        l_SDUAutoUpgr.setVisible(support.getSDUAutoUpgSupport() != 1);
        l_CPEAutoUpgr.setVisible(support.getCPEAutoUpgSupport() != 1);

        l_Seal.setVisible(true);
        v_Seal.setVisible(true);

        l_hrates.setVisible(support.getMlpHRatesSupport() != 1);
        v_hrates.setVisible(support.getMlpHRatesSupport() != 1);

        // Rebuild the button row according to the supported features
        jPanel4.removeAll();
        // The two tests are opposite: the PM day button appears when the SysPM level is not 1, but
        // the date/time button only when the SNTP level is exactly 1. With SysPM 2 and SNTP 1 the
        // row is setPMDay, DateTime, Restart; with SysPM 1 and SNTP 0 only Restart remains.
        // removeAll first keeps unsupported buttons that jbInit added from staying on screen.
        if (support.getSysPMSupport() != 1)
            jPanel4.add(b_setPMDay, null);
        if (support.getSNTPSupport() == 1)
            jPanel4.add(b_DateTime, null);
        jPanel4.add(b_Restart, null);

        // Detail fields are always hidden
        l_RunningSW.setVisible(false);
        v_RunningSW.setVisible(false);
        l_IP.setVisible(false);
        v_IP.setVisible(false);
        l_TimingRef.setVisible(false);
        v_TimingRef1.setVisible(false);
        v_TimingRef2.setVisible(false);
        l_SWStatus.setVisible(false);
        v_SWStatus.setVisible(false);
        l_CraftRate.setVisible(false);
        v_CraftRate.setVisible(false);
        l_clkLock.setVisible(false);
        v_clkLock.setVisible(false);
        // Hiding the parent panel also hides b_TimingRef, so the visibility refreshFromModel sets
        // on that button has no visible effect while this panel stays hidden.
        jPanel6.setVisible(false);
    }

    /**
     * Refreshes the superclass first, then casts the model to SystemModel, which throws
     * ClassCastException for any other model. All value updates run only when the model has a
     * MetaLight NE; without one the labels keep their earlier text or the "---" placeholders from
     * jbInit, and only the MLU auto-provisioning caption is updated.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();

        SystemModel model = (SystemModel)getModel();

        if (model.getMetaLightNE() != null)
        {
            // Builds the navigation prefix from whether the NE is attached; e.g. an attached NE
            // gives the SW release button
            // "navigate:attached:com.taldaTia.pcgui.model.config.SWReleaseModel", a peer NE gives
            // "navigate:peer:" plus the same name.
            String navigate = "navigate:"
                    + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
            b_SWRelease.setActionCommand(navigate + SWReleaseModel.class.getName());
            b_MngIface.setActionCommand(navigate + MgmtInterfacesModel.class.getName());
            b_TimingRef.setActionCommand(navigate + COClockModel.class.getName());
            // The timing reference link is shown only for the CO node configuration.
            b_TimingRef.setVisible(model.getNodeConfig() == NodeConfig.CO);

            // Each of these on/off settings is nullable: null clears the label to an empty string,
            // true and false pick the ON or OFF resource key; the same three-way choice is
            // repeated for the fields below.
            v_CTCMode.setText((model.getCTC() != null)
                    ? GlobalResources.getLocalString(model.getCTC().booleanValue()
                            ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            // Auto-provisioning reuses the Auto and Manual resource keys of the system config
            // dialog rather than the view's ON and OFF keys.
            v_MLUAutoProv.setText(model.getMLUAutoProv() != null
                            ? GlobalResources.getLocalString(model.getMLUAutoProv().booleanValue()
                                    ? "SystemConfigDialogContent.AutoProv.Auto"
                                    : "SystemConfigDialogContent.AutoProv.Manual")
                            : "");
            v_MLUProt.setText((model.getMLUProt() != null)
                    ? GlobalResources.getLocalString(model.getMLUProt().booleanValue()
                            ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            v_Seal.setText((model.getSealCurr() != null)
                    ? GlobalResources.getLocalString(model.getSealCurr().booleanValue()
                            ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            v_SDUAutoUpgr.setText((model.getSDUAutoUpgrade() != null)
                    ? GlobalResources.getLocalString(model.getSDUAutoUpgrade().booleanValue()
                            ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            v_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.Value.Mode.ON"));
                            // CPE auto upgrade is always shown as ON
            v_SDUProt.setText((model.getSDUProt() != null)
                    ? GlobalResources.getLocalString( model.getSDUProt().booleanValue()
                            ? "SystemView.Value.Mode.ON" : "SystemView.Value.Mode.OFF")
                    : "");
            // True shows the external-control text, false the office-alarm text, null an empty
            // label.
            v_OutRelays.setText((model.getExternalControl() != null)
                    ? GlobalResources.getLocalString(model.getExternalControl().booleanValue()
                            ? "SystemView.Value.OutputRelay.ExtCtrl"
                            : "SystemView.Value.OutputRelay.OfficeAlm") : "");
            // High-rates has its own ON and OFF resource keys, separate from the generic mode
            // keys.
            v_hrates.setText((model.getHRates() != null)
                    ? GlobalResources.getLocalString(model.getHRates().booleanValue()
                            ? "SystemView.Value.HighRates.ON" : "SystemView.Value.HighRates.OFF")
                    : "");
            // Enum-like values are localized through the getLocalString overload that takes the
            // value itself rather than a key string.
            v_NodeType.setText(GlobalResources.getLocalString(model.getNodeConfig()));
            v_DS3Mode.setText(GlobalResources.getLocalString(model.getDS3Type()));
            // toString is called directly on the node IP, so a null IP here throws
            // NullPointerException and ends the refresh early.
            v_IP.setText(model.getNodeIp().toString());

            CraftRate rate = model.getCraftRate();
            BoolYN craftState = model.getCraftEnabled();
            // The baud rate is shown when a rate exists and the craft port is enabled or its state
            // is unknown. With a rate and a null state the formatted rate appears; with a false
            // state, or with no rate at all, the CraftPortOFF text appears.
            if ((rate != null) && (craftState == null || craftState.booleanValue()))
                v_CraftRate.setText(MessageFormat.format(
                         GlobalResources.getLocalString("SystemView.BaudRateValueFormat"), rate));
            else
                v_CraftRate.setText(GlobalResources.getLocalString("SystemView.CraftPortOFF"));

            v_LastBoot.setText(GlobalResources.fullFormatDate(model.getLastBootDate()));
            // One-element argument array for the status message, chosen by status: LOADING gives
            // the percent done, LOADED the pending version, INVOKING the pending version or, if
            // that is null, the running version, and CANC_INVOKE the backup version. Any other
            // status leaves the argument null.
            Object[] sw_args = new Object[1];
            SWStatus sw_status = model.getSWStatus();
            if (sw_status == SWStatus.LOADING)
                sw_args[0] = model.getSWPercentDone();
            else if (sw_status == SWStatus.LOADED)
                sw_args[0] = model.getSWPending();
            else if (sw_status == SWStatus.INVOKING)
                sw_args[0] = (model.getSWPending() != null) ? model.getSWPending()
                                               : model.getRunningSWVersion();
            else if (sw_status == SWStatus.CANC_INVOKE)
                sw_args[0] = model.getSWBackup();
            // The localized pattern for the status itself is formatted with that argument; a null
            // status clears the label.
            v_SWStatus.setText((sw_status != null)
                    ? MessageFormat.format(GlobalResources.getLocalString(sw_status), sw_args)
                    : "");
            v_RunningSW.setText(model.getRunningSWVersion());
            v_Model.setText(GlobalResources.getLocalString(model.getModel()));

            // Clock rows are filled only when the NE supports SYS_CLK; otherwise the timing
            // reference and clock-lock labels keep their earlier text.
            if (model.getMetaLightNE().isSupported(SupportItem.SYS_CLK))
            {
                CAid pri = model.getPrimaryClock();
                CAid sec = model.getSecondaryClock();
                TimingReference selection = model.getSelectedClock();
                Object selectedEntity = null;

                // PRI selects the primary clock entity and SEC the secondary one; any other
                // selection, or a null clock, leaves no entity.
                if (selection == TimingReference.PRI)
                    selectedEntity = pri;
                else if (selection == TimingReference.SEC)
                    selectedEntity = sec;

                // With no entity only the localized selection name is shown; otherwise
                // SelectedClkFormat is filled with the selection name as argument 0 and the entity
                // as argument 1.
                if (selectedEntity == null)
                    v_TimingRef1.setText(GlobalResources.getLocalString(selection));
                else
                    v_TimingRef1.setText(MessageFormat.format(
                          GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),
                          GlobalResources.getLocalString(selection), selectedEntity));

                // Internal timing always reads as free-run. Other selections read Normal only when
                // the lock flag is true; a null or false flag reads Acquisition, and the null
                // check comes first so the Boolean is not unboxed while null.
                if (selection == TimingReference.INT)
                    v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
                else
                {
                    if (model.getClkLock() != null && model.getClkLock() == true)
                        v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
                    else
                        v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
                }
            }

            v_alarmLed.setText(GlobalResources.getLocalString(model.getAlarmLed()));
            // Preset follows the same null, true, false pattern, with its own Enabled and Disabled
            // keys.
            v_preset.setText((model.getPreset() != null)
                    ? GlobalResources.getLocalString(model.getPreset().booleanValue()
                            ? "SystemView.Preset.Mode.Enabled"
                            : "SystemView.Preset.Mode.Disabled") : "");

            // The TID button caption is set on every refresh with a live NE rather than once in
            // jbInit.
            b_TID.setText(GlobalResources.getLocalString("SystemView.TIDEditButton"));
        }
        // The caption depends on MLxx_CARD support; without an NE the default MLUAutoProv key is
        // used.
        if (model.getMetaLightNE() != null
                && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
            l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv50"));
        else
            l_MLUAutoProv.setText(GlobalResources.getLocalString("SystemView.MLUAutoProv"));
    }

    /**
     * Sets captions, the "invokedialog:" plus dialog class name action commands and "---"
     * placeholders, then adds every panel and widget with its grid-bag constraints.
     * setVersionSupport and refreshFromModel later change only text, support level, visibility and
     * the button row, so the grid cells set here decide where each row appears.
     */
    private void jbInit() throws Exception
    {
        b_setPMDay.setDynamicRefreshEnabled(true);

        setLayout(gridBagLayout1);
        // The alarms panel comes from the superclass (the method name is spelled as it stands) and
        // is placed later at row 2 of the main layout.
        p_Alm = super.getAlaramsPanel();

        jPanel1.setTitle(GlobalResources.getLocalString("SystemView.ConfigurationSectionTitle"));
        jPanel2.setTitle(GlobalResources.getLocalString("SystemView.DetailsSectionTitle"));

        l_LastBoot.setText(GlobalResources.getLocalString("SystemView.LastSystemReboot"));
        b_Config.setText(GlobalResources.getLocalString("SystemView.Config"));
        b_Config.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.SystemConfigDialogContent");
        b_DateTime.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.AdjustTimeDialogContent");
        b_setPMDay.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.PMDayDialogContent");
        l_SWStatus.setText(GlobalResources.getLocalString("SystemView.SWStatus"));
        b_Restart.setActionCommand(
                "invokedialog:com.taldaTia.pcgui.view.dialog.SystemRebootDialogContent");
        b_Restart.setText(GlobalResources.getLocalString("SystemView.RestartButton"));
        b_DateTime.setText(GlobalResources.getLocalString("SystemView.AdjustTime"));
        l_hrates.setText(GlobalResources.getLocalString("SystemView.HRates"));

        jPanel4.setOpaque(false);
        jPanel4.setLayout(gridLayout1);
        // Placeholder text shown until refreshFromModel runs with an NE present.
        v_Model.setText("---");
        v_LastBoot.setText("---");
        v_SWStatus.setText("---");
        gridLayout1.setHgap(4);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(gridLayout2);
        jPanel5.setLayout(gridBagLayout4);
        v_CTCMode.setText("---");
        v_NodeType.setText("---");
        l_CTCMode.setText(GlobalResources.getLocalString("SystemView.CTCMode"));
        l_NodeType.setText(GlobalResources.getLocalString("SystemView.NodeConfiguration"));
        jPanel5.setOpaque(false);

        gridLayout2.setHgap(9);
        l_RunningSW.setText(GlobalResources.getLocalString("SystemView.RunningSW"));
        v_RunningSW.setText("---");
        jPanel10.setLayout(gridLayout5);
        jPanel10.setBackground(Color.red);
        jPanel10.setOpaque(false);
        jPanel11.setLayout(gridBagLayout7);
        jPanel12.setLayout(gridBagLayout8);
        l_Model.setText(GlobalResources.getLocalString("SystemView.NetworkElementType"));
        jPanel12.setOpaque(false);
        jPanel11.setOpaque(false);

        b_TID.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.TIDConfigDialogContent");
        jPanel13.setLayout(gridBagLayout9);
        jPanel13.setOpaque(false);

        v_MLUAutoProv.setText("---");
        b_setPMDay.setMinimumSize(new Dimension(1, 1));
        b_setPMDay.setText(GlobalResources.getLocalString("SystemView.SetPMDay"));
        b_setPMDay.setReadOnlyPermissionText(GlobalResources.getLocalString("SystemView.ViewPMDay"));
        l_OutRelays.setText(GlobalResources.getLocalString("SystemView.OutRelays"));
        l_DS3Mode.setText(GlobalResources.getLocalString("SystemView.DS3Type"));
        l_IP.setText(GlobalResources.getLocalString("SystemView.NodeIP"));
        // Fixed preferred size of 127 by 15 pixels for the timing reference caption.
        l_TimingRef.setPreferredSize(new Dimension(127, 15));
        l_TimingRef.setText(GlobalResources.getLocalString("SystemView.TimingRef"));
        b_TimingRef.setText(GlobalResources.getLocalString("SystemView.ConfigTmigRef"));
        b_SWRelease.setText(GlobalResources.getLocalString("SystemView.SWRelease"));
        b_MngIface.setText(GlobalResources.getLocalString("SystemView.ConfigMNGIfaces"));
        jPanel6.setOpaque(false);
        v_IP.setText("---");
        v_TimingRef1.setText("---");
        l_CraftRate.setText(GlobalResources.getLocalString("SystemView.SerialPortBaudRate"));
        v_CraftRate.setText("---");
        jPanel7.setOpaque(false);
        jPanel7.setLayout(gridBagLayout5);
        l_SDUProt.setText(GlobalResources.getLocalString("SystemView.SDUProt"));
        l_SDUAutoUpgr.setText(GlobalResources.getLocalString("SystemView.SDUAutoUpgr"));
        l_CPEAutoUpgr.setText(GlobalResources.getLocalString("SystemView.CPEAutoUpgr"));
        l_MLUProt.setText(GlobalResources.getLocalString("SystemView.MLUProt"));
        l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
        l_Seal.setText(GlobalResources.getLocalString("SystemView.Seal"));
        v_clkLock.setText("---");
        v_MLUProt.setText("---");
        v_SDUAutoUpgr.setText("---");
        v_SDUProt.setText("---");
        v_OutRelays.setText("---");
        v_DS3Mode.setText("---");
        v_TimingRef2.setText("---");
        v_Seal.setText("---");
        l_preset.setText(GlobalResources.getLocalString("SystemView.Preset"));
        v_preset.setText("---");
        l_alarmLed.setText(GlobalResources.getLocalString("SystemView.AlarmLed"));
        v_alarmLed.setText("---");
        jPanel18.setOpaque(false);
        jLabel1.setRequestFocusEnabled(true);
        jLabel1.setText("");

        jLabel2.setPreferredSize(new Dimension(0, 0));
        jLabel2.setRequestFocusEnabled(true);
        jLabel2.setText("");

        // The configuration group takes row 0, stretches horizontally with weight 1.0, and gets 3
        // pixels of internal horizontal padding.
        add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 3, 0));
        // b_Config and b_TID share cell (0,1) anchored to the bottom right; b_TID's 95-pixel right
        // inset, against b_Config's 3, places it to the left of the Config button instead of on
        // top of it.
        jPanel1.add(b_Config, new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(4, 3, 0, 3), 0, 0));
        jPanel1.add(b_TID, new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                new Insets(4, 0, 0, 95), 0, 0));
        // The settings columns take row 0 of the group with both weights 1.0, indented 19 pixels
        // from the left.
        jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 19, 0, 0), 0, 0));
        jPanel3.add(jPanel5, null);
        jPanel3.add(jPanel13, null);
        // Several jPanel13 rows share cells: SDU and CPE auto-upgrade at row 1, SDU protection and
        // alarm LED at row 2, MLU protection and preset at row 3; which of each pair is seen
        // depends on the support and visibility set later.
        jPanel13.add(l_MLUAutoProv, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel13.add(v_MLUAutoProv, new GridBagConstraints(1, 0, 2, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel13.add(l_SDUProt, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_SDUAutoUpgr, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_CPEAutoUpgr, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_MLUProt, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(l_preset, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));

        // The seal row sits at row 4 of the left column with vertical weight 1.0.
        jPanel5.add(l_Seal, new GridBagConstraints(0, 4, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));

        jPanel13.add(v_MLUProt, new GridBagConstraints(2, 3, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel13.add(v_preset, new GridBagConstraints(2, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        jPanel5.add(v_Seal, new GridBagConstraints(2, 4, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        jPanel13.add(v_SDUAutoUpgr, new GridBagConstraints(1, 1, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel13.add(v_CPEAutoUpgr, new GridBagConstraints(1, 1, 2, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel13.add(v_SDUProt, new GridBagConstraints(1, 2, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(v_CTCMode, new GridBagConstraints(2, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_CTCMode, new GridBagConstraints(0, 1, 2, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel5.add(l_OutRelays, new GridBagConstraints(0, 2, 2, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel5.add(v_OutRelays, new GridBagConstraints(2, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel13.add(l_alarmLed, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel13.add(v_alarmLed, new GridBagConstraints(1, 2, 2, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel5.add(l_hrates, new GridBagConstraints(0, 3, 2, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel5.add(v_hrates, new GridBagConstraints(2, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // Filler at row 5 of the left column taking the spare height.
        jPanel5.add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // Filler at row 4 of the right column, below every settings row.
        jPanel13.add(jLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0), 0, 0));

        // The details group takes row 3 of the main layout, filling horizontally only, with 6
        // pixels above and 2 below.
        add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 2, 0), 0, 0));
        // The button row sits at the bottom right of the details group, cell (1,2).
        jPanel2.add(jPanel4, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(4, 0, 0, 3), 0, 0));
        // Initial order of the button row; setVersionSupport later replaces it according to SysPM
        // and SNTP support.
        jPanel4.add(b_setPMDay, null);
        jPanel4.add(b_DateTime, null);
        jPanel4.add(b_Restart, null);
        // The two detail columns span both grid columns of row 0 and take all spare space in the
        // group.
        jPanel2.add(jPanel10, new GridBagConstraints(0, 0, 2, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 19, 0, 3), 0, 0));
        jPanel10.add(jPanel11, null);
        jPanel11.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel11.add(l_RunningSW, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel11.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel11.add(v_RunningSW, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel11.add(l_IP, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel10.add(jPanel12, null);
        jPanel12.add(l_LastBoot, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel12.add(v_LastBoot, new GridBagConstraints(1, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel12.add(l_SWStatus, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel12.add(v_SWStatus, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        // The link panel shares row 2 with the button row, on the left side.
        jPanel2.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 0, 0, 0), 0, 0));
        jPanel6.add(b_SWRelease, null);
        jPanel6.add(b_MngIface, null);
        jPanel6.add(b_TimingRef, null);
        // The alarms table has both weights 1.0, so it receives the extra height of the view; its
        // bottom inset of -5 lets it extend 5 pixels into the details group below.
        add(p_Alm, new GridBagConstraints(0, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 0, -5, 0), 0, 0));

        jPanel11.add(v_IP, new GridBagConstraints(1, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        jPanel2.add(jPanel18, new GridBagConstraints(0, 1, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 19, 0, 0), 0, 0));
        jPanel11.add(l_TimingRef, new GridBagConstraints(0, 3, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel11.add(v_TimingRef1, new GridBagConstraints(1, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
        jPanel2.add(jPanel7, new GridBagConstraints(0, 1, 2, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 19, 0, 0), 0, 0));

        // The craft rate and clock-lock rows carry vertical weight 1.0 in the right detail column,
        // so extra height there is shared among these rows.
        jPanel12.add(l_CraftRate, new GridBagConstraints(0, 2, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel12.add(v_CraftRate, new GridBagConstraints(1, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));

        jPanel12.add(l_clkLock, new GridBagConstraints(0, 3, 1, 1, 0.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel12.add(v_clkLock, new GridBagConstraints(1, 3, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0), 0, 0));
    }

    /**
     * Always reports that this view's title cannot be changed.
     */
    @Override
    public boolean canChangeTitle()
    {
        return false;
    }
}
