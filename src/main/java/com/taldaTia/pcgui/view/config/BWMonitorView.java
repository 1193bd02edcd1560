/*
 * Shows a table of monitored ports with current, average and peak transmit and receive bandwidth,
 * with buttons to add, remove, reset and graph ports. setModelObject has the model update its
 * data, hands that table data to the table, and moves the connection status listener to the new
 * model. refreshFromModel redraws the table and selects the first row when nothing is selected. It
 * also switches the add button between opening the configuration dialog and showing an error once
 * four ports are listed. Graph and reset act directly on the selected rows, while add and remove
 * work through action commands that name a dialog.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.metalight.BWStatisticsPort;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BWMonitorModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.dialog.BWMonitorDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class BWMonitorView extends ConfigView {
    /**
     * Every column key shares this prefix, giving names such as BWMonitorTable.Aid.
     */
    private static final String TABLE_NAME="BWMonitorTable";
    private static final String AID_COLUMN=TABLE_NAME+".Aid";
    private static final String TYPE_COLUMN=TABLE_NAME+".PortType";
    private static final String TXBW_CURRENT_COLUMN=TABLE_NAME+".TxBwCur";
    private static final String TXBW_AVG_COLUMN=TABLE_NAME+".TxBwAvg";
    private static final String TXBW_PEAK_COLUMN=TABLE_NAME+".TxBwPeak";
    private static final String RXBW_CURRENT_COLUMN=TABLE_NAME+".RxBwCur";
    private static final String RXBW_AVG_COLUMN=TABLE_NAME+".RxBwAvg";
    private static final String RXBW_PEAK_COLUMN=TABLE_NAME+".RxBwPeak";
    private static final String GRPAH_COLUMN=TABLE_NAME+".Graph";

    /**
     * Sets column order and widths. Only the AID column has a comparator, and the constructor also
     * makes it the default sorting column.
     */
    private static final EntityTable.ColumnDescriptor[] columns={
        new EntityTable.ColumnDescriptor(AID_COLUMN,30,EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(TXBW_CURRENT_COLUMN,50),
        new EntityTable.ColumnDescriptor(TXBW_AVG_COLUMN,35),
        new EntityTable.ColumnDescriptor(TXBW_PEAK_COLUMN,35),
        new EntityTable.ColumnDescriptor(RXBW_CURRENT_COLUMN,50),
        new EntityTable.ColumnDescriptor(RXBW_AVG_COLUMN,35),
        new EntityTable.ColumnDescriptor(RXBW_PEAK_COLUMN,35),
    };

    /**
     * Limits the number of listed ports: it is the table's minimum row count and the count at
     * which the add button turns into an error.
     */
    private static final int MAX_PORTS=4;

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    DynamicButton b_graph = new DynamicButton();
    DynamicButton b_add = new DynamicButton();
    DynamicButton b_remove = new DynamicButton();
    DynamicButton b_reset = new DynamicButton();
    EntityTable table = new EntityTable();
    /**
     * The header is taken from the table at construction so jbInit can place it by hand. The table
     * sits in a plain panel rather than a scroll pane, and Swing does not show the header
     * automatically there.
     */
    JTableHeader header = table.getTableHeader();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    DialogNoteLabel l_Note = new DialogNoteLabel();

    public BWMonitorView() {
        super(ConfigViewTypeSpecifier.BWMONITOR);
        treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));
        titleFormat=new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TitleFormat"));
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && model!=null) {
                    table.getSelectedEntities();
                }
            }
        });
        // Graph, remove and reset are bound to the table's selection through setEntityTable. They
        // stay usable in read-only sessions and when the selected entity is disabled. Add is not
        // tied to the selection.
        table.setDefaultSortingColumn(AID_COLUMN);
        b_graph.setEntityTable(table);
        b_graph.setEnableCriterion(1);
        b_graph.setEnabledWhenEntityDisabled(true);
        b_graph.setEnabledOnReadOnly(true);
        b_add.setEnabledOnReadOnly(true);
        b_remove.setEntityTable(table);
        b_remove.setEnableCriterion(1);
        b_remove.setEnabledWhenEntityDisabled(true);
        b_remove.setEnabledOnReadOnly(true);
        b_reset.setEntityTable(table);
        b_reset.setEnableCriterion(1);
        b_reset.setEnabledWhenEntityDisabled(true);
        b_reset.setEnabledOnReadOnly(true);
        table.setMinimumRows(MAX_PORTS);
    }

    /**
     * A null model is ignored and the current binding kept. this.model is read before the super
     * call, so the connection status listener comes off whichever model was held until now and
     * goes onto the model present after the call. updateData runs before the table data is
     * fetched, so the table starts from refreshed data.
     */
    public void setModelObject(ConfigScreenModel model) {
        if (model==null)
            return;
        if (this.model!=null)
            this.model.removeConnectionStatusListener(this);
        super.setModelObject(model);
        ((BWMonitorModel)model).updateData();
        table.setEntityTableData(model==null ? null : ((BWMonitorModel)model).getTableData());
        if (this.model!=null)
            this.model.addConnectionStatusListener(this);
    }

    public void setVersionSupport(MLSupport support) {
    }

    /**
     * Joins the AID and port type strings with no separator. b_graph uses the result as the key
     * into the model's monitored-ports map.
     */
    private String getKey(CAid aid, StringEnumeration type) {
        return aid.toString()+type.toString();
    }

    /**
     * After the table refresh, the first row is selected when rows exist but none is selected, so
     * the selection-bound buttons have a target. The add command follows the row count: with 3
     * ports, 3<4 opens the configuration dialog in ADD mode; with 4 ports it shows the
     * TooManyEntries error instead.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        if (table.getEntityTableData().getEntityCount()>0 && table.getSelectedEntities().length==0)
            table.getSelectionModel().setSelectionInterval(0,0);
        b_add.setActionCommand(table.getEntityTableData().getEntityCount()<MAX_PORTS ?
                               "invokedialog:com.taldaTia.pcgui.view.dialog.BWMonitorConfigDialogContent:ADD" :
                               "showerror:BWMonitorView.ErrorMSG.TooManyEntries");
    }

    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }

    /**
     * Stacks, top to bottom, the framed panel holding header and table, a note label, the row of
     * four buttons, and a last panel with no controls added here.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        b_graph.setText(GlobalResources.getLocalString("BWMonitorView.View"));
        b_add.setText(GlobalResources.getLocalString("BWMonitorView.AddPort"));
        b_remove.setText(GlobalResources.getLocalString("BWMonitorView.DeletePort"));
        b_reset.setText(GlobalResources.getLocalString("BWMonitorView.ResetPort"));
        l_Note.setText(GlobalResources.getLocalString("BWMonitorView.Note"));
        b_remove.setActionCommand(
            "invokedialog:com.taldaTia.pcgui.view.dialog.BWMonitorConfigDialogContent:DELETE");
        // Shows the graph dialog for each selected port. Each port's AID and type form the key
        // into the model's monitored-ports map, so every selected port needs an entry there before
        // its dialog can be made visible.
        b_graph.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // This local shadows the inherited model field and is read through getModel(),
                // cast to BWMonitorModel.
                BWMonitorModel model=(BWMonitorModel)getModel();
                String key;
                BWMonitorDialogContent dialog;
                for (int i=0; i<table.getSelectedEntities().length; i++) {
                    IBWStatisticsPort port=(IBWStatisticsPort)table.getSelectedEntities()[i];
                    key=getKey(port.getAid(),port.getPortType());
                    dialog=(BWMonitorDialogContent)model.getMonitoredPorts().get(key);
                    dialog.setVisible(true);
                }
            }
        });
        // Calls reset on each selected row, casting every row to the concrete BWStatisticsPort.
        b_reset.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (table!=null && table.getSelectedEntities().length>0) {
                    BWStatisticsPort port;
                    for (int i=0; i<table.getSelectedEntities().length; i++) {
                        port=(BWStatisticsPort)table.getSelectedEntities()[i];
                        port.reset();
                    }
                }
            }
        });

        jPanel2.setOpaque(false);
        jPanel3.setOpaque(false);
        // jPanel2 and jPanel3 share one FlowLayout, so the 4-pixel horizontal and zero vertical
        // gaps set next apply to both.
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        // Because the table is not inside a scroll pane, its header is added separately at the top
        // of the same border-layout panel.
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(header, BorderLayout.NORTH);
        this.add(jPanel1,
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(l_Note,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
        this.add(jPanel2,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        // The last row takes all leftover height through weighty 1.0, which keeps the rows above
        // it at the top of the view.
        this.add(jPanel3,
                 new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        jPanel2.add(b_add);
        jPanel2.add(b_remove);
        jPanel2.add(b_reset);
        jPanel2.add(b_graph);
        // Installs the seven column descriptors and sets the minimum row count to MAX_PORTS.
        table.setColumns(columns);
        table.setMinimumRows(MAX_PORTS);
    }
}
