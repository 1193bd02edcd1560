/*
 * Builds a two-section form for calibrating an HSL, either toward a bandwidth target or at a fixed
 * modem rate, and sends the chosen section's values to an HSLInitDialogModel. jbInit lays out the
 * components and wires their listeners, and setVersionSupport shows or hides fields by the
 * element's support levels. getFromModel fills the choice lists and loads stored calibration data,
 * so it must run before validation or performEdit read the combos. The enable-state helpers keep
 * only the selected section editable and trim or extend the force-rate and modem-rate lists to the
 * rate cap of the chosen spectral mode. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField walk nearly the same checks in the same order. performEdit writes every
 * setter, then calls doInitHSL and closes the HSL connection.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.mlenum.LengthUnit;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.SpectralMode;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.HSLInitDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for HSL initialization (Calibrate)
 */
public class HSLInitDialogContent extends DialogContent {

   // association between integer field selection and real constant (force rate) 
   // selection is null if the combobox's first entry is selected.
   // selection is an Integer that represents a rate when this rate is selected.
   private static final String FORCE_RATE_NULL_SELECTION = GlobalResources.getLocalString("HSLInitDialogContent.ForceRateNullSelection");
  
   // spectral mode names
   private static final String SMODE_NA2  = "NA2";
   /**
    * Passed to SpectralMode.valueOf by getDefaultSMode; SMODE_NA2 above is instead handed to
    * SpectralMode.equals wherever the code branches on the NA2 mode.
    */
   private static final String SMODE_EU2  = "EU2";
   /**
    * Lowest force-rate entry when the model reports repeaters; otherwise getFromModel starts at
    * 512. Both lists step by 64 and end at 4608: 72 - 1280/64 + 2 = 54 slots hold the null choice
    * plus 1280..4608, and 72 - 512/64 + 2 = 66 slots hold the null choice plus 512..4608.
    */
   private static final int MIN_FORCE_RATE_WITH_REPEATERS = 1280;
   /**
    * Inclusive bounds of the Min PBO list built in getFromModel, giving 29 entries when no
    * repeater forces a single value.
    */
   private static final int MIN_MINPBO=0, MAX_MINPBO=28;
   
   /**
    * Layout for the whole content; gridBagLayout2 and gridBagLayout3 lay out the small EWL panels
    * jPanel1 and jPanel2.
    */
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * Components of the target-rate section, enabled by setEnabledState while rb_fixed is not
    * selected. The two text fields hold the plain and the adaptive bandwidth target, and only the
    * one whose radio button is selected is editable.
    */
   DialogBoldLabel l_bwtarget = new DialogBoldLabel();
   DialogTextField tf_bwtarget = new DialogTextField();
   DialogBoldLabel l_adaptBwtarget = new DialogBoldLabel();
   DialogTextField tf_adaptBwtarget = new DialogTextField();
   DialogBoldLabel l_linesreq = new DialogBoldLabel();
   DialogComboBox cb_linesreq = new DialogComboBox();
   DialogBoldLabel l_linesprotreq = new DialogBoldLabel();
   DialogComboBox cb_linesprotreq = new DialogComboBox();
   DialogBoldLabel l_snrmreq = new DialogBoldLabel();
   DialogComboBox cb_snrmreq = new DialogComboBox();
   DialogBoldLabel l_sf = new DialogBoldLabel();
   DialogComboBox cb_sf = new DialogComboBox(BoolYN.class);
   DialogBoldLabel l_kbps1 = new DialogBoldLabel();
   DialogBoldLabel l_kbps2 = new DialogBoldLabel();
   DialogBoldLabel l_dB = new DialogBoldLabel();
   EnumerationRadioButton rb_target = new EnumerationRadioButton();
   EnumerationRadioButton rb_fixed = new EnumerationRadioButton();
   DialogBoldLabel l_HSLModeLabel = new DialogBoldLabel();
   JPanel jPanel1 = new JPanel();
   DialogBoldLabel l_EWLLabel = new DialogBoldLabel();
   EnumerationRadioButton rb_Meter = new EnumerationRadioButton();
   EnumerationRadioButton rb_feet = new EnumerationRadioButton();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   DialogComboBox cb_HSLMode = new DialogComboBox();
   DialogTextField tf_EWL = new DialogTextField();

   /**
    * Separate meter/foot groups for the target-rate EWL and the fixed-rate EWL, so each section
    * keeps its own unit.
    */
   EnumerationButtonGroup group_meterfeet1 = new EnumerationButtonGroup(LengthUnit.class);
   EnumerationButtonGroup group_meterfeet2 = new EnumerationButtonGroup(LengthUnit.class);

   /**
    * Components of the fixed-rate section, enabled only while rb_fixed is selected and hidden by
    * setVersionSupport when the fixed-rate support level is 1.
    */
   DialogBoldLabel l_ModemRateLabel = new DialogBoldLabel();
   DialogBoldLabel l_HSLModeFixedLabel = new DialogBoldLabel();
   JPanel jPanel2 = new JPanel();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   DialogBoldLabel l_EWLLabelFixed = new DialogBoldLabel();
   EnumerationRadioButton rb_MeterFixed = new EnumerationRadioButton();
   EnumerationRadioButton rb_FeetFixed = new EnumerationRadioButton();
   DialogComboBox cb_HSLModeFixed = new DialogComboBox();
   DialogComboBox cb_ModemRate = new DialogComboBox(MaxRate.class);
   DialogTextField tf_EWLFixed = new DialogTextField();
   FieldLabel l_kbpsFixed = new FieldLabel();
   
   
   /**
    * Makes rb_target and rb_fixed mutually exclusive; a toggle of either runs setEnabledState.
    */
   ButtonGroup group_fixortarget = new ButtonGroup();
   /**
    * The force-rate combo holds FORCE_RATE_NULL_SELECTION at index 0 and Integer rates after it,
    * so code compares a selection with that constant by reference before casting it to Integer.
    */
   DialogBoldLabel l_forceRate = new DialogBoldLabel();
   DialogComboBox cb_forceRate = new DialogComboBox();
   FieldLabel l_kbpsForce = new FieldLabel();
   /**
    * Empty label in column 0 whose right inset indents the section rows under the two calibration
    * radio buttons.
    */
   JLabel gaplabel = new JLabel();
   
   /**
    * Bandwidth mode choice: plain target, best effort or adaptive target. jbInit registers an
    * action adapter on each, given this content.
    */
   EnumerationRadioButton rb_targetBW = new EnumerationRadioButton ();
   EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
   EnumerationRadioButton rb_adaptTargetBW = new EnumerationRadioButton();
   EnumerationButtonGroup group_bw = new EnumerationButtonGroup  ();
   
   //Notice that the value BestEffort = 0xF423F = 999999
   Integer bestEffortBWIntegerValue = new Integer (0xF423F);
   /**
    * Cap passed to model.getMaxRateAvailable when the rate lists are trimmed; setVersionSupport
    * lowers it to KBs_4608 when getRate80Supprt() returns 1.
    */
   MaxRate maxRateAllowedForSystem = MaxRate.KBs_5696; 
   
   /**
    * Filled in getFromModel either with every value from MIN_MINPBO to MAX_MINPBO or with the
    * model's default alone when repeaters are present.
    */
   DialogBoldLabel l_minpbo = new DialogBoldLabel();
   DialogComboBox cb_minpbo = new DialogComboBox();

