/*
 * Shows the detected CPEs of one network element in a single-selection table, with Login,
 * Configure IP, Restart and Commit software buttons beneath it. setModelObject binds the table to
 * the DetectedCPEsListModel's table data and sets each button's admin rule. setVersionSupport
 * installs the columns and the software-backup support. Selecting a row re-evaluates the buttons
 * against that CPE's condition. Configure IP and Restart open dialogs whose models read the
 * selection back through getSelectedDetectedCPE, while Login and Commit software act directly on
 * the selected CPE.
 */
package com.taldaTia.pcgui.detectedCpes.view;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DetectedCPEsListView extends ConfigView {

	private static final String TABLE_NAME = "DetectedCPEListTable";

	private static final String HSL_AID_COLUMN = TABLE_NAME + ".HslAid";
	private static final String CPE_TID_COLUMN = TABLE_NAME + ".DetectedCpeTid";
	private static final String CPE_IP_COLUMN = TABLE_NAME + ".DetectedCpeIp";
	private static final String CPE_MANAGEMENT_VLAN_COLUMN = TABLE_NAME + ".DetectedCpeManagementVlan";
	private static final String CPE_BRIDGE_MODE_COLUMN = TABLE_NAME + ".DetectedCpeBridgeMode";
	private static final String CPE_SOFTWARE_STATUS_COLUMN = TABLE_NAME + ".DetectedCpeSoftwareStatus";
	private static final String NE_TYPE_COLUMN = TABLE_NAME + ".DetectedCpeCardModel";

	/**
	 * Column keys in display order with their preferred widths; every key shares the TABLE_NAME
	 * prefix.
	 */
	private static final com.taldaTia.pcgui.comp.EntityTable.ColumnDescriptor columns[] = {
		new EntityTable.ColumnDescriptor(HSL_AID_COLUMN, 63),
		new EntityTable.ColumnDescriptor(CPE_TID_COLUMN, 73),
		new EntityTable.ColumnDescriptor(CPE_IP_COLUMN, 65),
		new EntityTable.ColumnDescriptor(CPE_MANAGEMENT_VLAN_COLUMN, 68),
		new EntityTable.ColumnDescriptor(CPE_BRIDGE_MODE_COLUMN, 72),
		new EntityTable.ColumnDescriptor(CPE_SOFTWARE_STATUS_COLUMN, 126),
		new EntityTable.ColumnDescriptor(NE_TYPE_COLUMN, 40),
	};		

	private final transient DynamicButton bConfigureIP = new DynamicButton();
	private final transient DynamicButton bRestart = new DynamicButton();
	private final transient DynamicButton bLogin = new DynamicButton();
	private final transient DynamicButton bCommitSoftware = new DynamicButton();

	private final transient EntityTable table = new EntityTable();


	public DetectedCPEsListView() {
		super(ConfigViewTypeSpecifier.DETECTEDCPELIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TitleFormat"));
		// Shows the management VLAN only when it is an Integer
		table.setColumnRenderer(CPE_MANAGEMENT_VLAN_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					if (value instanceof Integer) {
						setText(String.valueOf(value));
					} else {
						setText("");
					}
				}
			}
		});
		// jbInit failures are printed, not thrown, so the button-to-table binding below still
		// runs.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Binds every button to the table, each with the same enable criterion.
		bConfigureIP.setEntityTable(table);
		bConfigureIP.setEnableCriterion(0);
		bRestart.setEntityTable(table);
		bRestart.setEnableCriterion(0);
		bLogin.setEntityTable(table);
		bLogin.setEnableCriterion(0);
		bCommitSoftware.setEntityTable(table);
		bCommitSoftware.setEnableCriterion(0);
	}

	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		// Single selection keeps the first-entity pick in getSelectedDetectedCPE unambiguous.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				DetectedCPE selectedCPE = getSelectedDetectedCPE();
				// Clearing the selection leaves the buttons in whatever state they were already
				// in.
				if (selectedCPE != null) {
					setButtonAccessAccordingToCPECondition(selectedCPE);
				}
			}
		});

		bConfigureIP.setText(GlobalResources.getLocalString("DetectedCPEsListView.bConfigIP")); 
		// The action command holds the dialog content class name after the invokedialog: prefix.
		bConfigureIP.setActionCommand("invokedialog:com.taldaTia.pcgui.detectedCpes.view.DetectedCPEConfigureDialogContent");

		bRestart.setText(GlobalResources.getLocalString("DetectedCPEsListView.bRestart")); 
		bRestart.setActionCommand("invokedialog:com.taldaTia.pcgui.detectedCpes.view.DetectedCPERebootDialogContent");

		bLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bLoginActionPerformed();
			}
		});
	
		bLogin.setText(GlobalResources.getLocalString("DetectedCPEsListView.bLogin")); 
		
		bCommitSoftware.setText(GlobalResources.getLocalString("DetectedCPEsListView.bCommitSoftware")); 
		bCommitSoftware.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bCommitSoftwareActionPerformed();
			}
		});

		final JPanel jPanelButtons = new JPanel();
		jPanelButtons.setOpaque(false);
		final FlowLayout flowLayout1 = new FlowLayout();
		jPanelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(2);

		table.setAutoResizeMode(2);
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

		// The table fills row 0 across both columns and takes all extra space. The buttons sit
		// under it in row 1, anchored to the north-east.
		add(jScrollPane1,   new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
		add(jPanelButtons,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		jPanelButtons.add(bLogin);		
		jPanelButtons.add(bConfigureIP);
		jPanelButtons.add(bRestart);
		jPanelButtons.add(bCommitSoftware);

		jScrollPane1.setViewportView(table);

	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// A null model clears the table's data.
		table.setEntityTableData(model == null ? null : ((DetectedCPEsListModel)model).getTableData());

		// Login stays usable even with read-only access, unlike the other three buttons.
		bLogin.setEnabled(true);
		bLogin.setEnabledOnReadOnly(true);
		// IP access configuration and restarting the CPE are available for admin users only
		bConfigureIP.setDisableIfNotAdmin(true);
		bRestart.setDisableIfNotAdmin(true);
		
		// committing software is available for admin users only
		bCommitSoftware.setDisableIfNotAdmin(true);
	}

	public void setVersionSupport(MLSupport support) {

		// All four buttons are shown regardless of version; only Commit software receives the
		// software-backup support flag.
		bRestart.setVisible(true);
		bConfigureIP.setVisible(true);

		bLogin.setVisible(true);

		bCommitSoftware.setVisible(true);
		bCommitSoftware.setSupport(support.getSWBackupSupport());

		// Columns are installed only here, not in the constructor.
		table.setColumns(columns);
	}



	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}


	/**
	 * Returns the first selected entity cast to DetectedCPE, or null when nothing is selected.
	 */
	public DetectedCPE getSelectedDetectedCPE() {
		IAgentEntity[] selectedEntities = table.getSelectedEntities();
		if (selectedEntities.length > 0)
			return (DetectedCPE)selectedEntities[0];
		else return null;
	}

	private void bLoginActionPerformed() {
		// Opens the network element's common login dialog, pointed at the CPE's detected IP.
		if (getSelectedDetectedCPE() != null)
			model.getNetworkElement().commonLoginDialog(getSelectedDetectedCPE().getDetectedCpeIp());
	}

	public void refreshFromModel() {
		DebugUtil.println("DetectedCPEsListView:::refreshFromModel");
		super.refreshFromModel();
		// After the parent refresh, re-enables the table and redraws its rows.
		table.setEnabled(true);
		table.refresh();

	}

	private void setButtonAccessAccordingToCPECondition(DetectedCPE selectedCPE) {
		// A CPE that cannot be configured, or whose HSL is down or already logged in over IP, gets
		// every button disabled. Otherwise the parent refresh runs first, and the buttons are then
		// narrowed from the state it leaves.
		if (!selectedCPE.canBeConfigured()) {
			disableAllButtons();
		} else if (selectedCPE.isHSLUP() && !selectedCPE.isIPLoggedIn()) {
			super.refreshFromModel();
			if (selectedCPE.isIPTryingToConnect()
				|| selectedCPE.getDetectedCpeIp().equals("0.0.0.0")
				|| selectedCPE.getMetaLightNE().getPair().isSerialConnection()) { // disable login access for serial connection, too 
				
				bLogin.setEnabled(false);
			} else {
				// Setting the button to its own value keeps the state the refresh left.
				bLogin.setEnabled(bLogin.isEnabled());
			}
			// Commit software keeps the refreshed state only while the CPE reports isInvoked.
			if (selectedCPE.isInvoked()) {
				bCommitSoftware.setEnabled(bCommitSoftware.isEnabled());
			} else {
				bCommitSoftware.setEnabled(false);
			}
			
			// Without access from the peer, only Login can remain enabled.
			if (!selectedCPE.getAccessFromPeer()) {
				bConfigureIP.setEnabled(false);
				bRestart.setEnabled(false);
				bCommitSoftware.setEnabled(false);
			}
		} else disableAllButtons();
	}
	
	private void disableAllButtons() {
		bConfigureIP.setEnabled(false);
		bRestart.setEnabled(false);
		bLogin.setEnabled(false);
		bCommitSoftware.setEnabled(false);
	}

	private void bCommitSoftwareActionPerformed() {
		// Sends the commit straight to the selected CPE, with no dialog in between.
		if (getSelectedDetectedCPE() != null)
			getSelectedDetectedCPE().sendCommitSoftware();
	}
}
