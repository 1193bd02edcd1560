/*
 * Builds and refreshes a fixed-size Swing card that summarises one network node, picked by the
 * NodeConfig given at construction, from a NetworkModel. The constructor lays out nested GridBag
 * sub-panels and starts with every field disabled and blank. setModelObject must run before
 * refreshFromModel, which reads the model to set link action commands, tooltips, link enablement
 * and finally the shown values, in that order. Node accessibility, whether the HSL link is up and
 * whether the top frame is in wizard mode decide what is enabled and linkable, and
 * setVersionSupport hides rows by support level. Borders, colours and bulk label helpers come from
 * static members of NetworkView.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkNodePanel extends JPanel {
  /**
   * One GridBagLayout instance serves this panel and jPanel2 to jPanel6; it works because
   * GridBagLayout keeps constraints per component, and every component here has a single parent.
   */
  GridBagLayout gridBagLayout = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  ActionLabel l_TitleTid = new ActionLabel();
  LinkLabel l_Session = new LinkLabel();
  ValueLabel v_Session = new ValueLabel();
  FieldLabel l_Login = new FieldLabel();
  ValueLabel v_Login = new ValueLabel();
  LinkLabel l_Alarms = new LinkLabel();
  JPanel p_Alarms = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  FieldLabel l_Model = new FieldLabel();
  ValueLabel v_Model = new ValueLabel();
  LinkLabel l_Rev = new LinkLabel();
  ValueLabel v_Rev = new ValueLabel();
  LinkLabel l_Eqpt = new LinkLabel();
  ValueLabel v_Eqpt = new ValueLabel();
  LinkLabel l_Modems = new LinkLabel();
  ValueLabel v_Modems = new ValueLabel();
  LinkLabel l_Repeater = new LinkLabel();
  ValueLabel v_Repeater = new ValueLabel();
  LinkLabel l_EthPorts = new LinkLabel();
  ValueLabel v_EthPorts = new ValueLabel();
  FieldLabel l_Tid = new FieldLabel();
  ValueLabel v_Tid = new ValueLabel();
  /**
   * Stays null until setModelObject runs, so refreshFromModel, setLinksStatus and setData throw
   * NullPointerException if called before it.
   */
  NetworkModel model;
  /**
   * Compared by reference (==) with the model's local node config to tell the attached node from a
   * peer.
   */
  private NodeConfig nodeConfig;
  FieldLabel l_CPES = new FieldLabel();
  ValueLabel v_CPES = new ValueLabel();

  public NetworkNodePanel(NodeConfig config) {
    super();
    nodeConfig = config;
    // A failure in jbInit is only printed, so construction goes on with a partly built layout.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Disabling also blanks every value label, so the "---" placeholders set in jbInit are
    // replaced by empty text before any model arrives.
    setAllDataEnabled(false);
    // Initial Ethernet support level until setVersionSupport supplies the node's real level.
    l_EthPorts.setSupport(1);
    v_EthPorts.setSupport(1);
  }

  /**
   * Sets the model object that this panel refers to.
   *
   * @param model the model object
   */
  public void setModelObject(ConfigScreenModel model) {
    // Throws ClassCastException for any ConfigScreenModel that is not a NetworkModel; link status
    // is applied at once so the links match wizard mode before the first refresh.
    this.model = (NetworkModel) model;
    setLinksStatus();
  }

  /**
   * Refreshes this panels' contents off the model object.
   */
  public void refreshFromModel() {
    // refresh titles and data.
    setLinksActionCommand();
    // Tooltips read the TID from the model, so they track renames on each refresh.
    setToolTipTexts();
    setLinksStatus();
    // setData runs last because it overrides the session and title linking that setLinksStatus has
    // just set.
    setData();
  }

  public void setLinksStatus() {
    // With no top frame, every linking flag keeps its previous value.
    if (model.getNetworkElement().getTopFrame() == null)
      return;
    boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
    l_Alarms.setLinkingEnabled(isLink);
    l_Session.setLinkingEnabled(isLink);
    l_Rev.setLinkingEnabled(isLink);
    l_Eqpt.setLinkingEnabled(isLink);
    l_EthPorts.setLinkingEnabled(isLink);
    l_Modems.setLinkingEnabled(isLink);
    l_Repeater.setLinkingEnabled(isLink);

    // Replaces the value set a few lines above: the session link also needs an accessible node,
    // and the title link is set only here.
    l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
    l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(nodeConfig));
  }

  private void setLinksActionCommand() {
    // For an inaccessible node the action commands are left as they were, which is nothing until
    // the node has been accessible once.
    if (model.isNodeAccessible(nodeConfig)) {
      // The model's local node config is compared by reference. Example: for the local node, the
      // title command becomes "navigate:attached:com.taldaTia.pcgui.model.config.SystemModel".
      String prefix = "navigate:" + (model.getLocalNodeConfig() == nodeConfig ? "attached" : "peer") + ":";
      l_TitleTid.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.SystemModel");
      l_Alarms.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.AlarmsModel");
      l_Session.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MgmtInterfacesModel");
      l_Eqpt.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EQPTListModel");
      l_Rev.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.SWReleaseModel");
      l_EthPorts.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EthernetPortListModel");
      l_Modems.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MLPListModel");
      l_Repeater.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.HSLListModel");

    }
  }

  private void setToolTipTexts() {
    String tid = model.getTID(nodeConfig);
    // Each tooltip pattern gets the node config as {0} and the TID as {1}.
    Object[] param = {nodeConfig, tid};

    l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), param));
    l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), param));
    l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), param));
    l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), param));
    l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), param));
    l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), param));
    l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), param));
  }

  public void setVersionSupport(MLSupport ver) {
    l_EthPorts.setSupport(ver.getEthernetSupport());
    v_EthPorts.setSupport(ver.getEthernetSupport());
    // Only the link label's visibility follows the level; v_EthPorts stays visible and just gets
    // the support level. A level of 3 shows the label, any other hides it.
    l_EthPorts.setVisible(ver.getEthernetSupport() == 3);

    l_CPES.setSupport(3);
    v_CPES.setSupport(3);
    // jPanel3 holds the equipment row, so it is hidden exactly when the card support level is 3.
    jPanel3.setVisible(ver.getMlxxCardSupport() != 3);

    // These visibilities are the upper bound for setData, which can only narrow them further.
    l_Repeater.setVisible(ver.getHslRepeaterSupport() == 3);
    v_Repeater.setVisible(ver.getHslRepeaterSupport() == 3);
  }


  /**
   * Fills in all data fields.
   */
  private void setData() {
    boolean accessible = model.isNodeAccessible(nodeConfig);
    // Three cases: inaccessible with HSL down blanks and disables everything; inaccessible with
    // HSL up shows the panel but greys the labels and clears equipment values; accessible shows
    // all.
    if (!accessible && !model.isHSLUp()) {
      setAllDataEnabled(false);
      return;
    } else
      setAllDataEnabled(true);

    // set enables
    l_Alarms.setEnabled(accessible);
    // The per-label enables must follow setAllDataEnabled(true), which turned every label on
    // first.
    l_Model.setEnabled(accessible);
    l_Rev.setEnabled(accessible);
    l_Eqpt.setEnabled(accessible);
    l_CPES.setEnabled(accessible);
    l_Modems.setEnabled(accessible);
    l_Repeater.setEnabled(accessible);
    l_EthPorts.setEnabled(accessible);
    // refreshFromModel runs setData after setLinksStatus, so this value is the one left on the
    // session link after a refresh, so it stays off in wizard mode as setLinksStatus leaves it.
    l_Session.setLinkingEnabled(accessible && (model.getNetworkElement().getTopFrame() == null
        || !model.getNetworkElement().getTopFrame().isWizardMode()));

    // fill in the top
    v_Tid.setText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), model.getTID(nodeConfig)));
    // Switched off after setLinksStatus enabled it, so once data is filled the title is never a
    // link.
    l_TitleTid.setLinkingEnabled(false);

    // fill in the physical connection
    if (model.getMetaLightNE().isRemoteAccess()) { // remote access
      String session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnRemote"), model.getMetaLightNE().getPair().getNetworkElement().getKey());
      v_Session.setText(session);
    } else if (model.getLocalNodeConfig() == nodeConfig) { // direct connection
      String session;
      if (model.isSerialConnection())
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
      else if (model.isSSHConnection())
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
      else
        session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
      v_Session.setText(session);
    } else // next hop
      v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));

    // User becomes {0} and privilege {1} in the format; an inaccessible node shows the no-login
    // text instead.
    v_Login.setText(accessible ? MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
            model.getUser(nodeConfig), model.getUserPrivilege(nodeConfig)) :
            GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));

    // fill in the system info
    v_Model.setText(GlobalResources.getLocalString(model.getModel(nodeConfig)));
    // The model name above comes back as a resource key and is localised, while the revision
    // string is shown as the model returns it.
    v_Rev.setText(model.getRevision(nodeConfig));

    // fill in the equipment info
    if (accessible) {
      // Number of enabled MLUs; with protection on, one of them is counted as the protecting unit.
      int mlus = model.getMLUEnabled(nodeConfig);
      boolean mluprot = model.isMLUProtectionON(nodeConfig);
      boolean sduprot = model.isSDUProtectionON(nodeConfig);

      String mlusubstr;
      // Example: 3 enabled MLUs with protection on are shown as 2 in the protected format; with
      // protection off all 3 go into the other format.
      if (mluprot)
        mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), new Integer(mlus - 1));
      else
        mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));

      String sdusubstr;
      if (sduprot)
        sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
      else
        sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");

      // When no MLU is enabled the MLU part is left out, so the text is just the SDU phrase, e.g.
      // mlus 0 gives only the SDU string; otherwise "SDU text, MLU text".
      v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : ", " + mlusubstr));

      // modems info
      int count = model.getEthPortCount(nodeConfig);
      // Zero or negative counts show the localised ZeroValue text instead of a number.
      v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));

      // The CPE count is read without the node config, unlike the other counts.
      count = model.getCPESCount();
      v_CPES.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));


      count = model.getMLPEnabled(nodeConfig);
      v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
      // Visibility is ANDed with its current state, so a row hidden by setVersionSupport or a
      // non-SiteCo model stays hidden until setVersionSupport shows it again. The label reads the
      // value label's visibility just set above, so the value line must come first.
      v_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
      l_Repeater.setVisible(v_Repeater.isVisible() && model.isSiteCo());
      v_Repeater.setText(model.isRepeater() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes") : GlobalResources.getLocalString("HSLListView.Repeater.No"));

    } else { // clean the data
      // Only these three equipment values are cleared for a node that can be seen but not
      // accessed.
      v_Eqpt.setText("");
      v_EthPorts.setText("");
      v_Modems.setText("");
    }
  }

  /**
   * Enables or disables all data values from being painted.
   *
   * @param enabled true for enabling this panel, false for disabling it
   */
  private void setAllDataEnabled(boolean enabled) {
    // The NetworkView helpers walk this panel's components, so labels added later through
    // addFilterCpe's panel are covered too.
    NetworkView.setAllFieldLabelsEnabled(enabled, this);
    NetworkView.setAllActionLabelsEnabled(enabled, this);

    // Every bordered sub-panel switches between the shared enabled and disabled borders; jPanel1,
    // the title strip, gets a background change instead.
    jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
    jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
    jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
    jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
    jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);

    l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
    jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);

    // Only disabling blanks the value labels; enabling leaves their text for setData to fill.
    if (!enabled) {
      NetworkView.setAllValueLabelsText("", this);
    }
  }

  void jbInit() throws Exception {
    // layout of this panel
    this.setLayout(gridBagLayout);
    // Sub-panels share the same layout object as this panel; see the field comment.
    jPanel2.setLayout(gridBagLayout);
    jPanel3.setLayout(gridBagLayout);
    jPanel4.setLayout(gridBagLayout);
    jPanel5.setLayout(gridBagLayout);
    jPanel6.setLayout(gridBagLayout);

    l_TitleTid.setText(GlobalResources.getLocalString("NetworkNodePanel.MonitoredNe"));
    l_Tid.setText(GlobalResources.getLocalString("NetworkNodePanel.Tid"));

    l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
    // Minimum and preferred size are the same so the card keeps a fixed footprint wherever its
    // parent allows.
    this.setMinimumSize(new Dimension(188, 235));
    this.setPreferredSize(new Dimension(188, 235));
    this.setOpaque(false);
    jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel6.setOpaque(false);
    l_CPES.setMaximumSize(new Dimension(62, 21));
    l_CPES.setMinimumSize(new Dimension(62, 21));
    l_CPES.setPreferredSize(new Dimension(62, 21));
    l_CPES.setText(GlobalResources.getLocalString("NetworkView.Label.CPES"));
    v_CPES.setText("---");
    // Rows from top: title strip, TID/model/revision, equipment, modems/repeater, CPE, connection;
    // only the first and last two fill or weigh horizontally in ways that differ, with jPanel6 and
    // jPanel4 using BOTH fill.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The CPE row's value slot, column 1, is left for the combo box that addFilterCpe adds.
    jPanel5.add(l_CPES, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
    this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // jPanel1 keeps JPanel's default layout, so the title label is added without constraints.
    jPanel1.add(l_TitleTid, null);

    // The connection label sits in row 1 of jPanel4; row 0 is not used.
    jPanel4.add(l_Session, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 14, 0));
    jPanel4.add(v_Session, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    jPanel6.add(l_Tid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(v_Tid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(l_Model, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(v_Model, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(l_Rev, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
    jPanel6.add(v_Rev, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel3.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 14, 0));
    jPanel3.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    // The -1 top inset pulls the modem and repeater rows one pixel closer to the row above.
    jPanel2.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 14, 0));
    jPanel2.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
    jPanel2.add(l_Repeater, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 14, 0));
    jPanel2.add(v_Repeater, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
    jPanel1.setPreferredSize(new Dimension(27, 25));
    // Field labels share a 62-pixel width so the value column lines up across the sub-panels.
    l_Modems.setMaximumSize(new Dimension(62, 21));
    l_Modems.setMinimumSize(new Dimension(62, 21));
    l_Modems.setPreferredSize(new Dimension(62, 21));
    l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
    v_Modems.setText("---");
    l_Eqpt.setMaximumSize(new Dimension(62, 21));
    l_Eqpt.setMinimumSize(new Dimension(62, 21));
    l_Eqpt.setPreferredSize(new Dimension(62, 21));
    l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
    v_Eqpt.setText("---");
    l_Repeater.setMaximumSize(new Dimension(62, 21));
    l_Repeater.setMinimumSize(new Dimension(62, 21));
    l_Repeater.setPreferredSize(new Dimension(62, 21));
    l_Repeater.setText(GlobalResources.getLocalString("NetworkView.Label.Repeater"));
    v_Repeater.setText("---");
    l_Session.setMaximumSize(new Dimension(62, 21));
    l_Session.setMinimumSize(new Dimension(62, 21));
    l_Session.setPreferredSize(new Dimension(62, 15));
    l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
    v_Session.setText("---");
    l_Login.setMaximumSize(new Dimension(62, 15));
    l_Login.setMinimumSize(new Dimension(62, 15));
    l_Login.setPreferredSize(new Dimension(62, 15));
    l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
    v_Login.setText("---");
    l_Alarms.setMaximumSize(new Dimension(62, 21));
    l_Alarms.setMinimumSize(new Dimension(62, 21));
    l_Alarms.setPreferredSize(new Dimension(62, 21));
    l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
    p_Alarms.setOpaque(false);
    p_Alarms.setLayout(borderLayout1);
    l_Model.setMaximumSize(new Dimension(62, 15));
    l_Model.setMinimumSize(new Dimension(62, 15));
    l_Model.setPreferredSize(new Dimension(62, 15));
    l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
    v_Model.setText("---");
    l_Rev.setMaximumSize(new Dimension(62, 21));
    l_Rev.setMinimumSize(new Dimension(62, 21));
    l_Rev.setPreferredSize(new Dimension(62, 21));
    l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
    v_Rev.setText("---");
    l_EthPorts.setMaximumSize(new Dimension(62, 21));
    l_EthPorts.setMinimumSize(new Dimension(62, 21));
    l_EthPorts.setPreferredSize(new Dimension(62, 21));
    l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
    v_EthPorts.setText("---");
  }

  public void addFilterCpe(DialogComboBox filter) {
    // Puts the filter in column 1 of the CPE row, taking the width left after l_CPES; the panel is
    // not revalidated here.
    jPanel5.add(filter, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
  }
}
