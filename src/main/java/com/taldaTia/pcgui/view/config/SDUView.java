/*
 * Builds the status, alarms and inventory screen of one SDU card and keeps it in step with its
 * model. The constructor runs jbInit, which stacks three sections: a status group with the
 * buttons, the alarms panel taken from the superclass, and an inventory group. setModelObject
 * hands the model to the alarms table as its alarm container. refreshFromModel then casts the
 * current model to SDUModel, so that model type must be set before a refresh. Each refresh copies
 * every model value into its value label through text() and decides whether the protection switch
 * button may stay enabled.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.SDUModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Screen of an SDU card: its status and protection, its alarms and its inventory details, with
 * the buttons that edit its configuration, restart it and switch the SDU protection.
 */
public class SDUView extends AlarmedConfigView {

	/**
	 * Alarms panel supplied by the superclass in jbInit; it sits in the middle row and is the only
	 * section that grows vertically.
	 */
	private AlarmsTablePanel p_Alm;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GroupPanel p_status = new GroupPanel();
	private GroupPanel p_inventory = new GroupPanel();
	/**
	 * One-row grid with 5 px gaps, where a column count of 0 lets the grid make one equal-width
	 * column per added button.
	 */
	private JPanel p_buttons = new JPanel(new GridLayout(1, 0, 5, 0));

	/**
	 * Label and value pairs of the status group; addRow gives each value label the "---"
	 * placeholder until the first refresh replaces it.
	 */
	private FieldLabel l_state = new FieldLabel();
	private ValueLabel v_state = new ValueLabel();
	private FieldLabel l_cardType = new FieldLabel();
	private ValueLabel v_cardType = new ValueLabel();
	private FieldLabel l_sduStatus = new FieldLabel();
	private ValueLabel v_sduStatus = new ValueLabel();
	private FieldLabel l_standbyStatus = new FieldLabel();
	private ValueLabel v_standbyStatus = new ValueLabel();
	private FieldLabel l_protection = new FieldLabel();
	private ValueLabel v_protection = new ValueLabel();
	private FieldLabel l_desc = new FieldLabel();
	private ValueLabel v_desc = new ValueLabel();

	/**
	 * Label and value pairs of the inventory group, filled in the same way as the status pairs.
	 */
	private FieldLabel l_invType = new FieldLabel();
	private ValueLabel v_invType = new ValueLabel();
	private FieldLabel l_hw = new FieldLabel();
	private ValueLabel v_hw = new ValueLabel();
	private FieldLabel l_part = new FieldLabel();
	private ValueLabel v_part = new ValueLabel();
	private FieldLabel l_serial = new FieldLabel();
	private ValueLabel v_serial = new ValueLabel();
	private FieldLabel l_clei = new FieldLabel();
	private ValueLabel v_clei = new ValueLabel();
	private FieldLabel l_manuDate = new FieldLabel();
	private ValueLabel v_manuDate = new ValueLabel();
	private FieldLabel l_chgDate = new FieldLabel();
	private ValueLabel v_chgDate = new ValueLabel();
	private FieldLabel l_sw = new FieldLabel();
	private ValueLabel v_sw = new ValueLabel();
	private FieldLabel l_boot = new FieldLabel();
	private ValueLabel v_boot = new ValueLabel();
	private FieldLabel l_mac = new FieldLabel();
	private ValueLabel v_mac = new ValueLabel();

	/**
	 * Each button's action command, set in jbInit, names the dialog content class or classes that
	 * the button opens.
	 */
	private DynamicButton b_editConf = new DynamicButton();
	private DynamicButton b_restart = new DynamicButton();
	private DynamicButton b_protSwitch = new DynamicButton();

	/**
	 * Exceptions from jbInit are printed and not rethrown, so construction still finishes and the
	 * button setup after it still runs.
	 */
	public SDUView() {
		super(ConfigViewTypeSpecifier.SDU);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SDUView.TreeLabelFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Lets the configuration button stay usable while the card entity is disabled; the other
		// two buttons keep their default behaviour.
		b_editConf.setEnabledWhenEntityDisabled(true);
	}

	/**
	 * The model must also implement AlarmsContainer, or the cast throws ClassCastException after
	 * the superclass has already taken the model.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	/** The protection switch is offered, as on the equipment list, only where the model protects its SDUs. */
	public void setVersionSupport(MLSupport support) {
		b_protSwitch.setSupport(support.getSDUProtSupport());
	}

	/**
	 * The model is cast to SDUModel, so calling this with another model type throws
	 * ClassCastException.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		SDUModel model = (SDUModel)getModel();

		// Primary state depends only on isEnabled(), so it always shows one of the two local
		// strings and never the empty text.
		v_state.setText(GlobalResources.getLocalString(model.isEnabled() ? "PrimaryState.Enabled" : "PrimaryState.Disabled"));
		v_cardType.setText(text(model.getCTypeConfig()));
		v_sduStatus.setText(text(model.getSDUStatus()));
		v_standbyStatus.setText(text(model.getStandBySDUStatus()));
		// Only BoolYN.YES counts as protected; any other value, null included, shows the
		// not-protected text and keeps the switch button disabled.
		boolean protectedSystem = model.getSDUProt() == BoolYN.YES;
		v_protection.setText(GlobalResources.getLocalString(protectedSystem ? "SDUView.Protected" : "SDUView.NotProtected"));
		v_desc.setText(text(model.getFailureDesc()));

		v_invType.setText(text(model.getCTypeInventory()));
		v_hw.setText(text(model.getHWVersion()));
		v_part.setText(text(model.getPartNumber()));
		v_serial.setText(text(model.getSerialNumber()));
		v_clei.setText(text(model.getCLEI()));
		v_manuDate.setText(text(model.getManufactureDate()));
		v_chgDate.setText(text(model.getLastChangeDate()));
		v_sw.setText(text(model.getSWVersion()));
		v_boot.setText(text(model.getBootVersion()));
		// The switch button's enabling combines its own current state with the protection and
		// activity checks, so this refresh can only disable it and never enable a button that is
		// already disabled.
		v_mac.setText(text(model.getMACAddr()));

		// the protection switch moves the traffic from the active SDU of a protected system
		b_protSwitch.setEnabled(b_protSwitch.isEnabled() && protectedSystem && model.isActive());
	}

	/**
	 * Converts a model value to display text: null gives "", a Date is formatted with
	 * yearFormatDate, and a String passes through unchanged. Any other value, such as an
	 * enumeration, is looked up as a local string; the String check comes first so raw texts like
	 * serial numbers are never looked up.
	 */
	private static String text(Object value) {
		if (value == null)
			return "";
		if (value instanceof Date)
			return GlobalResources.yearFormatDate((Date)value);
		if (value instanceof String)
			return (String)value;
		return GlobalResources.getLocalString(value);
	}

