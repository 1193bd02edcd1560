/*
 * Shows the VLANs of a network element in a sortable, filterable table, with buttons to add, edit,
 * delete, delete all and set VLANs, and labels for the VLAN mode and count. setModelObject binds
 * the VLANModel's table data and fills the port filter combo box. refreshFromModel recomputes link
 * targets, the mode-mismatch warning and the button states. A change of filter or a call to
 * filter() makes the model re-filter and then selects the first row. That selection fires the
 * selection listener, which enables or disables buttons from the selected VLAN's type, the user's
 * privilege and the isVlanMis flag that refreshFromModel sets. setVersionSupport picks the column
 * set and the support levels of the optional buttons.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.VLAN;
import com.taldaTia.mlenum.VLANType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class VLANView extends ConfigView
{
  /**
   * Column keys below are built from this prefix; renderers and the default sort column are looked
   * up by these same keys.
   */
  private static final String TABLE_NAME = "VLANTable";

  private static final String VID_COLUMN = TABLE_NAME + ".VID";
  private static final String TYPE_COLUMN = TABLE_NAME + ".Type";
  private static final String NAME_COLUMN = TABLE_NAME + ".Name";
  private static final String PORT_COLUMN = TABLE_NAME + ".Ports";
  private static final String UNTAGGED_PORT_COLUMN = TABLE_NAME + ".UntaggedPorts";
  private static final String STACKED_PORT_COLUMN = TABLE_NAME + ".StackedPorts";
  private static final String EVCAID_COLUMN = TABLE_NAME + ".EvcAid";

  /**
   * Port filter to reselect after the combo box is rebuilt; ALL means no filtering.
   */
  private CEthAid selectedAidFilter = CEthAid.ALL();
  
  /**
   * Orders rows by VLAN ID using the VID's own compareTo.
   */
  private static final Comparator<Object> VID_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return ((VLAN) o1).getVID().compareTo(((VLAN) o2).getVID());
    }

    // Returning false keeps to the Comparator contract and only means no other comparator object
    // counts as equal to this one.
    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Orders by the type's string form, so types sort alphabetically and not in enum order.
   */
  private static final Comparator<Object> TYPE_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return ((VLAN) o1).getType().toString()
        .compareTo(((VLAN) o2).getType().toString());
    }

    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Compares the same text the NameRenderer draws, so the sort order matches what the user sees; a
   * null name becomes "" and sorts first.
   */
  private static final Comparator<Object> NAME_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return NameRenderer.toString(((VLAN) o1).getName())
        .compareTo(NameRenderer.toString(((VLAN) o2).getName()));
    }
    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Compares the joined port text that PortListRenderer shows, so the order is lexical on that
   * text.
   */
  private static final Comparator<Object> PORT_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return
        PortListRenderer.toString(((VLAN) o1).getPorts())
        .compareTo(PortListRenderer.toString(((VLAN) o2).getPorts()));
    }

    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Same lexical ordering as PORT_COMPARATOR, applied to the untagged ports.
   */
  private static final Comparator<Object> UPORT_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return
        PortListRenderer.toString(((VLAN) o1).getUntaggedPorts())
        .compareTo(PortListRenderer.toString(((VLAN) o2).getUntaggedPorts()));
    }

    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Same lexical ordering as PORT_COMPARATOR, applied to the stacked ports.
   */
  private static final Comparator<Object> SPORT_COMPARATOR =
    new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      return
        PortListRenderer.toString(((VLAN) o1).getStackedPorts())
        .compareTo(PortListRenderer.toString(((VLAN) o2).getStackedPorts()));
    }

    public boolean equals(Object obj)
    {
      return false;
    }   
  };

  /**
   * Six columns; the name and port columns are narrowed (50 and 129) to make room for the
   * stacked-ports column.
   */
  private static final EntityTable.ColumnDescriptor[] columnsWithStacked = 
  {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 50, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 129, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 111, SPORT_COMPARATOR)
  };

  /**
   * Without the stacked column the freed width goes to name (139) and ports (179).
   */
  private static final EntityTable.ColumnDescriptor[] columnsWithoutStacked = 
  {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 139, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 179, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR)
  };

  /**
   * Adds the EVC AID column to the stacked layout; it is the only descriptor built without a
   * comparator.
   */
  private static final EntityTable.ColumnDescriptor[] columnsWithStackedAndEvc = 
  {
    new EntityTable.ColumnDescriptor(VID_COLUMN, 50, VID_COMPARATOR),
    new EntityTable.ColumnDescriptor(TYPE_COLUMN, 101, TYPE_COMPARATOR),
    new EntityTable.ColumnDescriptor(NAME_COLUMN, 50, NAME_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 129, PORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(UNTAGGED_PORT_COLUMN, 111, UPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(STACKED_PORT_COLUMN, 111, SPORT_COMPARATOR),
    new EntityTable.ColumnDescriptor(EVCAID_COLUMN, 45)
  };
  // Re-filters the table in a process window when a new port filter is selected
  ItemListener listener = new ItemListener()
  {
    public void itemStateChanged(ItemEvent e)
    {
      // A combo box change also fires DESELECTED for the previous item, so reacting only to
      // SELECTED runs the filter once per change.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        Runnable process = new Runnable()
        {
          public void run()
          {
            try
            {
              Thread.sleep(500);
            } catch (InterruptedException ex)
            {
            }
            filter();

            // Edit and Delete are only touched when neither isTransp nor isVlanMis is set; they
            // are enabled exactly when the filtered table still has rows.
            if (!isTransp) {
              if (!isVlanMis) {
                if (table.getEntityTableData().getEntityCount() == 0)
                {
                  editButton.setEnabled(false);
                  deleteButton.setEnabled(false);
                }
                else
                {
                  editButton.setEnabled(true);
                  deleteButton.setEnabled(true);
                }
              }
            }
          }
        };
        // The re-filter runs inside a ProcessWindow, which shows the localized "editing" message
        // while the task runs.
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(process, GlobalResources.getLocalString(
          "ProcessWindow.MSG.Editing"), null, 200);
      }
    }
  };

  
  EntityTable table = new EntityTable();
  /**
   * Read in the filter listener and in refreshFromModel, where a true value keeps the edit
   * controls disabled.
   */
  boolean isTransp;
  /**
   * True while the peer is reachable and reports a different VLAN mode; recomputed on every
   * refreshFromModel.
   */
  boolean isVlanMis;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  JPanel jPanel1 = new JPanel();
  DynamicButton editButton = new DynamicButton();
  DynamicButton deleteButton = new DynamicButton();
  DynamicButton addButton = new DynamicButton();
  DynamicButton setButton = new DynamicButton();
  DynamicButton deleteAllButton = new DynamicButton();
  FlowLayout flowLayout1 = new FlowLayout();
  GroupPanel p_config = new GroupPanel();
  GroupPanel p_details = new GroupPanel();
  FieldLabel l_vlanMode = new FieldLabel();
  ValueLabel v_vlanMode = new ValueLabel();
  FieldLabel l_vlanCount = new FieldLabel();
  ValueLabel v_vlanCount = new ValueLabel();
  LinkButton viewVLANPeerLink = new LinkButton();
  LinkButton b_viewBridgeLink = new LinkButton();
  JPanel p_details_links = new JPanel();

  ValueLabel l_warning = new ValueLabel();
  FieldLabel l_filter = new FieldLabel();
  DialogComboBox cb_filter = new DialogComboBox();

  /**
   * Sets up the renderers, the default sort, the layout and a selection listener that keeps the
   * buttons in step with the selected VLAN.
   */
  public VLANView()
  {
    super(ConfigViewTypeSpecifier.VLAN);
    b_viewBridgeLink.setEnabledOnReadOnly(false);
    treeLabelFormat = new MessageFormat(
      GlobalResources.getLocalString("VLANView.TreeLabelFormat"));
    titleFormat = new MessageFormat(
      GlobalResources.getLocalString("VLANView.TitleFormat"));

    // Port and name columns get renderers that turn arrays and nulls into text; the sort
    // comparators use the same conversion.
    table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
    table.setColumnRenderer(NAME_COLUMN, new NameRenderer());
    table.setColumnRenderer(UNTAGGED_PORT_COLUMN, new PortListRenderer());
    table.setColumnRenderer(STACKED_PORT_COLUMN, new PortListRenderer());

    table.setDefaultSortingColumn(VID_COLUMN);

    // Layout failures are only printed, so the view is still built even if part of its layout is
    // missing.
    try
    {
      jbInit();
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    editButton.setEnableCriterion(0);
    deleteButton.setEnableCriterion(0);
    setButton.setEnableCriterion(0);
    // Single selection keeps "selected entity [0]" well defined for the listener and for
    // getSelectedTableAid.
    table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

    table.getSelectionModel().addListSelectionListener(
      new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Intermediate drag events and empty selections are ignored, so buttons are only
        // recomputed for a settled, non-empty selection.
        if (e.getValueIsAdjusting() ||
            table.getSelectedEntities().length == 0)
        {
          return;
        }
        // While the VLAN set is adding a range, selection changes are ignored and the buttons keep
        // their current state.
        if (model.getMetaLightNE().getVLANSet().isAddingInRange()) {
          return;
        }

        // Deferred to the event thread, so the selection is checked again because it can change
        // before this runs.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (table.getSelectedEntities().length == 0)
            {
              // The selection may have been cleared before this ran
              return;
            }

            VLAN valn = ((VLAN) table.getSelectedEntities()[0]);

            // Delete is off for read-only users, for MGMT and TRFC_MGMT VLANs, and while the VLAN
            // modes mismatch.
            if (model.getPrivilege() == UserPrivilege.R) {
              deleteButton.setEnabled(false);
            } else {
              if (valn.getType() == VLANType.MGMT || valn.getType() == VLANType.TRFC_MGMT)
              {
                deleteButton.setEnabled(false);
              }
              else
              {
                deleteButton.setEnabled(!isVlanMis);
              }
            }
            // Delete All is off for read-only users, when exactly one VLAN exists and while the
            // modes mismatch.
            if (model.getPrivilege() == UserPrivilege.R) {
              deleteAllButton.setEnabled(false);
            } else {
              if (((VLANModel) model).getVLANsCount() == 1)
              {
                deleteAllButton.setEnabled(false);
              }
              else
              {
                deleteAllButton.setEnabled(!isVlanMis);
              }
            }
            // Both branches give the same command, so MGMT and other VLANs open the add-VLAN
            // dialog in EDIT mode.
            if (valn.getType() == VLANType.MGMT) {
              editButton.setActionCommand("invokedialog:" +
                      "com.taldaTia.pcgui.view.dialog.AddVLANDialogContent:EDIT");
            } else {
              editButton.setActionCommand("invokedialog:" +
                      "com.taldaTia.pcgui.view.dialog.AddVLANDialogContent:EDIT");
            }

            // Set is enabled only for a TRFC VLAN in DOT1Q mode and a user whose privilege is not
            // R.
            setButton.setEnabled(((VLANModel) model).getVlanMode()
              == VlanMode.DOT1Q && valn.getType() == VLANType.TRFC &&
              model.getPrivilege() != UserPrivilege.R);
          }
        });
      }
    });
  }

  /**
   * Enables the add, edit and delete buttons with dynamic refresh,
   * or disables them and turns their dynamic refresh off.
   */
  public void updateButtonsVisibility(final boolean isVisibile)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (isVisibile)
        {
          addButton.setDynamicRefreshEnabled(true);
          editButton.setDynamicRefreshEnabled(true);
          deleteButton.setDynamicRefreshEnabled(true);

          editButton.refresh();
          deleteButton.refresh();
          addButton.refresh();
        }
        else
        {
          // Buttons are disabled first and dynamic refresh is turned off afterwards, leaving them
          // in the disabled state set here.
          editButton.setEnabled(false);
          deleteButton.setEnabled(false);
          addButton.setEnabled(false);

          addButton.setDynamicRefreshEnabled(false);
          editButton.setDynamicRefreshEnabled(false);
          deleteButton.setDynamicRefreshEnabled(false);
        }
      }
    });
  }

  /**
   * Pulls mode, count and peer state from the model into labels, flags and button commands, then
   * re-applies the port filter.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();
    // This local VLANModel hides the inherited model field for the rest of the method.
    VLANModel model = (VLANModel) super.getModel();
    viewVLANPeerLink.setEnabled(model.isPeerAccessible());
    // The peer-VLAN link goes to the side this element is not: "peer" when attached, "attached"
    // otherwise.
    viewVLANPeerLink.setActionCommand("navigate:" +
            (model.getMetaLightNE().isAttached() ? "peer" : "attached") +
            ":" + VLANModel.class.getName());

    // The bridge link targets the opposite side from the peer link: "attached" when attached,
    // "peer" otherwise.
    this.b_viewBridgeLink.setActionCommand("navigate:" +
            (model.getMetaLightNE().isAttached() ? "attached" : "peer") +
            ":" + BridgeModel.class.getName());

    VlanMode vlanMode = model.getVlanMode();
    v_vlanMode.setText(vlanMode);
    v_vlanCount.setText("" + model.getVLANsCount());

    isVlanMis = false;
    // A mismatch is only reported when the peer is accessible; otherwise the warning is cleared
    // and the flag reset.
    if (model.isPeerAccessible() &&
      model.getVlanMode() != model.getPeerVlanMode())
    {
      this.l_warning.setText(GlobalResources.getLocalString(
              "VLANView.VlanMisWarning"));
      isVlanMis = true;
    }
    else
    {
      this.l_warning.setText("");
      isVlanMis = false;
    }

    // At or above the limit, Add shows an error instead of the dialog; for example with a maximum
    // of 16 and 16 VLANs, clicking Add only reports too many VLANs.
    if (model.getVLANsCount() >= model.getMaxVLAN())
    {
      addButton.setActionCommand(
        "showerror:VLANView.ErrorMSG.TooManyVLANs");
    }
    else
    {
      addButton.setActionCommand(
        "invokedialog:com.taldaTia.pcgui.view.dialog.AddVLANDialogContent");
    }

    viewVLANPeerLink.setText(
      GlobalResources.getLocalString("VLANView.ViewPeerVLANS"));

    // Must follow the isVlanMis computation above, since that flag decides whether the edit
    // buttons are enabled.
    updateButtonsVisibility(!isTransp && !isVlanMis);

    if (model.getPrivilege() == UserPrivilege.R) {
      deleteAllButton.setEnabled(false);
    } else {
      if (model.getVLANsCount() == 1) {
        deleteAllButton.setEnabled(false);
      } else {
        deleteAllButton.setEnabled(!isVlanMis);
      }
    }

    // For a read-only session, Edit is relabelled and enabled so the user can still open the
    // dialog to view a VLAN.
    if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          editButton.setText(GlobalResources.getLocalString(
            "VLANView.ViewVLAN"));
          editButton.setEnabled(true);
        }
      });
    }
    // Re-filters with the current combo selection and selects the first row, which re-runs the
    // selection listener.
    filter();
  }

  /**
   * Binds the model's table data (or clears it for null) and rebuilds the port filter list from
   * the element's port counts.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    table.setEntityTableData((model == null) ? null : ((VLANModel) model).getTableData());

    if (model != null)
    {
      VLANModel vlanModel = (VLANModel) model;
      // The model's stored filter port is restored; without one the view falls back to ALL.
      if (vlanModel.getFilterPort() == null)
      {
        selectedAidFilter = CEthAid.ALL();
      }
      else
      {
        selectedAidFilter = vlanModel.getFilterPort();
      }

      // Items at index 0 and 1 (ALL and COLAN from jbInit) are kept; removal runs from the end so
      // the remaining indices don't shift.
      for (int i = cb_filter.getItemCount() - 1; i >= 2; i--) {
        cb_filter.removeItemAt(i);
      }

      // Port entries follow in a fixed order: Eth, Lag, GBE, then Hsl. For example 4 Ethernet
      // ports, LAG support and 2 CPEs give ALL, COLAN, Eth1–Eth4, Lag1–Lag5, Hsl1–Hsl2, 13 items.
      int maxEth = model.getMetaLightNE().getEthPortCount();
      for (int i = 1; i <= maxEth; i++)
      {
        cb_filter.addItem(CEthAid.Eth(i));
      }

      if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
      {
        // LAG support always adds exactly five entries, Lag1 to Lag5.
        for (int i = 1; i <= 5; i++)
        {
          cb_filter.addItem(CEthAid.Lag(i));
        }
      }
      if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS))
      {
        // This loop runs once, adding only GBE 1.
        for (int i = 0; i < 1; i++)
        {
          cb_filter.addItem(CEthAid.GBE(i + 1));
        }
      }

      int maxCpes = model.getMetaLightNE().getCPECount();
      for (int i = 1; i <= maxCpes; i++)
      {
        cb_filter.addItem(CEthAid.Hsl(i));
      }

      // If the stored filter cannot be selected, the combo box falls back to its first entry, ALL.
      try
      {
        cb_filter.setSelectedItem(selectedAidFilter);
      }
      catch (Exception e)
      {
        cb_filter.setSelectedIndex(0);
      }
    }
  }

  /**
   * Chooses the table columns and the support and visibility of the optional buttons from the
   * version's support values.
   */
  public void setVersionSupport(MLSupport ver)
  {
    // The EVC column is shown only when getEVCSupport returns 3; every other value gets the
    // stacked layout.
    if (ver.getEVCSupport() == 3)
    {
      this.table.setColumns(columnsWithStackedAndEvc);
    }
    else
    {
      this.table.setColumns(columnsWithStacked);
    }

    setButton.setSupport(ver.getVlanModeUrestSupport());
    deleteAllButton.setSupport(ver.getVlanDeleteAllSupport());

    // Delete All is visible only when its support value is 3, and the peer-VLAN link is always
    // hidden here.
    deleteAllButton.setVisible(ver.getVlanDeleteAllSupport() == 3);
    viewVLANPeerLink.setSupport(1);
    viewVLANPeerLink.setVisible(false);

    deleteButton.setActionCommand(
      "invokedialog:com.taldaTia.pcgui." +
      "view.dialog.DeleteVLANDialogContent");
  }

  /**
   * Builds the filter combo box, the panels, the labels and the GridBag layout of the whole view.
   */
  private void jbInit() throws Exception
  {
    // ALL must sit at index 0 and COLAN at index 1: getSelectedPortFilter treats index 0 as "no
    // filter" and setModelObject keeps these two.
    cb_filter.addItem(CEthAid.ALL());    
    cb_filter.addItem(CEthAid.COLAN());
    cb_filter.setSelectedItem(CEthAid.ALL());
    // The listener is attached after ALL is selected, so the initial selection does not start a
    // filter run.
    cb_filter.addItemListener(listener);
    selectedAidFilter = CEthAid.ALL();

    this.setLayout(gridBagLayout1);
    table.setBackground(Color.white);
    jScrollPane1.setViewportView(table);
    jPanel1.setLayout(flowLayout1);
    jPanel1.setOpaque(false);
    p_details_links.setOpaque(false);
    p_details_links.setLayout(new FlowLayout());
    p_config.setTitle(GlobalResources.getLocalString("VLANView.ConfigPanelTitle"));
    p_details.setTitle(GlobalResources.getLocalString("VLANView.DetailsPanelTitle"));
    l_vlanMode.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
    l_vlanCount.setText(GlobalResources.getLocalString("BridgeView.VlanCountLabel"));
    l_filter.setText(GlobalResources.getLocalString("VLANView.Filter"));

    this.editButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
    this.editButton.setWritePermissionText(GlobalResources.getLocalString("VLANView.EditVLAN"));
    this.deleteButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
    this.deleteAllButton.setText(GlobalResources.getLocalString("VLANView.DeleteAllVLAN"));
    this.addButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
    this.setButton.setText(GlobalResources.getLocalString("VLANView.SetVLAN"));
    this.b_viewBridgeLink.setText(GlobalResources.getLocalString("VLANView.ViewBridge"));

    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(4);
    flowLayout1.setVgap(0);
    v_vlanMode.setToolTipText("");
    v_vlanMode.setText("---");
    v_vlanCount.setText("---");
    l_warning.setText("---");
    l_warning.setForeground(
      UIResources.getColorResource("ObjectArea.RedLabel.FG"));
    this.setButton.setActionCommand(
      "invokedialog:com.taldaTia.pcgui." +
      "view.dialog.SetMgmtVLANDialogContent");

    this.deleteAllButton.setActionCommand(
      "invokedialog:com.taldaTia.pcgui." +
      "view.dialog.DeleteVLANDialogContent:" + "DELETEALL");


    jPanel1.add(setButton, null);
    jPanel1.add(addButton, null);
    jPanel1.add(editButton, null);
    jPanel1.add(deleteButton, null);
    jPanel1.add(deleteAllButton, null);
    p_details_links.add(viewVLANPeerLink, null);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel spans the rest of its
    // row.
    this.add(
      p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    p_config.add(l_vlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new
      Insets(3, 19, 0, 0), 0, 0));
    p_config.add(v_vlanMode, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new
      Insets(3, 5, 0, 0), 0, 0));
    p_config.add(b_viewBridgeLink,
                 new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new
      Insets(3, 5, 0, 0), 0, 0));
    this.add(
      p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(20, 0, 0, 0), 0, 0));

    p_details.add(l_filter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 9, 0, 0), 0, 0));

    p_details.add(cb_filter,
                  new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 5, 0, 0), 0, 0));
    p_details.add(l_vlanCount, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 120, 0, 0), 0, 0));
    p_details.add(v_vlanCount, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(0, 5, 0, 0), 0, 0));

    // The scroll pane is the only component with vertical weight, so it takes all extra height.
    this.add(
      jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(9, 9, 14, 3), 0, 0));
    // The button row is anchored to the top right, and its FlowLayout is right-aligned with a
    // 4-pixel gap.
    this.add(
      jPanel1, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.NORTHEAST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 0, 4, 0), 0, 0));
  }

  /**
   * Returns null when no table data is bound or it has no rows; otherwise the selected entities,
   * which may be an empty array.
   */
  public IAgentEntity[] getSelctedEntities()
  {
    if (table.getEntityTableData() == null)
    {
      return null;
    }

    if (table.getEntityTableData().getEntityCount() == 0)
    {
      return null;
    }

    return table.getSelectedEntities();
  }

  /**
   * Uses the first selected VLAN's VID as the tree node, or null when nothing is selected.
   */
  public Object getSelectedTreeNode()
  {
    if (getSelctedEntities() != null && getSelctedEntities().length > 0)
    {
      return ((VLAN) getSelctedEntities()[0]).getVID();
    }
    else
    {
      return null;
    }
  }

  /**
   * Index 0 (ALL) becomes null, meaning no filter for the model; any other entry, COLAN included,
   * is passed as is.
   */
  private CEthAid getSelectedPortFilter()
  {
    CEthAid port = null;
    if (cb_filter.getSelectedIndex() == 0)
    {
      return null;
    }

    return (CEthAid) cb_filter.getSelectedItem();
  }

  /**
   * Does nothing without a model; otherwise filters through the model and then selects row 0 so
   * the buttons follow the new first row.
   */
  public void filter()
  {
    VLANModel model = (VLANModel) super.getModel();
    if (model != null)
    {
      model.filter(getSelectedPortFilter());
      table.getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  /**
   * Callers must make sure a row is selected in a non-empty table, since the result of
   * getSelctedEntities is indexed directly.
   */
  protected Object getSelectedTableAid()
  {
    return getSelctedEntities()[0];
  }

  public boolean useProcessWindowWithCancelButton()
  {
    return true;
  }

  /**
   * Shows an array of AIDs as one comma-separated line and uses the same text as the port columns'
   * sort key.
   */
  private static class PortListRenderer
    extends DefaultTableCellRenderer
  {

    public void setValue(Object value)
    {
      setText(toString(value));

      // The tooltip is only set for CAid[] values, and an empty array clears it.
      if (value instanceof CAid[])
      {
        if (((CAid[]) value).length > 0)
        {
          setToolTipText(toolTipString(value));
        }
        else
        {
          setToolTipText("");
        }
      }
    }

    /**
     * Non-array and null values become ""; otherwise the toString of each non-null AID is joined
     * with ", ".
     */
    private static String toString(Object value)
    {
      String result;
      if ((value == null) || !(value instanceof CAid[]))
      {
        result = "";
      }
      else
      {
        CAid[] aids = (CAid[]) value;
        CAid hsl = null;

        StringBuffer buff = new StringBuffer();

        // Null slots are skipped without leaving an empty separator; for example [A, null, B]
        // becomes "A, B".
        for (int i = 0; i < aids.length; i++)
        {
          if (aids[i] != null)
          {
            if (buff.length() > 0) {
              buff.append(", ");
            }
            buff.append(aids[i].toString());
          }
        }

        if (hsl != null && buff.length() > 0)
        {
          result = MessageFormat.format(
            GlobalResources.getLocalString("VLANTable.Format.Ports"),
            buff, hsl);
        }
        else if (hsl != null) {
          result = "(" + hsl + ")";
        }
        else
        {
          result = buff.toString();
        }
      }
      return result;
    }

    /**
     * Builds an HTML tooltip that lists the items separated by commas.
     */
    private static String toolTipString(Object value)
    {
      String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
      if ((value != null) && (value != null) &&
          (value instanceof CEthAid))
      {
        CAid[] aids = (CAid[]) value;

        for (int i = 0; i < aids.length; i++)
        {
          if (i > 0)
          {
            tooltip += ", ";
            // A line break follows each fifth separator; with seven items the break comes just
            // before the sixth item.
            if (i % 5 == 0)
            {
              tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
            }
          }
          tooltip += aids[i].toString();
        }
        tooltip += "</FONT></BODY></HTML>";
        return tooltip;
      }
      return "";
    }
  }

  /**
   * Draws VLAN names, showing null as an empty cell; NAME_COMPARATOR uses the same conversion.
   */
  private static class NameRenderer
    extends DefaultTableCellRenderer
  {

    public void setValue(Object value)
    {
      setText(toString(value));
    }

    /**
     * Non-null values are cast to String, so the name column must hold strings.
     */
    private static String toString(Object value)
    {
      if (value == null)
      {
        return "";
      }
      else
      {
        return (String) value;
      }
    }

    /**
     * Wraps a non-null name in the same HTML tooltip markup as the port renderer; null gives "".
     */
    private static String toolTipString(Object value)
    {
      String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
      if (value != null)
      {
        tooltip += (String) value;
        tooltip += "</FONT></BODY></HTML>";
        return tooltip;
      }
      return "";
    }

  }
}
