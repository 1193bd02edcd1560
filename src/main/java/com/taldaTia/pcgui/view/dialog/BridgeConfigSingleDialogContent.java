/*
 * Builds and drives a Swing form for one bridge's settings: VLAN mode, ageing time in seconds or
 * hours, management VLAN id, tag type, scheduler choices, eight weight combo boxes,
 * other-encapsulation mode and forwarding-database learning. getFromModel copies a
 * BridgeConfigDialogModel into the widgets. hasInputErrors and getInputErrorMessage check the
 * widgets with mirrored rules in the same order, and needWarning and getWarningMessage ask for
 * confirmation. performEdit writes the widgets back and then calls the model's own performEdit.
 * setVersionSupport hides controls by support level, while listeners on the ageing checkbox, radio
 * buttons, VLAN mode, untagged checkbox and flexible scheduler keep enabled state and default text
 * consistent. The weight boxes are shared through listCombobox, whose index order is also the
 * order of the '&'-joined weight string.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.BridgeEncapsulationMode;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.BoolYesNoListCellRenderer;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BridgeConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * All widgets are fields created with the instance. Every method that reads the model casts
 * super.model to BridgeConfigDialogModel, so this content only works with the model class returned
 * by getModelClass.
 */
public class BridgeConfigSingleDialogContent extends DialogContent {

	
	/**
	 * Seconds range, 10 to 3600, used when the device lacks BRIDGE_AGENT_EXTRA_TIME and only
	 * textFieldAgingSec is offered.
	 */
	private static final int	MAX_AGEING_TIME_SECONDS     = 3600;
	private static final int	MIN_AGEING_TIME_SECONDS     = 10;
	
	/**
	 * Hours range, 1 to 72, for textFieldAgingHours. performEdit multiplies hours by 3600, so 72
	 * hours are stored as 259200 seconds.
	 */
	private static final int MAX_AGEING_TIME_HOURS = 72;
	private static final int MIN_AGEING_TIME_HOURS = 1;

	/**
	 * Upper limit for textFieldAgingSecNew, equal to 72 × 3600, so the seconds and hours inputs
	 * allow the same largest ageing time.
	 */
	private static final int NEW_MAX_AGEING_TIME_SECONDS = 259200;
	/**
	 * Highest weight offered. initCombobox adds an empty item and then '1' to '15', so item index
	 * i holds the string for i and index 0 holds the empty string.
	 */
	private static final int WEIGHT_MAX = 15; 
	
	
	/**
	 * Layouts for the root panel, panelQoS and panelScheduler. panelBridge gets its own new
	 * GridBagLayout in jbInit instead.
	 */
	GridBagLayout   	gridBagLayout1 = new GridBagLayout();
    GridBagLayout   	gridBagLayout2 = new GridBagLayout();
    GridBagLayout   	gridBagLayout3 = new GridBagLayout();
    
    
    
    /**
     * panelBridge, panelQoS and panelVlan are stacked in rows 1 to 3 of the root. panelQoS holds
     * panelScheduler above panelWFQ.
     */
    DialogSubGroupPanel	panelBridge = new DialogSubGroupPanel();
    DialogSubGroupPanel panelQoS = new  DialogSubGroupPanel();
    DialogSubGroupPanel panelScheduler = new DialogSubGroupPanel();
    DialogSubGroupPanel panelWFQ = new DialogSubGroupPanel();
    DialogSubGroupPanel panelVlan = new DialogSubGroupPanel();
    
    
    /**
     * textFieldAgingSec is the seconds-only input. textFieldAgingSecNew and textFieldAgingHours
     * are the pair switched by the radio buttons. setVersionSupport shows either the single input
     * or the pair.
     */
    DialogTextField   	textFieldAgingSec = new DialogTextField();
    DialogTextField   	textFieldAgingSecNew = new DialogTextField();
    DialogTextField   	textFieldAgingHours = new DialogTextField();
    DialogPlainLabel   	labelSec = new DialogPlainLabel();
    /**
     * When unchecked, performEdit stores an ageing time of 0, and getFromModel reads a model value
     * of 0 as unchecked.
     */
    MultiValueCheckBox	checkboxAging = new MultiValueCheckBox();
    
    DialogPlainLabel	labelSchedule = new DialogPlainLabel();
    /**
     * getFromModel removes the five SP/WFQ mixed types from this list, so it offers only the
     * remaining scheduler types.
     */
    DialogComboBox	comboboxSchedule = new DialogComboBox(SchedulerType.class);
    
    
    
    DialogPlainLabel           labelFlexSchedule        = new DialogPlainLabel();
    /**
     * Its item listener applies a weight template through chScheduleTemplet on every selection
     * change.
     */
    DialogComboBox               comboboxFlexSchedule         = new DialogComboBox(SchedulerType.class);
    
   
  
    
    
    
    
    
    DialogPlainLabel	        labelVlanMode        = new DialogPlainLabel();
    DialogComboBox	        comboboxVlanMode         = new DialogComboBox(VlanMode.class);
    DialogPlainLabel            labelTagType         = new DialogPlainLabel();
    DialogTextField		        textFieldTagType     = new DialogTextField();
    /**
     * Text is chosen in getFromModel from card support and is drawn in the red note colour set in
     * jbInit.
     */
    DialogNoteLabel       labelWarningDialogNote = new DialogNoteLabel();
    
    /**
     * Editable only in DOT1D mode with the untagged box cleared. Accepted values run from 1 to
     * 4094.
     */
    DialogTextField             textFieldMgmtVlanId         = new DialogTextField();
    MultiValueCheckBox	checkboxMgmtVlanUntagged = new MultiValueCheckBox();
    DialogPlainLabel            labelMgmtVlanId = new DialogPlainLabel();
    
    DialogPlainLabel            labelOtherEncapsulation = new DialogPlainLabel();
    /**
     * Read and written only when the product supports BRIDGE_OTHER_ENCAPSULATION. Choosing PPP
     * adds extra validation and a warning.
     */
    DialogComboBox              comboboxOtherEncapsulation = new DialogComboBox(BridgeEncapsulationMode.class);
    
    
    DialogPlainLabel labelHHH=new DialogPlainLabel();
    DialogPlainLabel labelHH=new DialogPlainLabel();
    DialogPlainLabel labelH=new DialogPlainLabel();
    DialogPlainLabel labelMH=new DialogPlainLabel();
    DialogPlainLabel labelML=new DialogPlainLabel();
    DialogPlainLabel labelL=new DialogPlainLabel();
    DialogPlainLabel labelLL=new DialogPlainLabel();
    DialogPlainLabel labelLLL=new DialogPlainLabel();
    
    /**
     * Created without items. initCombobox fills them, and until then any setSelectedIndex call on
     * them would be out of range.
     */
    DialogComboBox comboboxHHH=new DialogComboBox();
	DialogComboBox comboboxHH=new DialogComboBox();
	DialogComboBox comboboxH=new DialogComboBox();
	DialogComboBox comboboxMH=new DialogComboBox();
	DialogComboBox comboboxML=new DialogComboBox();
	DialogComboBox comboboxL=new DialogComboBox();
	DialogComboBox comboboxLL=new DialogComboBox();
	DialogComboBox comboboxLLL=new DialogComboBox();
	
	/**
	 * Weight boxes in ascending index order, with index 0 holding comboboxLLL and index 7 holding
	 * comboboxHHH. Validation, building the WFQ string and parsing it all walk this array, so the
	 * order must agree with the templates in chScheduleTemplet. Entries stay null until
	 * initCombobox runs.
	 */
	Object[] listCombobox=new Object[8];
	
