/*
 * Shows L2CP port entities from the dialog model in a table and offers actions to init the
 * selected rows, init all ports, or open the port configuration dialog. When the model is
 * read-only, only a close action is offered. getFromModel binds the model's table data to the
 * table, selects the first row, copies the read-only flag and then calls refresh, which reloads
 * entities through the model before repainting. getActions and the selection listener both read
 * that flag, so they see the model's setting only after getFromModel has run. Until then the flag
 * is false.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2CPPortDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implement the view/controller of the L2CP port dialog.
 * @see DialogContent
 */
public class L2CPPortDialogContent extends DialogContent
{

    /**
     * Prefix for the column keys below, so all three keys start with "L2CPPortDialogTable.".
     */
    private static final String TABLE_NAME = "L2CPPortDialogTable";

    private static final String PORT_COLUMN = TABLE_NAME + ".id";
    private static final String BEHAVIOR_COLUMN = TABLE_NAME + ".behavior";
    private static final String EGRESS_PORT_COLUMN = TABLE_NAME + ".egressPort";

    /**
     * Shared by every instance and applied to the table twice: once in jbInit and again in
     * getFromModel after new table data is set.
     */
    private static final EntityTable.ColumnDescriptor columns[] =
    {
        new EntityTable.ColumnDescriptor(PORT_COLUMN, 53),
        new EntityTable.ColumnDescriptor(BEHAVIOR_COLUMN, 170),
        new EntityTable.ColumnDescriptor(EGRESS_PORT_COLUMN, 40)
    };

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Class data
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    EntityTable table = new EntityTable();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Stays false until getFromModel copies the model's flag. getActions and
     * SelectionListener.valueChanged decide on it.
     */
    private boolean readOnly = false;

    /**
     * This action initializes the selected entities and refreshes the table.
     */
    private Action InitAction = new AbstractAction("Init")
    {
        // Acts only on the rows selected at click time, then only repaints the table. Unlike Init
        // All, it does not call getFromModel or reload entities through the model.
        public void actionPerformed(ActionEvent e)
        {
            doInitAction();
            table.refresh();
        }
    };
    
    /**
     * Passes this content to the model along with the selected entities, so the model can refer
     * back to this dialog.
     */
    private void doInitAction()
    {
        ((L2CPPortDialogModel)this.model).performInit(this.table.getSelectedEntities(), this);
    }

    private Action InitAllAction = new AbstractAction("Init All Ports")
    {
        public void actionPerformed(ActionEvent e)
        {
            // getFromModel runs afterwards, so the table is rebound, the first row is reselected
            // and the entities are reloaded through refresh.
            doInitALLAction();
        	getFromModel();
        }
    };
    
    private void doInitALLAction()
    {
        ((L2CPPortDialogModel)this.model).performInitALL(this);
    }

    private Action ConfigureAction = new AbstractAction("Configure")
    {
        public void actionPerformed(ActionEvent e)
        {
        	// The target content class is named by a string, so the compiler will not catch a
        	// rename of that class.
        	doInvokeDialog(new String[]{"com.taldaTia.pcgui.view.dialog.L2CPPortConfigDialogContent"}, L2CPPortDialogContent.this);
        }
    };
    
    /**
     * Reloads the model's entities first, then redraws the table, so the table shows the reloaded
     * data.
     */
    public void refresh()
    {
    	L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        model.refreshEntities();
        table.refresh();
    }

    /**
     * These initializers run after super(newControlDialog) returns, so they take whatever
     * CANCEL_ACTION the superclass constructor left on controlDialog.
     */
    private Action[] actions = {InitAllAction, InitAction, ConfigureAction, controlDialog.CANCEL_ACTION};
    private Action[] readOnlyActions = {controlDialog.CANCEL_ACTION};

