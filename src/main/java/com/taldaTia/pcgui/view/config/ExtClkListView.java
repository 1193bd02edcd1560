/*
 * Shows the external clocks in a table, with configuration, loopback and alarm buttons below it
 * and a link to the clock view. The constructor sets up the columns and renderers, registers a
 * selection listener, lays out the panels in jbInit and then ties the buttons to the table.
 * setModelObject gives the table the model's data, and refreshFromModel redraws it. The listener
 * and getSelectedClock both read the current selection and treat exactly one selected row as the
 * only case that names a single clock.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.ExternalClock;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.ExtClkListModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class ExtClkListView extends ConfigView {
	
	/**
	 * Each column key is this prefix plus a suffix, e.g. "ExtClkListTable.Aid"; the same keys are
	 * passed again to setColumnRenderer, so a renamed key must change in both places.
	 */
	private static final String TABLE_NAME = "ExtClkListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String LOOPBACK_COLUMN = TABLE_NAME + ".IsLoopback";
	private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";

	private static final EntityTable.ColumnDescriptor[] columns = 
		new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 43), 
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94), 
		new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74),
		new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 120)
	};
	

	EntityTable table = new EntityTable();
	/**
	 * Taken from the table when the fields are set up; jbInit adds it by hand above the table
	 * because the table sits directly in a panel, not in a JScrollPane, which would otherwise show
	 * the header.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JPanel p_links = new JPanel();
	DynamicButton b_loopback = new DynamicButton();
	DynamicButton b_editConf = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	LinkButton b_viewClock = new LinkButton();

	public ExtClkListView() {
		super(ConfigViewTypeSpecifier.EXTCLKLIST);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("ExtClkListView.TitleFormat"));

		table.setColumns(columns);
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() {
			// A null value gives an empty cell; the test is by identity, so only the Boolean.TRUE
			// instance itself shows On, and any other non-null value shows Off.
			public void setValue(Object obj) {
				if (obj != null)
					setText(obj == Boolean.TRUE ? "On" : "Off");
				else
					setText("");
			}
		});
		
		// Keeps the loopback button text in step with the selection: one selected clock with
		// loopback set to Boolean.TRUE offers Release, and every other selection offers Activate;
		// with no model set, nothing changes.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ExtClkListModel model = (ExtClkListModel)getModel();
				if (model != null) {
					IAgentEntity[] entities = table.getSelectedEntities();
					if (entities.length == 1) {
						// The cast assumes every row of the table is an ExternalClock.
						if (((ExternalClock) entities[0]).getIsLoopback() == Boolean.TRUE) {
							b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ReleaseLoopback"));
						} else {
							b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
						}
					} else {
						b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));					}
				}
			}
		});

		// A failure while building the layout is printed and construction goes on, so the buttons
		// below are still tied to the table.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The configuration and loopback buttons get different enable criteria, 1 and 0, while
		// b_viewClock is not tied to the table.
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_loopback.setEntityTable(table);
		b_loopback.setEnableCriterion(0);
		b_alarms.setEntityTable(table);
	}

	/**
	 * Returns null unless exactly one row is selected, so callers must check.
	 */
	public ExternalClock getSelectedClock() {
		IAgentEntity[] entities = table.getSelectedEntities();
		if(entities.length == 1) return (ExternalClock) entities[0];
		return null;
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table with null; any other model must be an ExtClkListModel or
		// the cast throws ClassCastException.
		table.setEntityTableData(model == null ? null : 
			((ExtClkListModel)model).getTableData());
	}

	public void refreshFromModel() {
		super.refreshFromModel();
		table.refresh();
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel2.setLayout(flowLayout2);
		b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
		b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
		b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
		jPanel2.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		b_loopback.setPreferredSize(new Dimension(130, 19));
		b_loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
		b_editConf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.ExtClkDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);
		// jPanel1 spans three grid columns of row 0. In row 1 the links panel has weighty 1.0 and
		// takes the spare height, so both rows stay at the top, while the button panel sits at
		// column 1 anchored north-east.
		this.add(jPanel1, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
		this.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
		p_links.add(b_viewClock, null);
		jPanel2.add(b_editConf, null);
		jPanel2.add(b_loopback, null);
		jPanel2.add(b_alarms, null);
		jPanel1.add(table, BorderLayout.CENTER);
		jPanel1.add(header, BorderLayout.NORTH);
	}
}