	private DialogPlainLabel              labelFrwdLearning = new DialogPlainLabel();
    /**
     * Rendered with rendererOnOff, so YES and NO show as the On and Off texts.
     */
    private DialogComboBox 				  comboboxFrwdLearning = new DialogComboBox(BoolYN.class);
	
    
    /**
     * One group holds both unit buttons so only one unit is selected at a time. jbInit selects
     * seconds first.
     */
    private ButtonGroup buttonGroupAgentTime=new ButtonGroup();
	private EnumerationRadioButton radioButtonAgentTimeSeconds=new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonAgentTimeHours=new EnumerationRadioButton();
	

	/**
	 * Shows the On text for BoolYN.YES and the Off text for any other value, including null.
	 */
	ListCellRenderer		onoff_renderer = new DefaultListCellRenderer()
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			
			JLabel label = (JLabel )super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On"):
				GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			return label;
		}
	};
	/**
	 * Installed on comboboxFrwdLearning in jbInit and built from the same On and Off resource
	 * keys.
	 */
	private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
			 															   "SystemConfigDialogContent.Off");
		 
	
	/**
     * Construct the dialog content
     */
    public BridgeConfigSingleDialogContent(ControlDialog newControlDialog) {
        // An exception from jbInit is printed and swallowed, so construction still finishes and
        // the documents below are installed either way.
        super(newControlDialog);

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // These run after jbInit, so they replace the documents the fields had. The argument is 6
        // for both seconds fields, 2 for hours and 4 for the VLAN id.
        textFieldAgingSec.setDocument(new IntegerDocument(6));
        textFieldAgingSecNew.setDocument(new IntegerDocument(6));
        textFieldAgingHours.setDocument(new IntegerDocument(2));
        textFieldMgmtVlanId.setDocument(new IntegerDocument(4));
        // tag type is up to 4 hex digits
        ((TL1StringDocument)textFieldTagType.getDocument()).setMaxLength(4);
        ((TL1StringDocument)textFieldTagType.getDocument())
			.setAllowedChars(new char[] { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' });
    }
    
    /**
     * Checks the ageing time, management VLAN id, encapsulation, WFQ weights and tag type input.
     *
     * @see com.taldaTia.pcgui.view.DialogContent#hasInputErrors()
     */
    public boolean hasInputErrors() {
    	// Returns true at the first failing rule. getInputErrorMessage repeats these checks in the
    	// same order, so any rule changed here must change there too, or the message will not
    	// match the failure.
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
        
    	// Ageing input is checked only while ageing is enabled. Otherwise performEdit stores 0 and
    	// no ageing field is read.
    	if (checkboxAging.isSelected()) {
        
    		// hours not supported - seconds only
    		if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
	        
    			// An empty field fails. Otherwise the value must lie in 10 to 3600, so 5 and 3601
    			// fail while 10 passes.
    			String	time_str = textFieldAgingSec.getText();
    			if (time_str.length() == 0)
    				return true;
    			int time = Integer.parseInt(time_str);
    			if (time < MIN_AGEING_TIME_SECONDS || time > MAX_AGEING_TIME_SECONDS)
    				return true;
    		}
    		else { // hours and seconds supported, chosen by radio button
    			
    			// Only the field of the selected radio button is checked. Hours must lie in 1 to
    			// 72, so 0 and 73 fail.
    			if (radioButtonAgentTimeHours.isSelected()) {
    				String time_str = textFieldAgingHours.getText();
    				if (time_str.length() == 0)
    					return true;
    				int time = Integer.parseInt(time_str);
    				if (time < MIN_AGEING_TIME_HOURS || time > MAX_AGEING_TIME_HOURS)
    					return true;					
    			}
    			else if(radioButtonAgentTimeSeconds.isSelected()) {
    				
    				// This seconds field allows up to 259200, so 86400 passes here but would fail
    				// in the seconds-only field.
    				String time_str = textFieldAgingSecNew.getText();
    				if (time_str.length() == 0)
    					return true;
    				int time = Integer.parseInt(time_str);
    				if (time < MIN_AGEING_TIME_SECONDS || time > NEW_MAX_AGEING_TIME_SECONDS)
    					return true;
    			}
    		}
    	}
    	 
        // The id is required only when the untagged box is cleared. An empty field short-circuits
        // before parsing. Otherwise the assignment inside the condition keeps the parsed id, so 0
        // and 4095 fail while 1 to 4094 pass.
        if (!checkboxMgmtVlanUntagged.isSelected()) {
        	int vid = 0;
	        textFieldMgmtVlanId.getText();
        	if(textFieldMgmtVlanId.getText().length() == 0 ||
        		(vid = Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094)
	            return true;
        }
       
        // With PPP selected, the input fails in DOT1D mode and whenever the model reports stacked
        // ports or a management VLAN or L3 Ethernet ports unfit for PPP.
        if (model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
	        if (comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
	        	if (comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
	        		return true;
	        	
	        	if (model.isVlanHasStackedPorts())
	        		return true;
	        	
	        	if (!model.isManagementVlanOkForPpp())
	        		return true;
	        	
	        	if (!model.isEthPortsL3IOkForPpp())
	        		return true;
	        }
        } 
        // the weight HHH >= HH >= H >= MH >= ML >= L >= LL >= LLL
        if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
		 	  
		 	  // Walks listCombobox from index 7 down and skips disabled boxes. Each enabled box at
		 	  // i-1 is compared with the box just below it at i-2. The loop breaks at i = 1
		 	  // because index 0 has nothing below it. The SP2WFQ6 template values 8, 4, 3, 2, 1, 1
		 	  // pass. Raising LLL to 2 above LL's 1 makes the LL/LLL pair compare 1 < 2 and fail.
		 	  for (int i = 8; i > 0; i--) {
		 		     
			      DialogComboBox	box1 = (DialogComboBox )listCombobox[i - 1];
			      if (box1.isEnabled() == false)
			    	  continue;
			      if (i < 2)
			    	  break;
			      
			      DialogComboBox	box2 = (DialogComboBox )listCombobox[i - 2];
			      // Items are the strings added by initCombobox, so each selection is parsed back
			      // to an Integer before comparing.
			      Integer hi = Integer.valueOf((String ) box1.getSelectedItem());
		        
			      Integer low = Integer.valueOf((String )box2.getSelectedItem());
			      if (hi.intValue() < low.intValue())
			    	  return true;
			 }//for 
        }
        
        // In DOT1Q mode on devices with ML60_ETH_TYPE_CONFIGURABLE, a tag type other than the 8100
        // start value is accepted only if the model says the management VLAN and VLANs suit it and
        // no port is untagged.
        if((VlanMode)comboboxVlanMode.getSelectedItem()==VlanMode.DOT1Q)
        {
        	if(model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
        	{
        		if(!textFieldTagType.getText().equals("8100"))
        		{
		        	if(!model.isManagementVlanOkForTagType())
		        		return true;
		        	if(model.isPortUntagged())
		        		return true;
		        	if(!model.isVlansOkForTagType())
		        		return true;
        		
        		}
        	}
        	
            	
        }
       
       // No rule failed, so the dialog may proceed.
       return false;
    
    }
    
    
    
    /**
     * Get error message for input validation.
     *
     * @see com.taldaTia.pcgui.view.DialogContent#getInputErrorMessage()
     */
    public String getInputErrorMessage() {
    	// Returns the message of the first failing check, mirroring hasInputErrors rule for rule.
    	// When nothing fails it falls back to the base class message.
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
        
    	if (checkboxAging.isSelected()) {
        
    		// hours not supported - seconds only
    		if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
	        
    			// Each ageing message is built with MessageFormat from the lower bound, the upper
    			// bound and a localized unit. In this branch those are 10, 3600 and the seconds
    			// text.
    			String	time_str = textFieldAgingSec.getText().trim();
    			if (time_str.length() == 0)
    				return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"), new Integer(MIN_AGEING_TIME_SECONDS), new Integer(MAX_AGEING_TIME_SECONDS), GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
    			
    			int time = Integer.parseInt(time_str);
    			if (time < MIN_AGEING_TIME_SECONDS || time > MAX_AGEING_TIME_SECONDS)
    				return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"), new Integer(MIN_AGEING_TIME_SECONDS), new Integer(MAX_AGEING_TIME_SECONDS),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
    		}
    		else {   // hours and seconds supported, chosen by radio button
    			// The hours branch reports 1 to 72 with the hours unit text.
    			if (radioButtonAgentTimeHours.isSelected()) {
    				String time_str = textFieldAgingHours.getText();
    				if (time_str.length() == 0)
    					return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"), new Integer(MIN_AGEING_TIME_HOURS), new Integer(MAX_AGEING_TIME_HOURS), GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
    				int time = Integer.parseInt(time_str);
    				if (time < MIN_AGEING_TIME_HOURS || time > MAX_AGEING_TIME_HOURS)
    					return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"), new Integer(MIN_AGEING_TIME_HOURS), new Integer(MAX_AGEING_TIME_HOURS),GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
    					
    			}
    			
    			else if(radioButtonAgentTimeSeconds.isSelected()) {
    				// The seconds branch used alongside hours reports 10 to 259200 with the
    				// seconds unit text.
    				String time_str = textFieldAgingSecNew.getText().trim();
        			if (time_str.length() == 0)
        				return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"), new Integer(MIN_AGEING_TIME_SECONDS), new Integer(NEW_MAX_AGEING_TIME_SECONDS), GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
        			
        			int time = Integer.parseInt(time_str);
        			if (time < MIN_AGEING_TIME_SECONDS || time > NEW_MAX_AGEING_TIME_SECONDS)
        				return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"), new Integer(MIN_AGEING_TIME_SECONDS), new Integer(NEW_MAX_AGEING_TIME_SECONDS),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
    			}
    		}
    	}
    	
        // A missing id and an out-of-range id get separate messages, although hasInputErrors
        // treats both alike.
        if (!checkboxMgmtVlanUntagged.isSelected()) {
            String vid_str = textFieldMgmtVlanId.getText();
            if (vid_str.length() == 0)
               return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.MissingVID");
        	int vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
               return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.InvalidVID");
        }
        
        // Each PPP condition has its own message, tested in the same order as in hasInputErrors so
        // the first failure is the one reported.
        if (model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
		    if (comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
		    	if (comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
		        	return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PPPAndDotD");
		         
		    	if (model.isVlanHasStackedPorts())
		        	return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.VlanHasStackedForPPP");
		         
		    	if (!model.isManagementVlanOkForPpp())
		    		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.ManagementVlanIlegalPPP");
		         
		    	if (!model.isEthPortsL3IOkForPpp())
		    		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.L3InPPP");
		    }
        }
        // Same downward pair walk as in hasInputErrors. Any inverted pair yields the single WFQ
        // message.
        if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
		 	  
		 	  for (int i = 8; i > 0; i--) {
		 		     
			      DialogComboBox	box1 = (DialogComboBox )listCombobox[i - 1];
			      if (box1.isEnabled() == false)
			    	  continue;
			      if (i < 2)
			    	  break;
			      
			      DialogComboBox	box2 = (DialogComboBox )listCombobox[i - 2];
			      Integer hi = Integer.valueOf((String ) box1.getSelectedItem());
		        
			      Integer low = Integer.valueOf((String )box2.getSelectedItem());
			      if (hi.intValue() < low.intValue())
			    	  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ");  	  
			 }//for 
        }
        // All three tag-type failures share one message.
        if((VlanMode)comboboxVlanMode.getSelectedItem()==VlanMode.DOT1Q)
        {
        	if(model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
        	{
        		if(!textFieldTagType.getText().equals("8100"))
        		{
		        	if(!model.isManagementVlanOkForTagType())
		        		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
		        	if(model.isPortUntagged())
		        		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
		        	if(!model.isVlansOkForTagType())
		        		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
        		
        		}
        	}
        	
            	
        }                         
        return super.getInputErrorMessage();
    }

    /**
     * No comparing warning messages
     * @return     false
    */
    public boolean hasComparingWarnings() {
        return false;
    }
    
	/**
	 * get compare warning message
	 *@return message
	 *@see com.taldaTia.pcgui.view.DialogContent#getComparingWarningMessage()
	 */
	public String getComparingWarningMessage() {

		return null;
	}

	/**
	 * Asks for confirmation when the chosen VLAN mode differs from the model's, or when PPP is
	 * being chosen while the model holds another encapsulation. getWarningMessage tests the same
	 * two cases in the same order, so its text matches the condition that fired here.
	 */
	public boolean needWarning() {
		
		if (!comboboxVlanMode.getSelectedItem().equals(
				((BridgeConfigDialogModel)model).getVlanMode()))
			return true;
		
		BridgeConfigDialogModel myModel=(BridgeConfigDialogModel) model;
		if (myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			// Only a change into PPP warns. Keeping PPP or leaving it does not.
			if(!myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP) && comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP) )
				return true;
		}
			
		return false;
	}
	public String getWarningMessage() {
		
		// A VLAN mode change takes precedence over the PPP warning when both apply.
		if (!comboboxVlanMode.getSelectedItem().equals(
				((BridgeConfigDialogModel)model).getVlanMode()))
			return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss");
		
		BridgeConfigDialogModel myModel=(BridgeConfigDialogModel) model;
		if (myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			if(!myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP) && comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP) )
				return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.PPP");
		}
		// No bridge-specific warning applies.
		return super.getWarningMessage();
	}//getWarningMessage
	
    
    /**
     * Set focus on error field.
     * This function used when user press OK and there is errors in dialog fields.
     *
     * @see com.taldaTia.pcgui.view.DialogContent#setFocusOnErrorField()
     */
    public void setFocusOnErrorField() {
    	// With ageing enabled, focus goes to the field of the selected radio button and the method
    	// returns without looking at the VLAN id.
    	if (checkboxAging.isSelected() ) {
    		if (radioButtonAgentTimeHours.isSelected()) {
    			textFieldAgingHours.requestFocus();
    		}
    		else if(radioButtonAgentTimeSeconds.isSelected()) {
    			textFieldAgingSecNew.requestFocus();	
    		}
    		return;
            
         }
         
         // Repeats the VLAN id test from hasInputErrors to decide whether the id field holds the
         // error.
         if (!checkboxMgmtVlanUntagged.isSelected()) {
        	int vid = 0;
        	textFieldMgmtVlanId.getText();
        	if(textFieldMgmtVlanId.getText().length() == 0 ||
        		(vid = Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094) {
        		textFieldMgmtVlanId.requestFocus();
	            return;
        	}
         }
         
         
         // Errors in other fields are left to the base class.
         super.setFocusOnErrorField();
	}

    /**
     *  OK was pressed. Enter the edit values to model and perform edit
     * 
     *  @see com.taldaTia.pcgui.view.DialogContent#performEdit()
     */
    public boolean performEdit() {
    	// Copies widget values into the model and ends with model.performEdit, so every setter
    	// below must run before that call. It does no validation of its own and always returns
    	// true.
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
		
    	// Ageing is stored in seconds. An unchecked box stores 0, and hours are multiplied by
    	// 3600, so 2 hours are stored as 7200.
    	if (checkboxAging.isSelected()) {
      		if (!((BridgeConfigDialogModel) super.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
      			model.setAgeingTime(Integer.parseInt(textFieldAgingSec.getText()));
      		}
      		else {
      			// takes into account both radioButtons options (seconds or hours as option to ageing time)
      			if (radioButtonAgentTimeSeconds.isSelected()) {
      				model.setAgeingTime(Integer.parseInt(textFieldAgingSecNew.getText()));
      			}
      			else if (radioButtonAgentTimeHours.isSelected()) {
      				model.setAgeingTime(Integer.parseInt(textFieldAgingHours.getText()) * 3600);
      			}
      		}
      		
      		
          }
       	else
  	        model.setAgeingTime(0);
        
       	
       	// Each scheduler value is written only if the product supports it, so the model keeps its
       	// own value otherwise.
       	if (model.getProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
			model.setSchedule((SchedulerType) comboboxSchedule.getSelectedItem());
		
       	if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
			model.setFlexSchedule((SchedulerType) comboboxFlexSchedule.getSelectedItem());
		
       	// WFQ weights, from highest to lowest, joined with '&'
       	   if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
       	   	   // Joins the enabled weight boxes from index 7 down to 0, each prefixed with '&',
       	   	   // then drops the first '&'. The SP4WFQ4 template enables indexes 3 to 0 with 8, 4,
       	   	   // 2, 1, which gives "8&4&2&1". With every box disabled, as in SP8WFQ0, the string
       	   	   // stays empty and null is stored.
       	   	   String listWFQ = "";
       	   	   for (int i = 8; i > 0; i--) {
       	   		   DialogComboBox	box = (DialogComboBox )listCombobox[i - 1];
       	   		   if (box.isEnabled()){
       	   			   listWFQ+="&"+ box.getSelectedItem(); 
       	   		   }
       	   	   }//for 
		
       	   	if (listWFQ.length()!= 0) {
       	   		listWFQ = listWFQ.substring(1);
       	   		model.setWFQ(listWFQ);
       	   	}
       	   	else model.setWFQ(null);
       	   	
       	   }//if 
	    
       	   
       	// VLAN mode is stored first. The management id and tag type below are derived from the
       	// same selection.
       	model.setVlanMode((VlanMode) comboboxVlanMode.getSelectedItem());
        
        // In DOT1D the model gets the typed id, or 0 when untagged is checked. In any other mode
        // it gets null. getFromModel shows 0 as the EmptyValue text.
        if (model.getProductSupport().isSupported(SupportItem.MGMT_VID_IN_BRIDGE)) {
        	VlanMode	selectedVlanMode = (VlanMode ) comboboxVlanMode.getSelectedItem();
        	if (selectedVlanMode == VlanMode.DOT1D) {
        		
        		if (!checkboxMgmtVlanUntagged.isSelected()) {
        			model.setMgmtVid(new Integer(textFieldMgmtVlanId.getText()));
        			
        		} else
        			model.setMgmtVid(new Integer(0));// 0 for untagged VID
        		
        	} else
        		model.setMgmtVid(null);
        }
        // A tag type is written only in DOT1Q with a non-empty field, with "0x" in front, so 8100
        // is stored as 0x8100. getFromModel strips those two characters again.
        if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1Q && (textFieldTagType.getText()!=null) && !(textFieldTagType.getText().equals("")))
	     {
	       	 // The first else binds to the inner if. Without ML60_ETH_TYPE_CONFIGURABLE, an ML60
	       	 // card gets null and any other card gets the prefixed text. With that item supported,
	       	 // the prefixed text is always stored.
	       	 if(!model.getProductSupport().isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
		       		 if(model.isSupported(SupportItem.ML60_CARD))
				   		model.setTagType(null);
		       	 else
		       		model.setTagType("0x" + textFieldTagType.getText());
	      
	       	else  model.setTagType("0x" + textFieldTagType.getText());
	     }
	       	
	       else model.setTagType(null);
        	
        
	       // setValuesForPpp runs only when PPP is selected, after the VLAN settings above have
	       // been written.
	       if (model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
	    	   model.setOtherEncapsulation((BridgeEncapsulationMode) comboboxOtherEncapsulation.getSelectedItem());
	    	   if (comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP))
	    		   model.setValuesForPpp();
	       	
	       }
	       if (model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) 
	        	model.setFrwdLearning((BoolYN)(Object)comboboxFrwdLearning.getEnumValue());
		
		// Applies every value set above. Nothing after this call changes the model.
		model.performEdit();
		
		return true;
    }

    /**
     * Get the model class
     * 
     * @return BridgeConfigDialogModel.class
     * 
     * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {

        return BridgeConfigDialogModel.class;
    }
    /**
     * Fills each weight box with the empty item at index 0 and '1' to '15' after it, then records
     * the boxes in listCombobox. getFromModel calls this before selecting the flexible scheduler,
     * because that selection can fire chScheduleTemplet, whose setSelectedIndex calls need the
     * items to exist.
     */
    private void initCombobox(){
     	
  	  	comboboxHHH.addItem("");
  	  	comboboxHH.addItem("");
  	  	comboboxH.addItem("");
  	  	comboboxMH.addItem("");
  	  	comboboxML.addItem("");
  	  	comboboxL.addItem("");
  	  	comboboxLL.addItem("");
  	  	comboboxLLL.addItem("");
  	  
	  	 for (int i = 1; i <= WEIGHT_MAX; i++) {       
	  		 comboboxHHH.addItem(Integer.toString(i));    
	  		 comboboxHH.addItem(Integer.toString(i));
	  		 comboboxH.addItem(Integer.toString(i));
	  		 comboboxMH.addItem(Integer.toString(i));	  
	  		 comboboxML.addItem(Integer.toString(i));
	  		 comboboxL.addItem(Integer.toString(i));
	  		 comboboxLL.addItem(Integer.toString(i));
	  		 comboboxLLL.addItem(Integer.toString(i));
	  		 
	  	 }//for
	  	
	  	listCombobox[7] = comboboxHHH;
	  	listCombobox[6] = comboboxHH;
	  	listCombobox[5] = comboboxH;
	  	listCombobox[4] = comboboxMH;
	  	listCombobox[3] = comboboxML;
	  	listCombobox[2] = comboboxL;
	  	listCombobox[1] = comboboxLL;
	  	listCombobox[0] = comboboxLLL;
	 	
	   	 
    }//initCombobox
	 
	/**
	 * Get values from model and display them
	 * 
	 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
	 */
    public void getFromModel() {
    	// Copies model values into the widgets. The flexible scheduler is selected before the WFQ
    	// string is parsed because the selection can fire chScheduleTemplet, which resets the
    	// weights to a template. The stored weights then overwrite those defaults.
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
	            
		// An ageing time of 0 means ageing is off.
		checkboxAging.setSelected(model.getAgeingTime().intValue() != 0);
		if (!((BridgeConfigDialogModel) super.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
			textFieldAgingSec.setText(model.getAgeingTime().intValue() == 0 ? "" : String.valueOf(model.getAgeingTime().intValue()));
		}//if (!((BridgeConfigDialogModel) super.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
		// Only the field of the selected radio button is filled. jbInit selects seconds, so unless
		// the user changed it, the seconds field gets the value. Hours are whole hours by integer
		// division, so 7200 gives 2 and 5400 gives 1.
		if (this.radioButtonAgentTimeSeconds.isSelected()) {
			textFieldAgingSecNew.setText(model.getAgeingTime().intValue() == 0 ? "" : String.valueOf(model.getAgeingTime().intValue()));
		}
		if (this.radioButtonAgentTimeHours.isSelected()) {
			textFieldAgingHours.setText(model.getAgeingTime().intValue() == 0 ? "" : String.valueOf(model.getAgeingTime().intValue()/60/60));
			
		}
		
		// flexScheduler 
		if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
			initCombobox();
	
			// STRICT and WFQ are removed from the flexible list. On a model 640, four more mixed
			// types are removed and the box is disabled, so the user cannot change the selection
			// made below.
			comboboxFlexSchedule.removeItem(SchedulerType.STRICT);
			comboboxFlexSchedule.removeItem(SchedulerType.WFQ);
			if (( model.getMetaLightNE().getProductSupport().isModel640() )){
				
				comboboxFlexSchedule.removeItem(SchedulerType.SP0WFQ8);
				comboboxFlexSchedule.removeItem(SchedulerType.SP4WFQ4);
				comboboxFlexSchedule.removeItem(SchedulerType.SP6WFQ2);
				comboboxFlexSchedule.removeItem(SchedulerType.SP8WFQ0);
				comboboxFlexSchedule.setEnabled(false); 
			}
			comboboxFlexSchedule.setSelectedItem(model.getFlexSchedule());
		}// MEF_Schedule  
			
		// The basic list drops the five SP/WFQ mixes. The flexible list keeps them, except where
		// removed above.
		comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
		comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
		comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
		comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
		comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
		
		comboboxSchedule.setSelectedItem(model.getSchedule());		
		
		//WFQ: weights come from highest to lowest, separated by '&'
		if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
			String	wfq = model.getWFQ();
			if (wfq != null) {
				// Tokens fill listCombobox from index count-1 down to 0, matching how performEdit
				// built the string. For example, "8&4&2&1" sets index 3 to 8, index 2 to 4, index
				// 1 to 2 and index 0 to 1.
				StringTokenizer	st = new StringTokenizer(wfq, "&");
				int	stCount = st.countTokens();
				while (st.hasMoreTokens()) {
					DialogComboBox	box = (DialogComboBox )listCombobox[stCount - 1];
					box.setSelectedItem(st.nextToken());
					stCount--;
				}
			}
		}
		
		// 640 mode: dot1D is not supported
		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
			comboboxVlanMode.removeItem(VlanMode.DOT1D);
		}
		comboboxVlanMode.setSelectedItem(model.getVlanMode());
		// The model holds the tag type with a two-character prefix, shown here without it, so
		// 0x8100 appears as 8100.
		if(model.getTagType()!=null)
		        textFieldTagType.setText(model.getTagType().substring(2));
		else textFieldTagType.setText("");
		
		if (model.getVlanMode() == VlanMode.DOT1Q)
			{
			textFieldTagType.setEnabled(true);
			labelTagType.setEnabled(true);
			}
		else  
			{
			textFieldTagType.setEnabled(false);
			labelTagType.setEnabled(false);
			}
		
		// display note about vlan mode change
		if(model.isSupported(SupportItem.MLxx_CARD)) labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning50"));
		else labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning3000"));
	
		// The management id is shown only in DOT1D, where an id of 0 appears as the EmptyValue
		// text. Other modes leave the field blank.
		if(model.getVlanMode() == VlanMode.DOT1D){
			if (model.getMgmtVid() != null) {
				textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ? GlobalResources.getLocalString("EmptyValue") : model.getMgmtVid().toString());
			}
			else {
				textFieldMgmtVlanId.setText("");
			}
		}
		else {
			textFieldMgmtVlanId.setText("");
		}
	
		// VLAN mode cannot be changed while the model reports a preset as enabled.
		comboboxVlanMode.setEnabled(!model.isPresetEnabled());
		// ML50: tag type not editable when colan or ethernet is tagged
		if(model.isSupported(SupportItem.ML50_CARD))
			 {
			// On ML50 cards the tag type field is disabled when the model reports colan or
			// Ethernet as tagged, overriding the DOT1Q enabling above.
			if(model.isColanTagged() || model.isEthTagged()) 
				textFieldTagType.setEnabled(false);
			}
		// ML60 without configurable ethernet type: tag type not editable
		if(!model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))
		{
			if(model.isSupported(SupportItem.ML60_CARD))
			{
				textFieldTagType.setEnabled(false);
					labelTagType.setEnabled(false);
			}
		}
	    if(model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
	    	comboboxOtherEncapsulation.setSelectedItem(model.getOtherEncapsulation());
	    	
	    // forwarding database learning
	    if (model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) {
	    	
	    	// A null learning value shows as YES. Outside DOT1Q the box is forced to YES and
	    	// disabled together with its label.
	    	comboboxFrwdLearning.setSelectedItem(model.getFrwdLearning() != null ? model.getFrwdLearning() : BoolYN.YES);
	    	if (model.getVlanMode() != VlanMode.DOT1Q) {
	    		comboboxFrwdLearning.setSelectedItem(BoolYN.YES);
	    		comboboxFrwdLearning.setEnabled(false);
	    		labelFrwdLearning.setEnabled(false);
	    	}
	    }
	   
		// Format 640 replaces the WFQ panel title set in jbInit.
		if(model.isSupported(SupportItem.FORMATER_PROPERTY_640))
		    panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ640"));  
		  
	}//getFromModel

	/**
	 * Show/Hide object based on the controller support flags.
	 *@param sup support flag.
	 *@see com.taldaTia.pcgui.view.DialogContent#setVersionSupport(com.taldaTia.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport sup) {
		
	   // Visibility follows the support levels in MLSupport. The WFQ panel and its labels need MEF
	   // level 3, while the scheduler, VLAN id, encapsulation and learning controls are hidden
	   // only at level 1.
	   panelWFQ.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);

	   labelSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
	   comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
	  
	   labelFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
	   comboboxFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
	   
	 	
       labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
       textFieldMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
       checkboxMgmtVlanUntagged.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
       
       labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
       comboboxOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
       
       comboboxFrwdLearning.setVisible(sup.getBridgeFrwdLearningSupport() != 1);
       labelFrwdLearning.setVisible(sup.getBridgeFrwdLearningSupport() != 1);
       
       // The hours support level decides which ageing inputs show. At level 1 only
       // textFieldAgingSec and labelSec appear. At any other level the radio pair,
       // textFieldAgingSecNew and textFieldAgingHours appear. The two sets share grid cells in
       // panelBridge, so one set fills each cell.
       textFieldAgingHours.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
       radioButtonAgentTimeHours.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
       radioButtonAgentTimeSeconds.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
       textFieldAgingHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
       radioButtonAgentTimeHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
       radioButtonAgentTimeSeconds.setSupport(sup.getBridgeAgentTimeHoursSupport());
       textFieldAgingSecNew.setSupport(sup.getBridgeAgentTimeHoursSupport());
       textFieldAgingSecNew.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
       labelSec.setVisible(sup.getBridgeAgentTimeHoursSupport() == 1);
       // The support given to labelSec and textFieldAgingSec is derived from the hours level: 3
       // when that level is 1, otherwise 1.
       labelSec.setSupport(sup.getBridgeAgentTimeHoursSupport() == 1 ? 3 : 1);
       textFieldAgingSec.setVisible(sup.getBridgeAgentTimeHoursSupport() == 1);
       textFieldAgingSec.setSupport(sup.getBridgeAgentTimeHoursSupport() == 1 ? 3 : 1);
       
       
       // WFQ
       labelHHH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelHH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelMH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelML.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelLL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       labelLLL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
       
	}//setVersionSupport

	/**
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        // Sets texts, initial states and listeners, then lays out the panels. The constructor
        // installs the field documents only after this returns.
        setLayout(gridBagLayout1);
        panelBridge.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.BridgeParams"));
        panelQoS.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.QoS"));
        panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ"));
        panelVlan.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.VlanSetting"));
        
        
        labelSec.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
        
        checkboxAging.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
        // Ageing starts checked and the untagged box starts checked. The VLAN id field stays
        // disabled until the VLAN mode or untagged listeners enable it.
        checkboxAging.setSelected(Boolean.TRUE);
        checkboxAging.addItemListener( new ItemListener() {
	    	public void itemStateChanged(ItemEvent e) {
	    		ch_aging_itemStateChanged(e);
	    	}
	    } );
        checkboxMgmtVlanUntagged.setSelected(true);
        checkboxMgmtVlanUntagged.addItemListener(	new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			ch_mgmtVlanUntagged_itemStateChanged();
		}
		} );
        
        textFieldMgmtVlanId.setEnabled(false);
        
        
        comboboxVlanMode.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			cb_vlanMode_actionPreformed();
		}
		} );
        
       
        // Fixed 88 × 21 minimum and maximum sizes keep the ageing and tag type fields from
        // resizing with the grid.
        textFieldAgingSec.setMaximumSize(new Dimension(88, 21));
        textFieldAgingSec.setMinimumSize(new Dimension(88, 21));
        textFieldAgingSec.setColumns(6);
        
        textFieldAgingHours.setMaximumSize(new Dimension(88, 21));
        textFieldAgingHours.setMinimumSize(new Dimension(88, 21));
        textFieldAgingHours.setColumns(6);
        
        // All ageing fields start disabled. ch_aging_itemStateChanged and the radio handlers
        // enable them.
        textFieldAgingSec.setEnabled(false);
        textFieldAgingHours.setEnabled(false);
        
        textFieldAgingSecNew.setMaximumSize(new Dimension(88, 21));
        textFieldAgingSecNew.setMinimumSize(new Dimension(88, 21));
        textFieldAgingSecNew.setColumns(6);
        textFieldAgingSecNew.setEnabled(false);

        
        textFieldTagType.setMaximumSize(new Dimension(88, 21));
        textFieldTagType.setMinimumSize(new Dimension(88, 21));
        textFieldTagType.setColumns(8);
       
        
        
        labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
        labelFlexSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.FlexScheduler"));
        labelVlanMode.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
        labelTagType.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType")); 
        labelMgmtVlanId.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ManagmentVlanId"));
        checkboxMgmtVlanUntagged.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ManagmentVlanUntagged"));
        
        labelOtherEncapsulation.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.BridgeOtherEncapsulation"));
        
        textFieldMgmtVlanId.setColumns(5);
        labelFrwdLearning.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.FrwdLearning"));
        comboboxFrwdLearning.setRenderer(rendererOnOff);
        
        
        // Fires on every selection change, including the ones getFromModel makes when it removes
        // items and sets the model's scheduler.
        comboboxFlexSchedule.addItemListener( new ItemListener() {
  	   		public void itemStateChanged(ItemEvent e) {
  	   			chScheduleTemplet();
  	   		}
  	   	} );
        
        labelHHH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.HHH"));      
        labelHH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.HH"));         
        labelH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.H"));        
        labelMH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.MH"));        
        labelML.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ML"));      
        labelL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.L"));           
        labelLL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LL"));         
        labelLLL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LLL"));
	
		// Seconds is selected first, which is why getFromModel fills the seconds field unless the
		// user switched to hours.
		buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
		buttonGroupAgentTime.add(radioButtonAgentTimeHours);
		radioButtonAgentTimeSeconds.setSelected(true);
		radioButtonAgentTimeSeconds.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
		radioButtonAgentTimeHours.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
		
		// Adapters forward each button's action to its handler method below.
		radioButtonAgentTimeHours.addActionListener(new BridgeConfigSingleDialogContent_radioBHours_actionAdapter(this));
		radioButtonAgentTimeSeconds.addActionListener(new BridgeConfigSingleDialogContent_radioBSec_actionAdapter(this));
		// warning note
        labelWarningDialogNote.setText("");
        labelWarningDialogNote.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));
       
       panelBridge.setLayout(new GridBagLayout());
       panelQoS.setLayout(gridBagLayout2);
       panelScheduler.setBorder(null);
       panelScheduler.setRequestFocusEnabled(false);
       panelScheduler.setVerifyInputWhenFocusTarget(false);
       panelScheduler.setLayout(gridBagLayout3);
       // The three section panels take rows 1 to 3 of the root, filling horizontally. Only
       // panelBridge has a horizontal weight.
       add(panelBridge,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       add(panelQoS,
               new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       add(panelVlan,
               new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
       
       panelBridge.add(labelVlanMode,
    		   			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
    		   					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   				 	new Insets(5, 5, 0, 0), 0, 0));
               panelBridge.add(comboboxVlanMode,
      		   			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
     		   				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
               panelBridge.add(checkboxAging,
    		   			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   					new Insets(5, 5, 0, 0), 0, 0));
               // textFieldAgingSec and radioButtonAgentTimeSeconds share cell (1,1), and labelSec
               // and textFieldAgingSecNew share cell (2,1). setVersionSupport hides one member of
               // each pair.
               panelBridge.add(textFieldAgingSec,
    		   			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
               panelBridge.add(labelSec,
    		   			new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 60), 0, 0));
	
			
				
		panelBridge.add(radioButtonAgentTimeSeconds, new GridBagConstraints(1, 1,
						1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		panelBridge.add(textFieldAgingSecNew, new GridBagConstraints(2, 1, 1,
						1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
			
		panelBridge.add(radioButtonAgentTimeHours, new GridBagConstraints(1, 2,
					1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			
		panelBridge.add(textFieldAgingHours, new GridBagConstraints(2, 2, 1,
					1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		
		// forwarding learning
		panelBridge.add(labelFrwdLearning,
				        new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				        new Insets(0, 5, 0, 0), 0, 0));
		panelBridge.add(comboboxFrwdLearning,
						new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));	
       panelScheduler.add(labelSchedule,
    		   			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
       panelScheduler.add(comboboxSchedule,
    		   			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
       panelScheduler.add(labelOtherEncapsulation,
    		   			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
       panelScheduler.add(comboboxOtherEncapsulation,
    		   			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
    		   				new Insets(5, 5, 0, 0), 0, 0));
       panelQoS.add(panelScheduler,
    		   			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
           		   		GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
       panelQoS.add(panelWFQ,
    		   			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
           		    	GridBagConstraints.CENTER, GridBagConstraints.BOTH,
           		    	new Insets(5, 0, 0, 0), 0, 0));
       // Flexible scheduler in row 0, then the weight boxes in rows 1 to 8 from comboboxHHH down
       // to comboboxLLL, the reverse of listCombobox index order.
       panelWFQ.add(labelFlexSchedule,
    		   		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
           		   	GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
           		   	new Insets(5, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxFlexSchedule,
    		   		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
           		   	GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
           		   	new Insets(5, 5, 0, 0), 0, 0));
       panelWFQ.add(labelHHH,
    		   		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
           		    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
           		    new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxHHH,
    		   		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelHH,
    		   		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxHH,
    		   		new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelH,
    		   		new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxH,
    		   		new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelMH,
    		   		new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxMH,
    		   		new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelML,
    		   		new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxML,
    		   		new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelL,
    		   		new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxL,
    		   		new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelLL,
    		   		new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxLL,
    		   		new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(labelLLL,
    		   		new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       panelWFQ.add(comboboxLLL,
    		   		new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(3, 5, 0, 0), 0, 0));
       
       // In panelVlan the management id row is 1 and the tag type row is 2, so row 0 stays empty.
       panelVlan.add(labelTagType,
    		   		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(5, 5, 0, 0), 0, 0));
       panelVlan.add(textFieldTagType,
    		   		new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(5, 5, 0, 0), 0, 0));
       
       panelVlan.add(labelMgmtVlanId,
    		   		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(5, 5, 0, 0), 0, 0));
       panelVlan.add(textFieldMgmtVlanId,
    		   		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(5, 5, 0, 0), 0, 0));
       panelVlan.add(checkboxMgmtVlanUntagged,
    		   		new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		   			new Insets(5, 5, 0, 0), 0, 0));
    }//jbInit
    
    
    /**
     * Enables the active ageing field to match the checkbox and fills it with the model's ageing,
     * or with the model default when the model holds 0. Unchecking disables the field and clears
     * it. In the hours field the value is seconds divided by 3600, so 86400 shows as 24.
     */
    void ch_aging_itemStateChanged(ItemEvent e) {
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
        
    	
    	if (!((BridgeConfigDialogModel) super.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
       
    		textFieldAgingSec.setEnabled(checkboxAging.isSelected());
    		textFieldAgingSec.setText(textFieldAgingSec.isEnabled() ? (model.getAgeingTime().intValue() == 0) ? 
    				model.getDefaultAgeing().toString() : model.getAgeingTime().toString(): "");
    	}
    	else {       
    		if (this.radioButtonAgentTimeSeconds.isSelected()) {
    			textFieldAgingSecNew.setEnabled(checkboxAging.isSelected());
	            textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ?  ((model.getAgeingTime().intValue() == 0) ? 
	    				model.getDefaultAgeing().toString() : model.getAgeingTime().toString()): "");
    		}
    		else if(this.radioButtonAgentTimeHours.isSelected()){
    			textFieldAgingHours.setEnabled(checkboxAging.isSelected());
	            textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? (model.getAgeingTime().intValue() == 0) ? 
	    				String.valueOf(model.getDefaultAgeing().intValue()/60/60) : String.valueOf(model.getAgeingTime().intValue()/60/60): "");
    		}
    		// The unit buttons follow the checkbox, so the unit cannot be changed while ageing is
    		// off.
    		radioButtonAgentTimeSeconds.setEnabled(checkboxAging.isSelected());
            radioButtonAgentTimeHours.setEnabled(checkboxAging.isSelected());
    	}
    	 
    	// labelSec is enabled with the checkbox even when setVersionSupport has hidden it.
    	labelSec.setEnabled(checkboxAging.isSelected());
        
    }//ch_aging_itemStateChanged
    
    
    /**
     * Acts only in DOT1D. Clearing untagged makes the id field editable and refills it from the
     * model when the model holds an id, with 0 shown as EmptyValue. If the model id is null, the
     * current text is left as it is.
     */
    void ch_mgmtVlanUntagged_itemStateChanged() {
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
        if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1D) {
            textFieldMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
            labelMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
            if(textFieldMgmtVlanId.isEnabled()) {
            	if (model.getMgmtVid() != null)
            		textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ? GlobalResources.getLocalString("EmptyValue") : model.getMgmtVid().toString());
			}		
        }

    }
    
    
    /**
     * Reacts to a VLAN mode change in three steps: management id state, then tag type state, then
     * the ML60 override. The DOT1D branch with a non-zero model id returns right after filling the
     * id, so the later steps run only in the other cases.
     */
    void cb_vlanMode_actionPreformed() {
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
        
    	if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1D) {
    		if (model.getMgmtVid() != null && model.getMgmtVid().intValue() != 0) {
    			textFieldMgmtVlanId.setEnabled(true);
    			labelMgmtVlanId.setEnabled(true);
    			textFieldMgmtVlanId.setText(model.getMgmtVid().toString());
                checkboxMgmtVlanUntagged.setEnabled(true);
    			checkboxMgmtVlanUntagged.setSelected(false);
    			return;
    		}
            else {
    			textFieldMgmtVlanId.setText("");
				labelMgmtVlanId.setEnabled(false);
                textFieldMgmtVlanId.setEnabled(false);
                checkboxMgmtVlanUntagged.setEnabled(true);
    			checkboxMgmtVlanUntagged.setSelected(true);
			}
			
        }
        else {
        	// Outside DOT1D the id is cleared and untagged is forced checked and disabled,
        	// matching performEdit, which stores null for those modes.
        	textFieldMgmtVlanId.setText("");
			textFieldMgmtVlanId.setEnabled(false);
			labelMgmtVlanId.setEnabled(false);
            checkboxMgmtVlanUntagged.setEnabled(false);
			checkboxMgmtVlanUntagged.setSelected(true);
        }
    	 
    	// Any mode but DOT1Q clears and disables the tag type, and performEdit then stores null
    	// for it.
    	if ((VlanMode)comboboxVlanMode.getSelectedItem() != VlanMode.DOT1Q)  {
    		textFieldTagType.setText("");
    		textFieldTagType.setEnabled(false);
    		labelTagType.setEnabled(false);
    	}
    	
    	else {
    		// A model without a tag type gets 8100 as the starting text.
    		if (model.getTagType() == null ) {
    			textFieldTagType.setText("8100");
    		}
    		else 	textFieldTagType.setText(model.getTagType().substring(2));
    		
    		textFieldTagType.setEnabled(true);
    		labelTagType.setEnabled(true);
    	}
    	// ML60 cards without ML60_ETH_TYPE_CONFIGURABLE never get an editable tag type, matching
    	// getFromModel and performEdit.
    	if( !model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) )
    		if( model.isSupported(SupportItem.ML60_CARD)) 
    		{
    			textFieldTagType.setEnabled(false);
				labelTagType.setEnabled(false);
    		}
    }


	public boolean isSupportEnabledCheckBox() {
		
		return false;
	}

	public boolean hasComparingErrors() {
		
		return false;
	}
	
	/**
	 * Returns the constant 10000 for every state of the dialog.
	 */
	public int getUpdateDelay()
	{
		
	   	return 10000;
	   	
	}
	
	
	/**
	 * Switches input to the seconds field: hours is cleared and disabled, and seconds is enabled
	 * and filled with the model's ageing, or the default when the model holds 0.
	 */
	public void radioBSeconds_actionPerformed(ActionEvent e){
	
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
		
		
		
		textFieldAgingSecNew.setEnabled(radioButtonAgentTimeSeconds.isSelected());
		
		
		textFieldAgingHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
		textFieldAgingHours.setText("");
		 
		textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ?  ((model.getAgeingTime().intValue() == 0) ? 
	    				model.getDefaultAgeing().toString() : model.getAgeingTime().toString()): "");
		
	}
	
	/**
	 * Mirror of radioBSeconds_actionPerformed for hours. The text is the model ageing, or the
	 * default, divided by 3600, so 86400 gives 24 and anything under 3600 gives 0.
	 */
	public void radioBHours_actionPerformed(ActionEvent e){
	
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) super.model;
			
		textFieldAgingSecNew.setText("");
	
		textFieldAgingSecNew.setEnabled(!radioButtonAgentTimeHours.isSelected());
		
		textFieldAgingHours.setEnabled(radioButtonAgentTimeHours.isSelected());
		int timeH = model.getAgeingTime().intValue() == 0 ? model.getDefaultAgeing().intValue()/60/60 : 
					model.getAgeingTime().intValue()/60/60;
	    textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? timeH + "" : "");
		
	    
		
	}
	
		 /**
		  * Applies a weight template for the selected flexible scheduler. All boxes are enabled
		  * first, then the unused ones are disabled and set to index 0, the empty item. The used
		  * ones are set to index i, which holds weight i. SP2WFQ6 leaves six boxes at 8, 4, 3, 2,
		  * 1, 1. SP4WFQ4 leaves four at 8, 4, 2, 1, and SP6WFQ2 leaves two at 8 and 8. SP8WFQ0
		  * leaves none, and SP0WFQ8 leaves all eight at 8, 8, 4, 4, 2, 2, 1, 1. Any other type
		  * leaves the boxes unchanged.
		  */
		 public void chScheduleTemplet(){
			 
	  	   	// Each template disables boxes from the top of listCombobox downward, so the enabled
	  	   	// boxes always occupy the lowest indexes, which the WFQ string parsing in getFromModel
	  	   	// relies on.
	  	   	if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
	  	   		if ( comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP2WFQ6) ) {
	  	   			// priority
	  	   			allComboboxPriorityEnabled();
	  	   			// deactivate unused comboBox
	  	   			comboboxHHH.setEnabled(false);
	  	   			comboboxHH.setEnabled(false);
	  	   			comboboxHHH.setSelectedIndex(0);
	  	  	   		comboboxHH.setSelectedIndex(0);
	  	   			comboboxH.setSelectedIndex(8);
	  	   			comboboxMH.setSelectedIndex(4);
	  	  	   		comboboxML.setSelectedIndex(3);
	  	  	   		comboboxL.setSelectedIndex(2);
	  	  	   		comboboxLL.setSelectedIndex(1);
	  	  	   		comboboxLLL.setSelectedIndex(1);
	  	   	   		
	  	   		}
	  	   		else if ( comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP4WFQ4) ) {
	  	   			allComboboxPriorityEnabled();
	  	   			// deactivate unused comboBox
	  	   			comboboxHHH.setEnabled(false);
	  	   			comboboxHH.setEnabled(false);
	  	   			comboboxH.setEnabled(false);
	  	   			comboboxMH.setEnabled(false);
	  	   			comboboxHHH.setSelectedIndex(0);
	  	   			comboboxHH.setSelectedIndex(0);
	  	   			comboboxH.setSelectedIndex(0);
	  	   			comboboxMH.setSelectedIndex(0);
	  	   			// priority
	  	   			comboboxML.setSelectedIndex(8);
	  	   			comboboxL.setSelectedIndex(4);
	  	   			comboboxLL.setSelectedIndex(2);
	  	   			comboboxLLL.setSelectedIndex(1);
	  	   			
	  	   		}
	  	   		else if ( comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP6WFQ2) ) {
	  	   			allComboboxPriorityEnabled();
	  	   			// deactivate unused comboBox
	  	   			comboboxHHH.setEnabled(false);
	  	   			comboboxHH.setEnabled(false);
	  	   			comboboxH.setEnabled(false);
	  	   			comboboxMH.setEnabled(false);
	  	   			comboboxML.setEnabled(false);
	  	   			comboboxL.setEnabled(false);
	  	   			comboboxHHH.setSelectedIndex(0);
	  	   			comboboxHH.setSelectedIndex(0);
	  	   			comboboxH.setSelectedIndex(0);
	  	   			comboboxMH.setSelectedIndex(0);
	  	   			comboboxML.setSelectedIndex(0);
	  	   			comboboxL.setSelectedIndex(0);
	  	   			// priority
	  	   			comboboxLL.setSelectedIndex(8);
	  	   			comboboxLLL.setSelectedIndex(8);
	  	   		}
	  	   		else if ( comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP8WFQ0) ) {
	  	   			
	  	   			allComboboxPriorityEnabled();
	  	   			// deactivate unused comboBox
	  	   			comboboxHHH.setEnabled(false);
	  	   			comboboxHH.setEnabled(false);
	  	   			comboboxH.setEnabled(false);
	  	   			comboboxMH.setEnabled(false);
	  	   			comboboxML.setEnabled(false);
	  	   			comboboxL.setEnabled(false);
	  	   			comboboxLL.setEnabled(false);
	  	   			comboboxLLL.setEnabled(false);
	  	   			comboboxHHH.setSelectedIndex(0);
	  	   			comboboxHH.setSelectedIndex(0);
	  	   			comboboxH.setSelectedIndex(0);
	  	   			comboboxMH.setSelectedIndex(0);
	  	   			comboboxML.setSelectedIndex(0);
	  	   			comboboxL.setSelectedIndex(0);
	  	   			comboboxLL.setSelectedIndex(0);
	  	   			comboboxLLL.setSelectedIndex(0);
	  	   			
	  	   		}
	  	   		else if ( comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP0WFQ8) ) {
	  	   			// weight
	  	   			allComboboxPriorityEnabled();
	  	   			comboboxHHH.setSelectedIndex(8);
	  	   			comboboxHH.setSelectedIndex(8);
	  	   			comboboxH.setSelectedIndex(4);
	  	   			comboboxMH.setSelectedIndex(4);
	  	   			comboboxML.setSelectedIndex(2);
	  	   			comboboxL.setSelectedIndex(2);
	  	   			comboboxLL.setSelectedIndex(1);
	  	   			comboboxLLL.setSelectedIndex(1);
	  	   		}
	  	   	
	  	   	}//if
	  	   	
	  	   	
	  	
			 
		 }//chScheduleTemplet
		 
		 
		/**
		 * Re-enables all eight boxes so each template starts from the same state before disabling
		 * its own unused set.
		 */
		private void allComboboxPriorityEnabled(){
			comboboxHHH.setEnabled(true);
    		comboboxHH.setEnabled(true);
    		comboboxH.setEnabled(true);
    		comboboxMH.setEnabled(true);
    		comboboxML.setEnabled(true);
    		comboboxL.setEnabled(true);
    		comboboxLL.setEnabled(true);
    		comboboxLLL.setEnabled(true);
		}
    
}//class

/**
 * Forwards the hours radio button's actions to radioBHours_actionPerformed on the content passed
 * to its constructor.
 */
class BridgeConfigSingleDialogContent_radioBHours_actionAdapter implements java.awt.event.ActionListener {
	
	BridgeConfigSingleDialogContent adaptee;
	
	BridgeConfigSingleDialogContent_radioBHours_actionAdapter(BridgeConfigSingleDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.radioBHours_actionPerformed(e);
	}
}

/**
 * Forwards the seconds radio button's actions to radioBSeconds_actionPerformed on the content
 * passed to its constructor.
 */
class BridgeConfigSingleDialogContent_radioBSec_actionAdapter implements java.awt.event.ActionListener {
		
		BridgeConfigSingleDialogContent adaptee;
		
		BridgeConfigSingleDialogContent_radioBSec_actionAdapter(BridgeConfigSingleDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.radioBSeconds_actionPerformed(e);
		}
	
}