   /**
    * Creates an HSLInitDialog.
    */
   public HSLInitDialogContent(ControlDialog newControlDialog)
   {
      // The control dialog goes to the base class first. An exception from jbInit is only printed,
      // so construction continues with whatever was built.
      super(newControlDialog);
      try
      {
         jbInit();
      } catch (Exception e)
      {
         e.printStackTrace();
      }

      // Length fields get IntegerDocument(5) and bandwidth fields IntegerDocument(6); these widths
      // match the largest accepted values, 21000 feet having five digits and the best-effort value
      // 999999 having six.
      tf_EWL.setDocument(new IntegerDocument(5));
      tf_EWLFixed.setDocument(new IntegerDocument(5));
      tf_bwtarget.setDocument(new IntegerDocument(6));
      tf_adaptBwtarget.setDocument(new IntegerDocument(6));

      // Selecting rb_target fires its item listener, so setEnabledState can run before any model
      // is set; isRepeaterEnabled and setEWLEnabledState guard against that null model.
      rb_target.setSelected(true);
      rb_targetBW.setSelected(true);
      rb_adaptTargetBW.setSelected(true);

      // Each unit group receives its two buttons and then the default selection that
      // EnumerationButtonGroup applies.
      group_meterfeet1.add(rb_Meter);
      group_meterfeet1.add(rb_feet);
      group_meterfeet1.setDefaultValueSelected();

      group_meterfeet2.add(rb_MeterFixed);
      group_meterfeet2.add(rb_FeetFixed);
      group_meterfeet2.setDefaultValueSelected();

      // Only the calibration-type pair uses a plain ButtonGroup; the bandwidth buttons go into the
      // EnumerationButtonGroup group_bw.
      group_fixortarget.add(rb_target);
      group_fixortarget.add(rb_fixed);
      
      group_bw.add(rb_adaptTargetBW);
      group_bw.add(rb_targetBW);
      group_bw.add(rb_bestEffortBW);
   }

   /**
    * Called to set the version support.
    *
    * @param support the version support.
    */
   public void setVersionSupport(MLSupport support)
   {
      // Each component records its support level, which later code reads back through
      // getSupport(). For example, l_EWLLabel.getSupport() == 3 gates the EWL checks, and
      // cb_linesreq.getSupport() == 3 makes a lines-required choice mandatory.
      l_ModemRateLabel.setSupport(support.getHSLFixedRateSupport());
      l_HSLModeFixedLabel.setSupport(support.getHSLFixedRateSupport());
      l_EWLLabelFixed.setSupport(support.getHSLFixedRateSupport());
      rb_MeterFixed.setSupport(support.getHSLFixedRateSupport());
      rb_FeetFixed.setSupport(support.getHSLFixedRateSupport());
      cb_HSLModeFixed.setSupport(support.getHSLFixedRateSupport());
      cb_ModemRate.setSupport(support.getHSLFixedRateSupport());
      tf_EWLFixed.setSupport(support.getHSLFixedRateSupport());
      l_kbpsFixed.setSupport(support.getHSLFixedRateSupport());
      rb_fixed.setSupport(support.getHSLFixedRateSupport());
     
      
      rb_Meter.setSupport(support.getHSLEwlSupport());
      rb_feet.setSupport(support.getHSLEwlSupport());
      l_EWLLabel.setSupport(support.getHSLEwlSupport());
      tf_EWL.setSupport(support.getHSLEwlSupport());

      l_linesprotreq.setSupport(support.getHslLineProtSupport());
      cb_linesprotreq.setSupport(support.getHslLineProtSupport());
      
      l_linesreq.setSupport(support.getHslLineReqSupport());
      cb_linesreq.setSupport(support.getHslLineReqSupport());

      // Version Dependant GUI
      // support level 1 = not supported, 3 = supported
      boolean showDespite = support.getHSLFixedRateSupport()!=1;
     
      // Visibility of the fixed-rate parts uses != 1, so any level other than 1 shows them. Min
      // PBO and the adaptive target further down use == 3 and need exactly 3.
      gaplabel.setVisible(showDespite);
      l_ModemRateLabel.setVisible(showDespite);
      l_HSLModeFixedLabel.setVisible(showDespite);
      l_EWLLabelFixed.setVisible(showDespite);
      rb_MeterFixed.setVisible(showDespite);	
      rb_FeetFixed.setVisible(showDespite);
      	cb_HSLModeFixed.setVisible(showDespite);
      cb_ModemRate.setVisible(showDespite);
      tf_EWLFixed.setVisible(showDespite);
    	  l_kbpsFixed.setVisible(showDespite);
    	  rb_fixed.setVisible(showDespite);
  			  
      
      // The EWL parts and rb_target follow the same != 1 rule as the fixed-rate parts.
      rb_Meter.setVisible(support.getHSLEwlSupport()!=1);
      rb_feet.setVisible(support.getHSLEwlSupport()!=1);
      l_EWLLabel.setVisible(support.getHSLEwlSupport()!=1);
      tf_EWL.setVisible(support.getHSLEwlSupport()!=1);
      rb_target.setVisible(support.getHSLFixedRateSupport()!=1);
      
      rb_target.setVisible(support.getHSLFixedRateSupport()!=1);
      l_linesprotreq.setVisible(support.getHslLineProtSupport()!=1);
      cb_linesprotreq.setVisible(support.getHslLineProtSupport()!=1);
      
      l_linesreq.setVisible(support.getHslLineReqSupport()!=1);
      cb_linesreq.setVisible(support.getHslLineReqSupport()!=1);
      
      l_sf.setVisible(support.getHSlSFSupport()!=1);
      cb_sf.setVisible(support.getHSlSFSupport()!=1);
      
      // The adaptive radio button, its field and its kbps label appear only when both the
      // quality-enable and the target-bandwidth levels are 3. performEdit checks the same pair of
      // SupportItems before it sends the adapt flag.
      rb_adaptTargetBW.setVisible(support.getHslQualEnableSupport()==3 && 
    		      support.getHslTargetBandwidthSupport()==3);
      tf_adaptBwtarget.setVisible(support.getHslQualEnableSupport()==3 &&
    		  support.getHslTargetBandwidthSupport()==3);  
      l_kbps2.setVisible(support.getHslQualEnableSupport()==3 &&
    		  support.getHslTargetBandwidthSupport()==3);
      
      // The lowered cap takes effect in later calls to setEWLEnabledState and
      // setEWLEnabledStateFixed, which trim the rate lists against it.
      if ((support.getRate80Supprt()==1))
    	  maxRateAllowedForSystem=MaxRate.KBs_4608;
  	    
      l_minpbo.setVisible(support.getHslMinPboSupport()==3); 
      cb_minpbo.setVisible(support.getHslMinPboSupport()==3);
	  
   }

   
   
