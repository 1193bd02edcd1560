/*
 * Shows the channels held by a ChannelListDialogModel in a two-column EntityTable, sortable by UID
 * or CID, and logs out any selected channels through the OK action, which is relabelled as logout.
 * Setting the model starts a Swing timer that asks the model to update channel details every
 * REFRESH_INTERVAL milliseconds; dispose stops that timer and detaches the table data.
 * getFromModel refreshes the model before copying its entity table data into the table. Selection
 * lookups read rows back from that same model data by index.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.metalight.UserDB;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ChannelListDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

//******************************************************************************
/**
 * Dialog listing the open channels in a table; the selected channels can be
 * logged out. The channel details are updated periodically by a timer.
 */
public class ChannelListDialogContent
    extends DialogContent
{
    private static final String TABLE_NAME = "ChannelListTable";
    private static final String UID_COLUMN = "ChannelListTable.UID";
    private static final String CID_COLUMN = "ChannelListTable.CID";

    /**
     * Orders channels by UID ignoring case. Identical strings return 0 at once; otherwise "abc"
     * sorts before "ABD" because compareToIgnoreCase compares "abc" with "abd".
     */
    private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
            String s1 = ((UserDB.Channel)o1).getUID();
            String s2 = ((UserDB.Channel)o2).getUID();
            if (s1.equals(s2))
                return 0;
            return s1.compareToIgnoreCase(s2);
        }

        public boolean equals(Object obj)
        {
            return false;
        }
    };

    /**
     * Same ordering as UID_COMPARATOR, applied to each channel's CID instead.
     */
    private static final Comparator<Object> CID_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
            String s1 = ((UserDB.Channel)o1).getCID();
            String s2 = ((UserDB.Channel)o2).getCID();
            if (s1.equals(s2))
                return 0;
            return s1.compareToIgnoreCase(s2);
        }

        public boolean equals(Object obj)
        {
            return false;
        }
    };

    /**
     * Each column pairs its key string with a width of 80 and the comparator used to order that
     * column.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
        {
        new EntityTable.ColumnDescriptor(UID_COLUMN, 80, UID_COMPARATOR),
        new EntityTable.ColumnDescriptor(CID_COLUMN, 80, CID_COMPARATOR)
        };
    
    EntityTable table=new EntityTable();
    
    private Timer timer;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel p_table = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel label=new JLabel();
    JScrollPane jScrollPane1=EntityTable.createScrollPaneForEntityTable();
    
    /**
     * Period of the refresh timer in milliseconds, so channel details are updated every 15
     * seconds.
     */
    public static final int REFRESH_INTERVAL=15000; 

    public ChannelListDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        table.setColumns(columns);
        table.setRowSelectionAllowed(true);
        // Multiple-interval selection lets performEdit log out any set of rows, not only one
        // contiguous block.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setSize(new Dimension(9999,9999));
        
        try
        {
            // Layout failures are only printed, so the dialog is still built with whatever
            // components were added before the exception.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //***************************************************************************
    /**
     * Component initialization.
     */
    private void jbInit()
        throws Exception
    {
        this.setLayout(gridBagLayout1);
        jScrollPane1.setMaximumSize(new Dimension(420,260));
        jScrollPane1.setMinimumSize(new Dimension(0,0));
        // A 0x0 preferred size on the scroll pane leaves the table area's size to p_table's fixed
        // 420x260 preferred size rather than to the table's contents.
        jScrollPane1.setPreferredSize(new Dimension(0,0));

        p_table.setMinimumSize(new Dimension(420,260));
        p_table.setPreferredSize(new Dimension(420,260));

        this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                , new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of its row
        // beneath the table panel.
        this.add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                , new Insets(0, 0, 0, 0), 0, 0));
        // A height of 0 keeps the label from adding vertical space while still asking for 400
        // pixels of width.
        label.setPreferredSize(new Dimension(400, 0));

        p_table.setLayout(borderLayout1);

        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        p_table.setBackground(Color.white);
        
        // The cancel button closes the dialog and the OK button performs the logout, so both are
        // relabelled to match.
        setCancelButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Close"));
        setOKButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Logout"));
        
        // The header is placed by hand in the panel's north slot, above the scroll pane that holds
        // the table body.
        p_table.add(table.getTableHeader(), java.awt.BorderLayout.NORTH);
        p_table.add(jScrollPane1,  BorderLayout.CENTER);
        
        jScrollPane1.setViewportView(table);
        
    }

    public boolean needWarning()
    {
        return true;
    }

    public String getWarningMessage()
    {
        return GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning");
    }

    public void getFromModel()
    {
        // The model is refreshed first so the table receives current data rather than what the
        // model held before.
        model.performRefresh();
        table.setEntityTableData(((ChannelListDialogModel)model).getEntityTableData());
    }



    public Class<? extends DialogModel> getModelClass()
    {
        return ChannelListDialogModel.class;
    }

    public boolean performEdit()
    {
        // Each selected row becomes one logout call, and the last flag is true only on the final
        // pass. With rows 2 and 5 selected, the calls are logout(row 2, false) and then logout(row
        // 5, true).
        for (int i = 0; i < table.getSelectedRowCount(); i++)
        {
            int row = table.getSelectedRows()[i];
            ((ChannelListDialogModel)model).logout(getSelectedChannel(row).getCID(),
                getSelectedChannel(row).getUID(), (((i) == table.getSelectedRowCount()-1) ? true : false));
        }
        // After the per-row logout calls, the model's performEdit runs and its result becomes this
        // method's result.
        return ((ChannelListDialogModel)model).performEdit();
    }

    public void performRefresh()
    {
      model.performRefresh();
    }

    public UserDB.Channel getSelectedChannel()
    {
        int row = table.getSelectedRow();
        // A row of -1 means nothing is selected and yields null. Otherwise the row index is used
        // directly as an index into the model's entity data.
        return row == -1 ? null
                         : (UserDB.Channel)((ChannelListDialogModel)model).getEntityTableData().getEntityAt(row);
    }

    public UserDB.Channel getSelectedChannel(int row)
    {
        // Same lookup as the no-argument version but for a given row; performEdit calls it for
        // each selected row.
        return row == -1 ? null
                         : (UserDB.Channel)((ChannelListDialogModel)model).getEntityTableData().getEntityAt(row);
    }


    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public boolean disposeAfterEdit()
    {
        return false;
    }

    public boolean isRefreshEnabled()
    {
        return true;
    }
    
    /**
     * The timer is started only once a model is set, because each tick casts and calls the model.
     */
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
        createTimer();
    }
    
    private void createTimer()
    {
        timer=new Timer(REFRESH_INTERVAL, new ActionListener()
        {
            // Runs on the Swing event dispatch thread every REFRESH_INTERVAL milliseconds and
            // repeats until dispose stops the timer.
            public void actionPerformed(ActionEvent evt)
            {
                ((ChannelListDialogModel)model).updateChannelDetails();
            }
        });
        timer.start();
    }
    
    public void dispose()
    {
        // The timer is null if no model was ever set, so this check skips stopping a timer that
        // was never created.
        if (timer != null)
            timer.stop();
        // Clearing the table's data releases the model's entity data from the view.
        table.setEntityTableData(null);
    }
    
    public Action[] getActions()
    {
        // Offers OK (relabelled as logout), refresh (matching isRefreshEnabled) and cancel
        // (relabelled as close).
        Action[] actions=new Action[3];
        actions[0]=controlDialog.OK_ACTION;
        actions[1]=controlDialog.REFRESH_ACTION;
        actions[2]=controlDialog.CANCEL_ACTION;
        return actions;
    }
}
