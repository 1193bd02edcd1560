/*
 * Shows a configuration screen for an element's management interfaces: the craft serial port, LAN
 * addressing and management VLAN, the dial-up modem, and a link to the same screen on the peer.
 * The constructor builds the widgets and layout once through jbInit. setVersionSupport records
 * feature flags and per-widget support levels, and setModelObject decides whether the craft-state
 * row is visible before passing the model to the superclass. refreshFromModel then copies values
 * from a MgmtInterfacesModel into the labels and sets which buttons are visible, enabled, and
 * where they point. setVersionSupport should run before refreshFromModel, because both flags it
 * sets start false.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.MgmtInterfacesModel;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MgmtInterfacesView extends ConfigView {

	/**
	 * Root layout: the craft, LAN and modem panels stack in rows 0 to 2, and the peer link sits in
	 * row 3.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GroupPanel p_craft = new GroupPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DynamicButton b_CraftConfig = new DynamicButton();
	Border border1;
	TitledBorder titledBorder1;
	GroupPanel p_lan = new GroupPanel();
	ValueLabel v_gateway = new ValueLabel();
	ValueLabel v_nodeIP = new ValueLabel();
	ValueLabel v_craftrate = new ValueLabel();
	FieldLabel l_craftrate = new FieldLabel();
	ValueLabel v_craftstate = new ValueLabel();
	FieldLabel l_craftstate = new FieldLabel();
	FieldLabel l_gateway = new FieldLabel();
	FieldLabel l_mask = new FieldLabel();
	ValueLabel v_mask = new ValueLabel();
	FieldLabel l_accessFromPeer= new FieldLabel();
	ValueLabel v_accessFromPeer = new ValueLabel();
	FieldLabel l_nodeIP = new FieldLabel();
	DynamicButton b_LANConfig = new DynamicButton();
	/**
	 * Holds the Ping and LAN configure buttons side by side; the default GridLayout puts them in
	 * one row with a 4-pixel gap.
	 */
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_Ping = new DynamicButton();
	FieldLabel l_vlan = new FieldLabel();
	ValueLabel v_vlan = new ValueLabel();
	/**
	 * Link to the VLAN screen; its navigate command is rebuilt on every refresh.
	 */
	LinkButton b_vlan = new LinkButton();
	FieldLabel l_modem = new FieldLabel();
	ValueLabel v_modem = new ValueLabel();
	DynamicButton b_ModemConfig = new DynamicButton();
	GroupPanel p_modem = new GroupPanel();
	LinkButton b_viewpeer = new LinkButton();
	/**
	 * True only when the version reports dial-up modem support equal to 3; it is one of three
	 * conditions for showing the modem configure button.
	 */
	boolean dialUpModemSupported;
	/**
	 * True only when craft-disable support equals 3; when false, the craft state always reads ON.
	 */
	private boolean craftStateMaybeDisable;

	public MgmtInterfacesView() {
		super(ConfigViewTypeSpecifier.MGMTINTERFACES);
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("MgmtInterfacesView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("MgmtInterfacesView.TitleFormat"));
		// Layout errors are printed and swallowed, so the view is still constructed even if jbInit
		// fails partway.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Marks Ping and the peer link as usable in read-only mode.
		b_Ping.setEnabledOnReadOnly(true);
		b_viewpeer.setEnabledOnReadOnly(true);
	}

	public void setVersionSupport(MLSupport support) {
		// Both flags compare the support level with 3 exactly, so any other level leaves the
		// feature off.
		craftStateMaybeDisable = support.getCraftDisableSupport() == 3;
		dialUpModemSupported = support.getDialUpModemSupport() == 3;
		b_Ping.setSupport(support.getPingSupport());
		l_vlan.setSupport(support.getEthernetSupport());
		v_vlan.setSupport(support.getEthernetSupport());
		b_vlan.setSupport(support.getEthernetSupport());
		p_modem.setSupport(support.getDialUpModemSupport());
		// The peer link gets support level 1 whatever the version reports.
		b_viewpeer.setSupport(1);
	}
	
	public void setModelObject(ConfigScreenModel model) {
		// With a null model the craft-state rows keep their previous visibility, but null is still
		// passed to the superclass.
		if (model != null) {
			// The craft-state row shows when the element supports CRAFT_ENABLE and is an
			// RTMetaLightNE, or when it supports SECURITY regardless of type. An element that is
			// not an RTMetaLightNE and has CRAFT_ENABLE but no SECURITY hides the row.
			if ((model.getMetaLightNE().isSupported(SupportItem.CRAFT_ENABLE)&&
					model.getMetaLightNE() instanceof RTMetaLightNE) ||
					(model.getMetaLightNE().isSupported(SupportItem.SECURITY))){
						l_craftstate.setVisible(true);
						v_craftstate.setVisible(true);
					} else {
						l_craftstate.setVisible(false);
						v_craftstate.setVisible(false);
					}
		} 
		super.setModelObject(model);
	}

	public void refreshFromModel() {
		MgmtInterfacesModel model;

		// The superclass refresh runs first; the cast then requires the model to be a
		// MgmtInterfacesModel, and a null model fails at the next line.
		super.refreshFromModel();
		model = (MgmtInterfacesModel) getModel();
		// The VLAN link stays on the side being viewed, e.g. "navigate:attached:" plus the
		// VLANModel class name for the attached element, or "navigate:peer:…" otherwise.
		b_vlan.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + VLANModel.class.getName());

		// Node IP, mask and gateway are shown through toString, so the model must return non-null
		// values for all three.
		v_nodeIP.setText(model.getNodeIp().toString());
		v_mask.setText(model.getSubnetMask().toString());
		v_gateway.setText(model.getGatewayAddr().toString());

		CraftRate rate = model.getCraftRate();
		BoolYN craftState = model.getCraftState();
		// A missing rate shows an empty string, replacing the "---" placeholder.
		if (rate == null) {
			v_craftrate.setText("");
		} else {
			v_craftrate.setText(MessageFormat.format(GlobalResources
					.getLocalString("MgmtInterfacesView.BaudRateValueFormat"),
					rate));
		}
		// With the flag set, the port reads OFF unless both rate and state are present and the
		// state is yes. For example, rate present and state NO gives OFF, and rate null gives OFF
		// even if the state is yes. With the flag clear, it always reads ON.
		if (craftStateMaybeDisable && (rate == null || craftState == null || !craftState
				.booleanValue())) {
			v_craftstate.setText(GlobalResources
					.getLocalString("MgmtInterfacesView.CraftPortOFF"));
		} else {
			v_craftstate.setText(GlobalResources
					.getLocalString("MgmtInterfacesView.CraftPortON"));
		}
		// Ping is offered only when the node IP is not empty.
		b_Ping.setEnabled(!model.getNodeIp().isEmpty());
		Integer mgmtVLAN = model.getMGMTVLAN();
		if (mgmtVLAN != null) {
			v_vlan.setText(String.valueOf(mgmtVLAN));
		} else {
			v_vlan.setText("");
		}
		
		// The modem button needs the version flag, a COMetaLightNE element, and DISABLE_DIALUP_CO
		// product support; otherwise it is hidden.
		boolean showModemConfig = dialUpModemSupported && model.getMetaLightNE() instanceof COMetaLightNE && 
				model.getMetaLightNE().getProductSupport().isSupported(SupportItem.DISABLE_DIALUP_CO);
		b_ModemConfig.setVisible(showModemConfig);
		// Only BoolYN.NO shows the NO text; any other value, including null, shows YES.
		v_modem.setText(model.getDialupModemStatus() == BoolYN.NO?
				GlobalResources.getLocalString("MgmtInterfacesView.Modem.NO") :
					GlobalResources.getLocalString("MgmtInterfacesView.Modem.YES"));
		
		// Users without RWA privilege lose all three configure buttons. For RWA users the buttons
		// keep whatever enabled state they already had.
		if (model.getPrivilege() != UserPrivilege.RWA) {
			b_CraftConfig.setEnabled(false);
			b_ModemConfig.setEnabled(false);
			b_LANConfig.setEnabled(false);
		}
		// The VLAN link stays enabled only if it is already enabled and the bridge is not in DOT1D
		// mode; this method never turns it back on from disabled.
		if(b_vlan.isEnabled() && model.getMetaLightNE().getBridge().getVlanMode()!= VlanMode.DOT1D)
			b_vlan.setEnabled(true);
		else
			b_vlan.setEnabled(false);
		// Same pattern for the peer link: it stays enabled only if it already is and the model
		// reports the peer as accessible.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
		// Points at the opposite side, so viewing the attached element targets "peer" and vice
		// versa, reopening this same MgmtInterfacesModel screen there. When disabled, the link
		// gets an empty command.
		if(b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:"+
				(model.getMetaLightNE().isAttached()?"peer":"attached")+
					":"+"com.taldaTia.pcgui.model.config.MgmtInterfacesModel");
		else
			b_viewpeer.setActionCommand("");
		// Reuses the label text from the ACL view's resource key.
		b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
		BoolYN accessFromPeer= model.getAccessFromPeer();
		// Three-way display: null shows an empty string, yes shows ON, and no shows OFF.
		if(accessFromPeer==null)
			v_accessFromPeer.setText("");
		else if (accessFromPeer.booleanValue())
			v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerON"));
		else
			v_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeerOFF"));
	}

	/**
	 * Sets localized texts, "---" placeholders that stay until the first refresh, action commands,
	 * and the GridBag placement of every widget.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_craft
				.setTitle(GlobalResources
						.getLocalString("MgmtInterfacesView.CraftSectionTitle"));
		p_lan.setTitle(GlobalResources
				.getLocalString("MgmtInterfacesView.LANSectionTitle"));
		b_CraftConfig.setText(GlobalResources
						.getLocalString("MgmtInterfacesView.ConfigCraft"));
		b_vlan.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.Link.VLAN"));
		v_gateway.setText("---");
		v_nodeIP.setText("---");
		v_craftrate.setText("---");
		l_craftrate
				.setText(GlobalResources
						.getLocalString("MgmtInterfacesView.SerialPortBaudRate"));
		l_craftstate
				.setText(GlobalResources
						.getLocalString("MgmtInterfacesView.SerialPortState"));
		l_gateway.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.Gateway"));
		l_mask.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.SubnetMask"));
		l_accessFromPeer.setText(GlobalResources.getLocalString("MgmtInterfacesView.AccessFromPeer"));
		l_vlan.setText(GlobalResources
				.getLocalString("MgmtInterfacesView.MGMTInterface"));
		v_mask.setText("---");
		v_vlan.setText("---");
		l_nodeIP.setText(GlobalResources.getLocalString("MgmtInterfacesView.NodeIP"));
		b_LANConfig
				.setText(GlobalResources
						.getLocalString("MgmtInterfacesView.ConfigLAN"));
		jPanel2.setLayout(gridLayout1);
		b_Ping.setText(GlobalResources.getLocalString("MgmtInterfacesView.Ping"));
		gridLayout1.setHgap(4);
		jPanel2.setOpaque(false);
		l_modem.setText(GlobalResources.getLocalString(
				"MgmtInterfacesView.ConfigModem.ModemState"));
		v_modem.setText("---");
		b_ModemConfig.setText(GlobalResources.getLocalString(
				"MgmtInterfacesView.ConfigModem"));
		p_modem.setTitle(GlobalResources.getLocalString(
				"MgmtInterfacesView.ModemSectionTitle"));
		// Each "invokedialog:" command carries the fully qualified class name of the dialog
		// content to open.
		b_CraftConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CraftConfigDialogContent");
		b_ModemConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.DialupModemDialogContent");
		b_LANConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.NetworkConfigDialogContent");
		b_Ping.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PingDialogContent");
		// The craft panel fills row 0 horizontally, with a 5-pixel gap below it.
		this.add(p_craft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 5, 0), 3, 0));
		// Spans columns 2 to 3 of row 2; weight 1.0 in both directions plus the SOUTHEAST anchor
		// pushes the button into the bottom-right corner.
		p_craft.add(b_CraftConfig, new GridBagConstraints(2, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, 3), 0, 0));
		p_craft.add(l_craftstate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_craft.add(v_craftstate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_craft.add(l_craftrate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_craft.add(v_craftrate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		// LAN panel rows: node IP 0, mask 1, gateway 2, VLAN 3, access from peer 4, then the VLAN
		// link and button panel in row 5.
		p_lan.add(v_nodeIP, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_lan.add(l_mask, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_mask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_nodeIP, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						3, 19, 0, 0), 0, 0));
		p_lan.add(l_gateway, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						3, 19, 0, 0), 0, 0));
		p_lan.add(v_gateway, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						3, 5, 0, 0), 0, 0));
		p_lan.add(l_vlan, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_vlan, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		p_lan.add(l_accessFromPeer, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_lan.add(v_accessFromPeer, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		this.add(p_lan, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		p_lan.add(b_vlan, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 15, 0, 0), 0, 0));
		p_lan.add(jPanel2, new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 3), 0, 0));
		// Ping is added first, so it sits to the left of the LAN configure button.
		jPanel2.add(b_Ping, null);
		jPanel2.add(b_LANConfig, null);
		// Only the modem panel has vertical weight in the root, so it takes the spare height; the
		// NORTH anchor keeps the panels packed at the top.
		this.add(p_modem, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		p_modem.add(b_ModemConfig, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 3), 0, 0));
		p_modem.add(l_modem, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_modem.add(v_modem, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0), 0, 0));
		// The peer link takes row 3 with no vertical weight, anchored bottom-left.
		this.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(5, 9, 4, 0), 0, 0));
	}
}
