/*
 * Shows the rules of a RuleModel as a single-selection table, with Details, Config, Clear and
 * Download buttons below it and up/down arrow buttons beside it that move a rule by one row.
 * setModelObject has to run before the table is used, because it binds the table data and builds
 * the editor that getDefaultEditor returns for every column. Each finished selection change
 * schedules a pass that points Config at the add or edit dialog, turns off Config and Clear for
 * rules the model does not allow to be edited, and sets the arrows through isSwapLegall. Clear and
 * the arrows run deleteRule or swapRule as ProcessWindow tasks. refreshFromModel then redraws the
 * table, the open details dialog and the Config command.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IRule;
import com.actelis.mlenum.BoolYN;
import com.taldaTia.metalight.Rule;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.RuleModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class RuleViewExtended extends ConfigView {
	private static final String TABLE_NAME = "RuleExtendedTable";
	
	/**
	 * Max rows allocated in the table
	 */
	private static final int  MAX_ROWS = 20;

	/**
	 * Must match the position of RULE_ID_COLUMN in columnsBasic, where it is first. isSwapLegall
	 * and the arrow handlers use it to read neighbouring rule ids, so reordering the columns would
	 * make them read the wrong cell.
	 */
	public static final int  RULEID_COLUMN_INDEX = 0;
	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";
	private static final String PASSTOMETER_COLUMN = TABLE_NAME + ".PassToMeter"; 
	private static final String MARKING_COLUMN = TABLE_NAME + ".Marking";
	private static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";

	/**
	 * A comparator for Rules.
	 * It compares rule numbers.
	 */
	private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>(){

		// Orders rules by the number taken from each rule id, so ids numbered 3 and 12 give a
		// negative result. A null argument or a null rule id returns 1 whichever side it is on.
		public int compare(Object o1, Object o2) {
			if ((o1== null)||(o2 == null) || (((Rule)o1) == null) || (((Rule)o2) == null) ||
					(((Rule)o1).getRuleId() == null) || (((Rule)o2).getRuleId() == null)) return 1;
			return new Integer(((Rule)o1).getNumberFromRuleId()).compareTo(
					new Integer(((Rule)o2).getNumberFromRuleId()));
		}

		public boolean equals(Object obj) {
			return false;
		}

	};
	
	/**
	 * Columns of the basic table
	 */
	private static final EntityTable.ColumnDescriptor[] columnsBasic = {
		new EntityTable.ColumnDescriptor(RULE_ID_COLUMN,48), 
				new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN,271), 
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 61),
		new EntityTable.ColumnDescriptor(SERVICEID_COLUMN,54),
			new EntityTable.ColumnDescriptor(MARKING_COLUMN,137)
			};

	private JPanel panel1 = new JPanel();
	private JPanel panelRightButtons = new JPanel();
	private JPanel panelMain = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel panelButtons = new JPanel();
	private DynamicButton buttonConfig = new DynamicButton();
	private DynamicButton buttonClear = new DynamicButton();
	private DynamicButton buttonDownload = new DynamicButton();
	private DynamicButton buttonApplyReset = new DynamicButton();
	private DynamicButton buttonDetails = new DynamicButton();
	private BasicArrowButton buttonUp = new BasicArrowButton(SwingConstants.NORTH);
	private BasicArrowButton buttonDown = new BasicArrowButton(SwingConstants.SOUTH);
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Stays null while no details dialog is open. buttonDetails_actionPerformed creates it on
	 * first use and destroy clears it, so only one details dialog exists for this view at a time.
	 */
	private RuleExtendedDetailsDialogContent viewDetailsDialog = null;
	/**
	 * Rebuilt in setModelObject for each new model and null before that.
	 */
	private ButtonsTableCellEditor buttonEditors;
	
	/**
	 * The table
	 */

	private EntityTable table = new EntityTable() {
		// Returns the same editor for every column class, which is null until setModelObject has
		// run.
		public TableCellEditor getDefaultEditor(Class columnClass) {
			return buttonEditors;
		}
	};

	public RuleViewExtended() {
		super(ConfigViewTypeSpecifier.RULE);

		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));

		titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));

		// If layout building throws, the trace is printed and construction goes on with whatever
		// part of the layout was already built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		buttonConfig.setEntityTable(table);
		buttonConfig.setEnabledWhenEntityDisabled(true);
		buttonClear.setEnabledWhenEntityDisabled(false);
		buttonClear.setEntityTable(table);		
		buttonClear.setEnableCriterion(1);
		
		buttonApplyReset.setEntityTable(table);

		buttonDownload.setEntityTable(table);
		buttonDownload.setEnabled(true);
		buttonDownload.setEnabledWhenEntityDisabled(true);
		// Apply/reset starts disabled. Download is enabled even when the entity is disabled, but,
		// like Config, Clear and Apply/reset, it is off on read-only views; only Details stays
		// usable there.
		buttonApplyReset.setEnabled(false);
		buttonConfig.setEnabledOnReadOnly(false);
		buttonClear.setEnabledOnReadOnly(false);
		buttonApplyReset.setEnabledOnReadOnly(false);
		buttonDownload.setEnabledOnReadOnly(false);
		buttonDetails.setEnabledOnReadOnly(true);

		/**
		 * Initialize the table
		 */
		table.setMinimumRows(MAX_ROWS);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
		
		/**
		 * Configure table columns
		 */
		table.setColumns(columnsBasic);
		
		// Show the pass/drop status in the pass-to-meter column
		table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
		

		// Disable sorting
		table.getTableHeader().setEnabled(false);

		/**
		 * Handle row selection events
		 */
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				// Skips intermediate events while a drag selection is still changing, and also
				// skips events that leave nothing selected.
				if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0) {
					// Deferred until the current event is handled. The run method therefore checks
					// the selection again and acts on its state at that time, not at the time of
					// the event.
					SwingUtilities.invokeLater(

					new Runnable() {

						public void run() {
							if (table.getSelectedEntities().length == 0) {
								buttonConfig.setEnabled(false);
								buttonClear.setEnabled(false);
							} else {
								// Picks the ADD dialog for a selected rule that is not enabled and
								// the EDIT dialog for one that is. For example, selecting an
								// enabled rule sets the EDIT command. With no selection the
								// command is null.
								buttonConfig.setActionCommand(getSelectedRule() != null ?
								(!getSelectedRule().isEnabled()?"invokedialog:com.taldaTia.pcgui.view.dialog.RuleExtendedConfigDialogContent:ADD":"invokedialog:com.taldaTia.pcgui.view.dialog.RuleExtendedConfigDialogContent:EDIT"):null);
								// This pass only turns Config and Clear off; it never turns them
								// back on.
								if(!isButtonEnables()){
									buttonConfig.setEnabled(false);								
								}
								
								// Clear needs a rule that is both editable and enabled.
								if(!isButtonEnables()||!getSelectedRule().isEnabled()){
									buttonClear.setEnabled(false);														
								}
								// Recomputes the arrow buttons for the new selection.
								isSwapLegall();
								
								
							}

						}

					});

				}

			}

		});

	}
		/*
	 * Renders the pass/drop value of a rule
	 */

	private class HandlerRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			if (value != null) {
				// The cell value must be a BoolYN, since it is cast without a check. True shows
				// the Pass text and false the Drop text.
				setText(((BoolYN) value).booleanValue() ? 
						GlobalResources.getLocalString("Rule.Pass"): GlobalResources.getLocalString("Rule.Drop"));
			} else {
				setText("");
			}
		}
	}
		public void setModelObject(ConfigScreenModel model) {
			super.setModelObject(model);
			// Created before the table data is set, so the editor that getDefaultEditor returns is
			// already bound to this model when the table asks for it.
			buttonEditors = new ButtonsTableCellEditor((RuleModel) model);
			// A null model clears the table data instead of failing on the cast.
			table.setEntityTableData(model == null? null : ((RuleModel) model).getTableData());
			
			table.setDefaultSortingColumn(RULE_ID_COLUMN);

		}

		public void setVersionSupport(MLSupport versionSupport) {
			// Do nothing
		}
		/*
		 * Refresh from model
		 */
		public void refreshFromModel() {
			super.refreshFromModel();
			table.refresh();
			if (viewDetailsDialog != null) {
				// Keeps an open details dialog in step with the model after each refresh.
				viewDetailsDialog.refresh((RuleModel)model);
			}
			// Same ADD/EDIT choice as the selection listener, so the command still matches after a
			// refresh changes the rule's enabled state.
			buttonConfig.setActionCommand(getSelectedRule() != null ?
			(!getSelectedRule().isEnabled()?"invokedialog:com.taldaTia.pcgui.view.dialog.RuleExtendedConfigDialogContent:ADD":"invokedialog:com.taldaTia.pcgui.view.dialog.RuleExtendedConfigDialogContent:EDIT"):null);
			
		}

		public IAgentEntity[] getSelectedEntities() {
			return table.getSelectedEntities();
		}



		/**
		 * Single selection mode means at most one entity is selected, so the first element is the
		 * selected rule. Returns null when nothing is selected.
		 */
		public Rule getSelectedRule() {
			if (table.getSelectedEntities().length == 0) {
				return null;
			}
			return (Rule)table.getSelectedEntities()[0];
		}

		/**
		 * Returns false only when a rule is selected and the model reports it as not editable.
		 * With no selection it returns true.
		 */
		public boolean isButtonEnables(){
			if (getSelectedRule() != null && !((RuleModel) model).isRuleEditable(getSelectedRule())){
				return false;	
			}	
			else {
				return true;
				
			}
			
		}
		public boolean isEditable(){
			// Returns the selected rule's enabled flag. The first branch returns false only in a
			// case where that flag is false as well.
			if (getSelectedRule() != null &&	!((RuleModel) model).isRuleEditable(getSelectedRule())&&!getSelectedRule().isEnabled()){
				return false;			
			}else return getSelectedRule().isEnabled();		
		}
		
		public void isSwapLegall(){
			if (getSelectedRule()!= null){
				int row = table.getSelectedRow();
				// The neighbour ids come from the rows just below and just above the selection,
				// bounded by the row count and by row 0. A row without a value yields null.
				Object idBelow = row + 1 < table.getRowCount() ? table.getValueAt(row +1,RULEID_COLUMN_INDEX) : null;
				Object idAbove = row > 0 ? table.getValueAt(row -1,RULEID_COLUMN_INDEX) : null;
				// ruleUp is looked up from the row below and ruleDown from the row above. buttonUp
				// therefore depends on ruleDown and buttonDown on ruleUp. Either stays null when
				// the neighbour id is missing or the model finds no rule for it.
				IRule ruleUp = idBelow != null ? ((RuleModel) model).getRule(idBelow.toString()) : null;
				IRule ruleDown = idAbove != null ? ((RuleModel) model).getRule(idAbove.toString()) : null;
				// A selected rule that cannot be edited can move in neither direction, whatever
				// its neighbours are.
				if (!((RuleModel) model).isRuleEditable(getSelectedRule())){
					buttonUp.setEnabled(false);
					buttonDown.setEnabled(false);	
				}else if( !getSelectedRule().isEnabled()){
					// Each arrow is enabled only when the row on its side holds a rule id, so on the
					// first or last filled row the arrow toward the edge is turned off.
					{
						buttonUp.setEnabled(ruleDown != null);
						buttonDown.setEnabled(ruleUp != null);
						// Only this branch re-applies the button colours after changing the
						// enabled state.
						buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
						buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
						buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
						buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
						// A rule that is not enabled may only swap with a neighbour that is also
						// not enabled. For example, with row 2 holding an enabled rule, selecting
						// a disabled rule in row 3 turns Up off.
						if (ruleDown != null && !ruleDown.isEnabled()){
							buttonUp.setEnabled(false);
						}
						if (ruleUp != null && !ruleUp.isEnabled()){
							buttonDown.setEnabled(false);
						}
							if (ruleDown != null && ! ((RuleModel) model).isRuleEditable(ruleDown)){
								buttonUp.setEnabled(false);
								
							}
							if (ruleUp != null && !((RuleModel) model).isRuleEditable(ruleUp)){
								buttonDown.setEnabled(false);
							}
					}				
			}else {
				{
					// An enabled selected rule checks only whether the neighbour can be edited,
					// not whether it is enabled. So an enabled rule in row 3 can move up past an
					// editable disabled rule in row 2.
					buttonUp.setEnabled(ruleDown != null);
					buttonDown.setEnabled(ruleUp != null);
					
					if (ruleDown != null && ! ((RuleModel) model).isRuleEditable(ruleDown)){
						buttonUp.setEnabled(false);
						
					}
					if (ruleUp != null && !((RuleModel) model).isRuleEditable(ruleUp)){
						buttonDown.setEnabled(false);
					}			
				}			
		
			
		}
		
			}
	}
	
		private void jbInit() throws Exception {
		// Two separate but identical raised bevel borders, one for each arrow button.
		Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(118, 118, 122),new Color(169, 170, 175));
		Border border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(118, 118, 122),new Color(169, 170, 175));

		this.setLayout(gridBagLayout1);
		panelRightButtons.setLayout(new GridBagLayout());
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		panelMain.setLayout(borderLayout3);
		borderLayout3.setHgap(0);
		panelMain.setBackground(Color.white);
		panelRightButtons.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		panelRightButtons.setOpaque(false);
		panelMain.setOpaque(false);
		buttonConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonConfig"));
		buttonClear.setText(GlobalResources.getLocalString("RuleViewExtended.DeleteRule"));
		buttonApplyReset.setText(GlobalResources.getLocalString("RuleViewExtended.ApplyReset"));
		buttonDownload.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDownload"));
		buttonDetails.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDetails"));
		buttonClear.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			buttonClear_actionPerformed(e);
			}
		});
		buttonDetails.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			buttonDetails_actionPerformed(e);
			}
		});
		buttonDown.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			buttonDown_actionPerformed(e);
		}
	});
	buttonUp.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
		buttonUp_actionPerformed(e);
	}
	});
	buttonDownload.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.RuleFileLoadDialogContent");
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelRightButtons.setPreferredSize(new Dimension(30, 41));
		buttonUp.setPreferredSize(new Dimension(30, 28));
		buttonDown.setMinimumSize(new Dimension(30, 28));
		buttonDown.setPreferredSize(new Dimension(30, 18));
		buttonDown.setMinimumSize(new Dimension(30, 18));
		buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		buttonUp.setBorder(border1);
		buttonDown.setBorder(border2);
		panelMain.add(jScrollPane1, BorderLayout.CENTER);
		panelMain.add(panelRightButtons, BorderLayout.EAST);
		// The main panel fills grid row 0 across two columns and takes all extra space. The button
		// row sits at grid row 2 anchored to the south-east and keeps its preferred size.
		this.add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 0), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		jScrollPane1.setViewportView(table);
		panelButtons.add(buttonDetails, null);
		panelButtons.add(buttonConfig, null);
		panelButtons.add(buttonClear, null);
		panelButtons.add(buttonDownload, null);
		// The arrow buttons are stacked in grid rows 0 and 1 of the right-hand panel, and each
		// gets 17 extra pixels of height through the internal padding.
		panelRightButtons.add(buttonUp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 0, 17));
		panelRightButtons.add(buttonDown, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 17));
	jScrollPane1.getViewport().setBackground(Color.white);
	

	}
	
	/**
	 * clean up
	 */
	
	public void destroy() {
		// Nulling the field after dispose makes the next Details click build a new dialog instead
		// of bringing a disposed one to the front.
		if (viewDetailsDialog != null) {
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}
	}


	public void buttonClear_actionPerformed(ActionEvent e) {
			// Expects a selected rule, because its id is read for both the message and the dialog
			// title. Nothing is deleted unless the warning dialog returns true.
			if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format (GlobalResources.
							getLocalString("RuleViewExtended.WarnMsgDelete"),
							getSelectedRule().getRuleId()),
					GlobalResources.getLocalString("MEFViewForAll.Clear") + " "
							+ getSelectedRule().getRuleId())) {
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);

				// The task reads the selection again when it runs and deletes the rule selected at
				// that time.
				processWindow.start(new Runnable() {

					public void run() {
						((RuleModel)model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
					}

				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			} else {
				return;
			}

	}

public void buttonDetails_actionPerformed(ActionEvent e) {
		
		// Reuses the open dialog when one exists and brings it to the front, rather than opening a
		// second one.
		if (viewDetailsDialog == null) {
			viewDetailsDialog = new RuleExtendedDetailsDialogContent((RuleModel)model,this);
			viewDetailsDialog.show();
		} else {
			viewDetailsDialog.toFront();
		}
	}


public void buttonDown_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
		
		public void run() {
			Rule ruleSelectUp = (Rule)table.getSelectedEntities()[0];
			// Reads the id of the row below straight from the table model. This expects a row
			// below with a rule id, which is the only case where isSwapLegall enables this button.
			String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow()+1,RULEID_COLUMN_INDEX).toString();
			((RuleModel)model).swapRule(ruleSelectUp, ruleIdBelow);
			// Both arguments are read before the selection changes. In single selection mode only
			// the second index is kept, so the selection follows the moved rule. For example, a
			// rule in row 4 ends up selected in row 5.
			table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()+1);
		
			}

	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	
	
}

public void buttonUp_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start( new Runnable() {
			public void run() {
				
				Rule ruleSelectDown = (Rule)table.getSelectedEntities()[0];
				// Reads the id of the row above. This expects a selected row above row 0 that
				// holds a rule id, matching the case where isSwapLegall enables Up.
				String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow()-1,RULEID_COLUMN_INDEX).toString();
				((RuleModel)model).swapRule(ruleSelectDown, ruleIdUp);
				// As in the down move, only the second index stays selected, so a rule moved up
				// from row 4 ends up selected in row 3.
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()-1);
			}

	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	
	
}


	
}
