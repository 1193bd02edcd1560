/*
 * Displays a bridge tracer screen with three parts: a config panel summarising the trigger type
 * and its two filter values, a table of per-port transmit and receive counters sorted by port, and
 * refresh and reset buttons with an auto-refresh check box. The constructor sets the table
 * columns, builds the layout in jbInit and sets the port column as the default sort.
 * refreshFromModel copies trigger type, VLAN id, pattern, status, timestamp and table rows from
 * the BridgeTracerModel into the widgets. Refresh and reset run the model's refreshTable or
 * deleteAll through a ProcessWindow, and the check box writes its state back to the model through
 * a separate adapter class.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.metalight.BridgeTracer;
import com.taldaTia.mlenum.TraceTriggerStatus;
import com.taldaTia.mlenum.TraceTriggerType;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BridgeTracerModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class BridgeTracerView extends ConfigView {
    /**
     * Orders rows by their port value, casting both arguments to BridgeTracer.TracerEntry, so rows
     * of any other type make it throw ClassCastException.
     */
    private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((BridgeTracer.TracerEntry) o1).getPort()
                .compareTo(((BridgeTracer.TracerEntry) o2).getPort());
        }

        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Each column key is this table name plus a suffix, for example "BridgeTracerTable.Port", and
     * the constructor passes the same port key to setDefaultSortingColumn.
     */
    private static final String TABLE_NAME = "BridgeTracerTable";
    private static final String PORTS_COLUMN = TABLE_NAME + ".Port";
    private static final String TXFMTRIG_COLUMN = TABLE_NAME + ".TxfmTrig";
    private static final String TXFMTOTAL_COLUMN = TABLE_NAME + ".TxfmTotal";
    private static final String TX_PRS_COLUMN = TABLE_NAME + ".TxPrs";
    private static final String RXFMTRIG_COLUMN = TABLE_NAME + ".RxfmTrig";
    private static final String RXFMTOTAL_COLUMN = TABLE_NAME + ".RxfmTotal";
    private static final String RX_PRS_COLUMN = TABLE_NAME + ".RxPrs";

    /**
     * Columns in display order with their widths; only the port column is given a comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(PORTS_COLUMN, 80, PORT_COMPARATOR),
        new EntityTable.ColumnDescriptor(TXFMTRIG_COLUMN, 120),
        new EntityTable.ColumnDescriptor(TXFMTOTAL_COLUMN, 110),
        new EntityTable.ColumnDescriptor(TX_PRS_COLUMN, 50),
        new EntityTable.ColumnDescriptor(RXFMTRIG_COLUMN, 120),
        new EntityTable.ColumnDescriptor(RXFMTOTAL_COLUMN, 110),
        new EntityTable.ColumnDescriptor(RX_PRS_COLUMN, 50),
    };

    /**
     * Installed on b_clear in jbInit, so the reset button runs resetCounters.
     */
    private Action resetAction = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Reset")) {
        public void actionPerformed(ActionEvent e) {
            resetCounters();
        }
    };
    
    /**
     * Installed on b_refresh in jbInit, so the refresh button runs refreshCounters.
     */
    private Action refreshNow = new AbstractAction(GlobalResources.getLocalString("BridgeTracerView.Refresh")) {
        public void actionPerformed(ActionEvent e) {
            refreshCounters();
        }
    };    

    /**
     * Widgets and layouts are created here and then arranged and labelled in jbInit.
     */
    GroupPanel p_Config  = new GroupPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Data  = new GroupPanel();
    DynamicButton b_Config  = new DynamicButton();
    JPanel jPanel1  = new JPanel();
    JPanel jPanel2  = new JPanel();
    FieldLabel fieldLabel1 = new FieldLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel3  = new JPanel();
    GridBagLayout noteLayout = new GridBagLayout();
    DynamicButton b_refresh  = new DynamicButton();
    DynamicButton b_clear  = new DynamicButton();
    JScrollPane scroll  = EntityTable.createScrollPaneForEntityTable();
    EntityTable table  = new EntityTable();
    FlowLayout flowLayout2 = new FlowLayout();
    FieldLabel l_up  = new FieldLabel();
    ValueLabel v_up  = new ValueLabel();
    FieldLabel l_down  = new FieldLabel();
    ValueLabel v_down  = new ValueLabel();
    FieldLabel l_triggerType  = new FieldLabel();
    ValueLabel v_filter  = new ValueLabel();
    JPanel	p_notValidNote	=	new JPanel();
    DialogPlainLabel	l_notValidNote	=	new DialogPlainLabel();
    /**
     * Mirrors the model's extra-refresh flag: refreshFromModel reads the flag into the box, and
     * the box's action listener writes it back.
     */
    MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

  public BridgeTracerView() {
    super(ConfigViewTypeSpecifier.BRIDGETRACER);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeTracerView.TreeLabelFormat"));
    
    // Columns are set before the layout is built and before the default sorting column is named,
    // since that name must match one of these descriptors.
    table.setColumns(columns);
    // Any exception from jbInit is printed and swallowed, so construction goes on with a layout
    // that may be incomplete.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    b_clear.setEntityTable(table);
    b_clear.setEnableCriterion(0);
    table.setDefaultSortingColumn(PORTS_COLUMN);
    // The refresh button stays enabled even when the view is read-only; the reset button gets no
    // such setting here.
    b_refresh.setEnabledOnReadOnly(true);
  }

    /**
     * With no trigger type configured, the filter values are blanked and refresh is disabled;
     * otherwise refresh is re-enabled and the trigger type is shown through its localised string.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        BridgeTracerModel model = (BridgeTracerModel) getModel();

        if (model.getTrigType() != null) {
            v_filter.setText(GlobalResources.getLocalString(model.getTrigType()));
            b_refresh.setEnabled(true);
        } else {
            v_filter.setText("");
            v_up.setText("");
            v_down.setText("");
            b_refresh.setEnabled(false);
        }
        table.setEntityTableData(model.getEntityTableData());
        // Selects the first row after new data is loaded; the table allows only one selected row,
        // as set in jbInit.
        table.getSelectionModel().setSelectionInterval(0, 0);

		// A null status leaves the note with whatever text the previous refresh set.
		if (model.getStatus() != null){
				// The red note appears only when the status is INVALID and a trigger type is set;
				// every other non-null status clears it.
				if (model.getStatus().equals(TraceTriggerStatus.INVALID)
						&&	model.getTrigType() != null){
					//	if we didn't configure a filter, it not too smart to 
					//	inform the user that his filter not valid...
						l_notValidNote.setText(GlobalResources.getLocalString("BridgeTracerView.NotValidNote"));

				}
				else
						l_notValidNote.setText("");
		}
        // The data panel title shows the time of the last reading when the model has one, and the
        // plain title otherwise.
        if (model.getTimeStamp() != null) {
            p_Data.setTitle(MessageFormat.format(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitleWithDate"),
                    GlobalResources.fullFormatDate(model.getTimeStamp())));
        } else {
            p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
        }
        // Repaints the panel so the changed title is drawn.
        p_Data.repaint();

        // The two rows swap meaning with the trigger type: for VLAN the upper row holds the VLAN
        // id and the lower row the pattern; for any other type the upper row holds the pattern
        // (MAC) and the lower row the VLAN id (ports member). With no trigger type, the VLAN
        // labels are shown with empty values.
        if (model.getTrigType() == null) {
            v_up.setText("");
            v_down.setText("");
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
            l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
        } else if (model.getTrigType().equals(TraceTriggerType.VLAN)) {
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.VLAN"));
            l_down.setText(GlobalResources.getLocalString("BridgeTracerView.EndUser"));
            // A null VLAN id means no VLAN restriction and is shown as "All"; a set id goes
            // through getLocalString, like the trigger type.
            if (model.getVid() == null) {
                v_up.setText(GlobalResources.getLocalString("BridgeTracerView.All"));
            } else {
                v_up.setText(GlobalResources.getLocalString(model.getVid()));
            }
            v_down.setText((model.getPattern() != null) ?
                           model.getPattern() :
                           GlobalResources.getLocalString("BridgeTracerView.All"));
        } else {
            l_up.setText(GlobalResources.getLocalString("BridgeTracerView.MAC"));
            l_down.setText(GlobalResources.getLocalString("BridgeTracerView.PortsMember"));
            v_down.setText((model.getVid() != null) ?
                           GlobalResources.getLocalString(model.getVid()) :
                           GlobalResources.getLocalString("BridgeTracerView.AllVLANs"));
            v_up.setText((model.getPattern() != null) ?
                         model.getPattern() :
                         GlobalResources.getLocalString("BridgeTracerView.All"));
        }
        refreshEvery15CheckBox.setSelected(model.isExtraRefreshNeeded());
    }

    /**
     * Replaces the table rows as soon as a model is set, and clears them when the model is null,
     * without waiting for refreshFromModel.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        table.setEntityTableData(model == null ? null : ((BridgeTracerModel) model).getEntityTableData());
    }

    public void setVersionSupport(MLSupport sup) {
        // complete version blindness here
    }

  /**
   * Lays out the view as a grid. Row 0 holds the config panel across the full width, row 1 the
   * data panel, which takes all extra height, row 2 the check box at the left with the button bar
   * at the right, and row 3 the validity note.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(new GridLayout());
    refreshEvery15CheckBox.setText(GlobalResources.getLocalString("BridgeTracerView.AutoRefresh"));
    refreshEvery15CheckBox.addActionListener(new BridgeTracerView_refreshEvery15CheckBox_actionAdapter(this));
    p_Config.setTitle(GlobalResources.getLocalString("BridgeTracerView.ConfigPanelTitle"));
    l_triggerType.setText(GlobalResources.getLocalString("BridgeTracerView.TriggerType"));
    b_Config.setText(GlobalResources.getLocalString("BridgeTracerView.Configure"));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setHgap(7);
    p_Data.setTitle(GlobalResources.getLocalString("BridgeTracerView.DataPanelTitle"));
    b_refresh.setText(GlobalResources.getLocalString("BridgeTracerView.Refresh"));
    b_clear.setText(GlobalResources.getLocalString("BridgeTracerView.Reset"));
    // No listener is added to b_Config here; clicking it only fires this action command, which
    // names the dialog content class after the "invokedialog:" prefix.
    b_Config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BridgeTracerDialogContent");
    l_notValidNote.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
    jPanel3.setOpaque(false);
    jPanel3.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.CENTER);
    flowLayout2.setVgap(0);
    // Sets the preferred size of the table area; the data panel still stretches it in both
    // directions through its BOTH fill and weights.
    scroll.setPreferredSize(new Dimension(452, 198));
    b_refresh.setAction(refreshNow);
    b_clear.setAction(resetAction);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel fills the whole first
    // row.
    this.add(p_Config,     new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_Config.add(jPanel2,   new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_notValidNote.setLayout(noteLayout);
    p_notValidNote.setOpaque(false);
    // The note label sits 20 pixels in from the left and 100 from the right, and stretches across
    // the space between.
    p_notValidNote.add(l_notValidNote,
                                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 100), 1, 0));
    // Inside the config panel, row 0 shows the trigger type, row 1 the upper filter value and row
    // 2 the lower filter value, with labels in column 0 and values in column 1.
    p_Config.add(l_up,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_up,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_triggerType,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_filter,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Config.add(l_down,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Config.add(v_down,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the note takes every remaining row
    // below the button bar.
    this.add(p_notValidNote,  new GridBagConstraints(0, 3, 1, 0, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    // The Configure button sits alone at column 3, row 3, in the bottom-right corner of the config
    // panel.
    p_Config.add(b_Config,  new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
    this.add(p_Data,      new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    p_Data.add(jPanel1,     new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 14, 0, 0), 0, 0));
    p_Data.add(scroll,   new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 9, 6, 3), 0, 0));
    // The button bar and the check box below share grid row 2 and are kept apart only by their
    // NORTHEAST and NORTHWEST anchors.
    this.add(jPanel3,    new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(b_refresh, null);
    jPanel3.add(b_clear, null);
    this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    scroll.setViewportView(table);
    table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
    // Single selection matches refreshFromModel, which selects exactly row 0.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }


    /**
     * Runs refreshTable on the current model through a ProcessWindow tied to the model's network
     * element, showing the "Editing" message with this view as the parent.
     */
    private void refreshCounters() {
        ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                ((BridgeTracerModel) model).refreshTable();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Same pattern as refreshCounters, but it clears the model's entries with deleteAll; unlike
     * refreshCounters this method is public.
     */
    public void resetCounters() {
        ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                ((BridgeTracerModel) model).deleteAll();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);
    }

    /**
     * Called through the adapter class whenever the check box is clicked; it sets the model's
     * extra-refresh flag to match the box.
     */
    void refreshEvery15CheckBox_actionPerformed(ActionEvent e) {
        BridgeTracerModel model = (BridgeTracerModel) getModel();
        if (refreshEvery15CheckBox.isSelected()) {
            model.setExtraRefresh(true);
        } else {
            model.setExtraRefresh(false);
        }
    }
}
