/*
 * Shows a bridge's configuration and state from a BridgeModel: VLAN mode, ageing, scheduling,
 * WRED, learning, spanning-tree settings and actual values, the duplicate-MAC alarm, and a
 * sortable table of forwarding-database entries that can be filtered by port. The constructor
 * builds the whole widget tree through jbInit, installs the table columns and wires the port radio
 * buttons to setFilter. setVersionSupport decides which widgets and filter buttons exist from
 * numeric support codes. refreshFromModel then pushes model values into the value labels and
 * narrows button enablement. setModelObject binds the table data and moves the radio selection to
 * match the model's current filter port, and getSelectedEntry maps the table selection back to a
 * forwarding entry.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Configuration screen for the bridge entity. Most widgets are package-visible fields created at
 * declaration time, laid out once in jbInit and later only re-texted, shown, hidden or re-enabled
 * by the other methods.
 */
public class BridgeView extends ConfigView
{
	private static final String TABLE_NAME = "BridgeForwardDBTable";
	private static final String MAC_COLUMN = "BridgeForwardDBTable.MACAddress";
	private static final String PORT_COLUMN = "BridgeForwardDBTable.Port";
	
	/**
	 * Orders entries by the string form of their port, so the order is lexicographic rather than
	 * numeric: a port printing as "10" sorts before one printing as "2". Both arguments are cast
	 * to ForwardDB.ForwardEntry, so any other row type throws ClassCastException.
	 */
	private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1,Object o2)
		{
			return ((ForwardDB.ForwardEntry)o1).getPort().toString().compareTo(((ForwardDB.ForwardEntry)o2).getPort().toString());
		}
		
		// Reports inequality with every object, itself included; sorting only calls compare, so
		// this has no effect on row order.
		public boolean equals(Object obj)
		{
			return false;
		}
	};
	
	/**
	 * Orders entries by the MAC address value's own compareTo, with the same ForwardEntry cast as
	 * the port comparator.
	 */
	private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1,Object o2)
		{
			return ((ForwardDB.ForwardEntry)o1).getMACAddress().compareTo(((ForwardDB.ForwardEntry)o2).getMACAddress());
		}
		
		public boolean equals(Object obj)
		{
			return false;
		}
	};
	
	/**
	 * Treats every pair of entries as equal, so it imposes no order of its own.
	 */
	private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1,Object o2)
		{
			return 0;
		}
		
		public boolean equals(Object obj)
		{
			return false;
		}
	};
	
	/**
	 * Two columns, MAC then port, each 120 wide, each sorted by its matching comparator. The
	 * constructor names MAC_COLUMN as the default sort column, so that name must stay identical to
	 * the first descriptor's name.
	 */
	private static final EntityTable.ColumnDescriptor columns[] =
	{
		new EntityTable.ColumnDescriptor(MAC_COLUMN,120,MAC_COMPARATOR),
		new EntityTable.ColumnDescriptor(PORT_COLUMN,120,PORT_COMPARATOR),
	};
	
	/**
	 * Top row of the view, holding the bridge and VLAN value panels plus the VLAN link and
	 * configure buttons.
	 */
	GroupPanel panelConfig = new GroupPanel();
	/**
	 * Given a title in jbInit and shown or hidden in setVersionSupport from the bridge tracer
	 * support code.
	 */
	GroupPanel panelFrameTrigger = new GroupPanel();
	/**
	 * gridBagLayout2 is installed on both STP sub-panels in jbInit, so the same layout instance
	 * serves two containers.
	 */
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * Installed on both this view and panelStp in jbInit.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Left column of the configuration panel: VLAN mode, ageing, schedule, WRED and forwarding-DB
	 * learning, one label/value pair per grid row.
	 */
	JPanel panelBridge = new JPanel();
    JPanel panelBridge1 = new JPanel();
	/**
	 * Right column of the configuration panel: tag type, other encapsulation, flexible schedule
	 * and WFQ.
	 */
	JPanel panelVlan = new JPanel();
	JPanel panelConfigButtons = new JPanel();
	/**
	 * Middle section: the port filter row, the forwarding table, the table buttons and the
	 * duplicate-MAC sub-panel. Its title changes in setVersionSupport.
	 */
	GroupPanel panelData = new GroupPanel();
	SubGroupPanel panelDuplicateMac = new SubGroupPanel();
	FieldLabel labelAging = new FieldLabel();
	ValueLabel valueAging = new ValueLabel();
	DynamicButton buttonConfig = new DynamicButton();
	/**
	 * Filter row; emptied and refilled with fieldLabel1 and the radio buttons on every
	 * setVersionSupport call.
	 */
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FieldLabel fieldLabel1 = new FieldLabel();
	/**
	 * Makes the filter radio buttons mutually exclusive, so exactly one filter is active once one
	 * is selected.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	EnumerationRadioButton radioButtonHsl = new EnumerationRadioButton();
	EnumerationRadioButton radioButtonEth1 = new EnumerationRadioButton();
	EnumerationRadioButton radioButtonEth2 = new EnumerationRadioButton();
	EnumerationRadioButton radioButtonColan = new EnumerationRadioButton();
	EnumerationRadioButton radioButtonAll = new EnumerationRadioButton();
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Button row below the table. setVersionSupport removes it and adds it back with different
	 * vertical weight.
	 */
	JPanel jPanel3 = new JPanel();
	DynamicButton buttonAdd = new DynamicButton();
	DynamicButton buttonEdit = new DynamicButton();
	DynamicButton buttonDelete = new DynamicButton();
	DynamicButton buttonClear = new DynamicButton();
	DynamicButton buttonViewDynamic = new DynamicButton();
	/**
	 * Scroll pane from EntityTable's factory; jbInit puts the table into its viewport. Hidden when
	 * the static forwarding-DB support code is 1.
	 */
	JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
	EntityTable table = new EntityTable();
	FlowLayout flowLayout2 = new FlowLayout();
        
	/**
	 * Navigation link to the peer's bridge screen. Its command is rebuilt in refreshFromModel, but
	 * setVersionSupport hides it.
	 */
	LinkButton buttonViewpeer = new LinkButton();
	FieldLabel scheduleLabel = new FieldLabel();
	ValueLabel scheduleValue = new ValueLabel();
	FieldLabel flexScheduleLabel = new FieldLabel();
	ValueLabel flexScheduleValue = new ValueLabel();
	FieldLabel wfqLabel = new FieldLabel();
	ValueLabel wfqValue = new ValueLabel();
	FieldLabel vlanModeLabel = new FieldLabel();
	ValueLabel vlanModeValue = new ValueLabel();
	FieldLabel wredLabel = new FieldLabel();
	ValueLabel wredValue = new ValueLabel();
	
	FieldLabel labelTagType= new FieldLabel();
	ValueLabel valueTagType= new ValueLabel();
	FieldLabel labelMgmtVlanId= new FieldLabel();
	ValueLabel valueMgmtVlanId= new ValueLabel();
	FieldLabel labelOtherEncapsulation= new FieldLabel();
	ValueLabel valueOtherEncapsulation= new ValueLabel();
	
	EnumerationRadioButton radioButtonHsl1 = new EnumerationRadioButton();
	
	DynamicButton buttonClearAlert = new DynamicButton();
	DynamicButton buttonViewDuplicateMACAdress = new DynamicButton();
	FieldLabel  duplicateMacAddressLabel = new FieldLabel();
	ValueLabel  vduplicateMacAddressLabel = new ValueLabel();
        
	/**
	 * Marked in the constructor to stay usable on read-only access, and given a tracer dialog
	 * command in jbInit.
	 */
	DynamicButton buttonTrigger = new DynamicButton();
	
        
	/**
	 * Navigation link to the VLAN screen, placed in panelConfigButtons; its target and enablement
	 * are set in refreshFromModel.
	 */
	LinkButton buttonVlan = new LinkButton();
	GroupPanel panelStp = new GroupPanel();
	JPanel jPanel4 = new JPanel();
	SubGroupPanel panelStpDetails = new SubGroupPanel();
	SubGroupPanel panelStpInstDetails = new SubGroupPanel();
	FieldLabel labelStpEnable = new FieldLabel();
	ValueLabel valueStpEnable = new ValueLabel();
	FieldLabel labelStpType = new FieldLabel();
	ValueLabel valueStpType = new ValueLabel();
	FieldLabel labelStpMaxAge = new FieldLabel();
	ValueLabel valueStpMaxAge = new ValueLabel();
	FieldLabel labelStpHelloTime = new FieldLabel();
	ValueLabel valueStpHelloTime = new ValueLabel();
	FieldLabel labelStpFrwdDelay = new FieldLabel();
	ValueLabel valueStpFrwdDelay = new ValueLabel();
	FieldLabel labelStpAHoldCount = new FieldLabel();
	ValueLabel valueStpAHoldCount = new ValueLabel();
	DynamicButton buttonStpConfig = new DynamicButton();
	FieldLabel labelStpBridgePrio = new FieldLabel();
	ValueLabel valueStpBridgePrio = new ValueLabel();
	FieldLabel labelStpActualRootPrio = new FieldLabel();
	ValueLabel valueStpActualRootPrio = new ValueLabel();
	FieldLabel labelStpActualRootMAC = new FieldLabel();
	ValueLabel valueStpActualRootMAC = new ValueLabel();
	FieldLabel labelStpActualRootPort = new FieldLabel();
	ValueLabel valueStpActualRootPort = new ValueLabel();
	FieldLabel labelStpActualPathCost = new FieldLabel();
	ValueLabel valueStpActualPathCost= new ValueLabel();
	FieldLabel labelStpActualMaxAge = new FieldLabel();
	ValueLabel valueStpActualMaxAge = new ValueLabel();
	FieldLabel labelStpActualHelloTime = new FieldLabel();
	ValueLabel valueStpActualHelloTime = new ValueLabel();
	FieldLabel labelStpActualFrwdDelay = new FieldLabel();
	ValueLabel valueStpActualFrwdDelay = new ValueLabel();
	FieldLabel labelFrwDbLearning = new FieldLabel();
	ValueLabel valueFrwDbLearning = new ValueLabel();
	
	FieldLabel labelDummy = new FieldLabel(" "); 
	/**
	 * Default GridLayout has one row and as many columns as children, so jPanel4 puts the two STP
	 * sub-panels side by side with a 5 pixel gap.
	 */
	GridLayout gridLayout1 = new GridLayout();
	
	/**	Seconds per hour */
	public static final int FROM_HOURS_TO_SEC = 60*60;
	
	/**	Seconds per minute */
	public static final int SECONDS = 60;

    /** Creates a new instance of BridgeView */
    public BridgeView() 
    {
        // Registers this view under the bridge type; the two formats below are built from
        // localized patterns for the window title and the tree label.
        super(ConfigViewTypeSpecifier.BRIDGE);
        titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TreeLabelFormat"));
        // Columns go in first because the next line picks the default sort column by name from
        // them.
        table.setColumns(columns);
        table.setDefaultSortingColumn(MAC_COLUMN);
        // jbInit failures are only printed; construction goes on and the listeners below are still
        // attached to whatever was built.
        try 
        {
            jbInit();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        // Acts only on SELECTED events. When the button group moves the selection, the previously
        // selected button fires a DESELECTED event too, and ignoring it keeps setFilter to one
        // call per change.
        ItemListener listener = new ItemListener()
        {
			
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					setFilter();
				}
			}
        };
        
        // All five filter buttons share one listener, because setFilter reads which button is
        // selected rather than which one fired.
        radioButtonHsl.addItemListener(listener);
        radioButtonEth1.addItemListener(listener);
        radioButtonEth2.addItemListener(listener);
        radioButtonColan.addItemListener(listener);
        radioButtonAll.addItemListener(listener);
        
        // Edit and delete get the table and enable criterion 0; add and clear are not linked to
        // the table.
        buttonDelete.setEntityTable(table);
        buttonEdit.setEntityTable(table);
        buttonDelete.setEnableCriterion(0);
        buttonEdit.setEnableCriterion(0);

        // The peer link, the dynamic view, the duplicate-MAC view and the tracer only open views
        // or navigate, so they are the buttons flagged to stay enabled on read-only access.
        buttonViewpeer.setEnabledOnReadOnly(true);
        buttonViewDynamic.setEnabledOnReadOnly(true);
        buttonViewDuplicateMACAdress.setEnabledOnReadOnly(true);
        buttonTrigger.setEnabledOnReadOnly(true);
    }
    
	/**	Refresh the view from the model object */
	public void refreshFromModel()
	{
		// The base refresh runs first. Several lines below AND a condition onto a button's current
		// enabled state, so they narrow whatever state the button already has and never enable it
		// by themselves.
		super.refreshFromModel();
		BridgeModel model = (BridgeModel)getModel();
		labelAging.setEnabled(true);
		// Zero ageing time shows the localized OFF text instead of a number.
		if(model.getAgeingTime().intValue() == 0)
		{
			valueAging.setText(GlobalResources.getLocalString("BridgeView.Ageing.OFF"));
		}
		else 
		{
                        // With the extra-time feature, the seconds text gets " / N hours"
                        // appended, using integer division by 60 twice: 7200 s gives 2, 5400 s
                        // gives 1 (truncated), and anything under 3600 s gives 0. The format's {0}
                        // is the ageing time and {1} the localized word for seconds.
                        if (model.getMetaLightNE().isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
                            valueAging.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
				model.getAgeingTime(),GlobalResources.getLocalString("BridgeView.Aging.seconds"))+" / "
				+(model.getAgeingTime().intValue()/SECONDS)/SECONDS+" "+GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
			else
				valueAging.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
                        model.getAgeingTime(),GlobalResources.getLocalString("BridgeView.Aging.seconds")));
               
		}
		// The model's schedule value is used as a resource key, so the label shows that key's
		// localized text.
		scheduleValue.setText(GlobalResources.getLocalString(model.getSchedule()));

        // WFQ and flexible schedule are only rewritten when the NE supports MEF scheduling in the
        // bridge; otherwise they keep earlier text ("---" from jbInit).
        if(model.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
        {
            if(model.getWFQ() != null) {
				String wfq = model.getWFQ();
				// Each '&' becomes '-', e.g. "a&b" is shown as "a-b"; a null WFQ clears the label.
				wfq = wfq.replace('&', '-');
				wfqValue.setText(wfq);
			} else
            	wfqValue.setText("");
            flexScheduleValue.setText(GlobalResources.getLocalString(model.getFlexSchedule()));
        }
		vlanModeValue.setText(model.getVlanMode());
		// A null WRED value leaves the previous text; YES shows the localized On and any other
		// value Off.
		if(model.getWred() != null)
			wredValue.setText(model.getWred() == BoolYN.YES?GlobalResources.getLocalString("SystemConfigDialogContent.On"):GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			
                // Stays enabled only if already enabled and the peer is accessible. The navigate
                // target is "peer" when the NE is attached and "attached" otherwise.
                buttonViewpeer.setEnabled(buttonViewpeer.isEnabled() && model.isPeerAccessible());
		if (buttonViewpeer.isEnabled())
			buttonViewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"peer":"attached")+":"+BridgeModel.class.getName());
                
                // Clearing all entries is only offered while at least one forwarding entry exists.
                buttonClear.setEnabled(buttonClear.isEnabled() && model.getForwardEntriesCount() != 0);
                
                // Below 256 entries Add opens the add dialog; at 256 or more the same button shows
                // the too-many-entries error, e.g. 255 gives the dialog and 256 the error.
                if(model.getForwardEntriesCount() < 256)
                    buttonAdd.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.AddFWRDBDialogContent");
                else
                    buttonAdd.setActionCommand("showerror:BridgeView.ErrorMSG.TooManyEntries");
                
		// The configure button is visible only when the model reports isCo, and enabled only if
		// the model is also editable.
		buttonConfig.setEnabled(model.isEditable() && model.isCo());
		buttonConfig.setVisible(model.isCo());
		buttonConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BridgeConfigSingleDialogContent");
		buttonStpConfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.StpConfigDialogContent");
		
		// VLAN mode decides which extra field is shown, overriding any visibility
		// setVersionSupport gave the management VLAN id: DOT1Q shows the tag type, DOT1D shows the
		// management VLAN id, and any other mode hides both.
		if (model.getVlanMode().equals(VlanMode.DOT1Q))
		{
			valueTagType.setVisible(true);
			labelTagType.setVisible(true);
			valueMgmtVlanId.setVisible(false);
			labelMgmtVlanId.setVisible(false);
			valueTagType.setText(model.getTagType());
		}
		else if (model.getVlanMode().equals(VlanMode.DOT1D))
		{
			valueMgmtVlanId.setVisible(true);
			labelMgmtVlanId.setVisible(true);
			valueTagType.setVisible(false);
			labelTagType.setVisible(false);
			// A management VLAN id of 0 shows the localized ZeroValue text instead of "0"; a null
			// id clears the label.
			if(model.getMgmtVid() != null)
				valueMgmtVlanId.setText((model.getMgmtVid().intValue()==0)?
					GlobalResources.getLocalString("ZeroValue"): model.getMgmtVid().toString());
			else
				valueMgmtVlanId.setText("");
		}
		else
		{
			valueTagType.setVisible(false);
			labelTagType.setVisible(false);
			valueMgmtVlanId.setVisible(false);
			labelMgmtVlanId.setVisible(false);
		}

                // With the alarm on, the state text turns red and the clear button keeps its
                // current enabled state. With the alarm off, the text takes the normal value color
                // and the clear button is disabled.
                if(model.isDuplicateMacAlarmOn())
                {
                    vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.ON"));
                    vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
                    buttonClearAlert.setEnabled(buttonClearAlert.isEnabled());
                }
                else
                {
                    vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
                    vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
                    buttonClearAlert.setEnabled(false);
                }
                
                
                buttonViewpeer.setText(GlobalResources.getLocalString("BridgeView.Button.ViewInPeer"));
                // The VLAN link targets "attached" when the NE is attached and "peer" otherwise,
                // the opposite of the peer link above.
                buttonVlan.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+VLANModel.class.getName());
                // Enablement is read from the NE's own bridge VLAN mode, not model.getVlanMode();
                // the link stays enabled only if already enabled and that mode is not DOT1D.
                if(buttonVlan.isEnabled() && model.getMetaLightNE().getBridge().getVlanMode() != VlanMode.DOT1D)
                {
                    buttonVlan.setEnabled(true);
                    
                } 
                else
                {
                    buttonVlan.setEnabled(false);
                }
                
                
		// getStpEnabled must be non-null here, because its boolean value is unwrapped both here
		// and for the enable block below.
		valueStpEnable.setText(model.getStpEnabled().booleanValue() ?
			GlobalResources.getLocalString("BridgeView.STPEnable.Yes") : GlobalResources.getLocalString("BridgeView.STPEnable.No"));
		valueStpType.setText(model.getStpType());
		// Each STP time goes through the shared seconds pattern; a null value clears its label
		// instead of formatting.
		if(model.getStpMaxAge() != null)
                    valueStpMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getStpMaxAge()));
		else
                    valueStpMaxAge.setText("");
		if(model.getStpHelloTime() != null)
                    valueStpHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getStpHelloTime()));
                else
                    valueStpHelloTime.setText("");
		if(model.getStpFrwdDelay() != null)
                    valueStpFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getStpFrwdDelay()));
                else
                    valueStpFrwdDelay.setText("");
		valueStpAHoldCount.setText(model.getStpActualHoldCount());
		valueStpBridgePrio.setText(model.getBridgePrio());
		valueStpActualRootPrio.setText(model.getActualRootPrio());
                // When this bridge is itself the root, the root MAC is wrapped in the IsBridge
                // pattern rather than shown bare.
                if(model.mlIsRootBridge())
                    valueStpActualRootMAC.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.IsBridge.Format"),model.getActualRootMAC()));
                else
                    valueStpActualRootMAC.setText(model.getActualRootMAC());
		valueStpActualRootPort.setText(model.getActualRootPort());
		valueStpActualPathCost.setText(model.getActualPathCost());
		if(model.getActualMaxAge() != null)
                    valueStpActualMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getActualMaxAge()));
                else
                    valueStpActualMaxAge.setText("");
		if(model.getActualHelloTime() != null)
                    valueStpActualHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getActualHelloTime()));
                else
                    valueStpActualHelloTime.setText("");
		if(model.getActualFrwdDelay() != null)
                    valueStpActualFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"),model.getActualFrwdDelay()));
                else
                    valueStpActualFrwdDelay.setText("");

		// Only the value labels follow the STP enable flag; valueStpEnable and all field labels
		// stay enabled, so the user can always see whether STP is on.
		if (model.getStpEnabled().booleanValue())
		{
		    valueStpType.setEnabled(true);
		    valueStpMaxAge.setEnabled(true);
		    valueStpHelloTime.setEnabled(true);
		    valueStpFrwdDelay.setEnabled(true);
		    valueStpAHoldCount.setEnabled(true);
		    valueStpBridgePrio.setEnabled(true);
		    valueStpActualRootPrio.setEnabled(true);
		    valueStpActualRootMAC.setEnabled(true);
		    valueStpActualRootPort.setEnabled(true);
		    valueStpActualPathCost.setEnabled(true);
		    valueStpActualMaxAge.setEnabled(true);
		    valueStpActualHelloTime.setEnabled(true);
		    valueStpActualFrwdDelay.setEnabled(true);
		}
		else
		{
		    valueStpType.setEnabled(false);
		    valueStpMaxAge.setEnabled(false);
		    valueStpHelloTime.setEnabled(false);
		    valueStpFrwdDelay.setEnabled(false);
		    valueStpAHoldCount.setEnabled(false);
		    valueStpBridgePrio.setEnabled(false);
		    valueStpActualRootPrio.setEnabled(false);
		    valueStpActualRootMAC.setEnabled(false);
		    valueStpActualRootPort.setEnabled(false);
		    valueStpActualPathCost.setEnabled(false);
		    valueStpActualMaxAge.setEnabled(false);
		    valueStpActualHelloTime.setEnabled(false);
		    valueStpActualFrwdDelay.setEnabled(false);
		}
		// The dynamic-entry view is additionally disabled while the model reports remote access.
		buttonViewDynamic.setEnabled(buttonViewDynamic.isEnabled() && !model.isRemoteAccess());
                
                // Like the schedule, the encapsulation value is a resource key, and it is only
                // looked up when the NE supports the feature.
                if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
                    valueOtherEncapsulation.setText(GlobalResources.getLocalString(model.getOtherEncapsulation()));
                    
                // Visibility here comes from the NE's feature check and replaces what
                // setVersionSupport set from the numeric support code. The value text is written
                // only when the feature is supported and the value is non-null.
                labelFrwDbLearning.setVisible(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
                valueFrwDbLearning.setVisible(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
                if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING) &&  model.getFrwdLearning() != null)
                    valueFrwDbLearning.setText(model.getFrwdLearning() == BoolYN.YES?GlobalResources.getLocalString("SystemConfigDialogContent.On")
                				:GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                    
                // On NEs with this formatter property, the flexible schedule and WFQ labels are
                // relabelled; nothing resets them to the jbInit text later.
                if(model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_640))
                {
                	flexScheduleLabel.setText(GlobalResources.getLocalString("BridgeView.FlexSchedulerLabel"));
                	wfqLabel.setText(GlobalResources.getLocalString("BridgeView.WfqHslLabel"));
                }
		
	}

    
       
    /**
     * Turns the selected radio button into the model's port filter: ETH 1, ETH 2, COLAN or HSL 1.
     * Any other state, normally "All", passes null to clear the filter.
     */
    private void setFilter( ){
        
	BridgeModel model = (BridgeModel)getModel();
        
        // A null model means no screen is bound yet, so a radio event changes nothing.
        if(model != null)
        {

		if(radioButtonEth1.isSelected())
			model.filterByPort(CEthAid.Eth(1));
		else if(radioButtonEth2.isSelected())
			model.filterByPort(CEthAid.Eth(2));
		else if(radioButtonColan.isSelected())
			model.filterByPort(CEthAid.COLAN());
		else if(radioButtonHsl.isSelected())
			model.filterByPort(HSLAid.HSL(1));
		else
			model.filterByPort(null);
		
	}
    }
    
	
	/**	Set the model of this view */
	public void setModelObject(ConfigScreenModel model)
	{
		// The base class stores the model first, so setFilter can reach it through getModel when
		// the radio updates below fire the listener.
		super.setModelObject(model);
		// A null model empties the table; otherwise the table shows the model's own entity data.
		table.setEntityTableData((model == null) ? null : ((BridgeModel)model).getEntityTableData());
                   
                if(model != null)
                {
			// Selection is matched by reference, so a button is selected only if the factory calls
			// return the same instance the model holds. Setting the matching button selected fires
			// SELECTED, and setFilter then reapplies the same port. Setting the group's selected
			// button to false is a no-op, so the matching button wins.
			CAid filterPort = ((BridgeModel)model).getFilterPort();
			radioButtonAll.setSelected(filterPort == null);
			radioButtonColan.setSelected(filterPort == CEthAid.COLAN());
			radioButtonEth1.setSelected(filterPort == CEthAid.Eth(1));
			radioButtonEth2.setSelected(filterPort == CEthAid.Eth(2));
			radioButtonHsl.setSelected(filterPort == HSLAid.HSL(1));
                }
                
        }
	
	/**	Get the selected forwarding entry from the table  */
	public ForwardDB.ForwardEntry getSelectedEntry()
	{
		// No selection (-1) gives null; otherwise the row index is looked up in the bound model's
		// entity data and cast to a forwarding entry.
		int row = table.getSelectedRow();
		return (row == -1) ? null : (ForwardDB.ForwardEntry)((BridgeModel)model).getEntityTableData().getEntityAt(row);
	}

    
        /**
         * Shapes the screen from the NE's support codes; only the values 1 and 3 are tested. A
         * field is made visible only when its code is 3, and each code is also passed to the
         * widget through setSupport.
         */
        public void setVersionSupport(MLSupport sup) {
            // The filter row is rebuilt from scratch each call, so repeated calls do not add
            // duplicate buttons.
            jPanel1.removeAll();
            // A static forwarding-DB code of 1 leaves the filter row empty. When the ETH 2 code is
            // 1, the ETH 2 button is not added, but it stays in the button group.
            if(sup.getStaticFwdDbSupport() != 1)
            {
                if(sup.getEth2Support() == 1)
                {
                    jPanel1.add(fieldLabel1, null);
                    jPanel1.add(radioButtonAll, null);
                    jPanel1.add(radioButtonEth1, null);
                    jPanel1.add(radioButtonColan, null);
                    jPanel1.add(radioButtonHsl, null);
                }
                else
                {
                    jPanel1.add(fieldLabel1, null);
                    jPanel1.add(radioButtonAll, null);
                    jPanel1.add(radioButtonEth1, null);
                    jPanel1.add(radioButtonEth2, null);
                    jPanel1.add(radioButtonColan, null);
                    jPanel1.add(radioButtonHsl, null);
                }
            }
            wredLabel.setSupport(sup.getWredSupport());
            wredValue.setSupport(sup.getWredSupport());
            
            wredLabel.setVisible(sup.getWredSupport() == 3);
            wredValue.setVisible(sup.getWredSupport() == 3);
            
            // With MEF scheduling (code 3), the plain schedule field is governed by the 640 model
            // code and shown only when that code is also 3. Otherwise it follows the
            // schedule-in-bridge code.
            if(sup.getMEFScheduleInBridgeSupport()==3)
            {
                scheduleLabel.setSupport(sup.getModel640Support());
                scheduleValue.setSupport(sup.getModel640Support());
                scheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport() == 3 && sup.getModel640Support() == 3);
                scheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport() == 3 && sup.getModel640Support() == 3);
            }
            else
            {
                scheduleLabel.setSupport(sup.getScheduleInBridgeSupport());
                scheduleValue.setSupport(sup.getScheduleInBridgeSupport());
                scheduleLabel.setVisible(sup.getScheduleInBridgeSupport() == 3);
                scheduleValue.setVisible(sup.getScheduleInBridgeSupport() == 3);
            }
            wfqLabel.setSupport(sup.getMEFScheduleInBridgeSupport());
            wfqValue.setSupport(sup.getMEFScheduleInBridgeSupport());
            
            wfqLabel.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
            wfqValue.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
            
            flexScheduleLabel.setSupport(sup.getMEFScheduleInBridgeSupport());
            flexScheduleValue.setSupport(sup.getMEFScheduleInBridgeSupport());
            
            flexScheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
            flexScheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
            

            labelMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
            valueMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());

            labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);
            valueMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);
            
            // The peer link is hidden on every call; refreshFromModel only changes its enablement
            // and command, never its visibility.
            buttonViewpeer.setSupport(1);
            buttonViewpeer.setVisible(false);
            
            panelDuplicateMac.setSupport(sup.getDuplicateMacSupport());
            panelFrameTrigger.setSupport(sup.getBridgeTracerSupport());

            panelDuplicateMac.setVisible(sup.getDuplicateMacSupport() == 3);
            panelFrameTrigger.setVisible(sup.getBridgeTracerSupport() == 3);
            
            labelOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport()); 
            valueOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport());
            
            labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() == 3);
            valueOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() == 3);
            
            labelFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport());
            valueFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport()); 
            
            labelFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport() == 3);
            valueFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport() == 3);
            
            // When the static forwarding-DB code is 1, the table is hidden and the button row is
            // re-added with vertical weight 1.0, so it takes the freed height, anchored top-right.
            // Otherwise the table shows and the row gets weight 0.0. Both branches drop the
            // 3-pixel bottom inset jbInit gave it.
            if(sup.getStaticFwdDbSupport() == 1)
            {
                scroll.setVisible(false);
                panelData.remove(jPanel3);
                panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            else
            {
                scroll.setVisible(true);
                panelData.remove(jPanel3);
                panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            
            // Add, clear, delete and edit take the static forwarding-DB code; the dynamic view
            // button is not affected.
            buttonAdd.setSupport(sup.getStaticFwdDbSupport());
            buttonClear.setSupport(sup.getStaticFwdDbSupport());
            buttonDelete.setSupport(sup.getStaticFwdDbSupport());
            buttonEdit.setSupport(sup.getStaticFwdDbSupport());
            
            // With code 1 the data panel takes the no-static title, matching the hidden table and
            // filter row.
            if(sup.getStaticFwdDbSupport() == 1)
                panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitleNoStatic")); 
            else
                panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitle")); 
            
        }
	
    /**
     * Builds the widget tree once: the view holds panelConfig (row 0), panelData (row 1) and
     * panelStp (row 2). Labels get localized text, and value labels start at "---" until
     * refreshFromModel runs.
     */
    private void jbInit() throws Exception
    {
		this.setLayout(gridBagLayout1);
		panelBridge.setLayout(new GridBagLayout());
                panelVlan.setLayout(new GridBagLayout());
		panelConfigButtons.setLayout(new FlowLayout());
                panelStpDetails.setLayout(gridBagLayout2);
                panelStpInstDetails.setLayout(gridBagLayout2);
                // panelStp reuses the GridBagLayout already set on this view.
                panelStp.setLayout(gridBagLayout1);
                jPanel4.setOpaque(false);
		// jPanel4 holds the two STP sub-panels in one row through gridLayout1.
		jPanel4.setLayout(gridLayout1);
                gridLayout1.setHgap(5);
                panelStpDetails.setOpaque(false);
                panelStpInstDetails.setOpaque(false);
                panelStp.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new GridBagLayout());
		panelBridge.setOpaque(false);
                panelBridge1.setOpaque(false);
                panelVlan.setOpaque(false);
                
                
                panelStpDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpConfig.Title"));
                panelStpInstDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpDetails.Title"));

		buttonVlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
		labelAging.setText(GlobalResources.getLocalString("BridgeView.AgingLabel"));
		valueAging.setText("---");
		buttonConfig.setText(GlobalResources.getLocalString("BridgeView.Button.Configure"));
		panelConfig.setTitle(GlobalResources.getLocalString("BridgeView.ConfigPanelTitle")); 
		panelFrameTrigger.setTitle(GlobalResources.getLocalString("BridgeView.FrameTriggerTitle")); 
                panelDuplicateMac.setTitle(GlobalResources.getLocalString("BridgeView.DuplicateMacTitle")); 
                
		fieldLabel1.setText(GlobalResources.getLocalString("BridgeView.ViewMACOn"));
		radioButtonEth1.setText(GlobalResources.getLocalString("BridgeView.ETH1Radio"));
		radioButtonEth2.setText(GlobalResources.getLocalString("BridgeView.ETH2Radio"));
		radioButtonColan.setText(GlobalResources.getLocalString("BridgeView.COLANRadio"));
		radioButtonHsl.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
		// "All" is selected before any listener exists, so no filter is applied during
		// construction.
		radioButtonAll.setSelected(true);
		radioButtonAll.setText(GlobalResources.getLocalString("BridgeView.ALLRadio"));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setHgap(7);
		buttonAdd.setText(GlobalResources.getLocalString("BridgeView.Button.Add"));
		buttonEdit.setText(GlobalResources.getLocalString("BridgeView.Button.Edit"));
		buttonDelete.setText(GlobalResources.getLocalString("BridgeView.Button.Delete"));
		buttonClear.setText(GlobalResources.getLocalString("BridgeView.Button.Clear"));
		buttonViewDynamic.setText(GlobalResources.getLocalString("BridgeView.Button.ViewDynamic"));
		buttonViewDynamic.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BridgeDynamicDialogContent");
		buttonEdit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.EditFWRDBDialogContent");
		// Delete and clear open the same dialog class; the trailing ":single" or ":all" selects
		// its mode.
		buttonDelete.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.DeleteFWRDBDialogContent:single");
		buttonClear.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.DeleteFWRDBDialogContent:all");
                
                
                buttonClearAlert.setText(GlobalResources.getLocalString("BridgeView.Button.ClearAlert"));
                buttonClearAlert.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ClearDuplicateAlertDialogContent");
                buttonViewDuplicateMACAdress.setText(GlobalResources.getLocalString("BridgeView.Button.DuplivateMACAddress"));
                buttonViewDuplicateMACAdress.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BridgeMACDuplicateDialogContent");
                
                
                buttonTrigger.setText(GlobalResources.getLocalString("BridgeView.Button.Tracer"));
                buttonTrigger.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.BridgeTracerDialogContent");
                

		panelStp.setTitle(GlobalResources.getLocalString("BridgeView.STPPanelTitle"));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(flowLayout2);
		panelConfigButtons.setOpaque(false);
		flowLayout2.setAlignment(FlowLayout.CENTER);
		flowLayout2.setVgap(0);
		// Fixed preferred size for the table viewport, 452 by 198 pixels.
		scroll.setPreferredSize(new Dimension(452, 198));
		// Schedule, flexible schedule and WFQ start hidden; setVersionSupport shows them only for
		// support code 3.
		scheduleLabel.setVisible(false);
		scheduleLabel.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
		scheduleValue.setVisible(false);
		scheduleValue.setText("---");
		flexScheduleLabel.setVisible(false);
		flexScheduleLabel.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
		flexScheduleValue.setVisible(false);
		flexScheduleValue.setText("---");
		wfqLabel.setVisible(false);
		wfqLabel.setText(GlobalResources.getLocalString("BridgeView.WFQLabel"));
		wfqValue.setVisible(false);
		wfqValue.setText("---");
		vlanModeLabel.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
		wredLabel.setText(GlobalResources.getLocalString("BridgeView.WredLabel"));
		labelTagType.setText(GlobalResources.getLocalString("BridgeView.TagType"));
		labelMgmtVlanId.setText(GlobalResources.getLocalString("BridgeView.ManagmentVlanId"));
		labelOtherEncapsulation.setText(GlobalResources.getLocalString("BridgeView.OtherEncapsulation"));
		vlanModeValue.setText("---");
		wredValue.setText("---");
		valueMgmtVlanId.setText("---");
		valueOtherEncapsulation.setText("---"); 
                
		radioButtonHsl1.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
		valueTagType.setDebugGraphicsOptions(0);
		valueTagType.setRequestFocusEnabled(true);
		valueTagType.setText("---");

		labelStpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable"));
		valueStpEnable.setText("---");
		labelStpType.setText(GlobalResources.getLocalString("BridgeView.STPType"));
		valueStpType.setText("---");
		labelStpMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPMaxAge"));
		valueStpMaxAge.setText("---");
		labelStpHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPHelloTime"));
		valueStpHelloTime.setText("---");
		labelStpFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPFrwdDelay"));
		valueStpFrwdDelay.setText("---");
		labelStpAHoldCount.setText(GlobalResources.getLocalString("BridgeView.STPAHoldCount"));
		valueStpAHoldCount.setText("---");
		labelStpBridgePrio.setText(GlobalResources.getLocalString("BridgeView.STPBridgePrio"));
		valueStpBridgePrio.setText("---");
		labelStpActualRootPrio.setText(GlobalResources.getLocalString("BridgeView.STPARootPrio"));
		labelStpActualRootMAC.setText(GlobalResources.getLocalString("BridgeView.STPARootMAC"));
		valueStpActualRootPrio.setText("---");
		valueStpActualRootMAC.setText("---");
		labelStpActualRootPort.setText(GlobalResources.getLocalString("BridgeView.STPARootPort"));
		valueStpActualRootPort.setText("---");
		labelStpActualPathCost.setText(GlobalResources.getLocalString("BridgeView.STPAPathCost"));
		valueStpActualPathCost.setText("---");
		labelStpActualMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPAMaxAge"));
		valueStpActualMaxAge.setText("---");
		labelStpActualHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPAHelloTime"));
		valueStpActualHelloTime.setText("---");
		labelStpActualFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPAFrwdDelay"));
		valueStpActualFrwdDelay.setText("---");   
                
                labelFrwDbLearning.setText(GlobalResources.getLocalString("BridgeView.FrwDbLearning"));
		valueFrwDbLearning.setText("---");
                
		buttonStpConfig.setText(GlobalResources.getLocalString("BridgeView.Button.STPConfigure"));

		duplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.DuplicateLabel"));
		vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
		// Button row order: add, edit, delete, clear, then the dynamic view.
		jPanel3.add(buttonAdd, null);
		jPanel3.add(buttonEdit, null);
		jPanel3.add(buttonDelete, null);
		jPanel3.add(buttonClear, null);
		jPanel3.add(buttonViewDynamic, null);

		// Bridge and VLAN columns share the configuration row with equal horizontal weight.
		jPanel2.add(panelBridge, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
                jPanel2.add(panelVlan, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		this.add(panelStp, new GridBagConstraints(1, 2, 4, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		// gridwidth 0 is GridBagConstraints.REMAINDER, so panelConfig spans to the end of row 0.
		this.add(panelConfig, new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelData, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
		panelConfig.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
                // Configure and VLAN buttons sit bottom-right under the value columns; the -1
                // right inset pushes them one pixel past the edge.
                panelConfig.add(panelConfigButtons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));

		panelBridge.add(vlanModeLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelBridge.add(vlanModeValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelBridge.add(labelAging, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelBridge.add(valueAging, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelBridge.add(scheduleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelBridge.add(scheduleValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		panelBridge.add(wredLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelBridge.add(wredValue, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
                
                panelBridge.add(labelFrwDbLearning, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelBridge.add(valueFrwDbLearning, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
                             
                panelVlan.add(labelTagType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelVlan.add(valueTagType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

                panelVlan.add(labelOtherEncapsulation, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelVlan.add(valueOtherEncapsulation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		panelVlan.add(flexScheduleLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelVlan.add(flexScheduleValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		panelVlan.add(wfqLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelVlan.add(wfqValue, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		
		panelConfigButtons.add(buttonVlan, null);
		panelConfigButtons.add(buttonConfig, null);

		// Filter row, table and buttons occupy rows 0 to 2 of the data panel; only the table
		// stretches in both directions.
		panelData.add(jPanel1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 14, 0, 0), 0, 0));
		panelData.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 6, 3), 0, 0));
		panelData.add(jPanel3, new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
		// Shares grid cell row 2 with jPanel3 but is anchored top-left while jPanel3 is anchored
		// top-right, so the two sit at opposite ends of the same row.
		panelData.add(buttonViewpeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
        // The duplicate-MAC sub-panel goes in row 3, with the label, state and clear-alert button
        // in one row and the view button under the clear button.
        panelData.add(panelDuplicateMac, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));

        panelDuplicateMac.add(vduplicateMacAddressLabel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelDuplicateMac.add(duplicateMacAddressLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelDuplicateMac.add(buttonClearAlert,  new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3,0,0,5), 0, 0));
        
        panelDuplicateMac.add(buttonViewDuplicateMACAdress,  new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3,3,3,5), 0, 0));
                
        jPanel4.add(panelStpDetails, null);
        jPanel4.add(panelStpInstDetails, null);

        // Each STP label spans two grid rows while its value spans one. Row 2 is never used, so
        // labelStpType covers rows 1 and 2 and the max-age row starts at 3.
        panelStpDetails.add(labelStpEnable, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpEnable, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpType, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpMaxAge, new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpMaxAge, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpHelloTime, new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpHelloTime, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpFrwdDelay, new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpFrwdDelay, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpDetails.add(labelStpBridgePrio, new GridBagConstraints(0, 6, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpBridgePrio, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The last label in each STP sub-panel has vertical weight 1.0 and absorbs spare height,
        // keeping the rows above packed to the top.
        panelStpDetails.add(labelStpAHoldCount, new GridBagConstraints(0, 7, 1, 2, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpDetails.add(valueStpAHoldCount, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        panelStpInstDetails.add(labelStpActualRootPrio, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootPrio, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualRootMAC, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootMAC, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualRootPort, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualRootPort, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualPathCost, new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualPathCost, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualMaxAge, new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualMaxAge, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualHelloTime, new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualHelloTime, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelStpInstDetails.add(labelStpActualFrwdDelay, new GridBagConstraints(0, 6, 1, 2, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 0, 0));
        panelStpInstDetails.add(valueStpActualFrwdDelay, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // STP sub-panels on top, configure button bottom-right beneath them.
        panelStp.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panelStp.add(buttonStpConfig, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE, new Insets(3, 0, 3, 3), 0, 0));
		
		// Group the radio buttons.
		buttonGroup1.add(radioButtonEth1);
		buttonGroup1.add(radioButtonEth2);
		buttonGroup1.add(radioButtonColan);
		buttonGroup1.add(radioButtonAll);
	    buttonGroup1.add(radioButtonHsl);
                
		// The table lives inside the scroll pane's viewport, so hiding scroll in setVersionSupport
		// hides the table too.
		scroll.setViewportView(table);
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        // Single selection matches getSelectedEntry, which returns only one entry.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
