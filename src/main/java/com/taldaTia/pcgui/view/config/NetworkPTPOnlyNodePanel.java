/*
 * Shows a summary of one network node in a fixed-size Swing panel: title, model and revision,
 * management session and login, an alarms row, equipment, modem and Ethernet port counts. The
 * constructor builds the layout and starts in the disabled look. setModelObject attaches a
 * NetworkPTPModel, and refreshFromModel then reads every value for the node named by config. Link
 * labels get "navigate:attached:" or "navigate:peer:" action commands that name a model class.
 * Links are switched off in wizard mode, and the session and title links are also switched off
 * when the node is not accessible.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.NEModel;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class NetworkPTPOnlyNodePanel extends JPanel {
  /**
   * A single GridBagLayout is installed on this panel and on jPanel2 to jPanel6; the constraints
   * given to each add call place each component.
   */
  GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * Rows top to bottom are jPanel1 (title), jPanel6 (model, revision), jPanel3 (alarms), jPanel2
   * (session, login), jPanel5 (equipment) and jPanel4 (modems, Ethernet ports).
   */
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
  LinkLabel l_EthPorts = new LinkLabel();
  ValueLabel v_EthPorts = new ValueLabel();

  /**
   * Stays null until setModelObject. refreshFromModel returns early while it is null, and the
   * private fill methods dereference it without a check, so they must only be reached through
   * refreshFromModel.
   */
  NetworkPTPModel model;
  /**
   * Identifies the node this panel shows. It is compared by reference with
   * model.getLocalNodeConfig() to choose the attached or peer wording and session text.
   */
  private NodeConfig config;

  public NetworkPTPOnlyNodePanel(NodeConfig config) {
	this.config = config;
	// Any exception from jbInit is printed and swallowed, so construction always completes even if
	// the layout is only partly built.
	try {
	  jbInit();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
	// Starts in the disabled look; this also passes an empty string to setAllValueLabelsText after
	// jbInit set the "---" placeholders.
	setAllDataEnabled(false);
	// Support level 1 holds for Ethernet and modem labels until setVersionSupport sets Ethernet
	// from the version and modems to 3.
	l_EthPorts.setSupport(1);
	v_EthPorts.setSupport(1);
	v_Modems.setSupport(1);
	l_Modems.setSupport(1);
  }

  public void setModelObject(ConfigScreenModel model) {
	// Throws ClassCastException for any other ConfigScreenModel type. Only link state is updated
	// here; values appear after refreshFromModel.
	this.model = (NetworkPTPModel) model;
	setLinksStatus();
  }

  public void refreshFromModel() {
	if (model == null)
	  return;
	// A hidden panel is not refreshed, so it keeps stale values until refreshFromModel is called
	// again once it is visible.
	if (! isVisible())
	  return;
	setLinksActionCommand();
	setToolTipTexts();
	setLinksStatus();
	setData();
  }

  public void setLinksStatus() {
	// False when there is no model or the top frame is in wizard mode.
	boolean isLink = model != null && ! model.getNetworkElement().getTopFrame().isWizardMode();
	l_Alarms.setLinkingEnabled(isLink);
	l_Session.setLinkingEnabled(isLink);
	l_Rev.setLinkingEnabled(isLink);
	l_Eqpt.setLinkingEnabled(isLink);
	l_EthPorts.setLinkingEnabled(isLink);
	l_Modems.setLinkingEnabled(isLink);

	// Session and title links also need the node to be accessible, and with no model they are
	// always off.
	if (model!=null){
	  l_Session.setLinkingEnabled(isLink && model.isNodeAccessible(config));
	  l_TitleTid.setLinkingEnabled(isLink && model.isNodeAccessible(config));
	}else{
	  l_Session.setLinkingEnabled(false);
	  l_TitleTid.setLinkingEnabled(false);
	}
  }

  private void setLinksActionCommand() {
	// When the node is not accessible, the labels keep whatever action commands they had before.
	if (model.isNodeAccessible(config)) {
	  // Example: for the local node, the title command becomes
	  // "navigate:attached:com.taldaTia.pcgui.model.config.SystemModel".
	  String prefix = "navigate:" + (model.getLocalNodeConfig() == config ? "attached" : "peer") + ":";
	  l_TitleTid.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.SystemModel");
	  l_Alarms.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.AlarmsModel");
	  l_Session.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MgmtInterfacesModel");
	  l_Eqpt.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EQPTListModel");
	  l_Rev.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.SWReleaseModel");
	  l_EthPorts.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EthernetPortListModel");
	  l_Modems.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MLPListModel");
	}
  }

  private void setToolTipTexts() {
	String tid = model.getTID(config);
	// Each localized pattern receives config as {0} and the TID as {1}.
	Object[] param = {config, tid};
	l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoSystem"), param));
	l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoAlarms"), param));
	l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoMgmtInterface"), param));
	l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoEqpt"), param));
	l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoSWRelease"), param));
	l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoEthPorts"), param));
	l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString(
		"NetworkView.ToolTip.GotoModems"), param));
  }

  public void setVersionSupport(MLSupport ver) {
	l_EthPorts.setSupport(ver.getEthernetSupport());
	v_EthPorts.setSupport(ver.getEthernetSupport());
	// Only the Ethernet label is hidden unless support equals 3; the visibility of v_EthPorts is
	// left unchanged.
	l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
	v_Modems.setSupport(3);
	l_Modems.setSupport(3);
  }

  private void setData() {
	// Three cases follow. If the node is inaccessible and HSL is down, only the title is shown. If
	// it is inaccessible but HSL is up, the panel is enabled but node-specific labels are disabled
	// and blanked. If it is accessible, everything is filled.
	boolean accessible = model.isNodeAccessible(config);

	// node is neither accessible nor reachable over HSL: show only its title
	if ( (accessible == false) && (model.isHSLUp() == false)) {
	  l_TitleTid.setText(config.toString());
	  // Returning right after disabling matters, because the disabled look has already blanked the
	  // value labels.
	  setAllDataEnabled(false);
	  return;
	}

	setAllDataEnabled(true);

	// These run after setAllDataEnabled(true), so the per-label enabled state set here is the one
	// that remains.
	l_Alarms.setEnabled(accessible);
	l_Model.setEnabled(accessible);
	l_Rev.setEnabled(accessible);
	l_Eqpt.setEnabled(accessible);
	l_EthPorts.setEnabled(accessible);
	l_Modems.setEnabled(accessible);
	l_EthPorts.setEnabled(accessible);
	l_Session.setLinkingEnabled(accessible && ! model.getNetworkElement().getTopFrame().isWizardMode());

	// For an accessible node, the title uses the NETitleFormat pattern with config and TID;
	// otherwise it shows config.toString().
	l_TitleTid.setText(accessible ?
					   MessageFormat.format(GlobalResources.getLocalString("NetworkView.NETitleFormat"), config,
		model.getTID(config)) : config.toString());
	l_TitleTid.setLinkingEnabled(accessible && ! model.getNetworkElement().getTopFrame().isWizardMode());
	String session = "";
	// Only the node this client is attached to has its own session. Serial shows the baud rate,
	// SSH or TCP show the attached IP, and a peer shows the via-HSL text.
	if (model.getLocalNodeConfig() == config) {
	  if (model.isSerialConnection())
		session = MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
	  else if (model.isSSHConnection())
		session = MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
		else
		  session = MessageFormat.format(GlobalResources.getLocalString(
			  "NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
	  v_Session.setText(session);
	}
	else
	  v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));

	// Without access there is no user to show, so the no-login text is used.
	v_Login.setText(accessible ?
					MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.UserFormat"),
										 model.getUser(config), model.getUserPrivilege(config)) :
					GlobalResources.getLocalString("NetworkView.Value.UserNoLogin"));
	// Filled even for an inaccessible node; the node's model value is passed straight to
	// getLocalString.
	v_Model.setText(GlobalResources.getLocalString(model.getModel(config)));
	v_Rev.setText(model.getRevision(config));

	if (accessible) {
	  int mlus = model.getMLUEnabled(config);
	  boolean mluprot = model.isMLUProtectionON(config);
	  boolean sduprot = model.isSDUProtectionON(config);

	  String mlusubstr;
	  // With MLU protection on, the shown count is one less than the enabled count. For example, 4
	  // enabled MLUs format as 3 in the Prot pattern.
	  if (mluprot)
		mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.Value.MLUFormat.Prot"), new Integer(mlus - 1));
	  else
		mlusubstr = MessageFormat.format(GlobalResources.getLocalString(
			"NetworkView.Value.MLUFormat.NOProt"), new Integer(mlus));

	  String sdusubstr;
	  if (sduprot)
		sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
	  else
		sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");

	  NEModel neModel = model.getModel(config);
	  // These six models show the fixed ML50 text instead of the SDU and MLU summary.
	  if ( (neModel == NEModel.ML52) || (neModel == NEModel.ML52N) || (neModel == NEModel.ML54N) ||  (neModel == NEModel.ML58N) || (neModel == NEModel.ML54C) || (neModel == NEModel.ML58C)){
		v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
	  }else
		v_Eqpt.setText(sdusubstr + (mlus == 0?"" : ", "+mlusubstr));

	  int count = model.getEthPortCount(config);
	  // Counts of zero or below show the ZeroValue resource instead of a number.
	  v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));

	  count = model.getMLPEnabled(config);
	  v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
	}
	else {
	  // HSL is up but the node is inaccessible, so these counts cannot be read and are cleared.
	  v_Eqpt.setText("");
	  v_EthPorts.setText("");
	  v_Modems.setText("");
	}
  }

  /**
   * Switches borders, title colours and background between NetworkView's enabled and disabled
   * styles for the whole panel. Disabling also blanks every value label.
   */
  private void setAllDataEnabled(boolean enabled) {
	NetworkView.setAllFieldLabelsEnabled(enabled, this);
	NetworkView.setAllActionLabelsEnabled(enabled, this);
	jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
	jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
	jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
	jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
	jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
	l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
	jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);

	if (enabled == false)
	  NetworkView.setAllValueLabelsText("", this);
  }

  /**
   * Called once from the constructor after config is set, because the title text below reads
   * config.toString().
   */
  void jbInit() throws Exception {
	this.setLayout(gridBagLayout);
	jPanel2.setLayout(gridBagLayout);
	jPanel3.setLayout(gridBagLayout);
	jPanel4.setLayout(gridBagLayout);
	jPanel5.setLayout(gridBagLayout);
	jPanel6.setLayout(gridBagLayout);
	l_TitleTid.setText(config.toString());
	l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
	// The panel's minimum and preferred size are both fixed at 188 by 235 pixels.
	setMinimumSize(new Dimension(188, 235));
	setPreferredSize(new Dimension(188, 235));
	this.setOpaque(false);
	jPanel2.setOpaque(false);
	jPanel3.setOpaque(false);
	jPanel4.setOpaque(false);
	jPanel5.setOpaque(false);
    jPanel6.setOpaque(false);
	// Only jPanel4 in the last row has weighty 1.0, so it takes any extra vertical space and keeps
	// the rows above packed at the top.
	this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel6,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel5,    new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel4,   new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // jPanel1 keeps the JPanel default layout, so the title is added without constraints.
    jPanel1.add(l_TitleTid, null);
    jPanel2.add(l_Session,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));

	jPanel2.add(v_Session,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    // Within jPanel2, l_Login has weighty 1.0, so the login row takes that panel's spare height.
    jPanel2.add(l_Login,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel2.add(v_Login,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel3.add(l_Alarms,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    // Top inset 3 nudges the alarms container down relative to its label.
    jPanel3.add(p_Alarms,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(3, 0, 0, 0), 0, 0));
    jPanel6.add(l_Model,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(v_Model,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(l_Rev,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(v_Rev,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel5.add(l_Eqpt,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel5.add(v_Eqpt,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel4.add(l_Modems,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel4.add(v_Modems,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.NORTHWEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    jPanel4.add(l_EthPorts,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
    // Unlike the other value labels, v_EthPorts has weightx 0.0 and does not take spare width.
    jPanel4.add(v_EthPorts,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 5, 0, 0), 0, 0));
	// Link and field labels are held at 62 pixels wide so the value column lines up across the
	// sub-panels.
	jPanel3.setMinimumSize(new Dimension(48, 55));
	jPanel3.setPreferredSize(new Dimension(48, 55));
	jPanel1.setPreferredSize(new Dimension(27, 25));
	l_Modems.setMaximumSize(new Dimension(62, 21));
	l_Modems.setMinimumSize(new Dimension(62, 21));
	l_Modems.setPreferredSize(new Dimension(62, 21));
	l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
	// The "---" placeholders are replaced right after by the constructor's
	// setAllDataEnabled(false).
	v_Modems.setText("---");
	l_Eqpt.setMaximumSize(new Dimension(62, 21));
	l_Eqpt.setMinimumSize(new Dimension(62, 21));
	l_Eqpt.setPreferredSize(new Dimension(62, 21));
	l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
	v_Eqpt.setText("---");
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
}
