/*
 * Shows a device's connections as a sortable table, with a bandwidth summary panel under it and a
 * button that opens the connections dialog. The constructor builds the Swing layout through jbInit
 * and installs the columns and cell renderers. setModelObject binds a ConnectionsModel: it feeds
 * the table its data and chooses between a scrolled or an unscrolled table. refreshFromModel then
 * re-reads the model to pick the column set and to fill the required, available and unused
 * bandwidth values. Column choice depends on priority support, which setVersionSupport and
 * refreshFromModel each decide; the later call wins.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.version.SupportItem;
import com.taldaTia.metalight.Connection;
import com.taldaTia.mlenum.ConnPriority;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.model.config.ConnectionsModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ConnectionsView extends ConfigView implements ListSelectionListener {

  /**
   * Column identifiers are this prefix plus a suffix, for example "ConnectionsTable.Source"; the
   * same strings are used to set renderers, the default sort column and priority support.
   */
  private static final String TABLE_NAME = "ConnectionsTable";
  private static final String SRC_COL = TABLE_NAME + ".Source";
  private static final String DEST_COL = TABLE_NAME + ".Destination";
  private static final String ENABLED_COL = TABLE_NAME + ".Enabled";
  private static final String PRIO_COL = TABLE_NAME + ".Priority";
  private static final String CONNSTATUS_COL = TABLE_NAME + ".Connection";
  private static final String CONNBWAVAIL_COL = TABLE_NAME + ".BWAvailable";
  private static final String CONNBW_COL = TABLE_NAME + ".BWRequired";

  /**
   * Orders rows by the connection's ConnPriority; two null priorities compare equal.
   */
  private static final Comparator<Object> PRIO_COMPARATOR = new Comparator<Object>() {

    @Override
    public int compare(Object o1, Object o2) {
      if (((Connection) o1).getPriority() == null && ((Connection) o2).getPriority() == null)
	return 0;
      // When only the first priority is null, the comparison runs from the second object and is
      // negated, so the result is the negation of what the final line gives for the swapped pair.
      if (((Connection) o1).getPriority() == null && ((Connection) o2).getPriority() != null)
	return ((ConnPriority) ((Connection) o2).getPriority()).compareTo((ConnPriority) ((Connection) o1).getPriority()) * -1;
      return ((ConnPriority) ((Connection) o1).getPriority()).compareTo((ConnPriority) ((Connection) o2).getPriority());
    }

    @Override
    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Same null handling as the priority comparator, applied to the connection status.
   */
  private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {

    @Override
    public int compare(Object o1, Object o2) {
      if (((Connection) o1).getStatus() == null && ((Connection) o2).getStatus() == null)
	return 0;
      if (((Connection) o1).getStatus() == null && ((Connection) o2).getStatus() != null)
	return ((ConnStatus) ((Connection) o2).getStatus()).compareTo((ConnStatus) ((Connection) o1).getStatus()) * -1;
      return ((ConnStatus) ((Connection) o1).getStatus()).compareTo((ConnStatus) ((Connection) o2).getStatus());
    }

    @Override
    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Sorts by the rendered text of the required bandwidth, not by its number. It uses
   * String.compareTo on what a private non-Ethernet BWRenderer would display.
   */
  private static final Comparator<Object> BWREQ_COMPARATOR = new Comparator<Object>() {
    // Each comparator owns a renderer fixed to the ATM format, so its sort text does not follow
    // the table renderer's setVersion switch.
    private BWRenderer bwren = new BWRenderer(false);

    @Override
    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection) o1));
      String str2 = bwren.getText(ConnectionsModel.getTableReqBWValue((Connection) o2));
      return str1.compareTo(str2);
    }

    @Override
    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Like the required-bandwidth comparator, but sorts by the available-bandwidth text from
   * ConnectionsModel.getTableAvailBWValue.
   */
  private static final Comparator<Object> BWAVAIL_COMPARATOR = new Comparator<Object>() {
    private BWRenderer bwren = new BWRenderer(false);

    @Override
    public int compare(Object o1, Object o2) {
      String str1 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection) o1));
      String str2 = bwren.getText(ConnectionsModel.getTableAvailBWValue((Connection) o2));
      return str1.compareTo(str2);
    }

    @Override
    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Full column set with widths and sort comparators, including the priority column; used when
   * priority is supported.
   */
  private static final EntityTable.ColumnDescriptor[] columns = { new EntityTable.ColumnDescriptor(SRC_COL, 64, EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(DEST_COL, 73, EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(ENABLED_COL, 53, EntityTable.ENABLED_COPARATOR),
      new EntityTable.ColumnDescriptor(PRIO_COL, 59, PRIO_COMPARATOR),
      new EntityTable.ColumnDescriptor(CONNBW_COL, 97, BWREQ_COMPARATOR),
      new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 104, BWAVAIL_COMPARATOR), new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 114, STATUS_COMPARATOR) };
  /**
   * Column set without the priority column. These descriptors are built without a comparator
   * argument, and widths are spread over six columns.
   */
  private static final EntityTable.ColumnDescriptor[] columns_100e = {
      new EntityTable.ColumnDescriptor(SRC_COL, 71), new EntityTable.ColumnDescriptor(DEST_COL, 71), new EntityTable.ColumnDescriptor(ENABLED_COL, 57),
      new EntityTable.ColumnDescriptor(CONNBW_COL, 109), new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 108), new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 164) };

  EntityTable table = new EntityTable();
  /**
   * One renderer instance serves both bandwidth columns, so its setVersion call in setModelObject
   * changes both at once.
   */
  BWRenderer bwRenderer = new BWRenderer();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();

  /**
   * The table sits in this scroll pane only for channelized DS3; otherwise it goes into p_table
   * without scrolling.
   */
  JScrollPane sp_table = EntityTable.createScrollPaneForEntityTable();
  JPanel p_table = new JPanel(new BorderLayout());
  JPanel p_tableBorder = new JPanel(new BorderLayout());

  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout();
  DynamicButton b_Configuration = new DynamicButton();
  GroupPanel p_BWStatus = new GroupPanel();
  FieldLabel l_bwreq = new FieldLabel();
  ValueLabel v_bwreq = new ValueLabel();
  FieldLabel l_bwavail = new FieldLabel();
  ValueLabel v_bwavail = new ValueLabel();
  FieldLabel l_bwunused = new FieldLabel();
  ValueLabel v_bwunused = new ValueLabel();
  ValueLabel v_kbps1 = new ValueLabel();
  ValueLabel v_kbps2 = new ValueLabel();
  ValueLabel v_kbps3 = new ValueLabel();
  JPanel p_dummy1 = new JPanel();
  JPanel p_dummy2 = new JPanel();
  LinkButton b_hsl = new LinkButton();
  JLabel kbps_dummy = new JLabel();

  public ConnectionsView() {
    super(ConfigViewTypeSpecifier.CONNECTIONS);

    // Formats are loaded before jbInit; an exception from jbInit is only printed, so construction
    // still finishes with whatever layout was built.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Rows start sorted by the source column.
    table.setDefaultSortingColumn(SRC_COL);
    table.setColumns(columns);

    // Status cells get ConnStatusRenderer, which expects the whole Connection as the cell value.
    table.setColumnRenderer(ENABLED_COL, EntityTable.primaryStateRenderer);
    table.setColumnRenderer(CONNBWAVAIL_COL, bwRenderer);
    table.setColumnRenderer(CONNBW_COL, bwRenderer);
    table.setColumnRenderer(CONNSTATUS_COL, new ConnStatusRenderer());
  }

  @Override
  public void setVersionSupport(MLSupport ver) {
    // the priority column is shown only for priority support levels 3 and 2
    if (ver.getConnPrioSupport() == 3 || ver.getConnPrioSupport() == 2) {
      table.setColumns(columns);
      // Passes the support level (2 or 3) through to the priority column.
      table.setSupport(PRIO_COL, ver.getConnPrioSupport());
    } else
      table.setColumns(columns_100e);

    // Formats are rebuilt from the same resource keys the constructor used.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ConnectionsView.TitleFormat"));
  }

  @Override
  public void refreshFromModel() {
    super.refreshFromModel();
    table.refresh();
    // The column set is chosen again here from the CONN_PRIORITY support item, replacing whatever
    // setVersionSupport chose.
    if (model.getMetaLightNE().isSupported(SupportItem.CONN_PRIORITY))
      table.setColumns(columns);
    else
      table.setColumns(columns_100e);

    ConnectionsModel model = (ConnectionsModel) getModel();
    // A missing available bandwidth is displayed as 0.
    v_bwavail.setText(model.getAvailableBW() != null ? model.getAvailableBW() : new Integer(0));
    v_bwreq.setText(model.getRequiredBW());
    // With Ethernet ports, Ethernet label texts are used and the whole required-bandwidth row
    // (label, value, unit) is hidden.
    if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS)) {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel100e"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired100e"));
      l_bwreq.setVisible(false);
      v_bwreq.setVisible(false);
      v_kbps2.setVisible(false);
    } else {
      l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
      l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
    }
    // The dialog button is usable only when the model is both enabled and editable.
    b_Configuration.setEnabled(model.isEnable() && model.isEditable());
    if (model.getAvailableBW() != null && model.getRequiredBW() != null) {
      // Unused bandwidth is available minus required. Example: available 1000 and required 1500
      // give -500, which is shown as 500 in red under the "minus" label.
      int bwunused = model.getAvailableBW().intValue() - model.getRequiredBW().intValue();
      if (bwunused < 0) {
	v_bwunused.setText(new Integer(-bwunused));
	v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
	l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnusedMinus"));
      } else {
	v_bwunused.setText(new Integer(bwunused));
	v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
	l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
      }
    } else {
      // If either figure is missing, the unused value falls back to "0" in the normal colour.
      v_bwunused.setText("0");
      v_bwunused.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
      l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    }
  }

  @Override
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);

    if (model != null) {
      // Switches the shared bandwidth renderer to the Ethernet format when the device supports
      // Ethernet ports.
      bwRenderer.setVersion(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS));
      // Builds a command such as "navigate:attached:<COHSLModel class name>" or "navigate:peer:…",
      // depending on whether the device is attached.
      b_hsl.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
	  + COHSLModel.class.getName());

      table.setEntityTableData(((ConnectionsModel) model).getTableData());
      // The listener is added on each non-null model; it is removed only when a null model is set.
      table.getSelectionModel().addListSelectionListener(this);

      // Channelized DS3 shows the table in the scroll pane with p_dummy1. Any other type places
      // the header and table in a bordered panel, and p_dummy2 takes the spare height.
      if (((ConnectionsModel) model).getDS3Type() == DS3Type.CHANN) {
	sp_table.setViewportView(table);
	p_dummy1.setVisible(true);
	p_dummy2.setVisible(false);
	p_table.setVisible(false);
	sp_table.setVisible(true);
      } else {
	// Header and table are added by hand because, outside a scroll pane, a JTable does not show
	// its header by itself.
	p_table.add(p_tableBorder, BorderLayout.NORTH);
	p_tableBorder.add(table.getTableHeader(), BorderLayout.NORTH);
	p_tableBorder.add(table, BorderLayout.CENTER);

	p_dummy1.setVisible(false);
	p_dummy2.setVisible(true);
	p_table.setVisible(true);
	sp_table.setVisible(false);
      }
    } else {
      table.getSelectionModel().removeListSelectionListener(this);
    }

  }

  /**
   * Lays out the view: jPanel1 holds the table area and the button row, and p_BWStatus holds the
   * bandwidth summary below it. Labels start as "---" until refreshFromModel fills them.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout2);
    jPanel2.setLayout(gridLayout1);

    // p_dummy2 starts hidden; setModelObject decides which filler panel is visible.
    p_dummy2.setVisible(false);
    p_dummy2.setOpaque(false);

    b_Configuration.setText(GlobalResources.getLocalString("ConnectionsView.Button.Config"));

    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    sp_table.setOpaque(false);
    sp_table.getViewport().setBackground(Color.white);
    gridLayout1.setHgap(4);
    l_bwreq.setText(GlobalResources.getLocalString("ConnectionsView.BWRequired"));
    l_bwavail.setText(GlobalResources.getLocalString("ConnectionsView.BWAvailabel"));
    l_bwunused.setText(GlobalResources.getLocalString("ConnectionsView.BWUnused"));
    v_bwreq.setText("---");
    v_bwavail.setText("---");
    v_bwunused.setText("---");

    v_kbps1.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps2.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
    v_kbps3.setText(GlobalResources.getLocalString("Bandwidth.kbps"));

    p_BWStatus.setTitle(GlobalResources.getLocalString("ConnectionsView.BandwidthStatusPanelTitle"));

    p_tableBorder.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    p_table.setOpaque(false);
    p_tableBorder.setOpaque(false);
    p_dummy1.setOpaque(false);

    // The command string names the dialog container class and the content class the button should
    // open.
    b_Configuration.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.ConnectionsDialogContent");
    b_hsl.setText(GlobalResources.getLocalString("ConnectionsView.Button.ViewHSL"));

    // jPanel1 gets all extra width and height of the view; the status panel below keeps its
    // preferred height.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
	new Insets(5, 0, 0, 3), 0, 0));
    // This filler sits in row 1 with weighty 1, so when it is visible it takes the spare height
    // and the unscrolled table stays at the top.
    jPanel1.add(p_dummy2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
	new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(b_Configuration, null);
    // sp_table, p_table and p_dummy1 share cell (0,0); GridBagLayout skips hidden components, so
    // setModelObject's visibility choice decides which of them lays out there.
    jPanel1.add(sp_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
	5, 9, 5, 3), 0, 0));

    jPanel1.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
	5, 9, 0, 3), 0, 0));

    // When visible, p_dummy1's weighty of 1 gives row 0 the spare height, and sp_table, which
    // fills BOTH, grows into it.
    jPanel1.add(p_dummy1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
	0, 0, 0), 0, 0));

    // Status rows: 0 is required, 1 is available, 2 is unused. Column 2 holds the unit labels and
    // takes the extra width.
    this.add(p_BWStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	new Insets(5, 0, 10, 0), 0, 0));
    p_BWStatus.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	new Insets(5, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
	new Insets(5, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	new Insets(5, 5, 0, 0), 0, 0));
    p_BWStatus.add(l_bwreq, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	new Insets(3, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwreq, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
	new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(l_bwunused, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
	new Insets(3, 19, 0, 0), 0, 0));
    p_BWStatus.add(v_bwunused, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
	new Insets(3, 5, 0, 0), 0, 0));
    p_BWStatus.add(v_kbps3, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	new Insets(3, 5, 0, 0), 0, 0));
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {
  }

  /**
   * Renders the status column from the row's Connection, not from a bare status value.
   */
  private static final class ConnStatusRenderer extends DefaultTableCellRenderer {

    public ConnStatusRenderer() {
      super();
    }

    @Override
    protected void setValue(Object value) {
      if (value == null) {
	setText("");
      } else {
	ConnStatus status = (ConnStatus) ((Connection) value).getStatus();
	if (status == null) {
	  setText("");
	} else {

	  // Only ACTIVE and PARTIAL show their status name directly; every other status is wrapped in
	  // the "no service" format with a reason.
	  if (status == ConnStatus.ACTIVE || status == ConnStatus.PARTIAL)
	    setText(GlobalResources.getLocalString(status));
	  else {
	    String reason;
	    // A suspended connection gives management-only as the reason when it carries HSL
	    // management, and no bandwidth otherwise.
	    if (status == ConnStatus.SUSPENDED) {
	      if (((Connection) value).isHslMgmt())
		reason = GlobalResources.getLocalString("ConnectionsView.MgmtOnly");
	      else
		reason = GlobalResources.getLocalString("ConnectionsView.NoBW");
	    } else
	      reason = GlobalResources.getLocalString(status);
	    setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.NoServiceFormat"), reason));
	  }
	  // Only ACTIVE is drawn in the normal colour; PARTIAL and every no-service status are drawn
	  // in red.
	  setForeground(status == ConnStatus.ACTIVE ? UIResources.getColorResource("ObjectArea.ValueLabel.FG")
	      : UIResources.getColorResource("ObjectArea.RedLabel.FG"));
	}
      }
    }
  }

  /**
   * Formats bandwidth integers as Ethernet or ATM text. The no-argument constructor leaves the ATM
   * format selected.
   */
  private static class BWRenderer extends DefaultTableCellRenderer {
    private boolean isEthFormat = false;

    BWRenderer() {

    }

    BWRenderer(boolean ethFormat) {
      isEthFormat = ethFormat;
    }

    void setVersion(boolean isEth) {
      isEthFormat = isEth;
    }

    @Override
    public void setValue(Object value) {
      setText(getText(value));
    }

    /**
     * Returns text for a bandwidth value and is also used by the sort comparators. Null gives an
     * empty string and non-integers use toString.
     */
    String getText(Object value) {
      if (value == null) {
	return "";
      } else if (value instanceof Integer) {
	if (isEthFormat) {
	  return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ETHBWFormat"), value);
	} else {
	  // In ATM format, positive rates show kbps together with the cell count from
	  // Connection.kbps2cells; zero or negative values show only the number.
	  if (((Integer) value).intValue() > 0)
	    return MessageFormat.format(GlobalResources.getLocalString("ConnectionsView.ATMBWFormat"), value,
		new Integer(Connection.kbps2cells((Integer) value)));
	  else
	    return value.toString();
	}
      } else
	return value.toString();
    }

  }

  @Override
  public MessageFormat getTitleFormat() {
    // Builds a new format from the general CPE title key on every call, rather than returning the
    // titleFormat set in the constructor.
    return new MessageFormat(GlobalResources.getLocalString("CPEScreens.GenralTitle"));
  }

}
