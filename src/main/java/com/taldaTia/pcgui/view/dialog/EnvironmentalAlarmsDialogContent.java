/*
 * Shows and edits environmental alarm settings in a five-column table: aid, enabled flag, alarm
 * type, severity and description. getFromModel copies each alarm's values from the
 * EnvironmentalAlarmsDialogModel into four parallel arrays indexed by row. It also installs
 * combo-box renderers and editors when the model is editable, or read-only labels when it is not.
 * The inner AlarmsTableModel reads and writes only those arrays, so edits stay local until
 * performEdit compares them with the model and writes back every changed row. getFromModel must
 * run before hasInputErrors, performEdit or any table paint, because all of them read the arrays;
 * getInputErrorMessage reports the flags left by the last hasInputErrors call.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.NotificationCode;
import com.actelis.pcgui.UIResources;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.EnvironmentalAlarm;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.mlenum.EnvAlmType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.LinesBorder;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.MLTableHeaderRenderer;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EnvironmentalAlarmsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class EnvironmentalAlarmsDialogContent extends DialogContent
{
	/**
	 * Preferred widths for columns 0 to 4, applied in order by getFromModel; the array length has
	 * to match the five columns the table model reports.
	 */
	private final static int[] column_sizes = new int[] { 65, 66, 90, 110, 195 };

	/**
	 * Maps each of the three severity codes to its table icon; shared by the CodeBox list renderer
	 * and SeverityLabel, and a value with no entry gets a null icon.
	 */
	private static final HashMap icons;
	static {
		icons = new HashMap();
		icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
	}
		
	/**
	 * Severity combo listing the three notification codes. One instance serves as the
	 * NotificationCode column renderer and another is wrapped as its editor, so the rendered combo
	 * never holds editing state.
	 */
	private static final class CodeBox extends DialogComboBox implements TableCellRenderer
	{
		private final static JLabel dumbRenderer = new JLabel();
		CodeBox() {
			super(new Object[] {
					NotificationCode.CR,
					NotificationCode.MG,
					NotificationCode.MN
			});
			setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			// Each list entry shows the localized text of the code plus its icon from the shared
			// icons map.
			DefaultListCellRenderer cellRenderer = new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(
					JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus)
				{
					JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					ret.setIcon((Icon)icons.get(value));
					return ret;
				}
			};
			setRenderer(cellRenderer);
		}
		/**
		 * Reuses the combo itself as the cell image: it selects the cell's value and greys out
		 * when the row's column 1 flag is false. Column 1 must hold a non-null Boolean here.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			setSelectedItem(value);
			setEnabled(((Boolean)table.getValueAt(row, 1)).booleanValue());
			return this;
		} 
	}
	/**
	 * Not static because its constructor calls removeExtraEnvAlmType, which reads the enclosing
	 * dialog's model.
	 */
	private final class AlarmTypeBox extends DialogComboBox implements TableCellRenderer 
	{
		private final JLabel dumbRenderer = new JLabel();
		AlarmTypeBox() {
            super(EnvAlmType.class);
			// When the network element's product support lacks RECT_ENV_ALARM, these six types are
			// removed so they cannot be picked.
			if (removeExtraEnvAlmType())
			{
    			removeItem(EnvAlmType.RECT);
    			removeItem(EnvAlmType.RECTHI);
    			removeItem(EnvAlmType.RECTLO);
    			removeItem(EnvAlmType.SMOKE);
    			removeItem(EnvAlmType.TOXICGAS);
    			removeItem(EnvAlmType.VENTN);
			}
			setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			DefaultListCellRenderer cellRenderer = new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(
					JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus)
				{
					JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					return ret;
				}
			};
			setRenderer(cellRenderer);
		}
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			setSelectedItem(value);
			setEnabled(((Boolean)table.getValueAt(row, 1)).booleanValue());
			return this;
		} 
	}
	/**
	 * Description-column renderer, also used for the alarm-type column in read-only mode. Its
	 * border is static, so every instance draws with the same LinesBorder.
	 */
	private static final class TableCellLabel extends DefaultTableCellRenderer
	{
        private static LinesBorder border;

        static {
            border = new LinesBorder(com.taldaTia.pcgui.UIResources.getColorResource(
             "ObjectArea.AlarmsTable.Grid.COLOR"));
            border.drawLine(0);
        }
        
		TableCellLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
            final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            c.setBackground(Color.white);
            c.setEnabled(((Boolean)table.getValueAt(row, 1)).booleanValue());
            // Row 0 keeps the default border; only rows below it get the shared grid border.
            if (row > 0) {
    			((DefaultTableCellRenderer) c).setBorder(border);
            }
			return this;
	    }
	}
	/**
	 * Read-only severity renderer showing the localized code text with its icon.
	 */
	private static final class SeverityLabel extends DefaultTableCellRenderer
	{
		SeverityLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}
		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
			setIcon((Icon)icons.get(value));
		}
	}
	
	/**
	 * Greys out columns 2 to 4 whenever the row's enabled flag in column 1 is false, whatever
	 * renderer produced the cell.
	 */
	JTable table = new JTable(){
		// cells after the "enabled" column are greyed out for unassigned alarms
		@Override
		public Component prepareRenderer(TableCellRenderer rend, int row, int col)
		{
			final Component ret = super.prepareRenderer(rend, row, col);
			// The null check keeps the Boolean cast and unboxing from failing on rows past the
			// data, where getValueAt returns null.
			if (	col > 1
				 && 	getValueAt(row, 1) != null
				 &&		!((Boolean)getValueAt(row, 1)).booleanValue())
			{
				ret.setEnabled(false);
			}
			return ret;
		}
	};
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The four arrays are parallel: index i holds row i of the table and entity i of the model's
	 * entity table data.
	 */
	private NotificationCode[] severityValues;
	private Boolean[] isAssignedValues;
	private EnvAlmType[] alarmTypeValues;
	private String[] descValues;
	AlarmsTableModel tableModel = new AlarmsTableModel();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Lays out the panel first, then styles the header and table from the AlarmsTable resources
	 * and makes the default Object editor start after one click.
	 */
	public EnvironmentalAlarmsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);

		table.setGridColor(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setShowHorizontalLines(false);
		table.setBackground(Color.white);
		table.setFont(com.taldaTia.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		// With horizontal lines off and one pixel of horizontal spacing, only vertical grid lines
		// show; row separation comes from the TableCellLabel border.
		table.setIntercellSpacing(new Dimension(1,0));
		((DefaultCellEditor)table.getDefaultEditor(Object.class)).setClickCountToStart(1);
	}
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(borderLayout1);
		jPanel1.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")));
		// Places the table panel at grid cell (0,1), stretched horizontally with horizontal weight
		// 1 and no vertical weight.
		this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
											,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
											new Insets(0, 0, 0, 0), 0, 0));
		// The header is added to the panel by hand because the table is not inside a scroll pane,
		// which would otherwise supply it.
		jPanel1.add(table.getTableHeader(),  BorderLayout.NORTH);
		jPanel1.add(table,  BorderLayout.CENTER);

	}
	/**
	 * Does nothing unless the model is editable, and always returns true. It first stops any edit
	 * in progress so the editor's value reaches the arrays. Then, walking rows from last to first,
	 * it sets severity, description and type together and calls doPerformEdit for each aid whose
	 * values differ from the model.
	 */
	public boolean performEdit() {
        if (((EnvironmentalAlarmsDialogModel)model).isEditable()) {
    		final EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
            if (table.isEditing()) {
                System.out.println(table.getDefaultEditor(table.getColumnClass(table.getEditingColumn())).getClass());
                table.getDefaultEditor(table.getColumnClass(table.getEditingColumn())).stopCellEditing();
            }
            // The post-decrement loop visits indexes length-1 down to 0 and does nothing for an
            // empty table.
            int i = severityValues.length;
            while (i-- > 0) {
                final EnvAlmAid aid = (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(i)).getAid();
                boolean isSeverityChanged = false;
                // Null-safe compare: equals() when the model value exists, otherwise the change
                // counts only if the array entry is non-null.
                if (model.getSeverity(aid) != null) {
                    if (!((Object)model.getSeverity(aid)).equals(severityValues[i])) {
                        isSeverityChanged = true;
                    }
                }
                else if (model.getSeverity(aid) != severityValues[i]) {
                    isSeverityChanged = true;
                }
                
                boolean isDescriptionChanged = false;
                // For an unassigned row the expected description is "" when the model has one, and
                // null when it has none. Example: model "" with the row unassigned compares equal,
                // so there is no change; model "Door" with the row unassigned differs from "", so
                // the row is written.
                if (model.getDescription(aid) != null) {
                    if (!model.getDescription(aid).equals(
                            isAssignedValues[i].booleanValue() ? descValues[i]
                                                               : ""))
                    {
                        isDescriptionChanged = true;
                    }
                } else if (model.getDescription(aid) 
                    != (isAssignedValues[i].booleanValue() ? descValues[i] : null)) {
                    isDescriptionChanged = true;
                }
                
                boolean isAlarmTypeChanged = false;
                if (model.getAlarmType(aid) != null) {
                    if (!((Object)model.getAlarmType(aid)).equals(alarmTypeValues[i])) {
                        isAlarmTypeChanged = true;
                    }
                }
                else if (model.getAlarmType(aid) != alarmTypeValues[i]) {
                    isAlarmTypeChanged = true;
                }
                
                if (isSeverityChanged ||
                    isDescriptionChanged ||
                    isAlarmTypeChanged) {
                    
                    model.setSeverity(severityValues[i], aid);
                    // Unassigned rows are written back with a null description, whatever text is
                    // still in descValues.
                    model.setDescription(isAssignedValues[i].booleanValue() ? descValues[i]
                                                                            : null, aid);
                    model.setAlarmType(alarmTypeValues[i], aid);
                    model.doPerformEdit(aid);
                }
            }
		}
		return true;
	}
	public Class<? extends DialogModel> getModelClass() {
		return EnvironmentalAlarmsDialogModel.class;
	}
	/**
	 * Rebuilds the table from the model. The shared Object text editor gets a TL1StringDocument
	 * built with 40 and the characters question mark, double quote and newline. setModel comes
	 * before the column renderer and widths because installing a model recreates the table's
	 * columns, which would discard settings made earlier.
	 */
	public void getFromModel()
	{
		((JTextField) ((DefaultCellEditor)table.getDefaultEditor(Object.class)).getComponent())
		.setDocument(new TL1StringDocument(40, new char[] { '?', '\"', '\n' }));
		
		final EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
		table.setModel(tableModel);
		table.getColumnModel().getColumn(4).setCellRenderer(new TableCellLabel());
		for (int i = 0; i < column_sizes.length; i++)
		{
			table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
		}
		// The arrays are sized to the entity count at this moment; getRowCount reads the count
		// live, so the model's entity list has to stay the same size until the next getFromModel.
		severityValues = new NotificationCode[model.getEntityTableData().getEntityCount()];
		isAssignedValues = new Boolean[model.getEntityTableData().getEntityCount()];
		alarmTypeValues = new EnvAlmType[model.getEntityTableData().getEntityCount()];
		descValues = new String[model.getEntityTableData().getEntityCount()];
		// isAssignedValues entries must be non-null, since the table model, hasInputErrors and
		// performEdit unbox them.
		for(int i = severityValues.length; i-- > 0;)
		{
			final EnvAlmAid aid = (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(i)).getAid();
			severityValues[i] = model.getSeverity(aid);
			isAssignedValues[i] = model.getIsAssigned(aid);
			descValues[i] = model.getDescription(aid);
            alarmTypeValues[i] = model.getAlarmType(aid);
		}
		
		// When the model is editable, separate CodeBox and AlarmTypeBox instances serve as
		// renderer and editor. Otherwise only label renderers are set, and isCellEditable already
		// refuses every cell.
		if (model.isEditable()) {
			table.setDefaultRenderer(NotificationCode.class, new CodeBox());
			table.setDefaultEditor(NotificationCode.class, new DefaultCellEditor(new CodeBox()));
			table.setDefaultRenderer(EnvAlmType.class, new AlarmTypeBox());
			table.setDefaultEditor(EnvAlmType.class, new DefaultCellEditor(new AlarmTypeBox()));
		} else {
			table.setDefaultRenderer(NotificationCode.class, new SeverityLabel());
			table.setDefaultRenderer(EnvAlmType.class, new TableCellLabel());
		}
		// Tells the table that every row changed so it repaints from the freshly filled arrays.
		tableModel.fireTableDataChanged();
	}
	public void setFocusOnErrorField() {
	}
    
    /**
     * Set by hasInputErrors and read by getInputErrorMessage, so the message always describes the
     * most recent check.
     */
    boolean missingAlmType = false;
    boolean missingSeverity = false;
    boolean missingDesc = false;
	/**
	 * Checks only enabled rows: each needs a severity and an alarm type, and a MISC type also
	 * needs a non-empty description. Example: an enabled row with type MISC and description ""
	 * sets missingDesc and returns true.
	 */
	public boolean hasInputErrors()
	{
        missingAlmType = false;
        missingSeverity = false;
        missingDesc = false;
		for(int i = severityValues.length; i-- > 0;) {
            if (isAssignedValues[i]) {
                if (severityValues[i] == null) {
                    missingSeverity = true;
                }
                if (alarmTypeValues[i] == null) {
                    missingAlmType = true;
                }
                if (alarmTypeValues[i] != null
                    && alarmTypeValues[i].equals(EnvAlmType.MISC)
                    && (descValues[i] == null || descValues[i].equals("")))
                {
                    missingDesc = true;
                }
            }
		}
        return missingSeverity || missingAlmType || missingDesc;
	}
	/**
	 * Reports only one problem, in the order alarm type, then severity, then description; with no
	 * flag set it falls back to the superclass message.
	 */
	public String getInputErrorMessage() {
        if (missingAlmType) {
            return GlobalResources.getLocalString(
                "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingAlarmType"
            );
        }
        else if (missingSeverity) {
            return GlobalResources.getLocalString(
                "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingSeverity"
            );
        }
        else if (missingDesc) {
            return GlobalResources.getLocalString(
                "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingDescription"
            );
        }
        return super.getInputErrorMessage();
    }
    
    /**
     * Reloads row r's type, severity and description from the model when the row is re-enabled;
     * the enabled flag itself is left to the caller. If the model supports ML50_CARD and the aid's
     * first index is 1, a missing alarm type defaults to RECT.
     */
    private void getRowDataFromModel(final int r) {
        final EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)this.model;
        final EnvAlmAid aid = (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(r)).getAid();
        severityValues[r] = model.getSeverity(aid);
        descValues[r] = model.getDescription(aid);
        alarmTypeValues[r] = model.getAlarmType(aid);
        if (model.isSupported(SupportItem.ML50_CARD) && aid.getIndexes()[0] == 1) {
            if (alarmTypeValues[r] == null) {
                alarmTypeValues[r] = EnvAlmType.RECT;
            }
        }
    }
    
    private class AlarmsTableModel extends AbstractTableModel {
        public AlarmsTableModel() {}
        public int getColumnCount() {return 5;}
		/**
		 * Column classes select the JTable renderer and editor: column 1 gets the Boolean check
		 * box, columns 2 and 3 the type and severity boxes, and columns 0 and 4 the Object text
		 * editor.
		 */
		public Class getColumnClass(int c)
		{
			switch(c)
			{
				case 1 : return Boolean.class;
				case 2 : return EnvAlmType.class;
				case 3 : return NotificationCode.class;
				default: return Object.class;
			}
		}
		public String getColumnName(int c)
		{
			switch(c)
			{
				case 0 : return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Aid");
				case 1 : return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Enabled");
                case 2 : return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.AlarmType");
				case 3 : return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Severity");
				case 4 : return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Description");
				default: return "";
			}
		}
        public int getRowCount() {return ((EnvironmentalAlarmsDialogModel)model).getEntityTableData().getEntityCount();}

		/**
		 * Column 0 is never editable. Enabled rows allow columns 1 to 4, disabled rows only the
		 * column 1 check box, and both require an editable model.
		 */
		public boolean isCellEditable(int r, int c) {
			return(
				    ((Boolean)getValueAt(r,1)).booleanValue()
				? (r < getRowCount() && c > 0 && model.isEditable())
				: (r < getRowCount() && c > 0 && c < 2 && model.isEditable())
			);
		}

        /**
         * Rows at or beyond the model's entity count, and unknown columns, yield null.
         */
        public Object getValueAt(int r, int c) {
            final EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel)EnvironmentalAlarmsDialogContent.this.model;
            if(r < model.getEntityTableData().getEntityCount()) {
        		switch(c) {
        			case 0 : return (EnvAlmAid)((EnvironmentalAlarm)model.getEntityTableData().getEntityAt(r)).getAid();
        			case 1 : return isAssignedValues[r];
        			case 2 : return alarmTypeValues[r];
        			case 3 : return severityValues[r];
        			case 4 : return descValues[r];
                }
            }
            return null;
        }
        /**
         * Writes only into the arrays. Unchecking column 1 clears type, severity and description
         * through recursive calls; checking it reloads them from the model. Example: unchecking
         * row 3 nulls its three values, and checking it again restores the model's values and the
         * RECT default where it applies.
         */
        public void setValueAt(Object o, int r, int c)
        {
            super.setValueAt(o,r,c);
            switch(c)
            {
                case 1 : {
                    isAssignedValues[r] = (Boolean)o;
                    if (!((Boolean)o).booleanValue()) {
                        setValueAt(null, r, 2);
                        setValueAt(null, r, 3);
                        setValueAt(null, r, 4);
                    }
                    else {
                        getRowDataFromModel(r);
                    }
                    this.fireTableRowsUpdated(r,r);
                } break;
                case 2 : {
                    alarmTypeValues[r] = (EnvAlmType)o;
                } break;
                case 3 : {
                    severityValues[r] = (NotificationCode)o;
                } break;
                case 4 : {
                    descValues[r] = (String)o;
                } break;
            }
        }
    }

    /**
     * True when the network element's product support lacks RECT_ENV_ALARM, which tells
     * AlarmTypeBox to drop the rectifier-related and other extra types.
     */
    private boolean removeExtraEnvAlmType()
    {
        return (
            ! (
                model
                .getMetaLightNE()
                .getProductSupport()
                .isSupported(SupportItem.RECT_ENV_ALARM)
            )
        );
    }
}
