/*
 * Shows the configured BW profiles in a single-selection table with Add, Edit and Remove buttons,
 * fed by a BWProfileModel. setModelObject binds the table to the model's table data, and
 * refreshFromModel reloads it, selects the first row if nothing is selected, and changes what Add
 * does once the profile count passes 32. A selection listener enables or disables the buttons on
 * the Swing event queue, and removal asks the user to confirm and then deletes through the model's
 * profile set inside a ProcessWindow. Inner renderers format the numeric and service columns.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BWProfileModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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

public class BWProfileView extends ConfigView {
	
	/**
	 * Value that ValueRenderer shows as the localized "Unlimited" text instead of the number.
	 */
	public static final int UNLIMITED = 999999;
	
	private static final String TABLE_NAME = "BWProfileTable";
	private static final String PROFILE_ID_COLUMN = TABLE_NAME + ".ProfileId";
	private static final String CIR_COLUMN = TABLE_NAME + ".Cir";
	private static final String CBS_COLUMN = TABLE_NAME + ".Cbs";
	private static final String EIR_COLUMN = TABLE_NAME + ".Eir";
	private static final String EBS_COLUMN = TABLE_NAME + ".Ebs";
	private static final String SERVICE_COLUMN = TABLE_NAME + ".BWProfileConnection";

	/**
	 * Orders rows by the integers that getNumberFromBWprofileId derives from each profile id, not
	 * by the id strings. If either argument is null it returns 1, so the first argument ranks
	 * after the second.
	 */
	private static final Comparator<Object> PROFILEID_COMPARATOR = new Comparator<Object>(){
		public int compare(Object o1, Object o2) {
			if(o1!=null && o2!=null) {
				if( ((com.taldaTia.metalight.BWProfile)o1)!=null && ((com.taldaTia.metalight.BWProfile)o2)!=null) {
					return new Integer(((com.taldaTia.metalight.BWProfile)o1).getNumberFromBWprofileId(((com.taldaTia.metalight.BWProfile)o1).getProfileId())).compareTo( new Integer(((com.taldaTia.metalight.BWProfile)o2).getNumberFromBWprofileId(((com.taldaTia.metalight.BWProfile)o2).getProfileId())) );
					}
			} 
			
			return 1;
		}
		
		public boolean equals(Object obj) {
			return false;
		}
	};
	
	/**
	 * Columns in display order, keyed by the TABLE_NAME-prefixed names that the renderers and the
	 * default sort refer to. Only the profile id column carries its own comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		
			new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 30,PROFILEID_COMPARATOR),
		
			new EntityTable.ColumnDescriptor(CIR_COLUMN, 50),
			new EntityTable.ColumnDescriptor(CBS_COLUMN, 35),
			new EntityTable.ColumnDescriptor(EIR_COLUMN, 35),
			new EntityTable.ColumnDescriptor(EBS_COLUMN, 50),
			new EntityTable.ColumnDescriptor(SERVICE_COLUMN, 50)
			};

	JPanel panel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel panelButtons = new JPanel();
	DynamicButton buttonAdd = new DynamicButton();
	DynamicButton buttonRemove = new DynamicButton();
	DynamicButton buttonEdit = new DynamicButton();
	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	DialogNoteLabel l_Note = new DialogNoteLabel();
	JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Builds the tree label and title formats from localized strings, then lays out the
	 * components. A failure in jbInit is only printed, and setup of the listeners and renderers
	 * still goes on.
	 */
	public BWProfileView() {
		super(ConfigViewTypeSpecifier.BWPROFILE);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat")); //$NON-NLS-1$
		titleFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TitleFormat")); //$NON-NLS-1$
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate drag events and an empty selection are ignored.
						if (e.getValueIsAdjusting()
								|| (table.getSelectedEntities().length == 0))
							return;
						// Deferred to the event queue, so the selection is checked again because
						// it may have been cleared before this runs.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (table.getSelectedEntities().length == 0)
									return;
								if(getSelectedBWProfile()!=null && getSelectedBWProfile().getProfileId()!=null) {
									// The default profile can be neither edited nor removed
									if(getSelectedBWProfile().getProfileId().equalsIgnoreCase("BWPROFILE-0")) {
										buttonEdit.setEnabled(false);
										buttonRemove.setEnabled(false);
									} else {
										// Remove is enabled only when the model reports the
										// profile is not attached to another model and the user's
										// privilege is not R. Edit is not changed in this branch.
										buttonRemove.setEnabled(!((BWProfileModel)model).isBWProfileAttachedOtherModel(getSelectedBWProfile().getProfileId()) &&
												!getModel().getPrivilege().equals(UserPrivilege.R));
									}
								}
							}
						});
					}
				});

		buttonAdd.setEnabledOnReadOnly(false);
		
		// Remove and Edit follow the table's selection and stay disabled in read-only mode or when
		// the selected entity is disabled.
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledWhenEntityDisabled(false);
		buttonRemove.setEnabledOnReadOnly(false);

		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false);
		
		// The default sort uses PROFILEID_COMPARATOR.
		table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
		table.setColumnRenderer(SERVICE_COLUMN, new ToolTipRenderer());
		table.setColumnRenderer(CIR_COLUMN, new ValueRenderer());
		table.setColumnRenderer(CBS_COLUMN, new ValueRenderer());
		table.setColumnRenderer(EIR_COLUMN, new ValueRenderer());
		table.setColumnRenderer(EBS_COLUMN, new ValueRenderer());
	}

	/**
	 * A null model clears the table data. Any other model must be a BWProfileModel, or the cast
	 * fails.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		table.setEntityTableData(model == null ? null:((BWProfileModel) model).getTableData());
	}

	/**
	 * Intentionally empty: this view does not react to version support.
	 */
	public void setVersionSupport(MLSupport versionSupport) {}

	/**
	 * After refreshing, the first row is selected when rows exist but none is selected, so the
	 * buttons have a target. Add's command is chosen by count: with 32 profiles it still opens the
	 * dialog in ADD mode, while with 33 it shows the TooManyEntries error instead.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		table.refresh();
		if (table.getEntityTableData().getEntityCount() > 0
				&& table.getSelectedEntities().length == 0)
			table.getSelectionModel().setSelectionInterval(0, 0);
		buttonAdd
				.setActionCommand(table.getEntityTableData().getEntityCount() <= 32 ? "invokedialog:com.taldaTia.pcgui.view.dialog.BWProfileConfigDialogContent:ADD"
						: "showerror:BWProfileView.ErrorMSG.TooManyEntries"); //$NON-NLS-1$
	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * Requires a selected row: with no selection, index 0 of the empty array throws.
	 */
	public com.taldaTia.metalight.BWProfile getSelectedBWProfile() {
		return (com.taldaTia.metalight.BWProfile)table.getSelectedEntities()[0];
	}

	/**
	 * Places the scroll pane in grid row 0 spanning two columns and taking all extra space, the
	 * button panel in row 1 and the note label in row 2.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources.getLocalString("BWProfileView.AddProfile"));
		buttonRemove.setText(GlobalResources.getLocalString("BWProfileView.DeleteProfile"));
		buttonEdit.setText(GlobalResources.getLocalString("BWProfileView.EditProfile"));

		buttonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});
		// Edit has no listener here and is driven only by this action command, which names the
		// same dialog content class that Add uses with ADD.
		buttonEdit
				.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BWProfileConfigDialogContent:EDIT"); //$NON-NLS-1$
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(java.awt.Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panel1.add(scrollPane1, BorderLayout.CENTER);
		this.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1D, 1D,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						9, 9, 0, 3), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1D, 0D,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
						0, 0, -2), 0, 0));
		this.add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1D, 0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		table.setColumns(columns);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(java.awt.Color.white);
	}

	/**
	 * Shows a warning naming the selected profile id and stops if the user does not confirm. The
	 * deletion then runs inside a ProcessWindow for the model's network element, over the top
	 * frame.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
				GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"),
				new Object[] { getSelectedBWProfile().getProfileId() }), 
				GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedBWProfile().getProfileId()))
			return;
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable() {
			// The profile is looked up again when the task runs, so it is whatever is selected at
			// that moment.
			public void run() {
				((BWProfileModel) model).getBWProfileSet().
						deleteBWProfile(getSelectedBWProfile().getProfileId());
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame()); 
	}
	
	private class ToolTipRenderer  extends DefaultTableCellRenderer {
		
		/**
		 * The cell text and the tooltip get the same joined string, so a long service list can
		 * still be read in full by hovering.
		 */
		public void setValue(final Object value) {
			setText(toString(value));
			setToolTipText(toString(value));
		}
		
		/**
		 * Expects a String[] and joins it with ", ". Null elements add no text but still get a
		 * separator once something is in the buffer: {"A", null, "C"} gives "A, , C", while {null,
		 * "B"} gives "B". A null value renders as an empty cell.
		 */
		private String toString(final Object value) {
			if(value!=null) {
				final String[] stringArray = (String[]) value;
				final StringBuffer buff = new StringBuffer();
				for(int i=0; i<stringArray.length; i++) {
					if(buff.length()>0) {
						buff.append(", ");
					}
					if(stringArray[i]!=null) {
						buff.append(stringArray[i]);
					}
				}
				return buff.toString();
			}
			return "";
		}
		
	}
	
	private class ValueRenderer  extends DefaultTableCellRenderer {
		
		public void setValue(final Object value) {
			setText(toString(value));
		}
		
		/**
		 * Expects an Integer. 999999 becomes the localized Unlimited text, 64 becomes "64", and
		 * null becomes an empty cell.
		 */
		private String toString(final Object value) {
			if(value!=null) {
				final Integer integerValue = (Integer)value;
				if(integerValue.intValue()==UNLIMITED) {
					return GlobalResources.getLocalString("BWProfileView.Unlimited");
				}
				else {
					return value.toString();
				}
			}
			return "";
		}	
		
	}

}
