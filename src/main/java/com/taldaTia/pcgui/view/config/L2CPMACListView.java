/*
 * Lists L2CP MAC entries in a single-selection table sorted by MAC address, with one button that
 * opens the L2CP port dialog. setModelObject binds the model's table data. refreshFromModel
 * relabels the button for read-only users, reapplies the columns, refreshes the table and notifies
 * the element's config screen panel. The MAC column sorts with a comparator that orders by MAC
 * string, then by protocol text, and puts entries without a MAC string last.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.metalight.L2CPMAC;
import com.taldaTia.pcgui.ConfigScreenPanel;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.L2CPMACListModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class L2CPMACListView extends ConfigView {
    private static final String TABLE_NAME = "L2CPMACListTable";

    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".macAddress";
    private static final String PROTOCOL_COLUMN = TABLE_NAME + ".protocol";
    private static final String DESCRIPTION_COLUMN = TABLE_NAME + ".description";
    
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    private EntityTable table = new EntityTable();
    private JPanel jPanel1 = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * An exception from jbInit is only printed, so the view is still constructed.
     */
    public L2CPMACListView() {
	super(ConfigViewTypeSpecifier.L2PCMACVIEW);
	try {
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    
    private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            
            // checking for null pointers.
               if ( ((L2CPMAC) o1).getMACAddressString()==null && ((L2CPMAC) o2).getMACAddress()==null)
                    return 0;
                // A missing MAC string on o2 sorts o1 first, and one on o1 sorts it after o2, so
                // in ascending order entries without a MAC string come last.
                if (((L2CPMAC) o2).getMACAddressString() == null)
                    return -1;
                if (((L2CPMAC) o1).getMACAddressString() == null)
                    return 1;
            
            
            // MAC strings are compared character by character, so the order follows the string
            // form rather than any numeric value.
            int result = ((L2CPMAC)o1).getMACAddressString().compareTo(((L2CPMAC)o2).getMACAddressString().toString());
            // When two MAC strings are equal, the protocols' toString text breaks the tie.
            if (result == 0)
                result = ((L2CPMAC)o1).getProtocol().toString().compareTo(((L2CPMAC)o2).getProtocol().toString());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
        
    /**
     * Only the MAC column has a custom comparator; the protocol and description columns use the
     * table's default sorting.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
                new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 25, MAC_COMPARATOR),
                new EntityTable.ColumnDescriptor(PROTOCOL_COLUMN, 15),
                new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 280)
            };
    private DynamicButton viewPortsButton = new DynamicButton();

    private void jbInit() throws Exception {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The table starts sorted on the MAC column, which uses MAC_COMPARATOR.
        table.setDefaultSortingColumn(MAC_ADDRESS_COLUMN);        

	titleFormat = new MessageFormat(GlobalResources.getLocalString("L2CPMACListView.TitleFormat"));
	this.setLayout(gridBagLayout2);

        jPanel1.setLayout(gridBagLayout1);
	jPanel1.setOpaque(false);
	
	viewPortsButton.setAlignmentY(0f);
	viewPortsButton.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L2CPPortDialogContent");
	viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ConfigurePorts"));

	jScrollPane1.getViewport().add(table);
	this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 102, 0));
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the button takes
        // the rest of its row and column in the panel.
        jPanel1.add(viewPortsButton, new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
	this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 1, 5, 1), 0, 0));

	table.setColumns(columns);
	jScrollPane1.setViewportView(table);
	// Keeps the button usable for read-only users; refreshFromModel relabels it to "View Ports"
	// for them.
	viewPortsButton.setEnabledOnReadOnly(true);
    }

    /**
     * Needs a non-null L2CPMACListModel. After refreshing, it calls agentChanged(null) on the
     * network element's config screen panel.
     */
    @Override
    public void refreshFromModel() {
	super.refreshFromModel();
	L2CPMACListModel model = (L2CPMACListModel) this.model;

	// The label changes only for privilege R and is not switched back here, so it keeps the
	// "Configure Ports" text from jbInit for other users.
	if(model.getPrivilege().equals(UserPrivilege.R)) {
	    viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ViewPorts"));
	} 
	// The columns are reapplied before refresh so the table redraws with the fixed column set.
	table.setColumns(columns);	
	table.refresh();
	((ConfigScreenPanel) model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
	super.setModelObject(model);
	// A null model clears the table data; any other model must be an L2CPMACListModel.
	table.setEntityTableData(model == null ? null : ((L2CPMACListModel) model).getTableData());
    }
}
