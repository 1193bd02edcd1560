/*
 * Builds the body of a dialog that shows a line path as a row of device panes: the near end, each
 * repeater and the far end. Each pane holds small tables of per-line measurements, and empty cells
 * next to the reported fault location are painted red. jbInit creates the panes and tables, and
 * the constructor then installs per-column renderers. setModelObject loads the first data, starts
 * the auto-refresh timer and fills the two combo boxes; their listeners rebuild the visible
 * columns and switch the EWL unit. setEntityTableData asks RepeaterTopologyDialogModel for one
 * SRULine array per table and shows only as many repeater panes as the model's maximum repeater
 * count.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.NEModel;
import com.actelis.pcgui.UIResources;
import com.actelis.pcgui.graphics.ResourceLoader;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.PFU;
import com.taldaTia.metalight.SRULine;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The framework drives this content: it asks getModelClass for the model type, hands the model to
 * setModelObject, and calls performRefresh, getActions and dispose. Renderers installed in the
 * constructor read the model on every paint and return plain striping while it is still null.
 */
public class RepeaterTopologyDialogContent extends DialogContent {
    /**
     * One table per Location value. Index 0 is the near end, the last index is the far end, and
     * the indices in between alternate between the two sides of a repeater.
     */
    private static final int TABLES_COUNT = Location.getAllValues().length;
    /**
     * The first and last tables each get a pane, and the tables in between pair up two per
     * repeater pane. With 10 Location values this is (10 - 2) / 2 + 2 = 6 panes: near end, four
     * repeaters, far end.
     */
    private static final int DEVICES_COUNT = (Location.getAllValues().length - 2) / 2 + 2;

    // PortID column width.
    private static final int PORT_ID_COLUMN_SIZE = 60;
    // PFU and Rate column widths.
    private static final int PFU_COLUMN_SIZE = 75;
    private static final int RATE_COLUMN_SIZE = 45;
    // Default column width, used for all columns except PortID, Rate and PFU.
    private static final int COLUMN_SIZE = 35;
    // Maximum NE Table width.
    private static final int MAX_NE_TABLE_WIDTH = 215;

    /**
     * 60 + 45 + 35 * 4 + 75 = 320 pixels. The end-table scroll panes take this width when the ALL
     * filter shows every column.
     */
    private static final int MAX_NE_TABLE_ALL_WIDTH = PORT_ID_COLUMN_SIZE + RATE_COLUMN_SIZE + COLUMN_SIZE * 4
            + PFU_COLUMN_SIZE;
    // Maximum NE Table height.
    private static final int MAX_NE_TABLE_HEIGHT = 278;

    // Maximum Repeater Table width.
    private static final int MAX_REP_TABLE_WIDTH = COLUMN_SIZE;

    /**
     * 35 * 4 = 140 pixels, the width of a repeater table that shows all four measurement columns.
     * A single-metric repeater table is only MAX_REP_TABLE_WIDTH (35) wide.
     */
    private static final int MAX_REP_TABLE_ALL_WIDTH = COLUMN_SIZE * 4;
    // Maximum Repeater Table height.
    private static final int MAX_REP_TABLE_HEIGHT = 278;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Its item listener, added in setModelObject, starts and stops the refresh timer. The check
     * box is selected there, so auto refresh is on by default.
     */
    private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    private MultiValueCheckBox refreshEvery30CheckBox = new MultiValueCheckBox();

    /**
     * Filled in jbInit. The constructor loop reads these entries, so jbInit must succeed before
     * the renderers are installed.
     */
    private EntityTable[] table = new EntityTable[TABLES_COUNT];
    private JScrollPane[] tablePane1 = new JScrollPane[TABLES_COUNT];
    /**
     * Pane 0 is the near end and the last pane is the far end. Panes 1 to DEVICES_COUNT - 2 are
     * repeaters, which setEntityTableData shows or hides according to the model's repeater count.
     */
    private JPanel[] devicePane1 = new JPanel[DEVICES_COUNT];
    /**
     * The device picture in each pane. setIconModel sets the end icons, and jbInit gives repeater
     * panes a fixed icon.
     */
    private JLabel[] l_graphics = new JLabel[DEVICES_COUNT];
    private JPanel p_main = new JPanel(new FlowLayout());
    private CustomScrollPane scroll = new CustomScrollPane();
    /**
     * One location caption per table. The caption is placed directly above its table's scroll
     * pane.
     */
    private FieldLabel[] l_loc = new FieldLabel[TABLES_COUNT];
    /**
     * Device name captions. getFromModel fills the repeater names with their 1-based number.
     */
    private FieldLabel[] l_name = new FieldLabel[DEVICES_COUNT];
    /**
     * Metric filter. Its selection decides in setColumnsFor* which columns every table shows; ALL,
     * or any text that does not match a metric label, shows the full column set.
     */
    private DialogComboBox cb_col = new DialogComboBox();
    private FieldLabel l_col = new FieldLabel();
    private JPanel bottomPane1 = new JPanel();
    private JPanel bottomFilterPane1 = new JPanel();
    /**
     * EWL unit selector. The EWL renderers read its selection on every paint to decide between
     * feet and meters.
     */
    private DialogComboBox cb_ewl = new DialogComboBox();
    /**
     * Scratch value shared by all EWL renderers. Each painted EWL cell overwrites it with that
     * cell's meter value.
     */
    private Integer meters;

