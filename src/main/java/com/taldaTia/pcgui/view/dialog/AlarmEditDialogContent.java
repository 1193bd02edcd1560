/*
 * Lets the user review the alarm conditions held by an AlarmEditDialogModel in a five-column table
 * and change the severity in the last column while the maintenance check box is clear.
 * getFromModel copies each row's NotificationCode into the local severities array and installs
 * either the combo renderer and editor or the read-only label renderer. Table edits land in that
 * array through AlarmsTableModel.setValueAt. performEdit writes the maintenance flag and, when
 * maintenance is off, the array back to the model before calling the model's own performEdit.
 * getFromModel must run before any table access, since severities stays null until then.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.pcgui.UIResources;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.MLTableHeaderRenderer;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.AlarmEditDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class AlarmEditDialogContent extends DialogContent {

	// fictive object for empty row.
	private static final Object emptyRowValue = new Object() {
		public String toString() {
			return "";
		}
	};

	private static final int column_sizes[] = new int[] { 91,66,66,66,91 };

	/**
	 * Combo of the five notification codes that paints each item with its localized text and its
	 * icon from the icons map. One instance serves as the shared cell renderer; a second, wrapped
	 * in DefaultCellEditor, is the severity editor.
	 */
	private static final class CodeBox extends DialogComboBox implements TableCellRenderer
	{		
		/**
		 * Static, so every CodeBox shares this blank white label for sentinel cells.
		 */
		private static final JLabel dumbRenderer = new JLabel();
		
		CodeBox()
		{
			super(new Object[] { NotificationCode.CR, NotificationCode.MG, NotificationCode.MN, NotificationCode.NA,
					NotificationCode.NR });
			setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(
						JList list,
						Object value, int index,
						boolean isSelected,
						boolean cellHasFocus){
					JLabel ret = (JLabel)super.getListCellRendererComponent(
										list,
										value,
										index,
										isSelected,
										cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					// A code missing from the icons map gets a null icon, so only its text is
					// drawn.
					ret.setIcon((Icon)icons.get(value));
					return ret;
				}	
			});
			
			putClientProperty("background",com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		}
		
		/**
		 * A real value is selected into this single shared combo, which is then returned, so each
		 * painted cell overwrites the previous cell's selection. The sentinel gets the blank label
		 * instead.
		 */
		public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
		{
			if (value != emptyRowValue) {
				setSelectedItem(value);
				return this;
			}
			else {
				return dumbRenderer;
			}
		}
	}

	/**
	 * Read-only severity renderer used when the model is not editable. The disabled icon is set
	 * too, so the icon stays visible when prepareRenderer disables the component along with the
	 * table.
	 */
	private static final class CodeLabel extends DefaultTableCellRenderer
	{
		CodeLabel()
		{
			setOpaque(true);
			setBackground(Color.white);
		}
		
		public void setValue(Object value)
		{
			setText(GlobalResources.getLocalString(value));
			setIcon((Icon)icons.get(value));
			setDisabledIcon((Icon)icons.get(value));
		}
	}
			
	/**
	 * Raw map from NotificationCode to its table icon, filled once in the static block and read at
	 * paint time by both CodeBox and CodeLabel.
	 */
	private static final HashMap icons = new HashMap();
	static {
		icons.put(NotificationCode.CR,UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG,UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN,UIResources.ICON_ALARM_MN_TABLE);
		icons.put(NotificationCode.NA,UIResources.ICON_ALARM_NA_TABLE);
		icons.put(NotificationCode.NR,UIResources.ICON_ALARM_NR_TABLE);
	}

	/**
	 * These renderers and the editor are static, so every instance of this dialog content shares
	 * them.
	 */
	private static final TableCellRenderer codeRenderer = new CodeBox();
	private static final TableCellRenderer codeRendererRO = new CodeLabel();
	private static final TableCellEditor codeEditor = new DefaultCellEditor(new CodeBox());
	
	/**
	 * Working copy of the severity per row, where index equals table row. A null entry makes
	 * hasInputErrors report an error while maintenance is off.
	 */
	private NotificationCode [] severities;

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	MultiValueCheckBox cb_maint = new MultiValueCheckBox();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Copies the table's enabled state onto every renderer component, so disabling the table in
	 * doMaintChanged greys out all cells.
	 */
	JTable table = new JTable() {
		    public Component prepareRenderer(TableCellRenderer rend, int row, int col)
			{
				Component ret = super.prepareRenderer(rend,row,col);
				ret.setEnabled(isEnabled());
				return ret;
			}
		};
	AlarmsTableModel tableModel = new AlarmsTableModel();
	DialogNoteLabel l_note = new DialogNoteLabel();

	/**
	 * The argument array is ignored.
	 */
	public AlarmEditDialogContent(ControlDialog newControlDialog, String [] arg) {
		this(newControlDialog);
	}

	/**
	 * jbInit failures are only printed, and construction goes on to style the header and the
	 * table.
	 */
	public AlarmEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.setGridColor(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setBackground(Color.white);
	    // This runs after jbInit, so this row height of 18 replaces the 20 set there.
	    table.setRowHeight(18);
		table.setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
	}

	/**
	 * A non-editable model returns true without touching the model. When the check box has no
	 * definite value (getSelected is null), neither the maintenance flag nor the severities are
	 * written.
	 */
	public boolean performEdit() {
		if (((AlarmEditDialogModel)model).isEditable()) {
			AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
			Boolean maint = cb_maint.getSelected();
			if (maint != null) {
				model.setMaintenance(maint.booleanValue());
				if (!maint.booleanValue()) {
					// Stopping an active edit commits the value through setValueAt into severities
					// before the copy below. Without it, the last chosen severity would be lost.
					if (table.isEditing()) {
						table.getDefaultEditor(NotificationCode.class).stopCellEditing();
					}
					// i-- > 0 tests and then decrements, so for a length of 3 the loop visits 2, 1
					// and 0.
					for (int i = severities.length ; i-- > 0 ; ) {
						model.setNotificationCodeAt(i,severities [ i ]);
					}
				}
			}
			return(model.performEdit());
		}
		else
			return(true);
	}

	public Class<? extends DialogModel> getModelClass() {
		return(AlarmEditDialogModel.class);
	}

	/**
	 * The table model is set on every call. fireTableDataChanged comes last, so the table repaints
	 * only after severities and the renderers are ready.
	 */
	public void getFromModel() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		table.setModel(tableModel);

		cb_maint.setSelected(model.getMaintenance());

		// The array is sized to the same item count that getRowCount returns, so a row index maps
		// directly to an array index.
		severities = new NotificationCode [ model.getItemsCount() ];
		for (int i = severities.length ; i-- > 0 ; ) {
			severities [ i ] = model.getNotificationCodeAt(i);
		}
		if (model.isEditable()) {
			table.setDefaultRenderer(NotificationCode.class,codeRenderer);
			table.setDefaultEditor(NotificationCode.class,codeEditor);
		}
		else {
			table.setDefaultRenderer(NotificationCode.class,codeRendererRO);
		}

		cb_maint.setEnabled(model.isEditable());
		l_note.setVisible(model.isEditable());

		tableModel.fireTableDataChanged();
	}

	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		cb_maint.setText(GlobalResources.getLocalString("AlarmEditDialogContent.MaintenanceCheckBox"));
		this.setLayout(gridBagLayout1);
		// The constructor later overrides this with 18.
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		// A height of 144 fits eight rows of 18 pixels.
		table.setPreferredScrollableViewportSize(new Dimension(400, 144));
		table.setIntercellSpacing(new Dimension(1,0));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"),1));
		cb_maint.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt)
			{
				doMaintChanged(evt);
			}
		});
		l_note.setText(GlobalResources.getLocalString("AlarmEditDialogContent.NoteText"));
		// Three stacked rows in column 0: the check box, the scroll pane (weight 1.0, so it takes
		// all spare space), and the note, stretched horizontally.
		this.add(cb_maint,new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jScrollPane1,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_note,new GridBagConstraints(0, 2, 1, 1, 1.0, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(table, null);
	}

	/**
	 * Inner class so it can read the outer model and severities. Columns 0 to 3 are localized
	 * model values; column 4 reads severities.
	 */
	public class AlarmsTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return(5);
		}

		/**
		 * Reporting NotificationCode for column 4 makes JTable pick the renderer and editor
		 * registered for that class in getFromModel.
		 */
		public Class getColumnClass(int c) {
			return(c==4?NotificationCode.class:Object.class);
		}

		public String getColumnName(int c) {
			switch (c) {
				case 0:
					return(GlobalResources.getLocalString("AlarmEditDialogContent.ConditionColumn"));
				case 1:
					return(GlobalResources.getLocalString("AlarmEditDialogContent.SANSAColumn"));
				case 2:
					return(GlobalResources.getLocalString("AlarmEditDialogContent.LocationColumn"));
				case 3:
					return(GlobalResources.getLocalString("AlarmEditDialogContent.DirectionColumn"));
				case 4:
					return(GlobalResources.getLocalString("AlarmEditDialogContent.SeverityColumn"));
				default:
					return("");
			}
		}

		public int getRowCount() {
			return((((AlarmEditDialogModel)model).getItemsCount()));
		}

		/**
		 * Only column 4 is editable, and only for real rows of an editable model.
		 */
		public boolean isCellEditable(int r, int c) {
			return((r<((AlarmEditDialogModel)model).getItemsCount()) && (c==4) && ((AlarmEditDialogModel)model).isEditable());
		}

		public Object getValueAt(int r, int c) {
			if (r<((AlarmEditDialogModel)model).getItemsCount()) {
				switch (c) {
					case 0:
						return(((AlarmEditDialogModel)model).getConditionTypeAt(r));
					case 1:
						return (GlobalResources.getLocalString(((AlarmEditDialogModel)model).getServiceEffectAt(r)));
					case 2:
						return(GlobalResources.getLocalString(((AlarmEditDialogModel)model).getLocationAt(r)));
					case 3:
						return(GlobalResources.getLocalString(((AlarmEditDialogModel)model).getDirectionAt(r)));
					case 4:
						return(severities [ r ]);
					default:
						return(emptyRowValue);
				}
			}
			else
				return(emptyRowValue);
		}

		/**
		 * The column is ignored because only column 4 is editable, and the editor's values come
		 * from CodeBox's NotificationCode items.
		 */
		public void setValueAt(Object o, int r, int c) {
			severities [ r ] = (NotificationCode)o;
		}

	}

	/**
	 * Checks only when maintenance is definitely off. For example, severities {CR, null} returns
	 * true, and getInputErrorMessage then supplies the null-severity message.
	 */
	public boolean hasInputErrors() {
		if (cb_maint.getSelected()!=null) {
			if (!cb_maint.isSelected()) {
				for (int i = severities.length ; i-- > 0 ; ) {
					if (severities [ i ] == null)
						return(true);
				}
			}
		}
		return(false);
	}

	public void setFocusOnErrorField() {
	}

	public String getInputErrorMessage() {
		return(GlobalResources.getLocalString("AlarmEditDialogContent.ErrorMsg.NULLSeverity"));
	}

	private void doMaintChanged(ItemEvent evt) {
		// The table is enabled only when the box is definitely unchecked; checked or mixed
		// disables it. A pending edit is stopped first so its value is committed.
		boolean enabled = cb_maint.getSelected() != null && !cb_maint.getSelected().booleanValue();
		if (!enabled && table.isEditing())
			table.getCellEditor().stopCellEditing();
		table.setEnabled(enabled);
		l_note.setEnabled(enabled);
	}

	public String getTitleFormat() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		// The resource key is the class name plus ".TitleFormat.Multiple" or
		// ".TitleFormat.Single".
		return(GlobalResources.getLocalString(getClass().getName() + ".TitleFormat." + (model.isMultiple() || model.isCOMAttributes() ? "Multiple" : "Single")));
	}

	public boolean needWarning()
	{
		AlarmEditDialogModel	model = (AlarmEditDialogModel)this.model;
		// Only the first entity's AID type is tested. The warning needs product support for
		// MAINT_WARNING, an MLP or ETH type, and the box checked.
		if( model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) &&
		    (	model.getEntities()[0].getAid().getAIDType().equals(AIDType.MLP) ||
				model.getEntities()[0].getAid().getAIDType().equals(AIDType.ETH) ) )
		{
			return cb_maint.isSelected();
		}

		return false;
	}

	public String getWarningMessage()
	{
		String	warningMessage = "";

		AlarmEditDialogModel	model = (AlarmEditDialogModel)this.model;
		String type = model.getEntities()[0].getAid().getAIDType().toString();

		// The key ends with the AID type's toString, so each type has its own message.
		warningMessage = GlobalResources.getLocalString(getClass().getName() + ".WarningMaint." + type);

		return warningMessage;

	}
}
