/*
 * Read-only dialog that lists card inventory rows in a ten-column table and offers a Save action
 * exporting the table to an HTML file. The constructor fixes the columns and installs date
 * renderers, and jbInit places the table and its header in a bordered panel. getFromModel loads
 * the rows from InventoryListDialogModel. getActions supplies Save plus the control dialog's
 * cancel action, and getTitleFormat picks one of two title resources based on what the model
 * supports.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.InventoryListDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The <code>InventoryListDialogContent</code> is the dialog for display the inventory of card
 * selected by the user.
 * <P>
 */
public class InventoryListDialogContent extends DialogContent {
    /**
     * TABLE_NAME prefixes every column key, so AID_COLUMN is "InventoryListTable.Aid"; the same
     * keys name columns in setColumnRenderer.
     */
    final private static String TABLE_NAME = "InventoryListTable"; //$NON-NLS-1$
    final private static String HTML_TYPE = ".html"; // (Hidden) this is no need for translation. //$NON-NLS-1$
    final private static String AID_COLUMN = TABLE_NAME + ".Aid"; //$NON-NLS-1$
    final private static String MODEL_COLUMN = TABLE_NAME + ".CTypeInventory"; //$NON-NLS-1$
    final private static String CLEI_COLUMN = TABLE_NAME + ".CLEICode"; //$NON-NLS-1$
    final private static String PN_COLUMN = TABLE_NAME + ".PartNumber"; //$NON-NLS-1$
    final private static String HW_COLUMN = TABLE_NAME + ".HWVersion"; //$NON-NLS-1$
    final private static String SW_COLUMN = TABLE_NAME + ".SWVersion"; //$NON-NLS-1$
    final private static String BOOT_COLUMN = TABLE_NAME + ".BootVersion"; //$NON-NLS-1$
    final private static String SN_COLUMN = TABLE_NAME + ".SerialNumber"; //$NON-NLS-1$
    final private static String CHG_DATE_COLUMN = TABLE_NAME + ".LastChangeDate"; //$NON-NLS-1$
    final private static String MNF_DATE_COLUMN = TABLE_NAME + ".ManufacturingDate"; //$NON-NLS-1$
    /**
     * Array order is the order handed to setColumns, so CLEI comes last even though its key is
     * declared third; each descriptor pairs a column key with a number.
     */
    final private static EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(AID_COLUMN, 48), new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
            new EntityTable.ColumnDescriptor(PN_COLUMN, 66), new EntityTable.ColumnDescriptor(HW_COLUMN, 55),
            new EntityTable.ColumnDescriptor(SN_COLUMN, 102), new EntityTable.ColumnDescriptor(SW_COLUMN, 61),
            new EntityTable.ColumnDescriptor(BOOT_COLUMN, 62), new EntityTable.ColumnDescriptor(CHG_DATE_COLUMN, 111),
            new EntityTable.ColumnDescriptor(MNF_DATE_COLUMN, 114), new EntityTable.ColumnDescriptor(CLEI_COLUMN, 81) };
    EntityTable table = new EntityTable();
    public final static int FIFTEEN_SECOND = 15000;

    private Timer timer;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel p_table = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel label = new JLabel();

    public InventoryListDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        // Columns are set before jbInit adds the table to the panel and before the date renderers
        // are attached by column key.
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
       

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        // Cells in both date columns must hold Date values; a null cell shows empty text, and a
        // value of any other type fails the Date cast.
        table.setColumnRenderer(MNF_DATE_COLUMN, new DefaultTableCellRenderer() {
            /**
             * setValue
             */
            public void setValue(Object value) {
                if (value != null) {
                    setText(GlobalResources.yearFormatDate((Date) value));
                } else {
                    setText(""); //$NON-NLS-1$
                }
            }
        });
        
        table.setColumnRenderer(CHG_DATE_COLUMN, new DefaultTableCellRenderer() {
            /**
             * setValue
             */
            public void setValue(Object value) {
                if (value != null) {
                    setText(GlobalResources.yearFormatDate((Date) value));
                } else {
                    setText(""); //$NON-NLS-1$
                }
            }
        });
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        // The table panel fills only horizontally and has weighty 0, so it keeps its preferred
        // height at the top-left instead of stretching downward.
        this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // gridwidth 0 is GridBagConstraints.REMAINDER; this zero-height label with a preferred
        // width of 770 pixels sets the content's preferred width.
        this.add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        label.setPreferredSize(new Dimension(770, 0));
        p_table.setLayout(borderLayout1);
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
        p_table.setBackground(Color.white);
        setCancelButtonLabel(GlobalResources.getLocalString("InventoryListDialogContent.Close")); //$NON-NLS-1$
        
        // The table sits directly in a panel rather than a scroll pane, so its header is added as
        // a separate component above it.
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
        p_table.add(table, BorderLayout.CENTER);
    }

    public void getFromModel() {
        // Replaces the table contents with the model's current data on each call.
        table.setEntityTableData(((InventoryListDialogModel) model).getEntityTableData());

    }

    public Class< ? extends DialogModel> getModelClass() {
        return InventoryListDialogModel.class;
    }

    public boolean performEdit() {
        return ( (InventoryListDialogModel) model).performEdit();
    }

    public Action[] getActions() {
    	Action [] actions = new Action[2];
        actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                File file = null;
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString(
                        "InventoryListDialogContent.TitleSaveDialog")); //$NON-NLS-1$
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);

                // Remove all filters.
                FileFilter[] filters = browseDialog.getChoosableFileFilters();
                for (int i = 0; i < filters.length; i++) {
                    browseDialog.removeChoosableFileFilter(filters[i]);
                }
                // Add the html filter.
                browseDialog.addFileFilter(HTML_TYPE,
                        GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles")); //$NON-NLS-1$
                int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();
                    String endFile = file.getName();
                    // A name that already ends in .html is kept; otherwise the suffix is appended
                    // in the same folder, so "report" is saved as "report.html".
                    if (!endFile.endsWith(HTML_TYPE)) {
                        // Repair the file name.
                        file = new File(file.getParentFile(), endFile + HTML_TYPE);
                    }
                } else {
                    return;
                }

                // Try-with-resources closes the writer even when writing fails. Any exception,
                // whether from opening the file or from writerTableToHtml, shows the disk error
                // dialog instead of propagating. getTitle() is passed along with the writer.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                    table.writerTableToHtml(writer, getTitle());
                    writer.flush();

                } catch (Exception ex) {
                    MessageDialog.showErrorDialog(GlobalResources.getLocalString(
                            "InventoryListDialogContent.ErrorDiskDialog")); //$NON-NLS-1$
                }
            }
        };
        actions[1] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    public String getTitleFormat() {
    	// The key is built from the full class name, for example
    	// com.taldaTia.pcgui.view.dialog.InventoryListDialogContent.TitleFormat50. With no model
    	// yet, or without MLxx_CARD support, the plain TitleFormat key is used.
    	if (model != null && model.isSupported(SupportItem.MLxx_CARD)) {
            return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat50"); //$NON-NLS-1$                 		
    	} else {
	        return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat"); //$NON-NLS-1$        
    	}
    }

}