    private boolean isFirst = true;
    /**
     * Milliseconds between timed refreshes, 60000 ms or one minute.
     */
    public static final int REFRESH_INTERVAL = 60000;

    private ControlDialog currentInstance;
    /**
     * Created in setModelObject and stopped in dispose. Stopping it is needed, or it keeps calling
     * performRefresh after the dialog is gone.
     */
    private Timer timer;

    private FieldLabel l_LegendNote = new FieldLabel();
    private DialogPlainLabel l_SNRNote = new DialogPlainLabel();
    private DialogPlainLabel l_SNR1Note = new DialogPlainLabel();
    private DialogPlainLabel l_AttnNote = new DialogPlainLabel();
    private DialogPlainLabel l_Attn1Note = new DialogPlainLabel();
    private DialogPlainLabel l_ErrNote = new DialogPlainLabel();
    private DialogPlainLabel l_Err1Note = new DialogPlainLabel();
    private DialogPlainLabel l_EWLNote = new DialogPlainLabel();
    private DialogPlainLabel l_EWL1Note = new DialogPlainLabel();
    private DialogPlainLabel l_RateNote = new DialogPlainLabel();
    private DialogPlainLabel l_Rate1Note = new DialogPlainLabel();
    private DialogPlainLabel l_NetNote = new DialogPlainLabel();
    private DialogPlainLabel l_Net1Note = new DialogPlainLabel();
    private DialogPlainLabel l_CustNote = new DialogPlainLabel();
    private DialogPlainLabel l_Cust1Note = new DialogPlainLabel();
    private DialogPlainLabel l_Red1Note = new DialogPlainLabel();
    private DialogPlainLabel l_Red2Note = new DialogPlainLabel();
    private DialogPlainLabel l_Red3Note = new DialogPlainLabel();
    private DialogPlainLabel l_Red4Note = new DialogPlainLabel();
    private DialogPlainLabel l_Red5Note = new DialogPlainLabel();
    private VersionNetworkElement networkElement;

    /**
     * Repeater count behind the current pane visibility. The -1 start value differs from any
     * count, so the first data load always sets visibility.
     */
    private int lastMaxRep = -1;

    private static final String TABLE_NAME = "RepeaterTopologyTable";
    private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";
    private static final String RATE_COLUMN = TABLE_NAME + ".Rate";

    private static final String PFU_COLUMN = TABLE_NAME + ".PfuStatus";
    private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";
    private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";
    private static final String CRC_COLUMN = TABLE_NAME + ".Crc";
    private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";