	/**
     * Constructs an L2CPPortDialogContent object.
     *
     * @param newControlDialog the ControlDialog managing this representation
     * @see ControlDialog
     */
    public L2CPPortDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // Lets several rows be selected, so Init can act on many entities. The listener disables
        // Init whenever the selection spans more than one index.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        try
        {
            // A failure here is only printed, and construction continues with whatever part of the
            // layout was built.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /** @see DialogContent#getTitleFormat
     */
    public String getTitleFormat()
    {
        return GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat");
    }

    public boolean performEdit()
    {
        // Always reports success without sending anything to the model.
        return true;
    }
    
    /** @see DialogContent#getModelClass
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return L2CPPortDialogModel.class;
    }

    public void getFromModel()
    {
        L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;

        EntityTableData td = model.getTableData();
        // Puts the table in the viewport. setViewportView below then makes the same table the
        // view.
        jScrollPane1.getViewport().add(table);

        table.setEntityTableData(td);
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);

        // The listener reacts only to adjusting events, so marking the selection as adjusting
        // before selecting row 0 lets it enable Init. With row 0 alone selected, the minimum and
        // maximum index are both 0.
        table.getSelectionModel().setValueIsAdjusting(true);
        table.getSelectionModel().setSelectionInterval(0,0);
        table.refresh();

        // Set only after the first-row selection above, so that selection event still sees the
        // previous flag value.
        this.readOnly = model.isReadOnly();
        refresh();
    }

    /**
     * Creates the GUI for the {@link L2CPPortDialogContent } Dialog Box control.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout3);
        this.setBackground(Color.white);

        jScrollPane1.setAlignmentX((float) 0.0);
        jScrollPane1.setAlignmentY((float) 0.0);
        jScrollPane1.setOpaque(false);
        this.add(jScrollPane1,
                 new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(0, 0, 1, 0), 410,
                                        338));
        // Adding the same scroll pane again moves it, so these constraints are the ones in effect:
        // cell (0,2), filling both directions.
        this.add(jScrollPane1,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));

        table.setColumns(columns);

        // The listener keeps a table reference but reads the selection from the event source.
        SelectionListener listener = new SelectionListener(table);
        table.getSelectionModel().addListSelectionListener(listener);

        // The cancel button doubles as the dialog's close button.
        setCancelButtonLabel(GlobalResources.getLocalString("L2CPPortDialogContent.Close"));
    }

    /** @see DialogContent#setModelObject
     */
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }
    
    /** @see DialogContent#getInputErrorMessage
     */
    public String getInputErrorMessage()
    {
        // There is no input to validate, so there is never an error message.
        return null;
    }

    /**
     * Return the <code>Action</code> array for use by the
     * <code>ControlDialog</code>.
     * <p>
     * In read-only mode only the cancel action is returned.
     *
     * @return the <code>Action</code> array for use by the
     *  <code>ControlDialog</code>.
     * @see ControlDialog#refreshButtons
     */
    public Action[] getActions()
    {
        // Read-only mode exposes only the cancel action, so Init, Init All and Configure are
        // unreachable.
        if (this.readOnly)
            return readOnlyActions;

        return actions;
    }

    /**
     * Return a list of all selected entities.
     *
     * @return The list of selected entities.
     */
    public IAgentEntity[] getSelctedEntities()
    {
        return table.getSelectedEntities();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // INNER CLASSES
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Internal implemenation of <code>{@link ListSelectionListener }</code>
     * for listening to <code>{@link ListSelectionEvent }</code>.
     */
    public class SelectionListener
           implements ListSelectionListener
    {
        /** Contains a <code>{@link JTable }</code> instance. */
        JTable table;
        /** Contains an <code>ArrayList</code> instance of selected rows. */
        ArrayList selectedRows = null;

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Constructor and Inititialization
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * Constructs a listener according to a given <code>{@link JTable }</code>.
         *
         * @param table a given <code>{@link JTable }</code>.
         */
        SelectionListener(JTable table)
        {
            this.table = table;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // METHODS
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        /** @see ListSelectionListener#valueChanged
         */
        public void valueChanged(ListSelectionEvent e)
        {
        	// The event source is the table's selection model registered in jbInit.
        	ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // In read-only mode the Init button's enabled state is left as it is.
            if (L2CPPortDialogContent.this.readOnly)
                return;

            // Only adjusting events with a non-empty selection change Init. For example, rows 2 to
            // 4 give min 2 and max 4, so Init is disabled; row 3 alone gives 3 and 3, so it is
            // enabled. Disjoint rows 1 and 3 also disable it.
            if (!lsm.isSelectionEmpty() && e.getValueIsAdjusting())
            {
                if(lsm.getMinSelectionIndex() != lsm.getMaxSelectionIndex())
                	L2CPPortDialogContent.this.InitAction.setEnabled(false);
                else
                	L2CPPortDialogContent.this.InitAction.setEnabled(true);
            }
        }
    }
}
