package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.metalight.Service;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.ServiceModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class ServiceView
 * This class views all the Services defined in the system
 */

public class ServiceView extends ConfigView {

	private static final String TABLE_NAME = "ServiceTable";
	private static final String SERVICE_ID_COLUMN = TABLE_NAME + '.' + "ServiceId";
	private static final String EVC_ID_COLUMN = TABLE_NAME + '.' + "EvcAid";
	private static final String DESCR_COLUMN = TABLE_NAME + '.' + "Description";
	private static final String BWPROFILE_ID_COLUMN = TABLE_NAME + '.' + "BWProfileId";
	private static final String QUEUE_ID_COLUMN = TABLE_NAME + '.' + "QueueRule";
	private static final String RULE_COLUMN = TABLE_NAME + '.' + "ServiceConnection";

	/**
	 * The selection listener currently registered on the table
	 */
	private ListSelectionListener selectionListener;

	private static final Comparator SERVICEID_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			// Services sort by the number taken from their service id. If either side is null the
			// result is always 1, so a null sorts as the greater one whichever side it is on.
			if (o1 != null && o2 != null && (Service) o1 != null && (Service) o2 != null)
				return new Integer(((Service) o1).getNumberFromServiceId(((Service) o1).getServiceId())).compareTo(
						new Integer(((Service) o2).getNumberFromServiceId(((Service) o2).getServiceId())));
			else
				return 1;
		}

		// This comparator never reports itself equal to any other object, itself included.
		public boolean equals(Object obj) {
			return false;
		}
	};
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53, SERVICEID_COMPARATOR),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 80),
			new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 63),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 114) };
	/**
	 * Without the queue column, the BWProfileId and ServiceConnection widths change. The service
	 * id column gets no comparator in this set.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsNoQueue = {
			new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53),
			new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
			new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
			new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 97),
			new EntityTable.ColumnDescriptor(RULE_COLUMN, 87) };

	/**
	 * This is the panel for the service list
	 */
	JPanel panel1 = new JPanel();

	/**
	 * This is the Borderlayout for the service list panel
	 */
	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * This is the panel holding the buttons
	 */
	JPanel panelButtons = new JPanel();

	/**
	 * to add an service
	 */
	DynamicButton buttonAdd = new DynamicButton();
	/**
	 * to remove a service
	 */
	DynamicButton buttonRemove = new DynamicButton();
	/**
	 * to edit a service
	 */
	DynamicButton buttonEdit = new DynamicButton();

	/**
	 * Button to show the service statistics
	 */
	DynamicButton buttonStatistics = new DynamicButton();

	/**
	 * Button to reset all statistics
	 */
	DynamicButton buttonResetAllStatistics = new DynamicButton();
	/**
	 * This Jtable holds the list of services
	 */
	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * This is the Scroller for the lits of service table
	 */
	JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * ServiceView Constructor call to build the table with the current services
	 */
	public ServiceView() {
		super(ConfigViewTypeSpecifier.SERVICE);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			// Construction goes on after a failed layout, so the button setup below is still
			// applied.
			e.printStackTrace();
		}
		// configuration of the buttons
		buttonAdd.setEnabledOnReadOnly(false);
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false);
		buttonResetAllStatistics.setEnabledOnReadOnly(false);
		// The connection column holds string arrays. They are rendered as a comma-separated list,
		// which also serves as the tooltip.
		table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());
	}

	/**
	 * Set the model object into the view.
	 * 
	 * @param model - model that holds the service
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table data.
		table.setEntityTableData(model == null ? null : ((ServiceModel) model).getTableData());
		table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
		// Both statistics buttons work only on the 640 model and only when there is at least one
		// service entity. Otherwise they stay off. This includes a null model.
		if (model != null && model.getMetaLightNE().getProductSupport().isModel640()) {
			buttonResetAllStatistics.setEnabled(((ServiceModel) model).getServiceEntities().length != 0);
			buttonStatistics.setEnabled(((ServiceModel) model).getServiceEntities().length != 0);
		} else {
			buttonResetAllStatistics.setEnabled(false);
			buttonStatistics.setEnabled(false);
		}
	}

	/**
	 * setVersionSupport chooses the table columns: the queue column is shown unless queue on service support is reported.
	 * 
	 * @param support MLSupport
	 */
	public void setVersionSupport(MLSupport support) {
		// The queue column is shown for any value other than 1; only 1 selects the layout without
		// it.
		if (support.getQueueOnServiceSupport() != 1) {
			table.setColumns(columns);
		} else {
			table.setColumns(columnsNoQueue);
		}
	}

	/**
	 * This method refreshes the table and the button states from the model.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		table.refresh();
		// This is re-evaluated on every refresh. Once the entity count reaches getMaxServices(),
		// for example 8 of a maximum of 8, Add shows the too-many-entries error instead of opening
		// the dialog.
		buttonAdd
				.setActionCommand(table.getEntityTableData().getEntityCount() < ((ServiceModel) model).getMaxServices()
						? "invokedialog:com.taldaTia.pcgui.view.dialog.ServiceConfigDialogContent:ADD"
						: "showerror:ServiceView.ErrorMSG.TooManyEntries");
		table.getSelectionModel().removeListSelectionListener(selectionListener);
		selectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0)
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (table.getSelectedEntities().length == 0) // nothing is selected any more
								return;
							boolean removable = true;
							if (getSelectedService() != null && model.getMetaLightNE().getProductSupport().isModel640()) {
								// On the 640 model, services numbered 1 or 2 have Edit and Remove
								// turned off here.
								if (getSelectedService().getServiceId() != null
										&& (getSelectedService().getNumberFromServiceId(getSelectedService().getServiceId()) == 1 || getSelectedService()
												.getNumberFromServiceId(getSelectedService().getServiceId()) == 2)) {
									buttonEdit.setEnabled(false);
									buttonRemove.setEnabled(false);
									removable = false;
								}
								// read-only users may not reset statistics
								buttonResetAllStatistics.setEnabled(!getModel().getPrivilege().equals(UserPrivilege.R));
								buttonStatistics.setEnabled(true);
							} else {
								buttonResetAllStatistics.setEnabled(false);
								buttonStatistics.setEnabled(false);
							}
							// if attached disable remove
							buttonRemove.setEnabled(removable && !((ServiceModel) model).isServiceAttached(getSelectedService().getServiceId())
									&& !getModel().getPrivilege().equals(UserPrivilege.R));
						}
					});
			}
		};
		table.getSelectionModel().addListSelectionListener(selectionListener);
	}

	/**
	 * getSelectedEntities.
	 * 
	 * @return the entities selected in the table
	 */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * getSelectedService.
	 * 
	 * @return Service, or null when no line is selected
	 * 
	 * This method is used to get the current service according the line selected by the user
	 */
	public Service getSelectedService() {
		IAgentEntity[] selected = table.getSelectedEntities();
		// This returns the first selected row, or null when the selection is empty.
		return selected.length == 0 ? null : (Service) selected[0];
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService"));
		buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService"));
		buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService"));
		buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics"));
		buttonResetAllStatistics.setText(GlobalResources.getLocalString("ServiceView.StatisticsResetAll"));
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});
		buttonResetAllStatistics.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonResetAllStatistics_actionPerformed(e);
			}
		});
		buttonEdit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ServiceConfigDialogContent:EDIT");
		buttonStatistics.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ServiceStatisticsDialogContent");
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(scrollPane1, BorderLayout.CENTER);
		// A component has only one parent, so adding scrollPane1 here removes it from panel1,
		// where it was added just above.
		this.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0,
				3), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2),
				0, 0));
		panelButtons.add(buttonAdd, null);
		panelButtons.add(buttonEdit, null);
		panelButtons.add(buttonRemove, null);
		panelButtons.add(buttonStatistics, null);
		panelButtons.add(buttonResetAllStatistics, null);
		// With single selection, the first selected entity is the only one. getSelectedService
		// relies on this.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(Color.white);
	}

	/**
	 * buttonRemove_actionPerformed.
	 * 
	 * @param e - ActionEvent
	 * 
	 * This method is used to remove a service from the list.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		// This expects a selected row, because getSelectedService() is dereferenced for the
		// message and the title.
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
				.getLocalString("ServiceConfigDialogContent.WarnMsgDelete"), getSelectedService().getServiceId()), GlobalResources
				.getLocalString("MEFViewForAll.Delete") + " " + getSelectedService().getServiceId())) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			// The delete runs inside the process window. The selection is read again when the
			// runnable executes, not when the dialog was confirmed.
			processWindow.start(new Runnable() {
				public void run() {
					((ServiceModel) model).getServiceSet().deleteService(getSelectedService().getServiceId());
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * buttonResetAllStatistics_actionPerformed.
	 * 
	 * @param e - ActionEvent
	 * 
	 * This method resets the statistics of the selected service, or of the first service when none is selected.
	 */
	public void buttonResetAllStatistics_actionPerformed(ActionEvent e) {
		if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("ServiceView.ClearServiceStats.WarnMSG"), GlobalResources
				.getLocalString("ServiceView.StatisticsResetAll"))) {
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					// With no selection, the first service in the set is reset. That requires the
					// set to hold at least one service.
					if (getSelectedService() != null) {
						getSelectedService().getServiceStatistics().initAllStatistics();
					} else {
						((ServiceModel) model).getServiceSet().getServices()[0].getServiceStatistics().initAllStatistics();
					}

				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Class ToolTipRenderer
	 * This class is used to show the tool tip when the user si browsing the service list
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			setText(toString(value));
			// The tooltip repeats the full text, so values cut off by the 114 or 87 pixel column
			// width can still be read.
			setToolTipText(toString(value));
		}

		private String toString(Object value) {
			if (value != null) {
				// Cell values in this column must be String arrays; any other non-null type throws
				// ClassCastException. Null elements add no text of their own, but the separator is
				// still added once text exists: {"a", null, "b"} gives "a, , b", while {null, "b"}
				// gives "b".
				String[] stringArray = (String[]) value;
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < stringArray.length; i++) {
					if (buff.length() > 0)
						buff.append(", ");
					if (stringArray[i] != null)
						buff.append(stringArray[i].toString());
				}
				return buff.toString();
			}
			return "";
		}
	};
}
