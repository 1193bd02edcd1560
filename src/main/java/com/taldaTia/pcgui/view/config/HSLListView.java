/*
 * Shows a network element's HSLs in an entity table, with buttons that open the configuration,
 * alarm, topology, profile and custom S-mode dialogs. setModelObject picks the column set
 * according to repeater support, binds the model's table data and shows the filter combo only when
 * MLxx cards are unsupported. refreshFromModel then brings the table, the filter selection and the
 * button states into line with the model. Two selection listeners keep the topology button, the
 * init command and the alarms button in step with the selected HSLs. The filter combo reaches
 * filter_actionPerformed through an adapter, and that method tells the model which filter to
 * apply.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.HSLListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class HSLListView extends ConfigView {

    private static final String TABLE_NAME = "HSLListTable";

    /**
     * Each column key is also the key given to setColumnRenderer, so a renderer applies to
     * whichever active column carries the same key.
     */
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String SITE_COLUMN = TABLE_NAME + ".Site";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
    private static final String REPEATER_COLUMN = TABLE_NAME + ".Repeater";
    private static final String LOWBW_COLUMN = TABLE_NAME + ".LowBw";
    private static final String PEER_NAME_COLUMN = TABLE_NAME + ".PeerHslAid";

    /**
     * Seven-column layout used when the element lacks HSL_REPEATER support; it has no
     * REPEATER_COLUMN, so the repeater renderer set in the constructor has nothing to render here.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 57),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 61),
	    new EntityTable.ColumnDescriptor(SITE_COLUMN, 69),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 54),
	    new EntityTable.ColumnDescriptor(LOWBW_COLUMN, 84),
	    new EntityTable.ColumnDescriptor(PEER_NAME_COLUMN, 135),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 124),
    };

    /**
     * Eight-column layout for repeater-capable elements, adding REPEATER_COLUMN between the
     * low-bandwidth and peer columns, with the other widths narrowed to make room.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithRepeater = new EntityTable.ColumnDescriptor[] {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, 46),
	    new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
	    new EntityTable.ColumnDescriptor(SITE_COLUMN, 76),
	    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 50),
	    new EntityTable.ColumnDescriptor(LOWBW_COLUMN, 84),
	    new EntityTable.ColumnDescriptor(REPEATER_COLUMN, 72),
	    new EntityTable.ColumnDescriptor(PEER_NAME_COLUMN, 111),
	    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 91),
    };

    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    DynamicButton buttonConfig = new DynamicButton();
    DynamicButton b_topology = new DynamicButton();
    AlarmProvisioningButton buttonHslAlarms = new AlarmProvisioningButton();
    DynamicButton buttonInitHsl = new DynamicButton();
    EntityTable table = new EntityTable();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    DialogComboBox comboboxFilter = new DialogComboBox();
    private DynamicButton buttonLoadCustomSMode = new DynamicButton();
    DynamicButton buttonHslProfile = new DynamicButton();

    /**
     * Builds the components, then installs the renderers, listeners and button wiring; an
     * exception from jbInit is only printed, so construction still completes.
     */
    public HSLListView() {
	super(ConfigViewTypeSpecifier.HSLLIST);
	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
	titleFormat = new MessageFormat(GlobalResources.getLocalString("HSLListView.TitleFormat"));
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
        
        // Renderers are registered by key before any columns exist, because setColumns runs only
        // later, in setModelObject.
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, new GlobalResourcesRenderer());
        table.setColumnRenderer(SITE_COLUMN, new GlobalResourcesRenderer());
        table.setColumnRenderer(LOWBW_COLUMN, new LowBwThresholdRenderer());
        table.setColumnRenderer(REPEATER_COLUMN, new RepeatersRenderer());
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate drag events and selections made before a model is attached,
                // since the HSL lookup below needs the model.
                if (!e.getValueIsAdjusting() && model != null) {
                    IAgentEntity[] entities =table.getSelectedEntities();
                    if (entities.length != 0) {
                        // The HSL is found by the first index of the first selected entity's aid,
                        // so in a multi-selection only that first entry is examined.
                        COHSL hsl= (COHSL) model.getMetaLightNE().getHSL(((EnabledAgentEntity)entities[0]).getAid().getIndexes()[0]);
                        // Topology is enabled only for a single, enabled, non-CPE HSL that either
                        // has a non-empty CPE TID or has its repeater flag set; for example, an
                        // HSL with CPE TID "" and a null repeater leaves the button disabled.
                        b_topology.setEnabled(hsl != null && !hsl.isCpe() && hsl.isEnabled() && entities.length == 1 &&
                                              (!hsl.getCpeTid().equals("") 
                                                      || hsl.getRepeater() != null && hsl.getRepeater().booleanValue()));

                        // While initHslError is null, the ternary below sets the init button to
                        // open the HSL init dialog instead of the showerror command.
                        String initHslError = null;
                        buttonInitHsl.setActionCommand(initHslError == null
                                ? "invokedialog:com.taldaTia.pcgui.view.dialog.HSLInitDialogContent"
                                : "showerror:" + initHslError);
                    }
                }
            }
        });
        // Disables the alarms button when any of the selected HSLs is disabled.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Uses the same guard as the listener above, and also returns early when nothing
                // is selected.
                if (model ==  null || e.getValueIsAdjusting())
                    return;
                if (table.getSelectedEntities().length == 0)
                    return;
                else SwingUtilities.invokeLater(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The selection is read again because it can change between queuing and
                        // running, which is also why the length is checked again.
                        IAgentEntity [] entities = table.getSelectedEntities();
                        if (entities.length>0) {
                            for(int i=0; i<entities.length; i++){
                                // The first disabled HSL found disables the alarms button and
                                // stops the loop; if every selected HSL is enabled, this listener
                                // leaves the button's state alone.
                                if(!model.getMetaLightNE().getHSL(((EnabledAgentEntity)entities[i]).getAid().getIndexes()[0]).isEnabled()){
                                    buttonHslAlarms.setEnabled(false);
                                    return;
                                    
                                }                              
                            }
                        }
                    }
                });
            }
        });
	// Every button tracks this table. Configuration and init stay usable when the selected entity
	// is disabled; topology does not.
	buttonConfig.setEntityTable(table);
	buttonConfig.setEnableCriterion(0);
        buttonConfig.setEnabledWhenEntityDisabled(true);
	buttonHslAlarms.setEntityTable(table);
	buttonHslAlarms.setEnableCriterion(1);
	buttonInitHsl.setEntityTable(table);
	buttonInitHsl.setEnableCriterion(0);
	buttonInitHsl.setEnabledWhenEntityDisabled(true);
	b_topology.setEntityTable(table);
        b_topology.setEnableCriterion(0);
        b_topology.setEnabledWhenEntityDisabled(false);
    }

    /**
     * A null model leaves the columns as they were, clears the table data and shows the filter
     * combo. Columns are chosen before the data is bound so rows appear under the right layout.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
	super.setModelObject(model);
        
        if (model != null){
            if (model.getMetaLightNE().isSupported(SupportItem.HSL_REPEATER))
                table.setColumns(columnsWithRepeater);
            else table.setColumns(columns);
        }        
	
	// Any non-null model must be an HSLListModel, or this cast fails.
	table.setEntityTableData(model == null ? null : ((HSLListModel) model).getTableData());
        
        if (model != null && model.getMetaLightNE() != null && model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
            comboboxFilter.setVisible(false);
        else comboboxFilter.setVisible(true);
    }

    /**
     * Needs a non-null HSLListModel, because it casts the model and calls it directly.
     */
    @Override
    public void refreshFromModel() {
	super.refreshFromModel();
	table.setEnabled(true);
	table.refresh();
	for (int i = 0; i < table.getEntityTableData().getEntityCount(); i++) {
	    table.getEntityTableData().getEntityAt(i);
	}
        // A true filter flag selects index 1, the "show enabled" item; false selects index 0,
        // "show all".
        comboboxFilter.setSelectedIndex(((HSLListModel)model).getFilter()?1:0);
        // This method can only disable the custom S-mode button: when the mode is in use or access
        // is remote. It never re-enables it.
        if (((HSLListModel)model).isCustomSModeInUse())
            buttonLoadCustomSMode.setEnabled(false);
        buttonHslProfile.setVisible(model.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE));
        if (model.isRemoteAccess())
            buttonLoadCustomSMode.setEnabled(false);
    }

    public IAgentEntity[] getSelectedEntities() {
	return table.getSelectedEntities();
    }

    /**
     * Returns null when nothing is selected; otherwise returns the aid of the first selected
     * entity, which must be a COHSL.
     */
    @Override
    public Object getSelectedTreeNode() {
	if (getSelectedEntities() == null || getSelectedEntities().length <= 0)
	    return null;
	return ((COHSL) getSelectedEntities()[0]).getAid();
    }

    /**
     * Each button's action is an action command naming a dialog content class, not an attached
     * listener.
     */
    private void jbInit() throws Exception {
	this.setLayout(new GridBagLayout());
	jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
	jPanel1.setOpaque(false);
	jPanel1.setLayout(new BorderLayout());
	buttonConfig.setText(GlobalResources.getLocalString("HSLListView.b_config"));
	b_topology.setText(GlobalResources.getLocalString("HSLListView.b_topology"));
	buttonInitHsl.setText(GlobalResources.getLocalString("HSLListView.b_initHsl"));
        buttonHslProfile.setActionCommand("invokedialog:com.taldaTia.pcgui.bandwidthProfile.view.HSLProfileDialogContent");
        buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
        buttonHslProfile.setText(GlobalResources.getLocalString("HSLListView.Button.HSLProfile"));
	jPanel2.setOpaque(false);
	jPanel3.setOpaque(false);
	jPanel2.setLayout(flowLayout1);
	jPanel3.setLayout(flowLayout2);
	flowLayout1.setVgap(0);
	flowLayout1.setHgap(2);
	flowLayout2.setVgap(0);
	flowLayout2.setHgap(4);

        // Item order matters: index 0 must be "show all" and index 1 "show enabled", matching
        // filter_actionPerformed and refreshFromModel.
        comboboxFilter.addItem(GlobalResources.getLocalString("HSLListView.Filter.ShowAll"));
        comboboxFilter.addItem(GlobalResources.getLocalString("HSLListView.Filter.ShowEnabled"));
        // Preferred, minimum and maximum sizes are all pinned to 110x20 so the layout never
        // stretches the combo.
        comboboxFilter.setPreferredSize(new Dimension(110, 20));
        comboboxFilter.setMaximumSize(new Dimension(110, 20));
        comboboxFilter.setMinimumSize(new Dimension(110, 20));
        comboboxFilter.addActionListener(new HSLListView_filter_actionAdapter(this));
        // Row 0 holds the table across two columns and takes all spare space; the button panel
        // sits below it at the north-east.
        add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
        add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 19, -1), 0, 0));
        add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 15, -1), 0, 0));

	buttonHslAlarms.setWritePermissionText(
		GlobalResources.getLocalString("HSLListView.HslAlarmButton.WriteAccessText"));
	buttonHslAlarms.setReadOnlyPermissionText(
		GlobalResources.getLocalString("HSLListView.HslAlarmButton.ReadOnlyText"));
        // The configuration command names two classes separated by a colon: a multi-entity wrapper
        // and the HSL config content.
        buttonConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:" +
            "com.taldaTia.pcgui.view.dialog.HSLConfigDialogContent");
        buttonLoadCustomSMode.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SModeLoadDialogContent");
        b_topology.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.RepeaterTopologyDialogContent");

        // FlowLayout places components in the order they are added, so this sequence sets the
        // left-to-right button order.
        jPanel2.add(comboboxFilter);
        jPanel2.add(buttonHslProfile);
	jPanel2.add(b_topology);
	jPanel2.add(buttonLoadCustomSMode);
	jPanel2.add(buttonHslAlarms);
	jPanel2.add(buttonConfig);
	jScrollPane1.setViewportView(table);
    }

    /**
     * Boolean values become the localized Enabled or Disabled text, null becomes blank, and any
     * other value is used as a resource key.
     */
    private static final class GlobalResourcesRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
	    if (value == null)
		setText("");
	    else if (value instanceof Boolean)
		setText(((Boolean) value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled")
			: GlobalResources.getLocalString("PrimaryState.Disabled"));
	    else
		setText(GlobalResources.getLocalString(value));
	}
    }
    
    /**
     * BoolYN values become the localized repeater Yes or No text, null is blank, and other values
     * are looked up as resource keys.
     */
    private static final class RepeatersRenderer extends DefaultTableCellRenderer {

        @Override
        protected void setValue(Object value) {
            if (value == null)
                setText("");
            else if (value instanceof BoolYN)
                setText(((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes")
                : GlobalResources.getLocalString("HSLListView.Repeater.No"));
            else setText(GlobalResources.getLocalString(value));
        }
    }
    
    /**
     * A positive Integer is shown as is, and zero or a negative value shows "Unlimited"; for
     * example, 512 shows "512" and 0 shows "Unlimited".
     */
    private static final class LowBwThresholdRenderer extends DefaultTableCellRenderer {

        @Override
        protected void setValue(Object value) {
            if (value == null)
                setText("");
            else if (value instanceof Integer)
                setText(((Integer)value) > 0 ? String.valueOf(value) : GlobalResources.getLocalString("COHSLView.Unlimited"));
            else setText(String.valueOf(value));
        }
    }

    /**
     * Index 0 calls filter(false); any other index calls filter(true).
     */
    void filter_actionPerformed(ActionEvent e) {
        HSLListModel model = ((HSLListModel)this.model);
        if (comboboxFilter.getSelectedIndex() == 0)
            model.filter(false);
        else model.filter(true);
    }

    /**
     * The custom S-mode button is visible only when getCustomModeSupport returns 3.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        buttonLoadCustomSMode.setVisible(ver.getCustomModeSupport()==3);
    }
}