    /**
     * Full near-end column set used when the PFU card is supported. It adds the PFU status column
     * after Rate.
     */
    private static final EntityTable.ColumnDescriptor[] coColumnsWithPFU = { 
        new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), 
        new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) };
    
    /**
     * Full near-end column set without the PFU column, used when the PFU card is not supported.
     */
    private static final EntityTable.ColumnDescriptor[] coColumns = { 
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) };


    /**
     * Far-end column set. It is mirrored so the measurements come first and the port id sits on
     * the outer edge.
     */
    private static final EntityTable.ColumnDescriptor[] cpeColumns = { new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE), new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
            new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) };

    /**
     * Repeater tables show only the four measurement columns and no port, rate or PFU data.
     */
    private static final EntityTable.ColumnDescriptor[] repColumns = {
        new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE), new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) 
         };

    /**
     * Maps the single-letter PFU status of a line to an alarm icon. A status not in the map yields
     * a null icon, so the cell shows nothing.
     */
    private static final HashMap icons = new HashMap();
    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }

    /**
     * Create a new instance.
     * @param newControlDialog The framework to use for this dialog.
     */
    public RepeaterTopologyDialogContent(ControlDialog newControlDialog) {
        // The superclass receives the ControlDialog; getActions later reads its cancel action.
        super(newControlDialog);

        try {
            // An exception here is only printed. The renderer loop below then fails on any table
            // that jbInit did not create.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Specific color for cells.
        for (int i = 0; i < table.length; i++) {
            // Copied to a final local so each anonymous renderer knows which table it paints;
            // updateBackground needs that position to decide which tables turn red.
            final int index = i;

            // The PortId column receives the whole SRULine, through the retrieve logic set in
            // setEntityTableData, and formats the near-end AID or far-end port id into a localized
            // pattern.
            table[i].setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        // The cast relies on the PortId retrieve logic returning the entity itself
                        // rather than a property value.
                        SRULine line = ((SRULine) value);
                        if (line.getTerPoint() != null) {
                            if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                // A near-end line shows its AID in the near-end pattern. A null
                                // AID leaves the cell blank instead of putting null into the
                                // pattern.
                                if (line.getAid() != null)
                                    setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line
                                            .getAid()));
                                else
                                    setText("");
                            } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                                // A far-end line shows its port id in the far-end pattern, or a
                                // blank if it has none.
                                if (line.getPortId() != null)
                                    setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line
                                            .getPortId()));
                                else
                                    setText("");
                            }
                        } else {
                            // A line with no termination point is labelled with its AID only in
                            // the first (near-end) table. Every other table shows a blank for it.
                            if (index == 0) {
                                setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line
                                        .getAid()));
                            } else {
                                setText("");
                            }
                        }
                    }

                }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                    // Before a model is attached, the plain default rendering is returned without
                    // striping.
                    RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
                    if (thisModel == null) {
                        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    }

                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // The Port ID column only gets striping, never the red fault colour.
                    setDefaultBackground(row, component, table.getBackground());

                    return component;
                }
            });

            table[i].setColumnRenderer(RATE_COLUMN, new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    if (value == null) {
                        // A missing rate shows the localized no-rate text rather than an empty
                        // cell.
                        setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NoRate"));
                    } else {
                        setText(value.toString());
                    }
                }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    // The rate value itself is tested, so an empty rate next to the fault can turn
                    // red.
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // Pfu
            table[i].setColumnRenderer(PFU_COLUMN, new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    if (value == null) {
                        setIcon(null);
                        setText("");
                    } else {
                        // The first PFU of the line's network element decides the display. The
                        // line's own status only picks the icon when that PFU is enabled.
                        PFU pfu = ((SRULine) value).getMetaLightNE().getPFU(1);
                        SRULine sruLine = (SRULine) value;
                        if (pfu != null) {
                            if (pfu.isEnabled()) {
                                // An enabled PFU with no status on this line shows the localized
                                // off text. A status shows its icon from the icons map with no
                                // text.
                                if (sruLine.getPfuStatus() == null || sruLine.getPfuStatus().equals("")) {
                                    setIcon(null);
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
                                } else {
                                    setText("");
                                    // For example, status "R" picks the first alarm icon in the
                                    // map.
                                    setIcon((Icon) icons.get(sruLine.getPfuStatus()));
                                }
                            } else {
                                setIcon(null);
                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
                            }
                        }
                    }
                }

                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            // The EWL column also receives the whole SRULine, so one renderer can test the
            // termination point and the port id before choosing the text.
            table[i].setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        // Only the EWL number is used for the red test. A line whose EWL is null
                        // is treated as an empty cell.
                        updateBackground(component, row, index, ((SRULine) value).getEwl(), table.getBackground());
                    }

                    return component;
                }

                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        if (line.getTerPoint() != null) {
                            if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                if (line.getEwl() == null) {
                                    setText("");
                                } else {
                                    // The feet branch shows the stored EWL unchanged; any other
                                    // selection converts the value to meters.
                                    if (cb_ewl.getSelectedItem().equals("HSLParamsDialogContent.EWLFeet"))
                                        setText(String.valueOf(line.getEwl()));
                                    else {
                                        // The stored value is divided by 3.281 and truncated, so
                                        // 1000 becomes 304.78 and then 304.
                                        meters = new Integer((int) (((SRULine) value).getEwl().intValue() / 3.281));
                                        setText(String.valueOf(meters));
                                    }
                                }
                            } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                                // Far-end lines have no EWL of their own, so the cell shows the
                                // localized not-applicable text.
                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                            } else if (line.getPortId() != null) {
                                // For lines with neither end point, the character at index 2 of
                                // the port id picks the side: C shows the EWL, N shows
                                // not-applicable, and anything else a blank.
                                String moduleNum = line.getPortId().substring(0, line.getPortId().indexOf("-"));
                                String side = line.getPortId().substring(2, 3);
                                if (side.equals("C")) {
                                    if (line.getEwl() == null) {
                                        setText("");
                                    } else {
                                        if (cb_ewl.getSelectedItem().equals("HSLParamsDialogContent.EWLFeet"))
                                            setText(String.valueOf(line.getEwl()));
                                        else {
                                            meters = new Integer((int) (((SRULine) value).getEwl().intValue() / 3.281));
                                            setText(String.valueOf(meters));
                                        }
                                    }
                                } else if (side.equals("N")) {
                                    // N side of a repeater port: EWL does not apply.
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                                } else {
                                    setText("");
                                }
                            } else
                                setText("");
                        } else {
                            setText("");
                        }
                    }

                }
            });
            
            // These three columns keep the default text. Only the background changes, so an empty
            // value next to the fault turns red.
            table[i].setColumnRenderer(SNRM_COLUMN, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            table[i].setColumnRenderer(ATTN_COLUMN, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

            table[i].setColumnRenderer(CRC_COLUMN, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    updateBackground(component, row, index, value, table.getBackground());
                    return component;
                }
            });

        }
    }

    /**
     * Even rows use the table background and odd rows use the entity-table selection colour,
     * giving stripes. Every path in updateBackground that does not paint red ends here.
     */
    private void setDefaultBackground(int row, Component component, Color color) {
        if (row % 2 == 0) {
            component.setBackground(color);
        } else {
            component.setBackground(com.taldaTia.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        }
    }

    /**
     * Method to set background of cells.
     * 
     * @param component
     *            component
     * @param row
     *            row that we update.
     * @param index
     *            index of the table (0 1 2 ... N-1)
     * @param value
     *            value of the cell.
     */
    private void updateBackground(Component component, int row, int index, Object value, Color tableBackground) {
        // Paints a cell red when it is empty and its table is one of the two tables next to the
        // fault on that row's MLP. Every other case falls back to striping.
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (thisModel == null) {
            return;
        }

        // Rows are indexed into the assigned MLP AID list, so table row n must describe the nth
        // assigned MLP.
        MLPAid[] mlpAid = thisModel.getAssignedMlpsAids();
        TerminationPoint loc = thisModel.getFltLocation(mlpAid[row]);
        // No fault, or a fault at either end, gives plain striping: red marking is only for faults
        // between repeaters.
        if (loc == null || loc == TerminationPoint.NEND || loc == TerminationPoint.FEND) {
            setDefaultBackground(row, component, tableBackground);
            return;
        }

        // Turns the fault's termination point into a table position, for example the third
        // termination point value (array index 2) into 1.
        int col = this.convertLocToColumn(loc);
        // A cell that has a value is never red, so the colour marks missing readings around the
        // fault.
        if ((value != null && value.toString().length() != 0)) {
            setDefaultBackground(row, component, tableBackground);
            return;
        }

        // With no repeaters there are no repeater tables to mark.
        int maxRep = ((RepeaterTopologyDialogModel) model).getMaxRepeaters();
        if (maxRep <= 0) {
            setDefaultBackground(row, component, tableBackground);
            return;
        }

        // An odd column marks the tables at col + 1 and col + 2. For example, col 3 with 3
        // repeaters gives 5, which is not above 6, so tables 4 and 5 turn red.
        if (col % 2 == 1) {

            // If the second table would lie past the last repeater table, the far-end table takes
            // its place. For example, col 5 with 2 repeaters gives 7, which is above 4, so tables
            // 6 and the last table turn red.
            if (col + 2 > maxRep * 2) {
                if (index == TABLES_COUNT - 1 || index == col + 1) {
                    component.setBackground(Color.red);
                } else {
                    setDefaultBackground(row, component, tableBackground);
                }
            } else if (index == col + 1 || index == col + 2) {
                component.setBackground(Color.red);
            } else {
                setDefaultBackground(row, component, tableBackground);
            }
        } else {
            // An even column marks tables col and col + 1. For example, col 2 with 3 repeaters
            // gives 3, which is not above 6, so tables 2 and 3 turn red; if col + 1 passes the
            // repeater range, the far-end table replaces col + 1.
            if (col + 1 > maxRep * 2) {
                if (index == TABLES_COUNT - 1 || index == col)
                    component.setBackground(Color.red);
                else
                    setDefaultBackground(row, component, tableBackground);
            } else {
                if (index == col || index == col + 1)
                    component.setBackground(Color.red);
                else
                    setDefaultBackground(row, component, tableBackground);
            }
        }

    }

    /**
     * Creates every component and places it: the scrolling row of device panes on top and the
     * filter, legend and refresh controls below. Each table is created here, before the
     * constructor installs renderers on it.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);

        p_main.setOpaque(false);
        // 840 by 380 is the fixed size of the device row and its scroll pane; wider content
        // scrolls.
        p_main.setMinimumSize(new Dimension(840, 380));

        scroll.setPreferredSize(new Dimension(840, 380));
        scroll.setMinimumSize(new Dimension(840, 380));
        scroll.setOpaque(false);

        p_main.setBackground(com.taldaTia.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        scroll.setBackground(com.taldaTia.pcgui.UIResources.getColorResource("Dialog.Window.BG"));

        l_col.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Filter"));

        l_SNRNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNRNote"));
        l_SNR1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.SNR1Note"));

        l_AttnNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.AttnNote"));
        l_Attn1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Attn1Note"));

        l_ErrNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.ErrNote"));
        l_Err1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Err1Note"));

        l_EWLNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWLformat"));
        l_EWL1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.EWL1format"));

        l_LegendNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LegendNote"));

        l_RateNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RateNote"));
        l_Rate1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rate1Note"));

        l_NetNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NetNote"));
        l_Net1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Net1Note"));

        l_CustNote.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.CustNote"));
        l_Cust1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Cust1Note"));

        l_Red1Note.setForeground(Color.red);
        l_Red1Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red1Note"));
        l_Red2Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red2Note"));
        l_Red3Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red3Note"));
        l_Red4Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red4Note"));
        l_Red5Note.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Red5Note"));

        bottomFilterPane1.setOpaque(false);
        bottomPane1.setOpaque(false);
        bottomPane1.setLayout(new GridBagLayout());
        bottomFilterPane1.setLayout(new GridBagLayout());
        bottomPane1.setMinimumSize(new Dimension(840, 380));

        // A filter change rebuilds the column sets of every table through cb_col_actionPerformed.
        cb_col.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cb_col_actionPerformed();
            }
        });

        cb_ewl.setVisible(true);
        // A unit change first replaces the EWL renderers and then rebuilds the columns so the
        // tables are laid out and painted again with the new unit.
        cb_ewl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cb_ewl_actionPerformed();
                cb_col_actionPerformed();
            }
        });

        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));

        // The device row is the scroll pane's view. A transparent viewport lets the dialog
        // background show through.
        scroll.setViewportView(p_main);
        scroll.getViewport().setOpaque(false);

        // Add the data pane to the main dialog.
        this.add(scroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // The legend and control panel sits in grid row 1, below the scrolling device row.
        this.add(bottomPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                0));

        // The filter label and combo span the first six grid columns of the bottom panel.
        bottomPane1.add(bottomFilterPane1, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0,
                0, 0), 0, 0));

        bottomFilterPane1.add(l_col, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 80, 0, 0),
                0, 0));
        bottomFilterPane1.add(cb_col, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
                0, 0));

        bottomPane1.add(l_LegendNote, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
                0, 0));

        bottomPane1.add(l_NetNote, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0,
                0));
        bottomPane1.add(l_Net1Note, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0,
                0));

        bottomPane1.add(l_CustNote, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 0, 0), 0,
                0));
        bottomPane1.add(l_Cust1Note, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0,
                0));

        bottomPane1.add(l_RateNote, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0,
                0));
        bottomPane1.add(l_Rate1Note, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0),
                0, 0));

        bottomPane1.add(l_SNRNote, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0,
                0));

        bottomPane1.add(l_SNR1Note, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0,
                0));

        bottomPane1.add(l_AttnNote, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0,
                0));
        bottomPane1.add(l_Attn1Note, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0,
                0));

        bottomPane1.add(l_ErrNote, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0,
                0));
        bottomPane1.add(l_Err1Note, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0,
                0));

        bottomPane1.add(l_EWLNote, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_EWL1Note, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0,
                0));
        // The negative left inset pulls the unit selector back toward the EWL legend text in the
        // column before it.
        bottomPane1.add(cb_ewl, new GridBagConstraints(5, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, -65, 0, 0), 0,
                0));

        bottomPane1.add(l_Red1Note, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 10, 0, 0), 0, 0));
        bottomPane1.add(l_Red2Note, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0,
                0));

        bottomPane1.add(l_Red3Note, new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0,
                0));

        // Grid row 10 leaves a gap below the legend, whose last row is 8.
        bottomPane1.add(refreshEvery15CheckBox, new GridBagConstraints(0, 10, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                2, 0, 0), 0, 0));

        // j counts device panes while i counts tables, because two tables can share one repeater
        // pane.
        int j = 0;

        Location[] rangeList = Location.getAllValues();

        // Every pane is added to the row at once, in order, so pane i sits at position i.
        // Visibility alone later decides which repeater panes show.
        for (int i = 0; i < devicePane1.length; i++) {
            devicePane1[i] = new JPanel();
            devicePane1[i].setOpaque(false);
            devicePane1[i].setLayout(new GridBagLayout());
            l_graphics[i] = new JLabel();
            l_name[i] = new FieldLabel();
            p_main.add(devicePane1[i]);

        }

        // The branches place tables into panes. For example, with 10 tables: 0 goes to pane 0; 1
        // and 2 go to pane 1; 3 and 4 to pane 2; and so on until 7 and 8 share pane 4; 9 goes to
        // pane 5.
        for (int i = 0; i < table.length; i++) {

            table[i] = new EntityTable();
            table[i].setRowSelectionAllowed(false);
            tablePane1[i] = EntityTable.createScrollPaneForEntityTable();
            tablePane1[i].setViewportView(table[i]);
            tablePane1[i].setOpaque(false);
            l_loc[i] = new FieldLabel();

            // The near-end pane stacks icon, name, caption and table in one column, then moves j
            // to the next pane.
            if (i == 0) {
                l_loc[i].setText(GlobalResources.getLocalString(Location.NEND));
                devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18,
                        0, 0, 0), 0, 0));
                devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                        35, 0), 0, 0));
                devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        0), 0, 0));
                devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

            } else if (i == TABLES_COUNT - 1) {
                // The far-end pane follows the same stacked layout as the near end.
                l_loc[i].setText(GlobalResources.getLocalString(Location.FEND));
                devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18,
                        0, 0, 0), 0, 0));
                devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                        35, 0), 0, 0));
                devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0,
                        0, 0), 0, 0));

                devicePane1[j++].add(tablePane1[i], new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(
                        0, 0, 0, 0), 0, 0));

            } else if (i % 2 == 1) {
                // An odd middle table opens a repeater pane. It is the left half in grid column 0,
                // under the repeater icon and name spanning both columns, and j is not advanced so
                // its partner joins the same pane.
                l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCO"));
                l_graphics[j].setIcon(UIResources.ICON_TOPOLOGY_VIEW_REP_XR239);
                devicePane1[j].add(l_graphics[j], new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
                devicePane1[j].add(l_name[j], new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                        20, 0), 0, 0));
                devicePane1[j].add(l_loc[i], new GridBagConstraints(0, 2, 1, 1, .5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        0), 0, 0));

                devicePane1[j].add(tablePane1[i], new GridBagConstraints(0, 3, 1, 1, .5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
            } else {
                // An even middle table is the right half of the same repeater pane in grid column
                // 1, and j moves on after it.
                l_loc[i].setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.LineCPE"));

                devicePane1[j].add(l_loc[i], new GridBagConstraints(1, 2, 1, 1, .5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0,
                        0), 0, 0));

                devicePane1[j++].add(tablePane1[i], new GridBagConstraints(1, 3, 1, 1, .5, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(
                        0, 0, 0, 0), 0, 0));
            }
        }
    }

    /**
     * Sets the near-end picture from the product model and the far-end picture from the CPE model,
     * then numbers the repeater names 1 to DEVICES_COUNT - 2.
     */
    public void getFromModel() {
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;

        setIconModel(thisModel.getProductSupport().getModel(), l_graphics[0], l_name[0]);

        setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1], l_name[DEVICES_COUNT - 1]);

        for (int i = 1; i < DEVICES_COUNT - 1; i++)
            l_name[i].setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Rep"), new Integer(i)));
    }

    /**
     * Maps a termination point to the table position used by updateBackground. The near end maps
     * to 0 and the far end to the last index.
     */
    private int convertLocToColumn(TerminationPoint loc) {
        if (loc.equals(TerminationPoint.NEND))
            return 0;

        if (loc.equals(TerminationPoint.FEND))
            return TerminationPoint.getAllValues().length - 1;

        TerminationPoint[] locArray = TerminationPoint.getAllValues();
        // The loop starts at index 2 and subtracts one, so array index 2 maps to 1, 3 to 2, and so
        // on.
        for (int j = 2; j < locArray.length; j++) {
            if (loc.equals(locArray[j])) {
                return j - 1;
            }
        }
        // A value not found in the loop yields -1.
        return -1;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return RepeaterTopologyDialogModel.class;
    }

    /**
     * Method performEdit.
     * @return boolean
     */
    public boolean performEdit() {
        // Edits are handed to the model.
        return ((RepeaterTopologyDialogModel) model).performEdit();
    }

    /**
     * Method performRefresh.
     */
    public void performRefresh() {
        // Timed refresh: reloads the far-end picture, since the CPE model can change, and then
        // reloads the tables.
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
        if (thisModel != null) {
            this.setIconModel(thisModel.getCPEModel(), l_graphics[DEVICES_COUNT - 1], l_name[DEVICES_COUNT - 1]);
            this.setEntityTableData();
        }
    }

    /**
     * Always reports refresh as available.
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.view.DialogContent#setModelObject(com.taldaTia.pcgui.model.DialogModel)
     */
    @Override
	public void setModelObject(DialogModel model) {
		// The model must be set before setEntityTableData, which reads it.
		super.setModelObject(model);
		setEntityTableData();

        // The listener is added and the timer created before the box is selected, so the SELECTED
        // event finds a timer to start.
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);

        // The first entry added is ALL, matching the else branch of every setColumnsFor* method.
        cb_col.addItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME + ".ALL"));
        cb_col.addItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME + ".Snrm"));
        cb_col.addItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME + ".Attn"));
        cb_col.addItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME + ".Crc"));
        cb_col.addItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME + ".Ewl"));

        // Selecting ALL fires the filter listener, giving every table its full column set.
        cb_col.setSelectedItem(GlobalResources.getLocalString(RepeaterTopologyDialogContent.TABLE_NAME
                + ".ALL"));

        // Adding the unit entries reaches the unit listener, which installs the EWL renderers and
        // applies the column layout again.
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
	}

    private void createTimer() {
       // Each tick calls performRefresh, so timed refreshes also update the far-end picture.
       timer = new Timer(REFRESH_INTERVAL, new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               performRefresh();
           }
       });

    }

    private void addRefresh15Listener() {
        // Checking the box starts the timer and unchecking stops it. The first tick comes one
        // REFRESH_INTERVAL after start.
        refreshEvery15CheckBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        });
    }


    @Override
    public void dispose() {
        // The null check covers dispose being called before setModelObject created the timer.
        if (timer != null) {
            timer.stop();
        }
    }


    public MetaLightNE getMetaLightNE() {
        // Returns the CO side of the network element's pair model.
        return (MetaLightNE) networkElement.getPairModel().getCO();
    }

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#setVersionSupport(com.taldaTia.version.MLSupport)
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {

	}


    final RepeaterTopologyDialogContent dlg = this;

    /**
     * Refresh and close buttons
     */
    public Action[] getActions() {
        // Two actions, refresh and close, in that order.
        int i = 0;
        Action[] actions = new Action[2];

        // The manual refresh reloads only the tables, not the far-end picture that performRefresh
        // also updates.
        actions[i++] = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton")) {
            public void actionPerformed(ActionEvent e) {
                setEntityTableData();
            }
        };
        // Closing reuses the framework's cancel action.
        actions[i++] = controlDialog.CANCEL_ACTION;

        return actions;
    }


    public void setEntityTableData() {
        // The load runs through a ProcessWindow for the pair's network element, which shows a
        // preparing message while the runnable works.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;
                    if (thisModel == null) {
                        return;
                    }

                    // The PFU state is refreshed first so the PFU column shows current status.
                    if (model.isSupported(SupportItem.PFU_CARD)) {
                        thisModel.getMetaLightNE().getPFU(1).refresh();
                    }

                    // One SRULine array per table, in table order.
                    SRULine[][] lines = thisModel.getAllTableInfo();
                    // No data clears every table instead of keeping stale rows.
                    if (lines == null) {
                        for (int i = 0; i < TABLES_COUNT; i++) {
                            table[i].setEntityTableData(null);
                        }
                        return;
                    }

                    int maxRep = thisModel.getMaxRepeaters();
                    // Pane visibility is only recomputed when the repeater count changes, which
                    // avoids relayout on every refresh.
                    if (lastMaxRep != maxRep) {
                        for (int i = 1; i < DEVICES_COUNT - 1; i++) {
                            devicePane1[i].setVisible(false);
                        }

                        // For example, 2 repeaters with 6 panes shows panes 1 and 2, hides 3 and
                        // 4, and shows the far-end pane 5. A count of 0 or less leaves every
                        // repeater pane hidden and the far-end pane unchanged.
                        if (maxRep > 0) {
                            for (int i = 1; i <= maxRep; i++) {
                                devicePane1[i].setVisible(true);
                            }
                            devicePane1[DEVICES_COUNT - 1].setVisible(true);
                        }

                        lastMaxRep = maxRep;
                    }
                    // Only as many tables as arrays returned are refilled, so a shorter result
                    // leaves the later tables with their previous data.
                    for (int i = 0; i < lines.length; i++) {

                        table[i].setEntityTableData(new EntityTableData(lines[i]));

                        // The PfuStatus, PortId and Ewl properties return the whole entity, so
                        // their renderers can cast to SRULine and look at several fields.
                        table[i].getEntityTableData().setRetrieveLogic("PfuStatus", new EntityTableData.RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }

                                return ent;
                            }
                        });

                        table[i].getEntityTableData().setRetrieveLogic("PortId", new EntityTableData.RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }
                                return ent;
                            }
                        });

                        table[i].getEntityTableData().setRetrieveLogic("Ewl", new EntityTableData.RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {
                                if (ent == null) {
                                    return null;
                                }
                                return ent;
                            }
                        });

                        // The refresh makes the table pick up the new data and retrieve logic.
                        table[i].refresh();
                    }
                } catch (final TimeoutException ex) {
                    // On timeout the progress window is closed and the error dialog is posted to
                    // the event dispatch thread.
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable () {
                        public void run () {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

    /**
     * @param table the CO table
     * @param tablePanel the scroll pane holding the table
     */
    private void setColumnsForCO(EntityTable table, JScrollPane tablePanel) {

        // The near-end table scroll pane is fixed at 215 by 278 for a single metric, and the ALL
        // branch below widens it.
        tablePanel.setMinimumSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));

        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;

        // cb_col must already hold a selection, since its text is compared against each localized
        // metric label.
        String colSelected = (String) cb_col.getSelectedItem();

        if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Snrm"))) {
            // With PFU support the metric column follows Port ID, Rate and PFU; without it, the
            // PFU column is left out.
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                table
                        .setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE) });
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE) });
            }
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Attn"))) {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                table
                        .setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE) });
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE) });
            }
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Crc"))) {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                table
                        .setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE) });
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE) });
            }
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Ewl"))) {
            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                table
                        .setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(PFU_COLUMN, PFU_COLUMN_SIZE),
                                new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) });
            } else {
                table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE),
                        new EntityTable.ColumnDescriptor(RATE_COLUMN, RATE_COLUMN_SIZE), new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE) });
            }
        }

        else {
            // ALL, or any unmatched text, widens the pane to 320 pixels and uses a full column
            // set.
            tablePanel.setMinimumSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));

            if (thisModel.isSupported(SupportItem.PFU_CARD)) {
                table.setColumns(coColumnsWithPFU);
            } else {
                table.setColumns(coColumns);
            }
        }

    }

    /**
     * Far-end columns mirror the near end: the metric first, then Port ID, with no Rate or PFU
     * column.
     */
    private void setColumnsForCPE(EntityTable table, JScrollPane tablePanel) {
        
        tablePanel.setMinimumSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new java.awt.Dimension(MAX_NE_TABLE_WIDTH, MAX_NE_TABLE_HEIGHT));

        String colSelected = (String) cb_col.getSelectedItem();
        
        // Single-metric far-end tables use the same 215-pixel pane as the near end.
        if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Snrm"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(SNRM_COLUMN, COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Attn"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(ATTN_COLUMN, COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN, PORT_ID_COLUMN_SIZE) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Crc"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(CRC_COLUMN, COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Ewl"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(EWL_COLUMN, COLUMN_SIZE),
                    new EntityTable.ColumnDescriptor(PORT_ID_COLUMN) });
        }

        else {
            // ALL widens the far-end pane to 320 and uses cpeColumns.
            tablePanel.setMinimumSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new java.awt.Dimension(MAX_NE_TABLE_ALL_WIDTH, MAX_NE_TABLE_HEIGHT));
            table.setColumns(cpeColumns);
        }

    }

    /**
     * Repeater tables show one measurement column in a 35-pixel pane, or all four in 140 pixels.
     */
    private void setColumnsForRep(EntityTable table, JScrollPane tablePanel) {

        // The narrow size is set first and the ALL branch overrides it, so every selection leaves
        // a definite size.
        tablePanel.setMinimumSize(new java.awt.Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
        tablePanel.setMaximumSize(new java.awt.Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));
        tablePanel.setPreferredSize(new java.awt.Dimension(MAX_REP_TABLE_WIDTH, MAX_REP_TABLE_HEIGHT));

        String colSelected = (String) cb_col.getSelectedItem();

        if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Snrm"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(SNRM_COLUMN) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Attn"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(ATTN_COLUMN) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Crc"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(CRC_COLUMN) });
        }

        else if (colSelected.equals(GlobalResources.getLocalString(TABLE_NAME + ".Ewl"))) {
            table.setColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(EWL_COLUMN) });
        }

        else {
            // ALL shows the four repeater columns side by side.
            tablePanel.setMinimumSize(new java.awt.Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
            tablePanel.setMaximumSize(new java.awt.Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
            tablePanel.setPreferredSize(new java.awt.Dimension(MAX_REP_TABLE_ALL_WIDTH, MAX_REP_TABLE_HEIGHT));
            table.setColumns(repColumns);
        }

    }

    /**
     * Applies the current filter to every table: the first as near end, the last as far end and
     * the rest as repeater tables.
     */
    private void cb_col_actionPerformed() {
        for (int i = 0; i < table.length; i++) {

            if (i == 0) {
                setColumnsForCO(table[i], tablePane1[i]);
            } else if (i == TABLES_COUNT - 1) {
                setColumnsForCPE(table[i], tablePane1[i]);
            } else {
                setColumnsForRep(table[i], tablePane1[i]);
            }
        }

        // Toggle visibility so the visible device panes re-layout.
        for (int i = 0; i < DEVICES_COUNT; i++) {
            // Hidden panes are skipped, so repeater panes above the current count stay hidden.
            if (devicePane1[i].isVisible()) {
                devicePane1[i].setVisible(false);
                devicePane1[i].setVisible(true);
            }
        }
    }

    /**
     * @param iconModel the device model to show
     * @param label the label receiving the icon
     * @param name the label receiving the model name
     */
    void setIconModel(NEModel iconModel, JLabel label, FieldLabel name) {
        // Sets the model name and picks the device picture. For four models the picture file name
        // is built from backplane size and gigabit support; other models use fixed icons.
        boolean isSupportGigaEth;
        boolean isBPL23 = false;
        isSupportGigaEth = true;
        RepeaterTopologyDialogModel thisModel = (RepeaterTopologyDialogModel) model;

        if (iconModel == null) {
            name.setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.Unknown"));
        } else {
            name.setText(GlobalResources.getLocalString(iconModel));
        }

        // Gigabit support follows SFP card support. It only changes which picture file is chosen.
        if(!super.model.isSupported(SupportItem.SFP_CARD)) {
            isSupportGigaEth = false;
        }

        try {
            // The 23 backplane variant is used unless the model supports the MLxx card or the
            // backplane inventory is one of the three listed card types.
            if (thisModel.isSupported(SupportItem.MLxx_CARD) || 
                    thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19)
                    || thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS1000_19MT)
                    || thisModel.getMetaLightNE().getBPL().getCTypeInventory().equals(CardType.CHS2000_19)) {
                isBPL23 = false;
            } else {
                isBPL23 = true;
            }
        } catch (Exception e) {
            // Any failure reading the backplane falls back to the 19 variant.
            isBPL23 = false;
        }

        // For these models the file name is the 1300 prefix, then 23 or 19, then G when gigabit is
        // supported. For example, 23 with SFP support gives a name ending in -23G.gif.
        if (iconModel == NEModel.ML3000 || iconModel == NEModel.ML1300 || iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300) {
            int bpl = isBPL23 ? 23 : 19;
            String giga = isSupportGigaEth ? "G" : "";
            String iconName = "Metalight1300-" + bpl + giga + ".gif";
            label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
            // Re-adding pane 0's icon and name moves them with new insets: no top gap and 22
            // pixels below the name. This happens even when the labels passed in belong to the
            // far-end pane.
            devicePane1[0].add(l_graphics[0], new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
                    0), 0, 0));
            devicePane1[0].add(l_name[0], new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 22,
                    0), 0, 0));

        } else {
            // other device
            if (iconModel == null) {
                // A null model gets the inaccessible-device picture to match the Unknown name.
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE);
            } else if (NEModel.isModel50(iconModel)) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
            } else if (NEModel.isModel58R(iconModel)) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_58R_BIG);
            } else if (NEModel.isModel60(iconModel)) {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_60_BIG);
            } else if (iconModel == NEModel.ML130) {
                String giga = isSupportGigaEth ? "G" : "";
                String iconName = "Metalight130" + giga + ".gif";
                label.setIcon(new ImageIcon(ResourceLoader.getResource(iconName)));
            } else {
                label.setIcon(UIResources.ICON_NETWORK_VIEW_NE_100E);
            }
        }
    }

    public void changeEnabled(Boolean isEnabled) {
    }

    /**
     * Reports that this content does not offer an enabled check box.
     */
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    /**
     * Installs a new EWL renderer on every table so the unit change takes effect. The caller then
     * reruns the column setup so the tables repaint.
     */
    void cb_ewl_actionPerformed() {
        for (int i = 0; i < table.length; i++) {

            final int index = i;

            table[i].setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (value == null) {
                        updateBackground(component, row, index, value, table.getBackground());
                    } else {
                        updateBackground(component, row, index, ((SRULine) value).getEwl(), table.getBackground());
                    }

                    return component;
                }

                public void setValue(Object value) {
                    if (value == null) {
                        setText("");
                    } else {
                        SRULine line = ((SRULine) value);
                        if (line.getTerPoint() != null) {
                            if (line.getTerPoint().equals(TerminationPoint.NEND)) {
                                if (line.getEwl() == null) {
                                    setText("");
                                } else {
                                    // The selection is compared with the localized feet label; any
                                    // other selection converts the stored feet to meters, for
                                    // example 500 / 3.281 = 152.39, truncated to 152.
                                    if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
                                        setText(String.valueOf(line.getEwl()));
                                    else {
                                        meters = new Integer((int) (((SRULine) value).getEwl().intValue() / 3.281));
                                        setText(String.valueOf(meters));
                                    }
                                }
                            } else if (line.getTerPoint().equals(TerminationPoint.FEND)) {
                                setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                            } else if (line.getPortId() != null) {
                                String moduleNum = line.getPortId().substring(0, line.getPortId().indexOf("-"));
                                String side = line.getPortId().substring(2, 3);
                                if (side.equals("C")) {
                                    if (line.getEwl() == null) {
                                        setText("");
                                    } else {
                                        if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet")))
                                            setText(String.valueOf(line.getEwl()));
                                        else {
                                            meters = new Integer((int) (((SRULine) value).getEwl().intValue() / 3.281));
                                            setText(String.valueOf(meters));
                                        }
                                    }

                                } else if (side.equals("N")) {
                                    setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.NA"));
                                } else {
                                    setText("");
                                }
                            } else
                                setText("");
                        } else {
                            setText("");

                        }
                    }

                }

            });

        }
    }

    // Allow the enclosing dialog to be resized.
    public void addNotify() {
        super.addNotify();

        // This content must sit inside a JDialog by the time it is added, since the ancestor
        // lookup returns null otherwise and setResizable would fail.
        JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        d.setResizable(true);
    }
}