	/**
	 * Fetches the alarms panel before the final adds, because p_Alm is placed in row 1 of this
	 * view.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();

		p_status.setTitle(GlobalResources.getLocalString("SDUView.Title.Status"));
		p_inventory.setTitle(GlobalResources.getLocalString("SDUView.Title.Inventory"));
		l_state.setText(GlobalResources.getLocalString("SDUView.PrimaryState"));
		l_cardType.setText(GlobalResources.getLocalString("SDUView.CardType"));
		l_sduStatus.setText(GlobalResources.getLocalString("SDUView.Status"));
		l_standbyStatus.setText(GlobalResources.getLocalString("SDUView.StandbyStatus"));
		l_protection.setText(GlobalResources.getLocalString("SDUView.Protection"));
		l_desc.setText(GlobalResources.getLocalString("SDUView.Description"));
		l_invType.setText(GlobalResources.getLocalString("SDUView.InventoryCardType"));
		l_hw.setText(GlobalResources.getLocalString("SDUView.HWVersion"));
		l_part.setText(GlobalResources.getLocalString("SDUView.PartNumber"));
		l_serial.setText(GlobalResources.getLocalString("SDUView.SerialNumber"));
		l_clei.setText(GlobalResources.getLocalString("SDUView.CLEI"));
		l_manuDate.setText(GlobalResources.getLocalString("SDUView.ManufactureDate"));
		l_chgDate.setText(GlobalResources.getLocalString("SDUView.LastChangeDate"));
		l_sw.setText(GlobalResources.getLocalString("SDUView.SWVersion"));
		l_boot.setText(GlobalResources.getLocalString("SDUView.BootVersion"));
		l_mac.setText(GlobalResources.getLocalString("SDUView.MACAddress"));

		b_editConf.setText(GlobalResources.getLocalString("SDUView.Button.Config"));
		b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.EQPTConfigDialogContent"); // NoI18N
		b_restart.setText(GlobalResources.getLocalString("SDUView.Button.Restart"));
		b_restart.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.InitSDUDialogContent"); // NoI18N
		b_protSwitch.setText(GlobalResources.getLocalString("SDUView.Button.ProtSwitch"));
		b_protSwitch.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ProtSwitchDialogContent"); // NoI18N
		// The button panel is transparent so the group's background shows through. The order of
		// the adds sets the order on screen from left to right: protection switch, restart, edit
		// configuration.
		p_buttons.setOpaque(false);
		p_buttons.add(b_protSwitch);
		p_buttons.add(b_restart);
		p_buttons.add(b_editConf);

		// Six status rows are added at rows 0 through 5, which leaves row at 6, so the button
		// panel takes row 6, spans both columns and is anchored to the right.
		int row = 0;
		addRow(p_status, row++, l_state, v_state);
		addRow(p_status, row++, l_cardType, v_cardType);
		addRow(p_status, row++, l_sduStatus, v_sduStatus);
		addRow(p_status, row++, l_standbyStatus, v_standbyStatus);
		addRow(p_status, row++, l_protection, v_protection);
		addRow(p_status, row++, l_desc, v_desc);
		p_status.add(p_buttons, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		// The counter restarts for the inventory group, whose ten rows take rows 0 through 9.
		row = 0;
		addRow(p_inventory, row++, l_invType, v_invType);
		addRow(p_inventory, row++, l_hw, v_hw);
		addRow(p_inventory, row++, l_part, v_part);
		addRow(p_inventory, row++, l_serial, v_serial);
		addRow(p_inventory, row++, l_clei, v_clei);
		addRow(p_inventory, row++, l_manuDate, v_manuDate);
		addRow(p_inventory, row++, l_chgDate, v_chgDate);
		addRow(p_inventory, row++, l_sw, v_sw);
		addRow(p_inventory, row++, l_boot, v_boot);
		addRow(p_inventory, row++, l_mac, v_mac);

		// All three sections share column 0. Only the alarms panel has a vertical weight of 1.0,
		// so it takes any extra height while the status and inventory groups keep their preferred
		// height.
		this.add(p_status, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		this.add(p_inventory, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
	}

	/**
	 * Places a label in column 0 with a 19 px left indent and its value in column 1. Only the
	 * value column has horizontal weight and fill, so it takes the spare width. The value starts
	 * as "---" until a refresh sets it.
	 */
	private static void addRow(JPanel panel, int row, FieldLabel label, ValueLabel value) {
		value.setText("---");
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panel.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
	}
}
