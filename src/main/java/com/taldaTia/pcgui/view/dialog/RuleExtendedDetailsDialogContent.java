/*
 * Shows a modal dialog that lists the rules of a RuleModel in a sixteen-column EntityTable, and
 * every column is painted by ValueAndMaskRenderer. The constructor builds the layout through
 * jbInit, then sets up the columns and renderers and loads ruleModel.getTableData(). refresh swaps
 * in a new model and reloads the data. A cell holding a String[] shows only its first element,
 * while its tooltip spells out the value and the mask. For enabled rules, the renderer swaps ANY
 * or NONE cells for a not-applicable text depending on the rule's encapsulation, L2 and L3
 * templates; the Close button and the window's close box both go to the parent view's destroy.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IRule;
import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.metalight.Rule;
import com.taldaTia.mlenum.EncapTemplate;
import com.taldaTia.mlenum.L2Template;
import com.taldaTia.mlenum.L3Template;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.config.RuleModel;
import com.taldaTia.pcgui.view.config.RuleViewExtended;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The ruleModel field is shared by the constructor, refresh and the inner renderer, so every
 * repaint reads rules from the model most recently handed in.
 */
public class RuleExtendedDetailsDialogContent extends JDialog {

  /**
   * Prefix of every column key. The renderer looks up the localized text of several of these same
   * keys, such as "RuleExtendedTable.ExtTagType", to recognize column headers, so renaming a key
   * affects both the column and that lookup.
   */
  private static final String TABLE_NAME = "RuleExtendedTable";
  /**
   * The column widths in columnsBasic add up to 1235 pixels
   * (50+75+75+75+86+75+87+87+75+83+75+75+75+75+87+80), which is wider than this 760-pixel dialog;
   * that is why jbInit turns off auto-resize and keeps a horizontal scrollbar.
   */
  private static final int HEIGHT = 495;
  private static final int WIDTH = 760;
  public static final String RULE_ID_COLUMN = TABLE_NAME + '.' + "RuleId";
  public static final String PORT_COLUMN = TABLE_NAME + '.' + "Port";
  private static final String EXTTAGTYPE_COLUMN = TABLE_NAME + '.' + "ExtTagType";
  private static final String INTTAGTYPE_COLUMN = TABLE_NAME + '.' + "IntTagType";
  private static final String PASSTOMETER_COLUMN = TABLE_NAME + '.' + "PassToMeter";
  private static final String MARKING_COLUMN = TABLE_NAME + '.' + "Marking";
  private static final String MACDST_AND_MASK_COLUMN = TABLE_NAME + '.' + "MacDestAndMask";
  private static final String MACSRC_AND_MASK_COLUMN = TABLE_NAME + '.' + "MacSrcAndMask";
  private static final String INTTAGCOS_AND_MASK_COLUMN = TABLE_NAME + '.' + "IntCosAndMask";
  private static final String INTTAGVID_AND_MASK_COLUMN = TABLE_NAME + '.' + "IntVidAndMask";
  private static final String IPTOS_AND_MASK_COLUMN = TABLE_NAME + '.' + "IpTosAndMask";
  private static final String IPDST_AND_MASK_COLUMN = TABLE_NAME + '.' + "IpDestAndMask";
  private static final String IPSRC_AND_MASK_COLUMN = TABLE_NAME + '.' + "IpSrcAndMask";
  private static final String TRANSPORT_AND_MASK_COLUMN = TABLE_NAME + '.' + "TransportAndMask";
  private static final String PROTDST_AND_MASK_COLUMN = TABLE_NAME + '.' + "ProtDestAndMask";
  private static final String PROTSRC_AND_MASK_COLUMN = TABLE_NAME + '.' + "ProtSrcAndMask";
  private static final String EXT_COS_AND_MASK_COLUMN = TABLE_NAME + '.' + "ExtCosAndMask";
  private static final String EXT_VID_AND_MASK_COLUMN = TABLE_NAME + '.' + "ExtVidAndMask";