   /**
    * Used to verify GUI enabled fields are filled.
    * @return <code>true</code> if an input error is found.
    */
   public boolean hasInputErrors()
   {     
     // Returns true at the first failed rule and false when none fail. The target branch checks
     // the chosen bandwidth field, the line counts, NA2 with repeaters, the EWL, and the force
     // rate against the EWL; the fixed branch checks only the fixed EWL and modem rate. The
     // repeater force-rate rule applies to either type. getInputErrorMessage and
     // setFocusOnErrorField repeat these checks in the same order, so a change must be made in all
     // three.
     if (!rb_fixed.isSelected())
     {
		   if (rb_targetBW.isSelected())
		     {
		    	int bwtarget;
		        try 
		        {
		           
		           // Empty or non-numeric text makes parseInt throw, and the catch reports that as
		           // an error.
		           bwtarget = Integer.parseInt(tf_bwtarget.getText());
		           // 999999, the best-effort value, is exempt from the step and range rules for
		           // the plain target. Any other value must be a multiple of
		           // COHSL.BW_TARG_INTERVAL between MIN_BW_TARGET and MAX_BW_TARGET, and the
		           // mandatory lines-required test is folded in here as well.
		           if (bwtarget != 999999 &&
		               (((bwtarget%COHSL.BW_TARG_INTERVAL) != 0) || 
		                (bwtarget < COHSL.MIN_BW_TARGET)     || 
		                (bwtarget > COHSL.MAX_BW_TARGET)     || 
		                ((cb_linesreq.getSupport()==3) && (cb_linesreq.getSelectedItem() == null))) )
		            return true;
		        } catch (NumberFormatException e)
		        {
		           return true;
		        }
		     }
		     
		     if (rb_adaptTargetBW.isSelected())
		     {
		        int bwtarget;
		        try{
		           // Unlike the plain target, the adaptive target rejects 999999 along with any
		           // out-of-step or out-of-range value.
		           bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
		           // best effort value is not allowed as an adaptive target
		           if ((bwtarget == 999999)        || 
		        	   (bwtarget%COHSL.BW_TARG_INTERVAL != 0)           || 
		        	   (bwtarget < COHSL.MIN_BW_TARGET) || 
		               (bwtarget > COHSL.MAX_BW_TARGET) ||
		               ((cb_linesreq.getSupport()==3) && (cb_linesreq.getSelectedItem() == null)) )
		           return true;
		        }catch (NumberFormatException e)
		        {
		           return true;
		        }
		     }
		     
	         // The lines-required choice is mandatory only at support level 3, and this test also
	         // covers the best-effort case, which skips both blocks above.
	         if((cb_linesreq.getSupport()==3) && (cb_linesreq.getSelectedItem() == null))
	            return true;

	         
	         // Lines protected are subtracted from lines required, and fewer than
	         // COHSL.MIN_LINES_REQ remaining lines is an error; with 4 required and 1 protected, 3
	         // remain. The test is skipped when no lines-required value is selected.
	         Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
	         
	         if (linesReq != null && model.isSupported(SupportItem.HSL_LINE_PROT))
	         {
	            Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
	            if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
	               return true;
	         }
	         // A mode that matches SMODE_NA2 under SpectralMode.equals is rejected while the model
	         // reports repeaters.
	         if (((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2))
	         {
	            if (isRepeaterEnabled())
	               return true;
	         }
	         // EWL must be a multiple of 100, from 300 to 7000 in meters or from 1000 to 21000 in
	         // feet: 2500 ft passes, while 250 m fails on both the step and the minimum.
	         if ((l_EWLLabel.getSupport() == 3) &&
	             ((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2))
	         {
	            String ewl_str = tf_EWL.getText();
	            if (ewl_str.length() == 0)
	               return true;
	            int ewl = Integer.parseInt(ewl_str);
	            if ((ewl % 100) != 0 ||
	                (rb_Meter.isSelected() && (ewl < 300)) ||
	                (rb_Meter.isSelected() && (ewl > 7000)) ||
	                (rb_feet.isSelected() && (ewl < 1000)) ||
	                (rb_feet.isSelected() && (ewl > 21000)) )
	               return true;
	            // A forced rate is tested only when one is chosen, meaning the selection is
	            // neither the null-choice constant, compared by reference, nor null. It must not
	            // exceed the rate the model allows for this EWL and unit.
	            if ((cb_forceRate.getSupport() == 3) &&
		             (cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION) &&
		             (cb_forceRate.getSelectedItem() != null))
	            {
	               HSLInitDialogModel model = (HSLInitDialogModel)this.model;
	               if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue())
	                  return true;
	            }
	         }
     }
     else if ((l_EWLLabelFixed.getSupport() == 3) &&
               ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2))
      {
         // Fixed-rate branch, taken only when the fixed EWL is supported and the fixed mode
         // matches SMODE_NA2. It applies the same EWL rules, and the selected MaxRate must not
         // exceed the rate the model allows for that EWL.
         String ewl_str = tf_EWLFixed.getText();
         if (ewl_str.length() == 0)
            return true;
         int ewl = Integer.parseInt(ewl_str);
         if ((ewl % 100) != 0 ||
             (rb_MeterFixed.isSelected() && (ewl < 300)) ||
             (rb_MeterFixed.isSelected() && (ewl > 7000)) ||
             (rb_FeetFixed.isSelected() && (ewl < 1000)) ||
             (rb_FeetFixed.isSelected() && (ewl > 21000)) )
            return true;
         HSLInitDialogModel model = (HSLInitDialogModel)this.model;
         if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate())
            return true;
      }
      // For either calibration type, a forced rate other than the null choice must pass
      // isMaxRateIsAllowedForRepeater when repeaters are both supported and present.
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;
      if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater() &&
          cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION &&
          !model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem()))
      {
         return true;
      }
      return false;
   }

   		   
   
   /**
    * Called when getInputErrorMessage is called to return the correct message.
    */
   public String getInputErrorMessage()
   {
      // Walks the same checks as hasInputErrors and returns the localized text for the first
      // failure, falling back to the base-class message. Unlike hasInputErrors, this method trims
      // the EWL text before parsing it.
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;
      
      if (!rb_fixed.isSelected())
      {
		  if (rb_targetBW.isSelected())
		  {  
		    // Empty text has its own message, so only non-empty text reaches parseInt.
		    if (tf_bwtarget.getText().length() == 0)
		       return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
		    int bwtarget = Integer.parseInt(tf_bwtarget.getText());
		    if (bwtarget != 999999 &&
		       ( (bwtarget % COHSL.BW_TARG_INTERVAL != 0) || 
		         (bwtarget < COHSL.MIN_BW_TARGET) ||
		         (bwtarget > COHSL.MAX_BW_TARGET) ))
		    {
		    // When the interval is 1, every integer in range is valid, so the message names only
		    // MIN_BW_TARGET and MAX_BW_TARGET; otherwise the step is passed as a third argument.
		    if (COHSL.BW_TARG_INTERVAL == 1)
		      return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
		                                  new Object[] {new Integer(COHSL.MIN_BW_TARGET), new Integer(COHSL.MAX_BW_TARGET)});
		    else{
		      return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
		                                  new Object[] {new Integer(COHSL.MIN_BW_TARGET), new Integer(COHSL.MAX_BW_TARGET), new Integer(COHSL.BW_TARG_INTERVAL)});
		    }
		    }
		  }
		  
		  
		  if (rb_adaptTargetBW.isSelected())
		  { 
			 if (tf_adaptBwtarget.getText().length() == 0)
			    return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
			 // Same step and range rules as the plain target, but 999999 is also rejected, so best
			 // effort typed into this field gets the range message.
			 int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
			    if (bwtarget == 999999 || 
			         ((bwtarget % COHSL.BW_TARG_INTERVAL) != 0) || 
			         (bwtarget < COHSL.MIN_BW_TARGET) ||
			         (bwtarget > COHSL.MAX_BW_TARGET))
			 {
			    if (COHSL.BW_TARG_INTERVAL == 1)
			      return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
			                                  new Object[] {new Integer(COHSL.MIN_BW_TARGET), new Integer(COHSL.MAX_BW_TARGET)});
			    else{
			      return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
			                                  new Object[] {new Integer(COHSL.MIN_BW_TARGET), new Integer(COHSL.MAX_BW_TARGET), new Integer(COHSL.BW_TARG_INTERVAL)});
			
			    }
			 }
		  }
         // Tested before the protection rule, so a missing lines-required value gets its own
         // message.
         if((cb_linesreq.getSupport()==3) && (cb_linesreq.getSelectedItem() == null))
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.LinesReqMissing");

         
         if (cb_linesreq.getSelectedItem() != null && model.isSupported(SupportItem.HSL_LINE_PROT))
         {
           Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
           Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
           // The message argument is COHSL.MIN_LINES_REQ, the smallest number of unprotected lines
           // allowed.
           if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
               return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.ProtLinesBiggerOrEqualReqLines"),
                                           new Object[] {new Integer(COHSL.MIN_LINES_REQ)});
         }
         if (((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2))
         {
            if (isRepeaterEnabled())
               return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters");
         }
         if ((l_EWLLabel.getSupport() == 3) &&
             ((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2))
         {
            String ewl_str = tf_EWL.getText().trim();
            if (ewl_str.length() == 0)
               return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
            int ewl = Integer.parseInt(ewl_str);
            if ((ewl % 100) != 0 ||
                (rb_Meter.isSelected() && (ewl < 300)) ||
                (rb_Meter.isSelected() && (ewl > 7000)) ||
                (rb_feet.isSelected() && (ewl < 1000)) ||
                (rb_feet.isSelected() && (ewl > 21000)) )
               return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");

            if ((cb_forceRate.getSupport() == 3) &&
    	       (cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION) &&
    	       (cb_forceRate.getSelectedItem() != null))
            {
   
               // The message receives the EWL, the localized unit name and the localized name of
               // the MaxRate the model allows, which is computed a second time for the text.
               if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue())
                   return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.ForceRateExceedEWLRange"),
                                            new Object[] {new Integer(ewl),
                                                          (rb_feet.isSelected()?
                                                           GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet"):
                                                           GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter")),
                                                           GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_feet.isSelected()))});
   
            }
         }
      }
      else if ((l_EWLLabelFixed.getSupport() == 3) &&
               ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2))
      {
         String ewl_str = tf_EWLFixed.getText().trim();
         if (ewl_str.length() == 0)
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
         int ewl = Integer.parseInt(ewl_str);
         if ((ewl % 100) != 0 ||
             (rb_MeterFixed.isSelected() && (ewl < 300)) ||
             (rb_MeterFixed.isSelected() && (ewl > 7000)) ||
             (rb_FeetFixed.isSelected() && (ewl < 1000)) ||
             (rb_FeetFixed.isSelected() && (ewl > 21000)) )
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");

         // Same three message arguments as the target-rate case, taken from the fixed-section
         // fields.
         if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate())
             return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.RateExceedEWLRange"),
                                         new Object[] {new Integer(ewl),
                                                       (rb_FeetFixed.isSelected()?
                                                        GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet"):
                                                        GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter")),
                                                        GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()))});
      }
      if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater() &&
          cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION &&
          !model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem()))
      {
         return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
      }
      // No rule failed, so the base class supplies the message.
      return super.getInputErrorMessage();
   }

   /**
    * Sets the focus on the error field causing the InputErrorMessage.
    */
   public void setFocusOnErrorField()
   {
      // Follows the validation order, focuses the component behind the first failure, and returns;
      // if no rule fails, the base class decides. The lines-required test here checks only for a
      // null selection, without the support-level test the other two methods use.
      if (!rb_fixed.isSelected())
      {
         if (rb_targetBW.isSelected())
         {
            if (tf_bwtarget.getText().length() == 0)
            {
               tf_bwtarget.requestFocus();
               return;
            }
            // Text that reaches parseInt is non-empty, and the plain target keeps the same
            // best-effort exemption as in hasInputErrors.
            int bwtarget = Integer.parseInt(tf_bwtarget.getText());
            if (bwtarget != 999999 &&
                ( (bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
                  (bwtarget < COHSL.MIN_BW_TARGET) || (bwtarget > COHSL.MAX_BW_TARGET) ))
            {
               tf_bwtarget.requestFocus();
               return;
            }
         }
         
         if (rb_adaptTargetBW.isSelected())
         {
            if (tf_adaptBwtarget.getText().length() == 0)
            {
               tf_adaptBwtarget.requestFocus();
               return;
            }
            int adaptBwtarget;
            adaptBwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
            if ((adaptBwtarget == 999999) ||
                (adaptBwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
                (adaptBwtarget < COHSL.MIN_BW_TARGET) || (adaptBwtarget > COHSL.MAX_BW_TARGET))
            {
                tf_adaptBwtarget.requestFocus();
                return;
            }
         }
         
         if (cb_linesreq.getSelectedItem() == null)
         {
            cb_linesreq.requestFocus();
            return;
         }
         Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
         // When protected lines leave too few lines, focus goes to the protection combo, not to
         // the lines-required one.
         if (model.isSupported(SupportItem.HSL_LINE_PROT))
         {
            Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
            if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
            {
               cb_linesprotreq.requestFocus();
               return;
            }
         }

         // An empty or out-of-range EWL focuses tf_EWL, and a force rate above the EWL limit
         // focuses cb_forceRate.
         if (l_EWLLabel.getSupport() == 3 &&
            (((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2)))
         {
           String ewl_str = tf_EWL.getText();
           if (ewl_str.length() == 0)
           {
              tf_EWL.requestFocus();
              return;
           }
           int ewl = Integer.parseInt(ewl_str);
           if ((ewl % 100) != 0 ||
              (rb_Meter.isSelected() && (ewl < 300)) ||
              (rb_Meter.isSelected() && (ewl > 7000)) ||
              (rb_feet.isSelected() && ewl < 1000) ||
              (rb_feet.isSelected() && ewl > 21000) )
           {
              tf_EWL.requestFocus();
              return;
           }
           if ((cb_forceRate.getSupport() == 3) &&
             (cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION) &&
             (cb_forceRate.getSelectedItem() != null))
           {
              HSLInitDialogModel model = (HSLInitDialogModel)this.model;
              if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue())
              {
                 cb_forceRate.requestFocus();
                 return;
              }
           }
         }
      }
      else if ((l_EWLLabelFixed.getSupport() == 3) &&
               (((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)))
      {
         // Fixed-section counterpart: an EWL problem focuses tf_EWLFixed, and a modem rate above
         // the EWL limit focuses cb_ModemRate.
         String ewl_str = tf_EWLFixed.getText();
         if (ewl_str.length() == 0)
         {
            tf_EWLFixed.requestFocus();
            return;
         }
         int ewl = Integer.parseInt(ewl_str);
         if ((ewl % 100) != 0 ||
             (rb_MeterFixed.isSelected() && (ewl < 300)) ||
             (rb_MeterFixed.isSelected() && (ewl > 7000)) ||
             (rb_FeetFixed.isSelected() && (ewl < 1000)) ||
             (rb_FeetFixed.isSelected() && (ewl > 21000)) )
         {
            tf_EWLFixed.requestFocus();
            return;
         }
         HSLInitDialogModel model = (HSLInitDialogModel)this.model;
         if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate())
         {
            cb_ModemRate.requestFocus();
            return;
         }
      }
      // model is the base-class field, so each use casts it to HSLInitDialogModel.
      if (model.isSupported(SupportItem.HSL_REPEATER) && ((HSLInitDialogModel)model).isRepeater() &&
           cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION &&
           !((HSLInitDialogModel)model).isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem()))
      {
         cb_forceRate.requestFocus();
         return;
      }
      super.setFocusOnErrorField();
   }

   /**
    * Checks if a warning must be issued (ACTIVE traffic interruption).
    *
    * @return boolean <code>true</code> if the warning dialog must be issued.
    */
   public boolean needWarning()
   {
      // A warning is needed only while the model reports the HSL as active; getWarningMessage
      // supplies the matching text for that same condition.
      if (((HSLInitDialogModel)model).isActive())
         return true;
      return false;
   }

   /**
    * Returns the traffic warning message when the HSL is active.
    *
    * @return String
    */
   public String getWarningMessage()
   {
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;

      // An active HSL gets the traffic warning; otherwise the base class supplies the message.
      if (model.isActive())
         return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic");
      return super.getWarningMessage();
   }

   /**
    * Returns the class of the Model of the Dialog.
    * @return Class
    */
   public Class<? extends DialogModel> getModelClass()
   {
      return HSLInitDialogModel.class;
   }

   /**
    * Called to perform the input action to the model.
    *
    * @return boolean
    */
   public boolean performEdit()
   {
      // Copies the section chosen by rb_fixed into the model, starts the initialization, and
      // returns true. new Integer throws on empty or non-numeric text, so the fields must have
      // passed hasInputErrors first.
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;

      if (!rb_fixed.isSelected())
      {
    	 // BW target: best effort / adaptive target / target BW
         if (rb_bestEffortBW.isSelected()){
        	 // Best effort sends the shared bestEffortBWIntegerValue; otherwise the trimmed text
        	 // of the adaptive or plain field becomes the target.
        	 model.setBWTarget(bestEffortBWIntegerValue);
         }
         else
           if(rb_adaptTargetBW.isSelected())
           {
        	   model.setBWTarget(new Integer (tf_adaptBwtarget.getText().trim()));
           }
           else 
           {
               model.setBWTarget(new Integer (tf_bwtarget.getText().trim()));
           } 
         
         // Lines required may be null when its support level is not 3, because validation then
         // allows an empty choice.
         model.setLinesRequired((Integer)cb_linesreq.getSelectedItem());
         if (model.isSupported(SupportItem.HSL_LINE_PROT))
            model.setLinesProtRequired((Integer)cb_linesprotreq.getSelectedItem());
         // The SNR list's first entry is the String "Default", which is sent as a null margin;
         // every other entry is an Integer.
         if (cb_snrmreq.getSelectedItem() instanceof String)
            model.setSnrMarginReq(null);
         else
            model.setSnrMarginReq((Integer)cb_snrmreq.getSelectedItem());
         // Unsupported optional features are written as null rather than as the combo's current
         // value.
         if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
            model.setSf((BoolYN)cb_sf.getSelectedItem());
         else
            model.setSf(null);
         
         if (model.isSupported(SupportItem.HSL_MIN_PBO))
            model.setMinPbo((Integer)cb_minpbo.getSelectedItem());
            else
           model.setMinPbo(null);
         
         // adapt is YES when the adaptive radio is selected and NO for plain or best effort, but
         // only if both quality-enable and target-bandwidth are supported.
         if (model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model.isSupported(SupportItem.HSL_TARGET_BANDWIDTH))
             model.setAdapt(BoolYN.valueOf(rb_adaptTargetBW.isSelected()));
         else
             model.setAdapt(null);
         
         model.setSpectralMode((SpectralMode)cb_HSLMode.getSelectedItem());
         // Unit and EWL are written only for an NA2 mode with EWL support; otherwise this method
         // leaves the model's unit and length untouched.
         if (((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2) &&
              l_EWLLabel.getSupport() == 3)
         {
            model.setLengthUnit(rb_Meter.isSelected()?LengthUnit.METER:LengthUnit.FOOT);
            String ewl_str = tf_EWL.getText().trim();
            model.setEquivalentWorkLength(new Integer(ewl_str));
         }
         // Uses the same null-choice test as validation, so the null entry and an empty selection
         // both become a null force rate.
         if ((cb_forceRate.getSupport() == 3) &&
             (cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION) &&
             (cb_forceRate.getSelectedItem() != null))
            model.setForceRate((Integer)cb_forceRate.getSelectedItem());
         else
            model.setForceRate(null);
         // NO marks target-rate calibration, and the fixed branch below sets YES.
         model.setFixRate(BoolYN.NO);
      }
      else
      {
         // Writes the modem rate and fixed mode. For NA2 it also writes unit and EWL, without the
         // EWL support test the target branch uses.
         model.setModemRate((MaxRate)cb_ModemRate.getSelectedItem());
         model.setSpectralMode((SpectralMode)cb_HSLModeFixed.getSelectedItem());
         if (((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2))
         {
            model.setLengthUnit(rb_MeterFixed.isSelected()?LengthUnit.METER:LengthUnit.FOOT);
            String ewl_str = tf_EWLFixed.getText().trim();
            model.setEquivalentWorkLength(new Integer(ewl_str));
         }
         model.setFixRate(BoolYN.YES);
      }
      // doInitHSL runs after all the setters so it sees the complete settings; the HSL connection
      // is then closed through the element's connection manager.
      model.doInitHSL();
      model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().closeHSL();

      return true;
   }

   /**
    * Called to initialize the values from the model.
    */
   public void getFromModel()
   {
      // Builds the choice lists, adjusts the spectral-mode list to the product, and then selects
      // values from stored calibration data or from defaults, for the calibration type the model
      // reports.
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;
      // Lines protected run from 0 to COHSL.MAX_LINE_PROT, giving MAX_LINE_PROT + 1 entries.
      Integer[] linesprot = new Integer[COHSL.MAX_LINE_PROT+1];
      for (int i = 0; i <= COHSL.MAX_LINE_PROT; i++)
         linesprot[i] = new Integer(i);
      int mlpsEnabled = model.getMLPsEnabled();
      
      // Lines required run from COHSL.MIN_LINES_REQ to the number of enabled MLPs; with a minimum
      // of 2 and 8 enabled, that gives the 7 entries 2..8.
      Integer[] linesreq = new Integer[mlpsEnabled - COHSL.MIN_LINES_REQ + 1];
      for (int i = COHSL.MIN_LINES_REQ; i <= mlpsEnabled; i++)
         linesreq[i - COHSL.MIN_LINES_REQ] = new Integer(i);
      // Index 0 is the null choice, and the remaining entries rise from minForceRate in steps of
      // 64 up to 4608: 512, 576, ..., 4608 without repeaters.
      int minForceRate = (isRepeaterEnabled()?MIN_FORCE_RATE_WITH_REPEATERS:512);
      Object[] forceRate = new Object[72-minForceRate/64+2];
      forceRate[0] = FORCE_RATE_NULL_SELECTION;
      for (int i = 0; i < forceRate.length-1; i++)
         forceRate[i+1] = new Integer(minForceRate + i * 64);
      Object[] snrm;
      // SNR margin choices in dB, first entry is the default
      if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SNR_1_5))
      {
         // With SNR_1_5 support the list adds 1 and 5 dB to 3, 6, 9, 12 and 15. "Default" stands
         // for no requested margin, which performEdit sends as null.
         snrm = new Object[8];
         snrm[0] = "Default";
         snrm[1] = new Integer(1);
         snrm[2] = new Integer(3);
         snrm[3] = new Integer(5);
         snrm[4] = new Integer(6);
         snrm[5] = new Integer(9);
         snrm[6] = new Integer(12);
         snrm[7] = new Integer(15);
      }
      else
      {
         snrm = new Object[6];
         snrm[0] = "Default";
         snrm[1] = new Integer(3);
         snrm[2] = new Integer(6);
         snrm[3] = new Integer(9);
         snrm[4] = new Integer(12);
         snrm[5] = new Integer(15);
      }
	  // Without FUTURE_SMODES the current list is kept, and the optional modes are removed and
	  // re-added only when the product supports them, so they end up last in the order EU4, ANFP,
	  // EU6, EU8, AP1.
	  if (!model.isSupported(SupportItem.FUTURE_SMODES))
	  {
	      cb_HSLMode.removeItem(SpectralMode.EU4);
	      cb_HSLMode.removeItem(SpectralMode.ANFP);
	      if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP))
	      {
	    	  cb_HSLMode.addItem(SpectralMode.EU4);
	    	  cb_HSLMode.addItem(SpectralMode.ANFP);
	      }
	      cb_HSLMode.removeItem(SpectralMode.EU6);
	      if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6))
	      {
	    	  cb_HSLMode.addItem(SpectralMode.EU6);
	      }
	      cb_HSLMode.removeItem(SpectralMode.EU8);
	      if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8))
	      {
	    	  cb_HSLMode.addItem(SpectralMode.EU8);
	      }
	      cb_HSLMode.removeItem(SpectralMode.AP1);
	      if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1))
	      {
	    	  cb_HSLMode.addItem(SpectralMode.AP1);
	      }
	  }
	  else
	  {
		  // With FUTURE_SMODES, cb_HSLMode is cleared and both mode combos receive each non-null
		  // getModeTBD(i) of the element's current mode, for i from 1 to getFutureSmodesCount().
		  cb_HSLMode.removeAllItems();
		  SpectralMode sp = ((COMetaLightNE)model.getMetaLightNE()).getSpectralMode();
		  for (int i=1; i <= SpectralMode.getFutureSmodesCount(); i++){
		  if ( sp.getModeTBD(i)!= null){
			  cb_HSLMode.addItem(sp.getModeTBD(i));
			  cb_HSLModeFixed.addItem(sp.getModeTBD(i));
		  }
		  }
	  }
      // The fixed mode starts at the default mode, which stored calibration data may replace
      // below.
      cb_HSLModeFixed.setSelectedItem(getDefaultSMode());
      
      if (model.isSupported(SupportItem.HSL_LINE_PROT))
      {
         // Lines protected gets its list only when the element supports it.
         cb_linesprotreq.setModel(new DefaultComboBoxModel<>(linesprot));
      }
      cb_linesreq.setModel(new DefaultComboBoxModel<>(linesreq));
      
      cb_snrmreq.setModel(new DefaultComboBoxModel<>(snrm));
      
      // A new force-rate model restores the full range; setEWLEnabledState, called below for the
      // target type, trims it to the mode's cap.
      cb_forceRate.setModel(new DefaultComboBoxModel<>(forceRate));

      // Target-rate data: the bandwidth radio and both text fields come from the stored target,
      // followed by lines, SNR, force rate, mode and EWL.
      if (!model.isFixRate())
      {
         if (model.hasCalibData())
         {
        	// A stored target equal to the best-effort value selects best effort and empties and
        	// disables both fields.
        	if(model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()) 
        	{
        		rb_bestEffortBW.setSelected(true);
        		
        		tf_bwtarget.setText("");// BW Target text box
        		tf_bwtarget.setEnabled(false);
        		
        		tf_adaptBwtarget.setText("");// BW Target TB text box
				tf_adaptBwtarget.setEnabled(false);
        	}
        	else
        	{//Target BW selected?
        	    // Adaptive is chosen only when quality-enable is supported and the model reports
        	    // adaptive; otherwise the stored target goes into the plain field.
        	    if (model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model.isAdaptive())
        	    {
        	       // TB radio button
        		rb_adaptTargetBW.setSelected(true);
        		tf_adaptBwtarget.setEnabled(true);
        		tf_adaptBwtarget.setText(model.getBWTarget().toString()); // BW Target TB box
        		
        	    tf_bwtarget.setText(""); // BW Target text box
        	    tf_bwtarget.setEnabled(false);
        	    }
        	    else // regular BW Target
        	    {
        		   rb_targetBW.setSelected(true);
    	    	   tf_bwtarget.setEnabled(true);
    	    	   tf_bwtarget.setText(model.getBWTarget().toString());
    	    	   tf_adaptBwtarget.setText(""); // BW Target TB text box
    	    	   tf_adaptBwtarget.setEnabled(false);
        	    }
        	}
         	 
            cb_linesreq.setSelectedItem(model.getLinesReq());
            if (model.isSupported(SupportItem.HSL_LINE_PROT))
               cb_linesprotreq.setSelectedItem(model.getLinesProt());
            if (model.getSnrMarginReq() != null)
               cb_snrmreq.setSelectedItem(model.getSnrMarginReq());
            else
               cb_snrmreq.setSelectedIndex(0);
            // A null saved force rate selects the null-choice entry, and a null SNR margin above
            // selects index 0, "Default".
            cb_forceRate.setSelectedItem(model.getForceRate() != null ?
                                         model.getForceRate() : FORCE_RATE_NULL_SELECTION);
            cb_HSLMode.setSelectedItem(model.getSpectralMode());
            // Both unit buttons are set, so any unit other than METER selects feet.
            if (model.getEWLUnit() != null)
            {
               rb_Meter.setSelected(model.getEWLUnit() == LengthUnit.METER);
               rb_feet.setSelected(model.getEWLUnit() != LengthUnit.METER);
            }
            if (model.getEquivalentWorkLength() != null)
            {
               tf_EWL.setText(model.getEquivalentWorkLength().toString());
            }
         }
         else
         {
        	//the selection defaults to best effort
           rb_bestEffortBW.setSelected(true);
           // Without calibration data the defaults are best effort, no lines-required choice,
           // COHSL.DEFAULT_LINE_PROT protected lines, feet and the default mode.
           cb_linesreq.setSelectedItem(null);
           cb_linesprotreq.setSelectedItem(COHSL.DEFAULT_LINE_PROT);
           rb_feet.setSelected(true);
           cb_HSLMode.setSelectedItem(getDefaultSMode());
         }
         // Runs after the mode is selected, so the EWL fields and force-rate list match it.
         // Selecting rb_target fires setEnabledState only if rb_target was not already selected.
         setEWLEnabledState();
         rb_target.setSelected(true);
      }
      else
      {
         if (model.hasCalibData())
         {
            // Fixed-rate data: the modem rate is always loaded, and the mode and units only when
            // the fixed EWL is supported.
            cb_ModemRate.setSelectedItem(model.getModemRate());
            if (l_EWLLabelFixed.getSupport() == 3)
            {
               cb_HSLModeFixed.setSelectedItem(model.getSpectralMode());
               rb_MeterFixed.setSelected(model.getEWLUnit() == LengthUnit.METER);
               rb_FeetFixed.setSelected(model.getEWLUnit() != LengthUnit.METER);
               // The EWL text is loaded only when the saved mode matches SMODE_NA2.
               if (model.getSpectralMode().equals(SMODE_NA2))
                  tf_EWLFixed.setText(model.getEquivalentWorkLength().toString());
            }
         }
         else
         {
        	//default is best effort
           rb_bestEffortBW.setSelected(true);
            
            // Without data the modem rate starts unselected, and the target section's best-effort
            // radio is selected as well.
            cb_ModemRate.setSelectedItem(null);
            if (l_EWLLabelFixed.getSupport() == 3)
            {
               rb_FeetFixed.setSelected(true);
               cb_HSLModeFixed.setSelectedItem(getDefaultSMode());
            }
         }
         // Adjusts the fixed EWL fields and modem-rate list to the selected fixed mode. Selecting
         // rb_fixed then fires setEnabledState if it changes the selection.
         setEWLEnabledStateFixed();
         rb_fixed.setSelected(true);
      }
      if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
      {
         // With repeaters, spectral friendly is forced to NO and locked; otherwise the saved value
         // is selected.
         if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater())
         {
            cb_sf.setSelectedItem(BoolYN.NO);
            cb_sf.setEnabled(false);
         }
         else
            cb_sf.setSelectedItem(model.getSf());
      }
      if (model.isSupported(SupportItem.HSL_MIN_PBO))
      {
    	 // with repeaters the default Min PBO is forced
    	 if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater())
         {
			// With repeaters, the combo holds only the model's default Min PBO, which is
			// selected and locked.
			cb_minpbo.addItem(model.getDefaultMinPbo());
			cb_minpbo.setSelectedItem(model.getDefaultMinPbo());
			cb_minpbo.setEnabled(false);
		}
		else 
		 {
	         for (int i=MIN_MINPBO; i <= MAX_MINPBO; i++){
	             //MIN_PBO combobox will be a list with values ranging from 0 to 28
	             cb_minpbo.addItem(new Integer(i));
	         }
	         // The saved Min PBO is selected by value among the Integers just appended.
	         cb_minpbo.setSelectedItem(model.getMinPbo());
	     }
       }
   }

   /**
    * Called to create and initialize the Content's components.
    *
    * @throws Exception in case of problem in Initialization.
    */
   private void jbInit() throws Exception
   {
      // Sets texts, column widths and listeners, then places every component on one grid. Column 0
      // holds the two calibration radio buttons, each spanning four columns, and columns 1 to 4
      // hold labels, fields and units. Rows 0 to 10 form the target section and rows 12 to 15 the
      // fixed section.
      this.setLayout(gridBagLayout1);
      l_linesprotreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesProtReq"));
      l_linesreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesReq"));
      l_bwtarget.setText(GlobalResources.getLocalString("HSLInitDialogContent.BWTarget"));
      l_snrmreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.SnrMarginReq"));
      l_sf.setText(GlobalResources.getLocalString("HSLInitDialogContent.Sf"));
      l_minpbo.setText(GlobalResources.getLocalString("HSLInitDialogContent.MINPBO"));
      l_kbps1.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
      l_kbps2.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
      l_dB.setText(GlobalResources.getLocalString("HSLInitDialogContent.dB"));
      tf_bwtarget.setColumns(7);
      tf_adaptBwtarget.setColumns(7);
      rb_target.setMaximumSize(new Dimension(380, 19));
      rb_target.setMinimumSize(new Dimension(380, 19));
      rb_target.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateBWTarget"));
      // Both calibration-type buttons pass item changes to handlers that run setEnabledState, so
      // the deselection and the selection each trigger it.
      rb_target.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            rb_target_itemStateChanged(e);
         }
      });
      rb_fixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateFixedRate"));
      rb_fixed.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            rb_fixed_itemStateChanged(e);
         }
      });
      // A unit change in the target section clears tf_EWL; the fixed section's unit buttons get no
      // such listener.
      rb_feet.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            rb_feet_itemStateChanged(e);
         }
      });
      rb_Meter.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            rb_meter_itemStateChanged(e);
         }
      });
      // The target mode combo uses an ItemListener and the fixed mode combo an ActionListener, and
      // each ends in the EWL enable-state method of its section.
      cb_HSLMode.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            cb_HSLMode_itemStateChanged(e);
         }
      });
      cb_HSLModeFixed.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            cb_HSLModeFixed_actionPerformed(e);
         }
      });
      l_HSLModeLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
      l_EWLLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
      // rb_Meter is selected after its listener was added above, so this also clears tf_EWL.
      rb_Meter.setSelected(true);
      rb_Meter.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
      rb_feet.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
      jPanel1.setLayout(gridBagLayout2);
      jPanel1.setOpaque(false);
      tf_EWL.setColumns(7);
      l_ModemRateLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.ModemRate"));
      l_HSLModeFixedLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
      jPanel2.setLayout(gridBagLayout3);
      l_EWLLabelFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
      rb_MeterFixed.setSelected(true);
      rb_MeterFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
      rb_FeetFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
      jPanel2.setOpaque(false);
      // With zero columns, no column count sets this field's preferred width; the HORIZONTAL fill
      // below stretches it across its cell.
      tf_EWLFixed.setColumns(0);
      l_kbpsFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
      
      l_kbpsForce.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
      rb_targetBW.setText (GlobalResources.getLocalString("HSLInitDialogContent.TargetBW"));
      rb_bestEffortBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.BestEffort"));
      rb_adaptTargetBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.AdaptTargetBW"));
      // Each bandwidth radio button gets its own action adapter, constructed with this content.
      rb_targetBW.addActionListener(new HSLInitDialogContent_rb_targetBW_actionAdapter(this));
      rb_adaptTargetBW.addActionListener(new HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(this));
      rb_bestEffortBW.addActionListener(new HSLInitDialogContent_rb_bestEffortBW_actionAdapter(this));
      
      this.add(rb_target, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
           
      // gaplabel sits alone in column 0 with a 16-pixel right inset, which keeps that column at
      // least that wide, so the section rows start indented.
      this.add(gaplabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
      this.add(l_bwtarget, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(rb_bestEffortBW, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
  		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      this.add(rb_targetBW, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
    		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));      
      this.add(tf_bwtarget, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      this.add(l_kbps1, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      this.add(rb_adaptTargetBW, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
  	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      this.add(tf_adaptBwtarget, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
		    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      this.add(l_kbps2, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      
      this.add(l_linesreq, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_linesreq, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_linesprotreq, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_linesprotreq, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_snrmreq, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      	this.add(cb_snrmreq, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      	this.add(l_dB, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      	this.add(l_HSLModeLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      	this.add(cb_HSLMode, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      	this.add(l_sf, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
    	    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      	this.add(cb_sf, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
    	    	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_minpbo, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
   	    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_minpbo, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
   	    	        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      // jPanel1 holds the EWL label and unit buttons in one cell to the left of tf_EWL; jPanel2
      // does the same in the fixed section.
      this.add(jPanel1, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      this.add(tf_EWL, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      // Row 11 is left empty between the target section and rb_fixed.
      this.add(rb_fixed, new GridBagConstraints(0, 12, 4, 1, 1.0, 0.0
    		  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(l_ModemRateLabel, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_ModemRate, new GridBagConstraints(2, 13, 1, 1, 0.0, 0.0
    		  ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_kbpsFixed, new GridBagConstraints(3, 13, 1, 1, 1.0, 0.0
    		  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_HSLModeFixedLabel, new GridBagConstraints(1, 14, 1, 1, 0.0, 0.0
    	        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_HSLModeFixed, new GridBagConstraints(2, 14, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

      this.add(jPanel2, new GridBagConstraints(1, 15, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      this.add(tf_EWLFixed, new GridBagConstraints(2, 15, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      jPanel1.add(l_EWLLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      jPanel1.add(rb_Meter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      jPanel1.add(rb_feet, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
      jPanel2.add(l_EWLLabelFixed, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      jPanel2.add(rb_MeterFixed, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 2, 0));
      jPanel2.add(rb_FeetFixed, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
   }

   /**
    * Both calibration-type handlers ignore the event details and recompute enabled states from the
    * current selection.
    */
   void rb_fixed_itemStateChanged(ItemEvent e)
   {
      setEnabledState();
   }

   void rb_target_itemStateChanged(ItemEvent e)
   {
      setEnabledState();
   }

   /**
    * Clearing on either unit change keeps a length typed for one unit from being checked against
    * the other unit's range; without it, 5000 meters would stay as 5000 feet.
    */
   void rb_feet_itemStateChanged(ItemEvent e)
   {
      tf_EWL.setText("");
   }

   void rb_meter_itemStateChanged(ItemEvent e)
   {
      tf_EWL.setText("");
   }

   /**
    * Runs on every item event, both when the old mode is deselected and when the new one is
    * selected.
    */
   void cb_HSLMode_itemStateChanged(ItemEvent e)
   {
      setEWLEnabledState();
   }

   void cb_HSLModeFixed_actionPerformed(ActionEvent e)
   {
      setEWLEnabledStateFixed();
   }

   /**
    * Returns false while no model is set, as when listeners fire during construction; otherwise
    * returns the model's repeater flag.
    */
   private boolean isRepeaterEnabled()
   {
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;
      if (model != null)
         return model.isRepeater();
      else
         return false;
   }

   /**
    * Enables the target rate fields or the fixed rate fields, depending on the selected calibration type.
    */
   private void setEnabledState()
   {
      // Enables every target-section component when rb_fixed is not selected and every
      // fixed-section component when it is. Each bandwidth field also needs its own radio
      // selected, and the fixed mode combo stays disabled while repeaters are present.
      boolean fixed = rb_fixed.isSelected();

      l_bwtarget.setEnabled(!fixed);
      tf_bwtarget.setEnabled(!fixed && rb_targetBW.isSelected());
      rb_targetBW.setEnabled(!fixed);
      tf_adaptBwtarget.setEnabled(!fixed && rb_adaptTargetBW.isSelected());
      rb_adaptTargetBW.setEnabled(!fixed);
      rb_bestEffortBW.setEnabled(!fixed);
      l_linesreq.setEnabled(!fixed);
      cb_linesreq.setEnabled(!fixed);
      l_linesprotreq.setEnabled(!fixed);
      cb_linesprotreq.setEnabled(!fixed);
      l_snrmreq.setEnabled(!fixed);
      cb_snrmreq.setEnabled(!fixed);
      l_kbps1.setEnabled(!fixed);
      l_kbps2.setEnabled(!fixed);
      l_dB.setEnabled(!fixed);
      l_HSLModeLabel.setEnabled(!fixed);
      cb_HSLMode.setEnabled(!fixed);
      l_EWLLabel.setEnabled(!fixed);
      tf_EWL.setEnabled(!fixed);
      rb_feet.setEnabled(!fixed);
      rb_Meter.setEnabled(!fixed);
      l_sf.setEnabled(!fixed);
      cb_sf.setEnabled(!fixed);
      l_minpbo.setEnabled(!fixed);
      cb_minpbo.setEnabled(!fixed);

      l_ModemRateLabel.setEnabled(fixed);
      l_HSLModeFixedLabel.setEnabled(fixed);
      l_EWLLabelFixed.setEnabled(fixed);
      rb_MeterFixed.setEnabled(fixed);
      rb_FeetFixed.setEnabled(fixed);
      cb_HSLModeFixed.setEnabled(fixed && !isRepeaterEnabled());
      cb_ModemRate.setEnabled(fixed);
      tf_EWLFixed.setEnabled(fixed);
      l_kbpsFixed.setEnabled(fixed);
      l_kbpsForce.setEnabled(!fixed);
      
      
      // The EWL helper of the active section then refines the EWL components, which were just
      // enabled wholesale, according to the selected mode.
      if (!fixed)
         setEWLEnabledState();
      else
         setEWLEnabledStateFixed();
   }

   /**
    * Enables the EWL fields for NA2 and adjusts the force rate list to the maximum rate of the selected spectral mode.
    */
   private void setEWLEnabledState()
   {
      //Test if the field cb_HSLMode is ready
	  if ( (cb_HSLMode.getItemCount() == 0) || (cb_HSLMode.getSelectedItem() == null) ){
		  // Returns while the mode combo has no items or no selection, as can happen for listener
		  // calls made before getFromModel fills it.
		  return;
	   }
	  
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;

      // EWL components are enabled only for a mode that matches SMODE_NA2.
      boolean enabled = (((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2));

      l_EWLLabel.setEnabled(enabled);
      rb_feet.setEnabled(enabled);
      rb_Meter.setEnabled(enabled);
      tf_EWL.setEnabled(enabled);

      // Without a model the force-rate list cannot be capped, so only the enable states change.
      if(model == null) {
      	return;
      }
      
      // currate stays 0 when no rate is forced, so the reselection after a trim never fires for
      // the null choice.
      int currate = 0;
      if ((cb_forceRate.getSelectedItem() != FORCE_RATE_NULL_SELECTION) &&
          (cb_forceRate.getSelectedItem() != null))
		 currate = ((Integer)cb_forceRate.getSelectedItem()).intValue();

      // maxrate is the model's top rate for the selected mode, computed with
      // maxRateAllowedForSystem as the cap argument.
      int maxrate = (model.getMaxRateAvailable((SpectralMode)cb_HSLMode.getSelectedItem(), maxRateAllowedForSystem)).getRate();

      if (cb_forceRate.getItemCount() != 0)
      {
         // The cast needs the last entry to be an Integer, which holds while any rate follows the
         // null choice. If the top exceeds maxrate, entries are removed from the end until the
         // last is at or below it: with a top of 4608 and maxrate 2304, 36 entries go and 2304
         // becomes last.
         int currentMaxRate = ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
         if (maxrate < currentMaxRate)
         {
            do
            {
               cb_forceRate.removeItemAt(cb_forceRate.getItemCount() - 1);
               currentMaxRate = ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
            } while (maxrate < currentMaxRate);
            // A forced rate above the new top moves the selection to the new last entry.
            if (currate > maxrate)
               cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount() - 1);
         }
         else if (maxrate > currentMaxRate)
         {
            // When the top is below maxrate, entries are added in steps of 64 until the last
            // reaches or passes maxrate; going from a top of 2304 toward 2432 adds 2368 and 2432.
            do
            {
               int nextRate = currentMaxRate + 64;
               cb_forceRate.addItem(new Integer(nextRate));
               currentMaxRate = nextRate;
            } while (currentMaxRate < maxrate);
            // The model's saved force rate is reselected only if the selected mode is the same
            // object as the model's mode.
            if (cb_HSLMode.getSelectedItem() == model.getSpectralMode())
               cb_forceRate.setSelectedItem(model.getForceRate() != null?model.getForceRate():FORCE_RATE_NULL_SELECTION);
         }
      }
   }

   /**
    * Enables the fixed rate EWL fields for NA2 and adjusts the modem rate list to the maximum rate of the selected spectral mode.
    */
   private void setEWLEnabledStateFixed()
   {
	   
	 //Test if the field cb_HSLModeFixed is ready
	  if (cb_HSLModeFixed.getItemCount() == 0){
		 // Returns while the fixed mode combo has no items.
		 return; 
	  }
	  
      HSLInitDialogModel model = (HSLInitDialogModel)this.model;
	
      // Fixed EWL components are enabled only for the NA2 mode and only while rb_target is not
      // selected.
      boolean enabled = (((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2) &&
                         !rb_target.isSelected());

      l_EWLLabelFixed.setEnabled(enabled);
      rb_FeetFixed.setEnabled(enabled);
      rb_MeterFixed.setEnabled(enabled);
      tf_EWLFixed.setEnabled(enabled);

      // currate is the selected MaxRate, and maxrate is the model's top rate for the fixed mode,
      // computed with maxRateAllowedForSystem as the cap argument.
      MaxRate currate = (MaxRate)cb_ModemRate.getSelectedItem();
      MaxRate maxrate = model.getMaxRateAvailable((SpectralMode)cb_HSLModeFixed.getSelectedItem(), maxRateAllowedForSystem);

      // Trims or extends the list like the force-rate list does, but steps through MaxRate.getNext
      // instead of adding 64, and reselects the model's modem rate when the fixed mode is the
      // model's mode.
      MaxRate currentMaxRate = (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount() - 1);
      if (maxrate.getRate() < currentMaxRate.getRate())
      {
         do
         {
            cb_ModemRate.removeItemAt(cb_ModemRate.getItemCount() - 1);
            currentMaxRate = (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount() - 1);
         } while (maxrate.getRate() < currentMaxRate.getRate());
         if (currate.getRate() > maxrate.getRate())
            cb_ModemRate.setSelectedIndex(cb_ModemRate.getItemCount() - 1);
      }
      else if (maxrate.getRate() > currentMaxRate.getRate())
      {
         do
         {
            MaxRate nextRate = MaxRate.getNext(currentMaxRate);
            cb_ModemRate.addItem(nextRate);
            currentMaxRate = nextRate;
         } while (currentMaxRate.getRate() < maxrate.getRate());
         if (cb_HSLModeFixed.getSelectedItem() == model.getSpectralMode())
            cb_ModemRate.setSelectedItem(model.getModemRate());
      }
   }

   public boolean skipEditWhenNoUserInput()
   {
      return false;
   }
   
   /**
    * Returns EU2 when the product's isFixRelease3_0ti() is true and COHSL.DEFAULT_SPECTRAL_MODE
    * otherwise. It sets the fixed mode's starting value and the mode in both sections when no data
    * is stored.
    */
   private SpectralMode getDefaultSMode(){
       HSLInitDialogModel model = (HSLInitDialogModel)this.model;
       SpectralMode defaultSMode;
       if (model.getMetaLightNE().getProductSupport().isFixRelease3_0ti()){
    	   defaultSMode = SpectralMode.valueOf(SMODE_EU2);
       }
       else {
    	   defaultSMode = COHSL.DEFAULT_SPECTRAL_MODE;
       }
       return defaultSMode;
   }

   
   public int getUpdateDelay()
   {
      return 5000;
   }
   
   /**
    * Best effort needs no typed value, so both bandwidth fields are emptied and disabled.
    */
   void rb_bestEffortBW_actionPerformed(ActionEvent e) {
	     tf_bwtarget.setText("");
	     tf_bwtarget.setEnabled(false);
	     tf_adaptBwtarget.setText("");
	     tf_adaptBwtarget.setEnabled(false);
	 }
	 
   /**
    * Enables and focuses the plain target field and empties and disables the adaptive one. With
    * stored calibration data, the plain field is refilled with the saved target unless that target
    * is the best-effort value.
    */
   void rb_targetBW_actionPerformed(ActionEvent e) {
	  HSLInitDialogModel model = (HSLInitDialogModel)this.model; 
	  
	  tf_bwtarget.setEnabled(true);
	  tf_bwtarget.requestFocus();
	  
	  tf_adaptBwtarget.setText("");
	  tf_adaptBwtarget.setEnabled(false);
	  
	  if (model.hasCalibData()==true){
	    if (model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()){ 
	      tf_bwtarget.setText(model.getBWTarget().toString());
	    }
	  }
	}

   /**
    * Mirror of the plain-target handler: the plain field is emptied and disabled, and a saved
    * target other than best effort is copied into the adaptive field.
    */
   void rb_adaptTargetBW_actionPerformed(ActionEvent e) {
	  HSLInitDialogModel model = (HSLInitDialogModel)this.model; 
	  
	  tf_adaptBwtarget.setEnabled(true);
	  tf_adaptBwtarget.requestFocus();
	  
	  tf_bwtarget.setText("");
	  tf_bwtarget.setEnabled(false);
	  
	  if (model.hasCalibData()==true){
	    if (model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()){ 
	      tf_adaptBwtarget.setText(model.getBWTarget().toString());
	    }
	  }
	  
	}
	
}