  /**
   * These must stay equal to the positions of the same columns in columnsBasic (0, 1, 4 and 7),
   * because the renderer's switch compares them with the view column index it is given.
   */
  public static final int RULE_ID_COLUMN_INDEX = 0;
  public static final int PORT_COLUMN_INDEX = 1;
  public static final int EXT_TAG_TYPE_COLUMN_INDEX = 4;
  public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;

  private static final String L2_VIEW = GlobalResources.getLocalString("RuleViewExtended.L2Template");
  private static final String EXTENDED_VIEW = GlobalResources.getLocalString("RuleViewExtended.ExtendedTemplate");
  /**
   * Orders the rule id column by the integer each Rule returns from getNumberFromRuleId, rather
   * than by the cell text.
   */
  private static final Comparator RULE_ORDER_COMPARATOR = new Comparator() {

    public int compare(Object o1, Object o2) {
      // A null on either side makes the first argument sort after the second.
      if(o1 == null || o2 == null || (Rule)o1 == null || (Rule)o2 == null)
      return 1;
      // Example: rules numbered 2 and 10 compare as 2 against 10 and give -1, so rule 2 sorts
      // first, where a plain text comparison would put "10" first.
      return new Integer( ( (Rule) o1).getNumberFromRuleId()).compareTo(new
          Integer( ( (Rule) o2).getNumberFromRuleId()));
    }

    public boolean equals(Object obj) {
      return false;
    }
  };
  /**
   * Array of view columns.
   */
  private static final EntityTable.ColumnDescriptor[] columnsBasic  =
  {
    new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 50, RULE_ORDER_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 75),
    new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN,86),
    new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
    new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN,87),
    new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
    new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN,87),
    new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN,80)
  };
  /**
   * Array of tool tip for view columns.
   */
  private static final String[] columnsBasicToolTip =
    {
      RULE_ID_COLUMN,
      PORT_COLUMN,
      MACDST_AND_MASK_COLUMN,
      MACSRC_AND_MASK_COLUMN,
      EXTTAGTYPE_COLUMN,
      EXT_COS_AND_MASK_COLUMN,
      EXT_VID_AND_MASK_COLUMN,
      INTTAGTYPE_COLUMN,
      INTTAGCOS_AND_MASK_COLUMN,
      INTTAGVID_AND_MASK_COLUMN,
      IPTOS_AND_MASK_COLUMN,
      IPDST_AND_MASK_COLUMN,
      IPSRC_AND_MASK_COLUMN,
      TRANSPORT_AND_MASK_COLUMN,
      PROTDST_AND_MASK_COLUMN,
      PROTSRC_AND_MASK_COLUMN
    };

  private JPanel panel1 = new JPanel();
  private JPanel panelAll = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel panelButtons = new JPanel();
  private DynamicButton buttonClose = new DynamicButton();
  /**
   * The only table in the dialog; jbInit places it in scrollPane1's viewport, and the constructor
   * and refresh feed it rows from ruleModel.
   */
  private EntityTable table = new EntityTable();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Built by EntityTable's own factory rather than with new JScrollPane, and jbInit adjusts it
   * further.
   */
  private JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
  private DialogPlainLabel labelRuleId = new DialogPlainLabel();
  /**
   * Replaced by refresh; the renderer indexes into ruleModel.getRule() by row, so the rows in the
   * table data and the rules in this array must line up.
   */
  private RuleModel ruleModel;
  /**
   * Owner of this dialog; both close paths call its destroy.
   */
  private RuleViewExtended parentView;

  /**
   * The dialog is modal and owned by the application's top frame, with a localized title.
   */
  public RuleExtendedDetailsDialogContent(RuleModel model, RuleViewExtended configView) {
    super(GlobalResources.getComTopFrame(),
          (GlobalResources.getLocalString("RuleViewExtended.TitleFormat")), true);
    ruleModel = model;
    parentView = configView;
    try {
      // Any exception from building the layout is printed and construction carries on, so the
      // table setup below still runs.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    table.setCellSelectionEnabled(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Columns are installed before any renderer is attached, and each renderer is then looked up
    // by the same key used in columnsBasic.
    table.setColumns(columnsBasic);
    // Each of the sixteen columns gets a ValueAndMaskRenderer, so the ANY/NONE substitution and
    // the not-applicable rules apply across the whole table.
    table.setColumnRenderer(RULE_ID_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PORT_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXT_COS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXT_VID_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());

    table.setColumnRenderer(INTTAGCOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INTTAGVID_AND_MASK_COLUMN, new ValueAndMaskRenderer());

    table.setColumnRenderer(MACDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(MACSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());

    table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());

    table.setColumnRenderer(TRANSPORT_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PROTDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PROTSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());

    table.setSelectionBackground(UIResources.getColorResource(
        "ObjectArea.EntityTable.Selection.BG"));
    table.getTableHeader().setResizingAllowed(true);
    // With no model the table receives null data instead of failing here.
    table.setEntityTableData(ruleModel==null?null:
      ruleModel.getTableData());
  }

  /**
   * Returns whatever the table reports as selected; the selection mode set in the constructor
   * allows at most one row.
   */
  public IAgentEntity[] getSelectedEntities() {
      return table.getSelectedEntities();
    }

  /**
   * Takes the first selected entity and casts it to Rule, so a caller should check that a row is
   * selected before calling.
   */
  public Rule getSelectedRule() {
    return (Rule)table.getSelectedEntities()[0];
  }



  /**
   * Builds the static layout: the scroll-wrapped table above a row holding the Close button, on
   * the colours and borders taken from UIResources.
   */
  private void jbInit() throws Exception {
    this.setSize(new Dimension(WIDTH, HEIGHT));
    this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    ( (JPanel) this.getContentPane()).setBorder(BorderFactory.
                                                createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
    panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    // Sends the window's close box to the same parent-view destroy that the Close button uses.
    this.addWindowListener(new java.awt.event.WindowAdapter() {

        public void windowClosing(WindowEvent e) {
          windowClose_actionPerformed(e);
        }
      });

    panelAll.setLayout(new GridBagLayout());
    panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());
    buttonClose.setPreferredSize(new Dimension(90, 20));
    buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
    buttonClose.addActionListener(new java.awt.event.ActionListener() {

        public void actionPerformed(ActionEvent e) {
          buttonClose_actionPerformed(e);
        }
      });

    panelButtons.setOpaque(false);
    panelButtons.setLayout(flowLayout1);
    flowLayout1.setVgap(1);
    flowLayout1.setHgap(5);
    // Together with AUTO_RESIZE_OFF below, this keeps each column at its width from columnsBasic
    // and scrolls sideways instead of squeezing 1235 pixels of columns into the dialog.
    scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    scrollPane1.getViewport().setBackground(Color.white);
    scrollPane1.setAutoscrolls(true);
    scrollPane1.setOpaque(false);
    table.getTableHeader().setBackground(UIResources.getColorResource(
        "ObjectArea.EntityTable.Heading.BG"));
    table.setAutoscrolls(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setBackground(Color.white);
    panelButtons.add(buttonClose, null);
    // The scroll pane sits in row 0, spans two grid columns and has weight 1.0 in both directions,
    // so it takes all the extra space when the dialog grows.
    panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                     new Insets(9, 9, 0, 3), 0, 0));
    // The button panel sits in row 2 with vertical weight 0 and no fill, so it keeps its preferred
    // height and stays in the top-right corner of its cell.
    panelAll.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                      new Insets(5, 0, 5, 5), 0, 0));
    panelAll.setPreferredSize(new Dimension(400, 100));
    this.getContentPane().add(panelAll, BorderLayout.CENTER);
    // The table goes into the viewport only after the viewport's background and border are set.
    scrollPane1.getViewport().add(table, null);
    // Placement runs after setSize, so the centring over the top frame uses the final 760 by 495
    // size.
    this.setLocationRelativeTo(GlobalResources.getComTopFrame());
  }

  /**
   * Closing is delegated to the parent view; this method does not dispose the dialog itself.
   */
  public void buttonClose_actionPerformed(ActionEvent e) {
    parentView.destroy();
  }

  public void windowClose_actionPerformed(WindowEvent e) {
    parentView.destroy();
  }

  /**
   * Because the renderer reads the ruleModel field directly, replacing it before reloading keeps
   * the rule lookups in step with the new rows.
   */
  public void refresh(RuleModel model) {
    ruleModel = model;
    table.setEntityTableData(ruleModel == null ? null :
        ruleModel.getTableData());
    table.refresh();
  }

  /**
   * One instance paints every cell of its column, so any text or tooltip not set during a call
   * stays from the previously painted cell.
   */
  private class ValueAndMaskRenderer
        extends DefaultTableCellRenderer {

    public ValueAndMaskRenderer() {
     }

    /**
     * Sets the font, then the text and tooltip from the value. Afterwards, for enabled rules whose
     * cell shows ANY or NONE, it may override both with the not-applicable text depending on the
     * rule's templates.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

      // Resets the table's selection colour on every selected cell, keeping it at the same
      // resource the constructor set.
      if(isSelected) {
        table.setSelectionBackground(
            UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
      }
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

      // rowIndex is used directly as the index into the model's rule array, so this lookup relies
      // on the rows and that array being in the same order.
      IRule rule = ruleModel.getRule()[rowIndex];

      // For a disabled rule or a null value the text and tooltip are cleared first; if value is
      // null nothing below sets them again, so the cell stays blank.
      if (!rule.isEnabled() || value == null) {
        if(value != null) {
          if(value.toString().startsWith("RULE")) {
            setText(value.toString());
          }
          else {
            setText("");
            setToolTipText("");
          }
        }
        setText("");
        setToolTipText("");
      }
      if(value != null) {

        // For a non-null value the text is set again here, so for a disabled rule the clearing
        // above lasts only for the tooltip, and only where no case below sets one.
        setText(toString(value));
        String toolTipName = "";
        // Plain columns get a tooltip of their header name followed by the value; every other
        // column gets a tooltip labelled as value and mask.
        switch (vColIndex) {
          case RULE_ID_COLUMN_INDEX:
          case PORT_COLUMN_INDEX:
          case EXT_TAG_TYPE_COLUMN_INDEX:
          case INT_TAG_TYPE_COLUMN_INDEX:
            // Example: a Port cell holding "ANY" gets the tooltip "Port" plus a space and the
            // localized text for AIDPrefix.ANY.
            toolTipName = table.getColumnName(vColIndex);
            if(value != null && !value.toString().equalsIgnoreCase("")) {
             setToolTipText(toolTipName + " " + toolTipString(value));
            }
            break;
          default:
            toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
           if(value != null) {
            if(value instanceof String[]) {
             String[] valueAndMask = (String[])value;
             // For a value-and-mask pair, a tooltip is set only when the value element is present
             // and non-empty, even if a mask is present.
             if(valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
              setToolTipText(toolTipValueMask(value));
             }
            }
            else {
             if(value != null && !value.toString().equalsIgnoreCase("")) {
              setToolTipText(toolTipValueMask(value));
             }
            }
           }
           break;

          }

        // The test applies to the text produced by toString(value), so it compares the displayed
        // text, after the ANY/NONE substitution, with the AIDPrefix names, ignoring case.
        if((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) && rule.isEnabled()){
            if(rule.getEncapTemplate() != null) {
                // When the encapsulation, L2 and L3 templates are all UNKNOWN, the cell in any
                // column shows the not-applicable text.
                if(rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) && rule.getL2Template() != null && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) && rule.getL3Template() != null && rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())) {
                    setText(GlobalResources.getLocalString("Rule.NA"));
                    setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                }
                // This is checked separately from the all-UNKNOWN case above; an UNTAGGED or
                // SINGLETAG L2 template is never UNKNOWN, so the two never both apply to one cell.
                if(rule.getL2Template() != null) {
                    // Columns are recognized by comparing getColumnName with the localized text of
                    // the column keys, so this works only while the headers show exactly those
                    // strings.
                    if(rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())) {
                        //Hide tag and IP TOS details
                        if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtTagType")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtCosAndMask")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntTagType")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IpTosAndMask"))) {
                            setText(GlobalResources.getLocalString("Rule.NA"));
                            setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                        }
                    }

                    else if(rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())) {
                        //Hide Internal Tag Details
                        if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) ||
                           table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask"))) {
                            // With a single tag, only the internal COS and VID columns are
                            // replaced; the internal tag type column keeps its value.
                            setText(GlobalResources.getLocalString("Rule.NA"));
                            setToolTipText(GlobalResources.getLocalString("Rule.NA"));
                        }
                    }
                }
            }
        }
      }

        // The same component instance is returned for every cell, carrying the text, tooltip and
        // font set above.
        return this;
    }

     /**
      * Builds the tooltip body for the four plain columns: an array is joined with ", ", and any
      * element equal to ANY or NONE (ignoring case) is replaced by its localized text.
      */
     private String toolTipString(Object value) {
      if(value != null) {
             if(value instanceof String[]) {
              String[] valueAndMask = (String[])value;
              StringBuffer buff = new StringBuffer();
              for(int i=0; i < valueAndMask.length; i++) {
                // The separator is added before an element whenever the buffer already holds text.
                // Example: {"10", "FF"} becomes "10, FF".
                if(buff.length() > 0) {
                  buff.append(", ");
                }
                if(valueAndMask[i] != null) {
                 if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                      buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                    }
                    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                      buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
                    }
                 }
                 else {
                      buff.append(valueAndMask[i]);
                 }
                }
              }
              return buff.toString();
             }
             else {
                 // A non-array value gets the same ANY/NONE substitution, and any other text is
                 // returned unchanged.
                 if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                       if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                       }
                       if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                       }
                 }
                return value.toString();
             }
            }
       // A null value gives an empty tooltip body.
       return "";
    }

    /**
     * Like toolTipString, but each element is prefixed by a localized label: the first gets the
     * Value label and every later one gets the Mask label.
     */
    private String toolTipValueMask(Object value) {

      if(value != null) {
             if(value instanceof String[]) {
              String[] valueAndMask = (String[])value;
              StringBuffer buff = new StringBuffer();
              for(int i=0; i < valueAndMask.length; i++) {
                // Example: {"5", "7"} becomes the Value label, " = 5, ", the Mask label and " =
                // 7"; a null element leaves its label followed only by " = ".
                if(i == 0) {
                    buff.append(GlobalResources.getLocalString("RuleExtendedTable.Value") + " = ");
                }
                else {
                    buff.append(", " + GlobalResources.getLocalString("RuleExtendedTable.Mask") + " = ");
                }

                if(valueAndMask[i] != null) {
                 if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                      buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                    }
                    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                      buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
                    }
                 }
                 else {
                      buff.append(valueAndMask[i]);
                 }
                }
              }
              return buff.toString();
             }
             else {
                 // A non-array value gets no labels, only the ANY/NONE substitution.
                 if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                       if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.ANY);
                       }
                       if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                        return GlobalResources.getLocalString(AIDPrefix.NONE);
                       }
                 }
                return value.toString();
             }
            }
       return "";

    }

    /**
     * Produces the cell text: for an array only element 0, the value, is shown, and the mask
     * appears only in the tooltip.
     */
    private String toString(Object value) {

     if(value != null) {
      if(value instanceof String[]) {
       String[] valueAndMask = (String[])value;
       String strValue = valueAndMask[0];
       // A missing value element shows as an empty cell instead of the word null.
       if(strValue == null) {return "";}
       // Matching ignores case, so "any" and "ANY" both show the localized AIDPrefix.ANY text.
       if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
         if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
           return GlobalResources.getLocalString(AIDPrefix.ANY);
         }
         if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
          return GlobalResources.getLocalString(AIDPrefix.NONE);
         }
       }

       return strValue;
      }
      else {
       if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
         if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          return GlobalResources.getLocalString(AIDPrefix.ANY);
         }
         if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
          return GlobalResources.getLocalString(AIDPrefix.NONE);
         }
       }
       // Any other object is shown through its own toString.
       return value.toString();
      }
     }
     // A null value yields an empty string, which keeps the comparisons in the renderer free of
     // null checks.
     return "";
    }

  }

}
