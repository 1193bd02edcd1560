/*
 * Builds the Swing panel that edits one Ethernet port: physical mode, MDI pinout, flow control,
 * LLCF, learning, scheduler, LAG membership, OAM EFM, RED, priority or QoS, and coarse or fine
 * ingress and egress rate limits. The constructor lays out the controls and fills the limit lists.
 * setModelObject narrows the enum choices to what the port supports, getFromModel copies the
 * EthernetDialogModel's values into the controls, and changeEnabled reapplies the enable rules
 * using the shared enabled flag. Before anything is committed, hasInputErrors and needWarning
 * check the selections against the model's LAG rules; performEdit then writes the controls back
 * and returns the model's performEdit result. Small adapter classes at the end forward
 * radio-button and role events to package-private handlers.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.EthInLimitType;
import com.taldaTia.mlenum.EthMode;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.mlenum.MDIType;
import com.taldaTia.mlenum.OamEfmMode;
import com.taldaTia.mlenum.QoSType;
import com.taldaTia.mlenum.SchedulerType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.BoolYesNoListCellRenderer;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EthernetDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.pcgui.view.logic.RedRenderer;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Ethernet configuration dialog panel
 */
public class EthernetDialogContent extends InnerDialogContent
{
   /**
    * Sentinel placed first in both limit lists. rendererSizeLimit shows it as a blank cell and
    * hasInputErrors rejects it, so a coarse limit cannot be committed while it is selected. Its -1
    * value sits below any non-negative coarse limit, so the trimming loops keep it.
    */
   static private final Integer NULL_SELECTION_OBJECT = new Integer(-1);

   /**
    * Constructor for the EthernetDialogContent object
    * 
    * @param newControlDialog The owner dialog
    */
   public EthernetDialogContent(ControlDialog newControlDialog)
   {
      super(newControlDialog);

      // Initialize Dialog controls
      try
      {
         // A failure while building the layout is printed and swallowed, so construction goes on
         // and settingRenderesAndComponents still runs on whatever controls were set up.
         jbInit();
      } catch (Exception e)
      {
         e.printStackTrace();
      }

      // Set renderers and contents of the controls
      settingRenderesAndComponents();
   }

   // Initialize custom renderers, combobox contents and button groups
   private void settingRenderesAndComponents()
   {
      // The learning, flow control and LLCF BoolYN comboboxes share one on/off renderer. Role and
      // OAM EFM each get a renderer with their own wording.
      comboboxBridgeLearning.setRenderer(rendererOnOff);
      comboboxFlowControl.setRenderer(rendererOnOff);
      comboboxLlcf.setRenderer(rendererOnOff);
      comboboxRole.setRenderer(rendererRole);
      comboboxOamEfm.setRenderer(rendererOamEfmYesNo);
     

      // build and set combobox contents of the RED value
      comboboxRed.removeAllItems();
      // UNKNOWN and PASSIVE are removed from the OAM EFM mode list, so they cannot be chosen or
      // shown as a selectable entry.
      comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
	  comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
       
      //add enabled/disabled to combo box
      comboboxRed.addItem(BoolYN.NO);
      // After the list is cleared, RED offers exactly NO then YES, drawn by the shared RED
      // renderer.
      comboboxRed.addItem(BoolYN.YES);
      comboboxRed.setRenderer(RedRenderer.getRedRenderer());

      // Fills the 37-slot array in order: 1 sentinel; 10 values 0..900 in steps of 100; 9 values
      // 1000..9000 in steps of 1000; 9 values 10000..30000 in steps of 2500; then 8 fixed values
      // up to 250000. Since 1+10+9+9+8 = 37, adding a value here also means enlarging the array,
      // or index runs past the end and an ArrayIndexOutOfBoundsException is thrown.
      int index = 0;
      outLimitSize[index++] = NULL_SELECTION_OBJECT;

      for (int j = 0; j < 1000; j += 100)
         outLimitSize[index++] = new Integer(j);
      for (int j = 1000; j < 10000; j += 1000)
         outLimitSize[index++] = new Integer(j);
      // This bound is inclusive, so 30000 is added. The two loops above stop before 1000 and
      // 10000, which the next loop then adds as its first value.
      for (int j = 10000; j <= 30000; j += 2500)
         outLimitSize[index++] = new Integer(j);

      outLimitSize[index++] = new Integer(35000);
      outLimitSize[index++] = new Integer(40000);
      outLimitSize[index++] = new Integer(50000);
      outLimitSize[index++] = new Integer(60000);
      outLimitSize[index++] = new Integer(70000);
      outLimitSize[index++] = new Integer(80000);
      outLimitSize[index++] = new Integer(125000);
      outLimitSize[index++] = new Integer(250000);

      // The ingress list repeats the same 37 values in its own array, so each combobox gets a
      // separate model and trimming one list leaves the other untouched.
      index = 0;
      inLimitSize[index++] = NULL_SELECTION_OBJECT;
      for (int j = 0; j < 1000; j += 100)
         inLimitSize[index++] = new Integer(j);
      for (int j = 1000; j < 10000; j += 1000)
         inLimitSize[index++] = new Integer(j);
      for (int j = 10000; j <= 30000; j += 2500)
         inLimitSize[index++] = new Integer(j);

      inLimitSize[index++] = new Integer(35000);
      inLimitSize[index++] = new Integer(40000);
      inLimitSize[index++] = new Integer(50000);
      inLimitSize[index++] = new Integer(60000);
      inLimitSize[index++] = new Integer(70000);
      inLimitSize[index++] = new Integer(80000);
      inLimitSize[index++] = new Integer(125000);
      inLimitSize[index++] = new Integer(250000);

      // Both comboboxes show Integer values through rendererSizeLimit. getFromModel and
      // removeItemsFromCombobox later remove entries per port, so the lists a user sees can be
      // shorter than 37.
      comboboxEgressLimitSize.setModel(new DefaultComboBoxModel(outLimitSize));
      comboboxIngressLimitSize.setModel(new DefaultComboBoxModel(inLimitSize));
      comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
      comboboxIngressLimitSize.setRenderer(rendererSizeLimit);

      // Combine radio buttons into groups
      buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
      // Each ButtonGroup keeps coarse and fine mutually exclusive for one direction. The rb_*
      // handlers then switch which of the combobox and the text field is enabled.
      buttonGroupIngressLimitSize.add(radioButtonFineIngress);

      buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
      buttonGroupEgressLimitSize.add(radioButtonFineEgress);
   }
   
  
   // Check if the deleting of the ethernet port is allowed
   /**
    * Checks whether the port may be deleted
    * 
    * @return Returns true if deleting allowed
    */
   protected boolean canDelete()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;

      // Ports whose AID prefix is CPE, ETHCPE or HSL cannot be deleted. Only the first entity's
      // AID is examined.
      if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE))
         return false;

      if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE))
         return false;

      if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL))
         return false;

      // The COLAN port on a CO stays protected unless the product supports SECURITY. Every other
      // port falls through to true.
      if (myModel.getEntities()[0].getAid() == CEthAid.COLAN() && myModel.isCO() && !myModel.getProductSupport().isSupported(SupportItem.SECURITY))
         return false;

      return true;
   }

   // Set/unset dialog controls
   /**
    * Enable/disable controls and set their states
    * 
    * @param enabled If true enable controls
    */
   public void changeEnabled(Boolean enabled)
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      // The flag is kept for setAllFiledEnabled, which replays it, and for the validation methods,
      // which compare it with Boolean.TRUE. A null flag counts as disabled both here and there.
      this.enabled = enabled;
      boolean bIsEnabled = enabled != null && enabled.booleanValue();

      boolean isHslAid = myModel.isHslAid();
      // The three flags start true so a missing feature does not lock LAG-bound controls.
      // isLoopback also starts true, though, so without OAM_EFM_ETH_PORT support every OAM control
      // set below ends up disabled.
      boolean isLAGEmpty = true, isEnableOAM = true, isLoopback = true;
      
      if (myModel.isSupported(SupportItem.LAG_ETH_PORTS))
      {
         // isLAGEmpty is false when the port is assigned to the LAG currently selected in the
         // combobox. In that case mode, LLCF, priority and RED are locked to the LAG's values
         // below.
         isLAGEmpty = !myModel.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem());
      }
      if (this.model.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
      {
         isEnableOAM = myModel.isOamEnable();
         isLoopback = myModel.isOamEfmLoopbackActivated();
      }
         
         

      this.setEnabled(bIsEnabled);

      // On HSL ports, mode, pinout, flow control, LLCF, learning and LAG controls stay disabled
      // whatever the enable flag says. Mode additionally needs the port to be outside the selected
      // LAG.
      this.labelMode.setEnabled(bIsEnabled && !isHslAid);
      this.comboboxMode.setEnabled(bIsEnabled && !isHslAid && isLAGEmpty);
      this.labelPinout.setEnabled(bIsEnabled && !isHslAid);
      this.comboboxPinout.setEnabled(bIsEnabled && !isHslAid);

      this.labelFlowControl.setEnabled(bIsEnabled && !isHslAid);
      this.labelLlcf.setEnabled(bIsEnabled && !isHslAid && isLLCFSupported());
      this.comboboxLlcf.setEnabled(bIsEnabled && !isHslAid && isLLCFSupported() && isLAGEmpty);

      // b is false only for the COLAN port on products that support COLAN_FLOW_CONTROL_OFF. That
      // keeps flow control disabled for that single port.
      boolean b = (myModel.getEntities()[0].getAid() != CEthAid.COLAN() || !myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF));
      this.comboboxFlowControl.setEnabled(bIsEnabled && b && !isHslAid);

      this.labelPriority.setEnabled(bIsEnabled);
      this.comboboxPriority.setEnabled(bIsEnabled && isLAGEmpty);

      // Enable or disable ingress/egress limit controls
      this.labelIngressLimitType.setEnabled(bIsEnabled && isInSizeLimitSupported());
      // Ingress controls all need IN_SIZE_LIMIT. The coarse combobox also needs the coarse radio
      // button, and the fine field needs the fine button plus fine-ingress support, so at most one
      // of the two inputs is editable.
      this.comboboxIIngressLimitType.setEnabled(bIsEnabled && isInSizeLimitSupported());
      this.labelIngresLimitSize.setEnabled(bIsEnabled && isInSizeLimitSupported());
      this.comboboxIngressLimitSize.setEnabled(bIsEnabled && isInSizeLimitSupported() && this.radioButtonCoarseIngress.isSelected());
      this.radioButtonCoarseIngress.setEnabled(bIsEnabled && isInSizeLimitSupported());
      this.radioButtonFineIngress.setEnabled(bIsEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
      this.textFieldFineIngress.setEnabled(bIsEnabled && isInSizeLimitSupported() && this.radioButtonFineIngress.isSelected() && isFineLimitIngressSupported());
      this.labelKbps1.setEnabled(bIsEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
      this.labelKbps2.setEnabled(bIsEnabled && isInSizeLimitSupported());

      // Egress follows the same pattern, gated by the model's egress size-limit support and, for
      // the fine side, by fine egress-rate support.
      this.comboboxEgressLimitSize.setEnabled(bIsEnabled && isEgressSizeLimitSupported() && this.radioButtonCoarseEgress.isSelected());
      this.labelEgressLimitSize.setEnabled(bIsEnabled && isEgressSizeLimitSupported());
      this.radioButtonCoarseEgress.setEnabled(bIsEnabled && isEgressSizeLimitSupported());
      this.radioButtonFineEgress.setEnabled(bIsEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());
      this.textFieldFineEgress.setEnabled(bIsEnabled && isEgressSizeLimitSupported() && radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported());
      this.labelKbps3.setEnabled(bIsEnabled && isEgressSizeLimitSupported());
      this.labelKbps4.setEnabled(bIsEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());

      this.labelLowBwSize.setEnabled(bIsEnabled);
      this.textFieldLowBwSize.setEnabled(bIsEnabled);

      // Learning is enabled only when the combobox reports support level 3. setVersionSupport sets
      // that level to 1 and hides both controls.
      this.labelBridgeLearning.setEnabled(bIsEnabled && !isHslAid && this.comboboxBridgeLearning.getSupport() == 3);
      this.comboboxBridgeLearning.setEnabled(bIsEnabled && !isHslAid && this.comboboxBridgeLearning.getSupport() == 3);

      this.labelSchedule.setEnabled(bIsEnabled);
      this.comboboxSchedule.setEnabled(bIsEnabled );
      
      // The role choice is editable only for COLAN ports.
      this.labelRole.setEnabled(bIsEnabled && myModel.isColan());
      this.comboboxRole.setEnabled(bIsEnabled && myModel.isColan());

      this.labelLAGs.setEnabled(bIsEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS));
      this.comboboxLAGs.setEnabled(bIsEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS));


      EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
	  
      // While an OAM loopback is active, every OAM EFM control is disabled. Mode and timeout also
      // need OAM enabled in the model, and the timeout combo and minute label further need the
      // timeout checkbox ticked.
      this.checkBoxEfm.setEnabled(bIsEnabled && !isLoopback);
      this.comboboxOamEfm.setEnabled(bIsEnabled && isEnableOAM && !isLoopback);
      this.labelOamEfmMode.setEnabled(bIsEnabled && isEnableOAM && !isLoopback);     
      this.comboboxOamEfmMode.setEnabled(bIsEnabled && isEnableOAM && !isLoopback);
      this.labelOamEfmTimeOut.setEnabled(bIsEnabled && isEnableOAM && !isLoopback);
      this.jcheckBoxOamTimeout.setEnabled(bIsEnabled && isEnableOAM && !isLoopback);
      this.labelMin.setEnabled(bIsEnabled && isEnableOAM && this.jcheckBoxOamTimeout.isSelected() && !isLoopback);
      // This second call on the timeout label adds the checkbox condition, and it is the one that
      // determines the label's final state.
      this.labelOamEfmTimeOut.setEnabled(bIsEnabled && isEnableOAM && this.jcheckBoxOamTimeout.isSelected() && !isLoopback);
      this.jComboBoxOamTimeout.setEnabled(bIsEnabled && isEnableOAM && this.jcheckBoxOamTimeout.isSelected() && !isLoopback);
	  
      this.labelRed.setEnabled(bIsEnabled );
      // RED is editable only when the port is not in the selected LAG, matching mode and priority.
      this.comboboxRed.setEnabled(bIsEnabled && isLAGEmpty);

      // A COLAN port with the GPI role keeps the other controls disabled
      if (myModel.isColan() && ((BoolYN) this.comboboxRole.getSelectedItem()).booleanValue())
      {
         // For a COLAN port with role YES, this disables nearly every control through
         // setAllFiledEnabled(false). With role NO the branch is skipped, which is why
         // changeEnabled and setAllFiledEnabled(true) never call each other without end.
         cb_gpi_actionPerformed(null);
      }
   }

   // Fill in dialog controls using data from model
   /**
    * Copies the content of the associated model to the controls
    */
   public void getFromModel() 
   {
	   EthernetDialogModel myModel = (EthernetDialogModel) model;
	   // The limit lists are trimmed before any value is loaded. isComboboxContain below therefore
	   // sees only the sizes this port allows, and a stored value that was removed ends up in the
	   // fine text field instead.
	   removeItemsFromCombobox(myModel);
	   // With L2PRIO, OFF leaves the priority list and QoS types are offered instead. L2 is
	   // removed and re-added so it appears exactly once at the end, and L3 is appended only for
	   // ports that support it.
	   if(this.model.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
           {
	        this.comboboxPriority.removeItem(EthPriority.OFF);
	        this.comboboxPriority.removeItem(QoSType.L2);
	        this.comboboxPriority.addItem(QoSType.L2);
	        this.comboboxPriority.removeItem(QoSType.L3);
	        if(myModel.isPortSupportL3())
	        	this.comboboxPriority.addItem(QoSType.L3);
                
	   }
	   // Bridge PPP mode drops L2, and also L3 unless the model reports L3 priority as available.
	   // isRemoveL3fromPort can remove L3 regardless.
	   if(myModel.isBridgePppMode())
	   {
		   this.comboboxPriority.removeItem(QoSType.L2);
		   if(!myModel.isL3PriorityAvailable())
			   this.comboboxPriority.removeItem(QoSType.L3);
	   }
  	   if(myModel.isRemoveL3fromPort())
	   {
		   this.comboboxPriority.removeItem(QoSType.L3);
	   }
	 // Model 60 products lose the HHH, H, ML and LL priority levels from the list.
	 if(this.model.getMetaLightNE().getProductSupport().isModel60())
	   {
	        this.comboboxPriority.removeItem(EthPriority.HHH);
	        this.comboboxPriority.removeItem(EthPriority.H);
	        this.comboboxPriority.removeItem(EthPriority.ML);
	        this.comboboxPriority.removeItem(EthPriority.LL);
                
                
	   }
	 // The scheduler is locked for port 2 of a CPE. Otherwise it is enabled only at support level
	 // 3; any other level leaves its state as it was.
	 if (myModel.isPort2OfCPE())
         {
      		this.comboboxSchedule.setEnabled(false);
         } else
         {
            if (this.comboboxSchedule.getSupport() == 3)
            {
      		this.comboboxSchedule.setEnabled( true);
            }
         }
	 
	 
      // Each enumeration below uses the model's stored value, or the model's default when that
      // value is null, so the comboboxes always get a value to select.
      MDIType mdi = (MDIType) myModel.getEnumerationValue("MDI");
      
      if (mdi != null)
         this.comboboxPinout.setSelectedItem(mdi);
      else
         this.comboboxPinout.setSelectedItem(myModel.getDefaultMDI());
      
      EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
      if (mode != null)
         this.comboboxMode.setSelectedItem(mode);
      else
         this.comboboxMode.setSelectedItem(myModel.getDefaultMode());
      
      BoolYN flowControl = (BoolYN) (Object) myModel.getEnumerationValue("FlowControl");
      if (flowControl != null)
         this.comboboxFlowControl.setSelectedItem(flowControl);
      else
         this.comboboxFlowControl.setSelectedItem(myModel.getDefaultFlowControl());
      
      BoolYN llcf = (BoolYN) (Object) myModel.getEnumerationValue("LLCF");
      if (llcf != null)
         this.comboboxLlcf.setSelectedItem(llcf);
      else
         this.comboboxLlcf.setSelectedItem(myModel.getDefaultLLCF());
      
      BoolYN learn = (BoolYN) (Object) myModel.getEnumerationValue("Learning");
      if (learn != null)
         this.comboboxBridgeLearning.setSelectedItem(learn);
      else
         this.comboboxBridgeLearning.setSelectedItem(myModel.getDeafultLearning());
      
      SchedulerType schedule = (SchedulerType) myModel.getEnumerationValue("Schedule");
      if (schedule != null)
         this.comboboxSchedule.setSelectedItem(schedule);
      else
         this.comboboxSchedule.setSelectedItem(myModel.getDeafultSchedule());

      // Priority and QoS share one combobox. With L2PRIO, a stored priority of OFF means the QoS
      // value is shown instead: for example, OFF plus QoS L3 selects L3. Any other priority is
      // shown as it is. performEdit reverses this by storing OFF whenever a QoSType is selected.
      EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
      QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
      if(this.model.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO))
      {
    	  if(ethPriority == null)
              this.comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
          else
          {
        	if(ethPriority.equals(EthPriority.OFF))
        		this.comboboxPriority.setSelectedItem(qos);
        	else
        		this.comboboxPriority.setSelectedItem(ethPriority);
          }
      }
      else
      {
    	  if (ethPriority != null)
              this.comboboxPriority.setSelectedItem(ethPriority);
          else
              this.comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
      }
       
      // The note is shown only when the product lacks MLxx_CARD, the port is port 2 of a CPE, and
      // the panel is enabled. Every other combination hides it.
      if ((myModel.isSupported(SupportItem.MLxx_CARD) || !myModel.isPort2OfCPE()) || !isEnabled())
         this.note.setVisible(false);
      else
         this.note.setVisible(true);
      
      // A null ingress limit type is shown as ALL.
      this.comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType() : EthInLimitType.ALL);
      if (isInSizeLimitSupported())
      {
         // A missing limit loads as 0, which the renderer shows as unlimited. A value still in the
         // trimmed list selects coarse mode; any other value, such as 1234, selects fine mode and
         // is typed into the text field. The rb_* handler is called directly because setSelected
         // does not fire the button's ActionEvent.
         Integer limitSize = myModel.getInLimitSize() != null ? myModel.getInLimitSize() : new Integer(0);
         if (isComboboxContain(this.comboboxIngressLimitSize, limitSize))
         {
        	this.radioButtonCoarseIngress.setSelected(true);
        	this.rb_coarseIn_actionPerformed(null);
            this.comboboxIngressLimitSize.setSelectedItem(limitSize);
         } else
         {
        	this.radioButtonFineIngress.setSelected(true);
        	this.rb_fineIn_actionPerformed(null);
            this.textFieldFineIngress.setText(limitSize.toString());
         }
         // HSL ports cannot use ALL as ingress limit type. It is removed only after the stored
         // type has been selected above.
         if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL))
         {
        	 this.comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
         }
      }

      if (isEgressSizeLimitSupported())
      {
         Integer limitSize = myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0);
         // Coarse egress also requires the value to be within getEthPortCoarseLimit(), unless the
         // port is giga optic. For example, if that limit were 10000, a stored 12500 on a copper
         // port would load into the fine field even though 12500 is in the list.
         if (isComboboxContain(this.comboboxEgressLimitSize, limitSize) && (myModel.isPortGigaOptic() || limitSize.intValue() <= myModel.getEthPortCoarseLimit()))
         {
        	this.radioButtonCoarseEgress.setSelected(true);
        	this.rb_coarseOut_actionPerformed(null);
            this.comboboxEgressLimitSize.setSelectedItem(limitSize);
         } else
         {
        	this.radioButtonFineEgress.setSelected(true);
        	this.rb_fineOut_actionPerformed(null);
            this.textFieldFineEgress.setText(limitSize.toString());
         }
      }
      // For ports that are not giga optic, the egress list is then cut to values at or below the
      // coarse limit. Looping from the end keeps removeItemAt from shifting entries that have not
      // been visited yet.
      if (!myModel.isPortGigaOptic())
      {
    	  for (int i = this.comboboxEgressLimitSize.getItemCount() - 1; i >= 0 ; i-- )
  		{
  			int value = ((Integer) comboboxEgressLimitSize.getItemAt(i)).intValue();
  			if (value > myModel.getEthPortCoarseLimit())
  				this.comboboxEgressLimitSize.removeItemAt(i);
  		}
      }

      // Role has effect for COLAN only: indicate it
      this.labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
      // Role enablement uses the model's own enabled state and applies to COLAN only. The GPI
      // handler below then disables the other controls if the role is YES.
      this.comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());

      // A null GPI value is shown as NO.
      this.comboboxRole.setSelectedItem(myModel.getGpi() != null ? myModel.getGpi() : BoolYN.NO);
      if (myModel.isColan())
         cb_gpi_actionPerformed(null);
      
      // Role controls are visible only for COLAN ports on products that support COLAN_GPI.
      this.labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
      this.comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));

      // These calls apply only the HSL check, replacing whatever enable state the controls had
      // from the calls above. LLCF additionally needs ETH_LLCF support.
      this.labelPinout.setEnabled(!myModel.isHslAid());
      this.comboboxPinout.setEnabled(!myModel.isHslAid());
      this.labelMode.setEnabled(!myModel.isHslAid());
      this.comboboxMode.setEnabled(!myModel.isHslAid());
      this.labelFlowControl.setEnabled(!myModel.isHslAid());
      this.comboboxFlowControl.setEnabled(!myModel.isHslAid());
      this.labelLlcf.setEnabled(!myModel.isHslAid() && isLLCFSupported());
      this.comboboxLlcf.setEnabled(!myModel.isHslAid() && isLLCFSupported());
      this.labelBridgeLearning.setEnabled(!myModel.isHslAid());
      this.comboboxBridgeLearning.setEnabled(!myModel.isHslAid());
      this.labelSchedule.setEnabled(!myModel.isHslAid());
      this.comboboxSchedule.setEnabled(!myModel.isHslAid());

      // The LAG list is NONE at index 0 followed by Lag(1)..Lag(maxLags). Before any removal, the
      // index of Lag(i) therefore equals i.
      if (myModel.isSupported(SupportItem.LAG_ETH_PORTS))
      {
         int maxLags = this.model.getMetaLightNE().getLAGCount();
         this.comboboxLAGs.addItem(CEthAid.NONE());
         for (int i = 1; i <= maxLags; i++ )
            comboboxLAGs.addItem(CEthAid.Lag(i));
         
         // selectIndex is read right after this selection and before any item is removed, so it
         // still equals the assigned LAG number, or 0 for NONE.
         comboboxLAGs.setSelectedItem(myModel.getLAG());

         // index of the LAG the port is assigned to (0 = none)
         int selectIndex = this.comboboxLAGs.getSelectedIndex();
         // the port has no LAG setting yet
         if (myModel.getLAG() == null)
         {
            // With no LAG stored, the default LAG is selected and only LAGs that are not enabled
            // are dropped.
            this.comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
            for (int i = 1; i <= maxLags; i++ )
            {
               // remove disabled LAGs

               if (!this.model.getMetaLightNE().getLAG(i).isEnabled())
                  comboboxLAGs.removeItem(CEthAid.Lag(i));

            }
         } else
         {
            // For a port already in a LAG, that LAG is kept beside NONE and every other LAG is
            // removed. The assigned LAG is also removed if it is not enabled.
            if (selectIndex != 0)// a LAG is assigned
            {
               for (int i = 1; i <= maxLags; i++ )
               {
                  // keep only the assigned LAG
                  if (this.model.getMetaLightNE().getLAG(i).isEnabled())
                  {

                     if (i != selectIndex)
                     {
                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                     }
                  } else
                  {
                     comboboxLAGs.removeItem(CEthAid.Lag(i));
                  }

               }
            }// no LAG assigned
            else
            {
               // remove all the lags with different options mode
               for (int i = 1; i <= maxLags; i++ )
               {
                  // check only the non empty LAG
                  if (!this.model.getMetaLightNE().getLAG(i).isEnabled())
                  {
                     comboboxLAGs.removeItem(CEthAid.Lag(i));
                  } else
                  {
                     // With NONE stored, disabled LAGs go, and so do enabled LAGs whose mode this
                     // port cannot use. Giga optic ports reject FULL_10 LAGs; on ML60 cards they
                     // also reject FULL_100 LAGs when the port supports only 1000, and FULL_1000
                     // LAGs otherwise. Ports that are neither optic nor giga copper reject
                     // FULL_1000 LAGs.
                     if (myModel.isPortGigaOptic())
                     {
                        if (this.model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10)
                           comboboxLAGs.removeItem(CEthAid.Lag(i));
                        if(this.model.isSupported(SupportItem.ML60_CARD) )
                        	if(myModel.isPortSupportOnly1000())
                        	{
                        		if (this.model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_100)
    	                            comboboxLAGs.removeItem(CEthAid.Lag(i));
                        	}
                        	else
                        	{
                        		
                        		if (this.model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
    	                           comboboxLAGs.removeItem(CEthAid.Lag(i));
                        	}
                     } else if (!((EthernetDialogModel)this.model).isPortGigaCopper())
                     {
                        if (this.model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
                           comboboxLAGs.removeItem(CEthAid.Lag(i));
                     }
                  }

               }
            }
         }
         // When LAGs are supported, both LAG controls are enabled here without looking at the
         // enable flag or the HSL state.
         this.labelLAGs.setEnabled(true);
         this.comboboxLAGs.setEnabled(true);
         // Choosing NONE unlocks mode, RED, priority and, with ETH_LLCF, LLCF. Choosing a LAG
         // calls setLAGTemplet to copy and lock that LAG's settings. The listener is attached
         // after the list is filled, so the additions and removals above do not trigger it.
         comboboxLAGs.addItemListener(new ItemListener()
         {
            public void itemStateChanged(ItemEvent e)
            {
               if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
               {
                  comboboxMode.setEnabled(true);
                  comboboxRed.setEnabled(true);
                  comboboxPriority.setEnabled(true);
                  if( model.isSupported(SupportItem.ETH_LLCF))
                	  comboboxLlcf.setEnabled(true);
               } else 
                  setLAGTemplet();
             
            }
         });
      } else
      {
         this.labelLAGs.setEnabled(false);
         this.comboboxLAGs.setEnabled(false);
     
      }
      
      if(myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT))
      {
    	  // OAM EFM mode falls back to the model's default. The timeout list then gets every
    	  // integer from the model's minimum to its maximum inclusive; for example, a range of
    	  // 1..10 gives 10 items.
    	  this.comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel.getOamEfmMode() : myModel.getDefaultOamEfmMode());
          int max = maxOamEfmTimeoutLimit();
          int min = minOamEfmTimeoutLimit();
    	  for (int i = min; i <= max; i++){
    		  this.jComboBoxOamTimeout.addItem(new Integer(i));
    		}
    	  
    	  // A timeout of 0 means no timeout: the checkbox is cleared and the combobox keeps its
    	  // selection. performEdit writes 0 back whenever the checkbox is unticked.
    	  if (myModel.getOamEfmTimeout().intValue() == 0)
	           	this.jcheckBoxOamTimeout.setSelected(false);
	      else
	      {
	    	this.jcheckBoxOamTimeout.setSelected(true);
	    	this.jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
	      }
	          
  		  this.jComboBoxOamTimeout.setSelectedItem(this.model != null ? ((EthernetDialogModel) this.model).getOamEfmTimeout() : null);
          
    	  BoolYN bOAMEFM = myModel.getOamEfmEnabled();
	      // The OAM EFM combobox uses the model's default when the enabled flag is null.
	      this.comboboxOamEfm.setSelectedItem(bOAMEFM != null ? bOAMEFM : myModel.getDefaultOamEfmEnabled());
	      
	      // The EFM checkbox takes its state straight from the model's OAM EFM enabled flag.
	      this.checkBoxEfm.setSelected(myModel.getOamEfmEnabled().booleanValue());
      }
      
      BoolYN bRed = (BoolYN) (Object) myModel.getEnumerationValue( "RandomEarlyDrop" );
      // RED falls back to the model's default when no value is stored.
      this.comboboxRed.setSelectedItem( bRed != null ? bRed : myModel.getDefaultRed() );
      
   }

   /**
    * Trims the limit lists for the port type. HSL ports keep only values up to
    * getHslPortCoarseLimit() in both directions, and non giga-optic ports keep ingress values up
    * to getEthPortCoarseLimit(). Each loop runs from the end so removeItemAt does not skip
    * entries.
    */
   private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException
   {
	   if(myModel.isHslAid())
	   {
		   for (int i = this.comboboxEgressLimitSize.getItemCount() - 1; i >= 0 ; i-- )
			{
				int value = ((Integer) comboboxEgressLimitSize.getItemAt(i)).intValue();
				if (value > myModel.getHslPortCoarseLimit())
					this.comboboxEgressLimitSize.removeItemAt(i);
			}
	   }
       if (!myModel.isPortGigaOptic())
	   {
    	   for (int i = this.comboboxIngressLimitSize.getItemCount() - 1; i >= 0 ; i-- )
	  		{
	  			int value = ((Integer)comboboxIngressLimitSize.getItemAt(i)).intValue();
	  			if (value > myModel.getEthPortCoarseLimit())
	  				this.comboboxIngressLimitSize.removeItemAt(i);
	  		}
	   }
	   
	   if(myModel.isHslAid())
	   {
		   for (int i = this.comboboxIngressLimitSize.getItemCount() - 1; i >= 0 ; i-- )
			{
				int value = ((Integer) comboboxIngressLimitSize.getItemAt(i)).intValue();
				if (value > myModel.getHslPortCoarseLimit())
					this.comboboxIngressLimitSize.removeItemAt(i);
			}
	   }
       if(!myModel.isEgressUnlimitedAvailable())
	    {
	     } 
   }

   /**
    * These support helpers return false when no model is set. The limit and LLCF controls that
    * depend on them then stay disabled, and their validation checks are skipped.
    */
   private boolean isEgressSizeLimitSupported()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      if (myModel == null)
         return false;
      return myModel.isEgressSizeLimitSupported();
   }

   private boolean isFineLimitEgressRateSupported()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      if (myModel == null)
         return false;
      return myModel.isFineLimitEgressRateSupported();
   }

   private boolean isFineLimitIngressSupported()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      if (myModel == null)
         return false;
      return myModel.isFineLimitIngressSupported();
   }

   /**
    * LLCF needs ETH_LLCF support on the model; the helper is shared by changeEnabled and
    * getFromModel.
    */
   private boolean isLLCFSupported()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;
      if (model == null)
         return false;
      return (model.isSupported(SupportItem.ETH_LLCF));
   }

   private boolean isInSizeLimitSupported()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;
      if (model == null)
         return false;
      return (model.isSupported(SupportItem.IN_SIZE_LIMIT));
   }

   /**
    * Gets the class of the associated model object
    * 
    * @return Returns class of the associated model object
    */
   public Class<? extends DialogModel> getModelClass()
   {
      return EthernetDialogModel.class;
   }

   /**
    * Check if a warning message should be produced when pressing the action
    * button
    * 
    * @return Returns true if a warning should appear before getting an issue.
    */
   public boolean needWarning()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;

      MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");

      // Warns when the panel is enabled, the mode is not AUTO, and the AutoMDI value stored in the
      // model differs from the selected pinout.
      if (isEnabled() && !this.comboboxMode.getSelectedItem().equals(EthMode.AUTO) && mdi != null && mdi != this.comboboxPinout.getSelectedItem())
         return true;

      SchedulerType schedule = (SchedulerType) model.getEnumerationValue("Schedule");

      // Port 1 of an ETHCPE (second AID index equal to 1) warns when its scheduler selection
      // differs from the stored value. Both values must be non-null and the panel enabled.
      if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1] == 1 && isEnabled() && schedule != null && schedule != this.comboboxSchedule.getSelectedItem())
         return true;

      // For a port already assigned to an existing selected LAG, any mismatch with that LAG
      // triggers a warning: the LAG check, mode correctness, mode, priority or QoS, or RED. A port
      // that is joining a LAG is checked as an input error in hasInputErrors instead.
      if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE)
      {
         if (model.isLAGExist((CEthAid) this.comboboxLAGs.getSelectedItem()) && model.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem()))
         {
            if (!model.checkLAG((CEthAid) this.comboboxLAGs.getSelectedItem()))
               return true;
            if (!model.isModeCorrect((EthMode) this.comboboxMode.getEnumValue()))
               return true;
            if (!model.isLagMode((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthMode) this.comboboxMode.getEnumValue()))
               return true;

            // Priority is compared as an EthPriority, or with L2PRIO as a QoS type, matching
            // whichever kind the shared combobox currently holds.
            if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
            {
               if (!model.isLagEthPriority((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthPriority) this.comboboxPriority.getEnumValue()))
                  return true;
            } else if(model.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
            {
               if (!model.isLagQoS((CEthAid) this.comboboxLAGs.getSelectedItem(), (QoSType) this.comboboxPriority.getEnumValue()))
                  return true;
            }
            if (!model.isLagRed((CEthAid) this.comboboxLAGs.getSelectedItem(), (BoolYN) (Object) this.comboboxRed.getEnumValue()))
               return true;
         }

      }
      return false;
   }

   /**
    * Gets the warning message
    * 
    * @return Returns the warning message
    */
   public String getWarningMessage()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;

      MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");

      // The first matching case picks the message. The MDI case here tests whether the pinout is
      // visible rather than the mode, and formats the message with the element's TID.
      if (this.comboboxPinout.isVisible() && mdi != null && mdi != this.comboboxPinout.getSelectedItem())
         return MessageFormat.format(
                                     GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"),
                                     model.getTID());

      // Port 1 of an ETHCPE always gets the ETHCPE message, whatever its scheduler value.
      if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1] == 1)
         return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");

      if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE)
      {
         // All LAG mismatches share the AccordingToLAG message. The checkLAG test that needWarning
         // makes is not repeated here.
         if (model.isLAGExist((CEthAid) this.comboboxLAGs.getSelectedItem()) && model.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem()))
         {
            if (!model.isModeCorrect((EthMode) this.comboboxMode.getEnumValue()))
               return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
            if (!model.isLagMode((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthMode) this.comboboxMode.getEnumValue()))
               return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
            if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
            {
               if (!model.isLagEthPriority((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthPriority) this.comboboxPriority.getEnumValue()))
                  return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
            } else if(model.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
            {
               if (!model.isLagQoS((CEthAid) this.comboboxLAGs.getSelectedItem(), (QoSType) this.comboboxPriority.getEnumValue()))
                  return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
            }
            if (!model.isLagRed((CEthAid) this.comboboxLAGs.getSelectedItem(), (BoolYN) (Object) this.comboboxRed.getEnumValue()))
               return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");

         }

      }

      // When no case matches, the base class message is returned.
      return super.getWarningMessage();
   }

   /**
    * Gets the longer message
    * 
    * @return The optional message
    */
   public String getOptionMessage()
   {
      return null;
   }

   /**
    * Performs the optional operation (nothing to do here)
    */
   public void performOptionalEdit()
   {
   }

   /**
    * Upper bound for fine egress values, taken from the model's getMaxEgressMode(). It is used
    * both in validation and as the parameter of the out-of-range message.
    */
   private int maxEgressLimit()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      return myModel.getMaxEgressMode();
   }

   /**
    * The bounds below define the inclusive range of the OAM EFM timeout list built in
    * getFromModel.
    */
   private int minOamEfmTimeoutLimit()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      return myModel.getMinOamEfmTimeoutLimit();
   }

   private int maxOamEfmTimeoutLimit()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      return myModel.getMaxOamEfmTimeoutLimit();
   }

   /**
    * Check if input fields are corrupted
    * 
    * @return Return true if any field is corrupted
    */
   public boolean hasInputErrors()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;
      // Coarse egress fails only on the -1 sentinel. Fine egress fails on blank text or on a value
      // outside 100..maxEgressLimit(): for example, 50 fails and 100 passes.
      if (isEgressSizeLimitSupported())
         if (this.radioButtonCoarseEgress.isSelected())
         {
            if (((Integer) this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1)))
               return true;
         } else
         {
            if (this.textFieldFineEgress.getText() == null || this.textFieldFineEgress.getText().trim().length() == 0)
               return true;
            Integer limit = new Integer(this.textFieldFineEgress.getText().trim());
            if (limit.intValue() < 100 || limit.intValue() > maxEgressLimit())
               return true;
         }

      // Coarse ingress fails only on the sentinel. Fine ingress uses the fixed range 100..250000:
      // for example, 250001 fails and 250000 passes.
      if (isInSizeLimitSupported())
         if (this.radioButtonCoarseIngress.isSelected())
         {
            if (((Integer) this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1)))
               return true;
         } else
         {
            if (this.textFieldFineIngress.getText() == null || this.textFieldFineIngress.getText().trim().length() == 0)
               return true;
            Integer limit = new Integer(this.textFieldFineIngress.getText().trim());
            if (limit.intValue() < 100 || limit.intValue() > 250000)
               return true;
         }

      // An enabled port must have a mode selected.
      if (enabled == Boolean.TRUE && this.comboboxMode.getSelectedItem() == null)
         return true;

      // With LAG support and an existing selected LAG, an enabled port fails when it runs STP. A
      // port joining the LAG also fails on a LAG check, mode or priority/QoS mismatch, or on a QoS
      // choice in bridge PPP mode; a port already in the LAG fails if it has VLANs assigned. A
      // disabled port fails while it is still a LAG member.
      if (model.isSupported(SupportItem.LAG_ETH_PORTS))
      {
         if (enabled == Boolean.TRUE)
         {
            if (model.isLAGExist((CEthAid) this.comboboxLAGs.getSelectedItem()))
            {
               if (model.isPortSTP()) return true;
               if (!model.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem()))
               {
                  if (!model.checkLAG((CEthAid) this.comboboxLAGs.getSelectedItem())) return true;
                  if (!model.isModeCorrect((EthMode) this.comboboxMode.getEnumValue())) return true;
                  if (!model.isLagMode((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthMode) this.comboboxMode.getEnumValue())) return true;
                  if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
                  {
                     if (!model.isLagEthPriority((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthPriority) this.comboboxPriority.getEnumValue())) return true;
                  } else if (model.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
                  {
                     if (!model.isLagQoS((CEthAid) this.comboboxLAGs.getSelectedItem(), (QoSType) this.comboboxPriority.getEnumValue())) return true;
                     if (model.isBridgePppMode())
                        return true;
                  }
               } else
               {
                  if (model.isPortAssignVLANs()) return true;
               }
            }
         } else
         {
            if (model.isPortLAGmember()) return true;
         }

      }

      return false;
   }

   /**
    * Gets the input error message related to invalid radio buttons selection
    * 
    * @return The input error message related to invalid radio buttons selection
    */
   public String getInputErrorMessage()
   {
      EthernetDialogModel model = (EthernetDialogModel) this.model;
      // Mirrors hasInputErrors check by check and returns the message for the first failure. Only
      // the egress out-of-range message takes maxEgressLimit() as a parameter; the ingress
      // messages have none.
      if (isEgressSizeLimitSupported())
         if (this.radioButtonCoarseEgress.isSelected())
         {
            if (((Integer) this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1)))
               return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
         } else
         {
            if (this.textFieldFineEgress.getText() == null || this.textFieldFineEgress.getText().trim().length() == 0)
               return MessageFormat.format(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeOutOfRange"), Integer.toString(maxEgressLimit()));
            Integer limit = new Integer(this.textFieldFineEgress.getText().trim());
            if (limit.intValue() < 100 || limit.intValue() > maxEgressLimit())
               return MessageFormat.format(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeOutOfRange"), Integer.toString(maxEgressLimit()));
         }

      if (isInSizeLimitSupported())
         if (this.radioButtonCoarseIngress.isSelected())
         {
            if (((Integer) this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1)))
               return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
         } else
         {
            if (this.textFieldFineIngress.getText() == null || this.textFieldFineIngress.getText().trim().length() == 0)
               return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeOutOfRange");
            Integer limit = new Integer(this.textFieldFineIngress.getText().trim());
            if (limit.intValue() < 100 || limit.intValue() > 250000)
               return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeOutOfRange");
         }

      if (enabled == Boolean.TRUE && this.comboboxMode.getSelectedItem() == null)
         return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty");

      if (model.isSupported(SupportItem.LAG_ETH_PORTS))
      {
         if (enabled == Boolean.TRUE)
         {
            if (model.isLAGExist((CEthAid) this.comboboxLAGs.getSelectedItem()))
            {
               if (model.isPortSTP())
                  return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled");
               if (!model.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem()))
               {
                  // A failed checkLAG gives LAGchanged. The mode-correctness message is reached
                  // only when checkLAG passes.
                  if (!model.checkLAG((CEthAid) this.comboboxLAGs.getSelectedItem()))
                     return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged");
                  else if (!model.isModeCorrect((EthMode) this.comboboxMode.getEnumValue()))
                     return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeNotCorrect");
                  if (!model.isLagMode((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthMode) this.comboboxMode.getEnumValue()))
                     return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode");
                  if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
                  {
                     if (!model.isLagEthPriority((CEthAid) this.comboboxLAGs.getSelectedItem(), (EthPriority) this.comboboxPriority.getEnumValue()))
                        return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority");
                  } else if (model.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
                  {
                     if (!model.isLagQoS((CEthAid) this.comboboxLAGs.getSelectedItem(), (QoSType) this.comboboxPriority.getEnumValue()))
                        return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS");
                     if (model.isBridgePppMode())
                        return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode");
                  }
               } else
               {
                  if (model.isPortAssignVLANs())
                     return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignVLANs");

               }
            }
         } else
         {
            if (model.isPortLAGmember())
               return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG");
         }

      }
      // When no check fails, the base class message is returned.
      return super.getInputErrorMessage();
   }

   /**
    * Move the focus on an invalid controls
    */
   public void setFocusOnErrorField()
   {
      // Focus goes to the first of the egress combobox, the ingress combobox and the mode combobox
      // that holds an empty value. The two limit comboboxes are tested by their -1 sentinel.
      if (((Integer) this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1)))
      {
         this.comboboxEgressLimitSize.requestFocus();
      } else if (((Integer) this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1)))
      {
         this.comboboxIngressLimitSize.requestFocus();
      } else if (this.comboboxMode.getSelectedItem() == null)
      {
         this.comboboxMode.requestFocus();
      }
   }

   /**
    * Perform the associated edit action
    * 
    * @return Return true if successful.
    */
   public boolean performEdit()
   {
      EthernetDialogModel myModel = (EthernetDialogModel) model;
      if (!myModel.isHslAid())
      {// not allowed to change these parameters for HSL
         // Mode, MDI, flow control and LLCF are written only for ports that are not HSL. MDI is
         // stored as null when the port lacks MDI support, and LLCF only with ETH_LLCF support.
         myModel.setMode((EthMode) this.comboboxMode.getEnumValue());
         // MDI is set only if the port supports it
         if (myModel.isPortSupportMDI())
            myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
         else
            myModel.setMDI(null);
         myModel.setFlowControl((BoolYN) (Object) this.comboboxFlowControl.getEnumValue());
         if( myModel.isSupported(SupportItem.ETH_LLCF))
        	 myModel.setLLCF((BoolYN) (Object) this.comboboxLlcf.getEnumValue());
         
      }

      // The schedule is written only when SCHEDULE_IN_BRIDGE is unsupported and the port is not
      // port 2 of a CPE.
      if (!myModel.isSupported(SupportItem.SCHEDULE_IN_BRIDGE) && !myModel.isPort2OfCPE())
         myModel.setSchedule((SchedulerType) this.comboboxSchedule.getSelectedItem());

      // Selecting a QoSType stores priority OFF, and with L2PRIO stores the QoS too. getFromModel
      // reads OFF back as "show the QoS", so the two stay consistent across loads.
      if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
         myModel.setPriority((EthPriority) this.comboboxPriority.getSelectedItem());
      else
         myModel.setPriority(EthPriority.OFF);

      if ((myModel.isSupported(SupportItem.L2PRIO) ) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
         myModel.setQos((QoSType) this.comboboxPriority.getSelectedItem());

      // Coarse mode stores the combobox Integer, which may be 0 for unlimited. Fine mode parses
      // the text field. Without egress support the limit is cleared to null.
      if (isEgressSizeLimitSupported())
         if (this.radioButtonCoarseEgress.isSelected())
            myModel.setOutLimitSize((Integer) this.comboboxEgressLimitSize.getSelectedItem());
         else
            myModel.setOutLimitSize(new Integer(this.textFieldFineEgress.getText()));
      else
         myModel.setOutLimitSize(null);

      // Ingress writes both the type and the size, or clears both when IN_SIZE_LIMIT is
      // unsupported.
      if (isInSizeLimitSupported())
      {
    	 myModel.setInLimitType((EthInLimitType) this.comboboxIIngressLimitType.getSelectedItem());
         if (this.radioButtonCoarseIngress.isSelected())
            myModel.setInLimitSize((Integer) this.comboboxIngressLimitSize.getSelectedItem());
         else
            myModel.setInLimitSize(new Integer(this.textFieldFineIngress.getText()));
      } else
      {
         myModel.setInLimitSize(null);
         myModel.setInLimitType(null);
      }
      // Only a COLAN port has a role (if supported)
      if (myModel.getAid().getPrefix().equals(AIDPrefix.COLAN) && myModel.isSupported(SupportItem.COLAN_GPI))
         myModel.setGpi((BoolYN) this.comboboxRole.getSelectedItem());
      else
         myModel.setGpi(null);


      if (myModel.isSupported(SupportItem.LAG_ETH_PORTS))
      {
    	  // The selected entry is stored as the port's LAG; NONE is stored too, which records that
    	  // the port has no LAG.
    	  myModel.setLAG((CEthAid) this.comboboxLAGs.getSelectedItem());
      }
      
      // OAM EFM related parameters are fetched from dialog only if no Loopback is active
      if (model.isSupported(SupportItem.OAM_EFM_ETH_PORT)) 
      {
    	  if (!myModel.isOamEfmLoopbackActivated())
    	  {
    		  // The combobox value is written first and then overwritten by the checkbox below, so
    		  // the EFM checkbox decides the stored enabled flag.
    		  myModel.setOamEfmEnabled((BoolYN) (Object) this.comboboxOamEfm.getEnumValue()); 
    		  
    		  if (this.checkBoxEfm.getSelected())
    	          myModel.setOamEfmEnabled(BoolYN.YES);
    	      else
    	    	  myModel.setOamEfmEnabled(BoolYN.NO);
    		  
    		  // Mode and timeout are written only with OAM_EFM_PARAMETERS support. An unticked
    		  // timeout checkbox stores 0, which getFromModel reads back as an unticked checkbox.
    		  if(model.isSupported(SupportItem.OAM_EFM_PARAMETERS))
    		  {
    			  myModel.setOamEfmMode((OamEfmMode) this.comboboxOamEfmMode.getEnumValue());
    			  if (this.jcheckBoxOamTimeout.isSelected())
    				  myModel.setOamEfmTimeout((Integer)this.jComboBoxOamTimeout.getSelectedItem());
    			  else
    				  myModel.setOamEfmTimeout(new Integer(0));
    		  }
    	  }
    	  else // loopback active: OAM EFM enable, mode and timeout are cleared in the model
    	  {
    		  // While loopback is active, the enabled flag, mode and timeout are all set to null
    		  // in the model.
    		  myModel.setOamEfmEnabled(null);   	  
    		  myModel.setOamEfmMode(null);   		  
    		  myModel.setOamEfmTimeout(null);
    	  }    			  
      }

      // RED is written only with ETH_RED support; otherwise the model keeps its value.
      if ( myModel.isSupported( SupportItem.ETH_RED ) )
         myModel.setRandomEarlyDrop( (BoolYN) (Object) this.comboboxRed.getEnumValue() );

      return myModel.performEdit();

   }

   /**
    * Set version support for the NE
    * 
    * @param sup The version support
    */
   public void setVersionSupport(MLSupport sup)
   {
      // Bridge learning is always hidden here. Setting its support level to 1 keeps changeEnabled
      // from enabling it.
      labelBridgeLearning.setSupport(1);
      comboboxBridgeLearning.setSupport(1);
      labelBridgeLearning.setVisible(false);
      comboboxBridgeLearning.setVisible(false);

      // The scheduler is visible only when both schedule-in-bridge support values are 1.
      labelSchedule.setVisible((sup.getScheduleInBridgeSupport() == 1) && (sup.getMEFScheduleInBridgeSupport() == 1));
      comboboxSchedule.setVisible((sup.getScheduleInBridgeSupport() == 1) && (sup.getMEFScheduleInBridgeSupport() == 1));
      // The OAM EFM group, checkbox and combobox are shown when OAM EFM support is 3. Mode and
      // timeout controls follow the separate new-parameters support value, which is also passed on
      // as their support level.
      this.panelEfm.setVisible(sup.getOamEfmEthSupport() == 3);
      this.comboboxOamEfm.setVisible(sup.getOamEfmEthSupport() == 3);
      this.checkBoxEfm.setVisible(sup.getOamEfmEthSupport() == 3);
      this.comboboxOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.labelOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.labelOamEfmTimeOut.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.jPanelOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.jcheckBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.jComboBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.labelMin.setVisible(sup.getOamEfmNewParametersSupport() == 3);
      this.jcheckBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
      this.jComboBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
      this.labelMin.setSupport(sup.getOamEfmNewParametersSupport());
      // RED and LAG controls are visible only at support level 3. Each also receives its raw
      // support value, which later enable checks can read.
      this.comboboxRed.setVisible( sup.getEthRedSupport() == 3 );
      this.labelRed.setVisible(sup.getEthRedSupport() == 3 );
	  this.comboboxRed.setSupport(sup.getEthRedSupport() );
      this.labelRed.setSupport(sup.getEthRedSupport()  );
      this.labelLAGs.setSupport(sup.getLAGSupport());
      this.comboboxLAGs.setSupport(sup.getLAGSupport());
      this.labelLAGs.setVisible(sup.getLAGSupport() == 3);
      this.comboboxLAGs.setVisible(sup.getLAGSupport() == 3);
   }


   // Build the dialog layout and listeners
   private void jbInit() throws Exception
   {      
      // Every label, title and button text is looked up by key from the localized resources.
      labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl"));
      labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF"));
      labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
      labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
      this.setLayout(gridBagLayout1);
      this.panelPhysical.setLayout(gridBagLayout2);
      this.panelEfm.setLayout(gridBagLayout4);
      labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority"));
      labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn"));
      labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));

      this.checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm"));
      labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize"));
      labelKbps1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
      labelKbps2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
      labelKbps3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
      labelKbps4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
      labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize"));
      labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType"));
      labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize"));
      labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI") );
      labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG"));
     
      radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
      radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
      radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
      radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
      // Radio buttons reach the rb_* handlers through the adapter classes at the end of this file.
      radioButtonCoarseEgress.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
      radioButtonFineEgress.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
      this.panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title"));
      this.panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title"));
      this.panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title"));
      radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
      radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));
      // The scheduler combobox gets the action command "comboBoxChanged".
      comboboxSchedule.setActionCommand("comboBoxChanged");
      note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2"));
      labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode"));
      labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout"));
      jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout"));
      labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min"));
      
      // Both fine fields get 6 columns and an IntegerDocument built with 6, which replaces their
      // document model.
      this.textFieldFineEgress.setColumns(6);
	  this.textFieldFineEgress.setDocument(new IntegerDocument(6));

	  this.textFieldFineIngress.setColumns(6);
	  this.textFieldFineIngress.setDocument(new IntegerDocument(6));
      // Changing the role runs cb_gpi_actionPerformed, which disables the other controls or
      // restores them.
      this.comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
      labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red") );
      this.jPanelOamTimeout.setBorder(null);
      this.jPanelOamTimeout.setRequestFocusEnabled(false);
      this.jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
      this.jPanelOamTimeout.setLayout(gridBagLayout3);
      // Ticking or clearing the EFM checkbox enables or disables the mode and timeout controls
      // through efm_Enabled.
      this.checkBoxEfm.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(ItemEvent e) {
        	  boolean isChecked = (e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
        	  efm_Enabled(isChecked ) ;
          }
      });     
      // The timeout combobox, minute label and timeout label follow the timeout checkbox directly;
      // the OAM enabled state is not consulted here.
      this.jcheckBoxOamTimeout.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e)
          {
             boolean b =(e.getStateChange() == java.awt.event.ItemEvent.SELECTED); 
             jComboBoxOamTimeout.setEnabled(b);
             labelMin.setEnabled(b);
             labelOamEfmTimeOut.setEnabled(b);
          }
       });
     
      // Three group panels stack in column 0, rows 0 to 2, and the note takes row 3.
      add(panelPhysical,                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(panelEfm,                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(panelQos,                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      // panelPhysical rows grow by one per label and control pair, starting with role. Inserting a
      // pair only needs another row++ at the right place.
      int row = 0;
      panelPhysical.add(labelRole,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxRole,      new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      row++;      
      panelPhysical.add(labelMode,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxMode,      new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;   
      panelPhysical.add(labelPinout,   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxPinout,    new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;    
      panelPhysical.add(labelFlowControl,  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxFlowControl,    new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;      
      
      panelPhysical.add(labelLlcf,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxLlcf,         new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;      
      
      panelPhysical.add(labelBridgeLearning,           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxBridgeLearning,        new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;      
      
      panelPhysical.add(labelSchedule,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelPhysical.add(comboboxSchedule,    new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      row++;      
      
      panelPhysical.add(labelLAGs,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      // The LAG combobox gets weight 1.0 in both directions, so it takes up any extra space in
      // panelPhysical.
      panelPhysical.add(comboboxLAGs,         new GridBagConstraints(1, row, 1, 1, 1.0, 1.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      // The EFM panel rows are: checkbox at 0, mode label and combobox at 1, timeout checkbox at
      // 2, and the timeout sub-panel at 3.
      panelEfm.add(checkBoxEfm,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelEfm.add(labelOamEfmMode,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
      panelEfm.add(comboboxOamEfmMode,       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
      panelEfm.add(jcheckBoxOamTimeout,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
  
      // The timeout sub-panel spans two columns and holds the timeout label, the combobox and the
      // minute label in one row.
      panelEfm.add(jPanelOamTimeout,  new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

     
      
      // panelQos rows are: priority 0, RED 1, ingress type 2, ingress size 3 to 5, and egress size
      // 8 to 10. Column 2 holds the kbps labels.
      panelQos.add(labelPriority,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelQos.add(comboboxPriority,         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelRed,           new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
      panelQos.add(comboboxRed, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      panelQos.add(labelIngressLimitType,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      
      panelQos.add(comboboxIIngressLimitType,     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

      panelQos.add(labelIngresLimitSize,           new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelQos.add(radioButtonCoarseIngress,           new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(comboboxIngressLimitSize,        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelKbps2,        new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(radioButtonFineIngress,           new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(textFieldFineIngress,              new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelKbps1,           new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      panelQos.add(labelEgressLimitSize,         new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelQos.add(radioButtonCoarseEgress,         new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(comboboxEgressLimitSize,      new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelKbps3,      new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(radioButtonFineEgress,         new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(textFieldFineEgress,            new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelQos.add(labelKbps4,         new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      add(note,        new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 0), 0, 0));
    
      jPanelOamTimeout.add(labelOamEfmTimeOut,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
      jPanelOamTimeout.add(jComboBoxOamTimeout,         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 73, 0, 0), 0, 0));
      jPanelOamTimeout.add(labelMin,        new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
     
   }

   /**
    * Gets the delay time to refill the information
    * 
    * @return The update delay time value
    */
   public int getUpdateDelay()
   {
	   // time in ms
      return 10000;
   }
   
   /**
    * When the port is assigned to the selected LAG and that LAG exists, copies the LAG's mode,
    * LLCF, priority or QoS, and RED into the controls, passing the current values to the model's
    * getters. If the port is assigned, those controls are then locked; otherwise they are
    * unlocked. LLCF is touched only with ETH_LLCF support.
    */
   public void setLAGTemplet()
   {
	   EthernetDialogModel model = (EthernetDialogModel) this.model;
       if (model.isLAGAssignPort((CEthAid) this.comboboxLAGs.getSelectedItem()))
       {
          if (model.isLAGExist((CEthAid) this.comboboxLAGs
                .getSelectedItem()))
          {
             this.comboboxMode.setSelectedItem(model.getLAGMode(
                   (CEthAid) this.comboboxLAGs.getSelectedItem(),
                   (EthMode) this.comboboxMode.getEnumValue()));
             this.comboboxMode.setSelectedItem(model.getLAGMode(
                   (CEthAid) this.comboboxLAGs.getSelectedItem(),
                   (EthMode) this.comboboxMode.getEnumValue()));
             if(model.isSupported(SupportItem.ETH_LLCF))
            	 this.comboboxLlcf.setSelectedItem(model.getLagLLCF(
            			 (CEthAid) this.comboboxLAGs.getSelectedItem(),(BoolYN) (Object) this.comboboxLlcf.getEnumValue()));
             

             // A LAG whose priority is OFF carries a QoS type; otherwise its EthPriority is shown.
             // A null from the model leaves the current selection unchanged.
             if (model.isLAGPriorityOFF((CEthAid) this.comboboxLAGs
                   .getSelectedItem()))
             {
                QoSType priority = model.getLagQoS((CEthAid) this.comboboxLAGs
                      .getSelectedItem());
                if (priority != null) this.comboboxPriority
                      .setSelectedItem(priority);
             } else
             {
                EthPriority priority = model
                      .getLagEthPriority((CEthAid) this.comboboxLAGs
                            .getSelectedItem());
                if (priority != null) this.comboboxPriority
                      .setSelectedItem(priority);
             }
             this.comboboxRed.setSelectedItem(model.getLagRed((CEthAid) this.comboboxLAGs
                   .getSelectedItem() ,(BoolYN) (Object) this.comboboxRed.getEnumValue()));

          }
          this.comboboxMode.setEnabled(false);
          this.comboboxRed.setEnabled(false);
          this.comboboxPriority.setEnabled(false);
          if(model.isSupported(SupportItem.ETH_LLCF))
         	 this.comboboxLlcf.setEnabled(false);
         
       } else
       {
          this.comboboxMode.setEnabled(true);
          this.comboboxRed.setEnabled(true);
          this.comboboxPriority.setEnabled(true);
          if(model.isSupported(SupportItem.ETH_LLCF))
     		  this.comboboxLlcf.setEnabled(true);
   
       }
   }
   
   public void setModelObject( DialogModel model )
   {
      // The model is registered with the base class first, and the enum lists are then narrowed to
      // what this port supports.
      super.setModelObject( model );
      
      // Giga optic ports lose FULL_10, HALF_10, HALF_100 and HALF_1000. On ML60 cards they also
      // lose AUTO, plus FULL_100 when the port supports only 1000, or FULL_1000 otherwise.
      if ( ((EthernetDialogModel)model).isPortGigaOptic() )
      {
    	 this.comboboxMode.removeItem(EthMode.FULL_10);
	     this.comboboxMode.removeItem(EthMode.HALF_10);
    	 this.comboboxMode.removeItem(EthMode.HALF_100);
	     this.comboboxMode.removeItem(EthMode.HALF_1000);
	     if(model.isSupported(SupportItem.ML60_CARD) )
     	{
     		if(((EthernetDialogModel)model).isPortSupportOnly1000())
     		{
     			this.comboboxMode.removeItem( EthMode.AUTO );
	     		this.comboboxMode.removeItem(EthMode.FULL_100);
     		}
     		else
     		{
     			this.comboboxMode.removeItem(EthMode.AUTO);
		    	this.comboboxMode.removeItem( EthMode.FULL_1000 );
     		}
     	}
      }
      else if ( ! ( (EthernetDialogModel)model ).isPortGigaCopper() )
      {
    	// Ports that are neither optic nor giga copper lose both 1000 modes.
    	this.comboboxMode.removeItem( EthMode.FULL_1000 );
    	this.comboboxMode.removeItem( EthMode.HALF_1000 );
      }
      
    
      // Pinout controls are shown only for ports with MDI support; performEdit stores a null MDI
      // for other ports.
      if(((EthernetDialogModel)model).isPortSupportMDI())
      {
    	 this.labelPinout.setVisible(true);
         this.comboboxPinout.setVisible(true); 
      }
      else
      {
    	 this.labelPinout.setVisible(false);   
         this.comboboxPinout.setVisible(false);
      }
      // With MEF_ETH_PRIORITY, the four named levels are removed, and on model 60 products other
      // than model 640 the HHH, H, ML and LL levels go as well. Without it, all eight letter-coded
      // levels are removed.
      if(model.isSupported(SupportItem.MEF_ETH_PRIORITY))
      {
    	
        this.comboboxPriority.removeItem(EthPriority.HIGHEST);
      	this.comboboxPriority.removeItem(EthPriority.HIGH);
        this.comboboxPriority.removeItem(EthPriority.MEDIUM);
        this.comboboxPriority.removeItem(EthPriority.LOW);
        
        if(model.getMetaLightNE().getProductSupport().isModel60() && !model.getMetaLightNE().getProductSupport().isModel640())
		  {
			this.comboboxPriority.removeItem(EthPriority.HHH);
			this.comboboxPriority.removeItem(EthPriority.H);
			this.comboboxPriority.removeItem(EthPriority.ML);
			this.comboboxPriority.removeItem(EthPriority.LL);
		  }
      }
      else
      {
    	  this.comboboxPriority.removeItem(EthPriority.HHH);
    	  this.comboboxPriority.removeItem(EthPriority.HH);
    	  this.comboboxPriority.removeItem(EthPriority.H);
    	  this.comboboxPriority.removeItem(EthPriority.MH);
    	  this.comboboxPriority.removeItem(EthPriority.ML);
    	  this.comboboxPriority.removeItem(EthPriority.L);
    	  this.comboboxPriority.removeItem(EthPriority.LL);
    	  this.comboboxPriority.removeItem(EthPriority.LLL);
      }
      
      // With MEF_SCHEDULE_IN_BRIDGE, STRICT and WFQ are removed so only the SP/WFQ mixes remain.
      // Otherwise those five mixes are removed.
      if(model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
      {
    	  this.comboboxSchedule.removeItem(SchedulerType.STRICT);
    	  this.comboboxSchedule.removeItem(SchedulerType.WFQ);
      }
      else
      {
    	  this.comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
   		  this.comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
   		  this.comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
   		  this.comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
   		  this.comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
      }
   }
   

   // / Data Members
   private Boolean enabled;
   // from here dialog controls
   private DialogPlainLabel labelPinout = new DialogPlainLabel();

   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   private GridBagLayout gridBagLayout2 = new GridBagLayout();
   private GridBagLayout gridBagLayout3 = new GridBagLayout();
   private GridBagLayout gridBagLayout4 = new GridBagLayout();

   private DialogPlainLabel labelMode = new DialogPlainLabel();
   private DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);

   private DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);

   private DialogPlainLabel labelPriority = new DialogPlainLabel();
   private DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);

   private DialogPlainLabel labelFlowControl = new DialogPlainLabel();
   private DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);

   private DialogPlainLabel labelLlcf = new DialogPlainLabel();
   private DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);

   private DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
   private DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);

   private DialogPlainLabel labelSchedule = new DialogPlainLabel();
   private DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);

   private DialogNoteLabel note = new DialogNoteLabel();

   // egress
   private DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
   /**
    * No enum class is given because the items are the Integer limit values set in
    * settingRenderesAndComponents; the same holds for the ingress combobox.
    */
   private DialogComboBox comboboxEgressLimitSize = new DialogComboBox();

   // ingres
   private DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
   private DialogComboBox comboboxIngressLimitSize = new DialogComboBox();

   private DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
   private DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);

   private DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
   private DialogTextField textFieldLowBwSize = new DialogTextField();

   private DialogPlainLabel labelKbps1 = new DialogPlainLabel();
   private DialogPlainLabel labelKbps2 = new DialogPlainLabel();
   private DialogPlainLabel labelKbps3 = new DialogPlainLabel();
   private DialogPlainLabel labelKbps4 = new DialogPlainLabel();
   
   private DialogPlainLabel labelRole = new DialogPlainLabel();
   private DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);

   private ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();
   private EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
   private EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
   private DialogTextField textFieldFineIngress = new DialogTextField();

   private ButtonGroup buttonGroupEgressLimitSize = new ButtonGroup();
   
   private EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
   private EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
   private DialogTextField textFieldFineEgress = new DialogTextField();
   private DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
   private DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
   private DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
   private DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
   private MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
   private DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
   private DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
   private DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
   private DialogPlainLabel labelMin = new DialogPlainLabel();
   private MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
   private DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
   /**
    * Holds the Integer timeout values added in getFromModel from the model's minimum to its
    * maximum.
    */
   private DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
   
   private DialogPlainLabel labelRed = new DialogPlainLabel();
   private DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);

   /**
    * Each array holds exactly the 37 values written in settingRenderesAndComponents.
    */
   private Object[] outLimitSize = new Object[37];
   private Object[] inLimitSize = new Object[37];

   /**
    * The BoolYN renderers map YES and NO to the two localized keys given to each one.
    */
   private ListCellRenderer rendererOamEfmYesNo = new BoolYesNoListCellRenderer(
           "YesNoRenderer.Enabled", "YesNoRenderer.Disabled");
   
   private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
         "SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");
   
   private ListCellRenderer rendererRole = new BoolYesNoListCellRenderer(
         "EthernetPortView.GPI.On", "EthernetPortView.GPI.Off");
   private DialogPlainLabel labelLAGs = new DialogPlainLabel();
   /**
    * Holds CEthAid entries: NONE followed by the LAG AIDs that getFromModel keeps.
    */
   private DialogComboBox comboboxLAGs = new DialogComboBox();

   /**
    * Shows -1 as blank, 0 as the localized Unlimited text, and anything else as its number; for
    * example, 12500 shows as 12500. Every list value must be an Integer, or the cast fails.
    */
   ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer()
   {
      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus)
      {
         JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

         Integer num = (Integer) value;
         if (num.intValue() == -1)
            label.setText("");
         else if (num.intValue() == 0)
            label.setText(GlobalResources.getLocalString("EthernetDialogContent.Unlimited"));
         else
            label.setText(num.toString());
         return label;
      }
   };
   
   // Coarse ingress limit selected
   void rb_coarseIn_actionPerformed( ActionEvent e )
   {
      // Each rb_* handler enables one input of its direction and disables the other. Support and
      // enable-flag checks are left to changeEnabled.
      this.comboboxIngressLimitSize.setEnabled( true );
      this.textFieldFineIngress.setEnabled( false );
   }

   // Fine ingress limit selected
   void rb_fineIn_actionPerformed(ActionEvent e)
   {
      comboboxIngressLimitSize.setEnabled(false);
      textFieldFineIngress.setEnabled(true );
   }

   void rb_coarseOut_actionPerformed(ActionEvent e)
   {
      comboboxEgressLimitSize.setEnabled(true);
      textFieldFineEgress.setEnabled(false);
   }

   void rb_fineOut_actionPerformed(ActionEvent e)
   {
      comboboxEgressLimitSize.setEnabled(false);
      textFieldFineEgress.setEnabled(true);
   }

   /**
    * Compares by equals, so a new Integer(0) matches a listed 0 by value. An empty combobox gives
    * false.
    */
   private boolean isComboboxContain(DialogComboBox combobox, Object o)
   {
      int itemsCount = combobox.getItemCount();
      for (int i = 0; i < itemsCount; i++ )
      {
         if (combobox.getItemAt(i).equals(o)) return true;
      }
      return false;
   }
   /**
    * Turning EFM on enables mode and the timeout checkbox. The timeout combobox, minute label and
    * timeout label additionally need that checkbox ticked.
    */
   void efm_Enabled(boolean b)
   { 
	   this.labelOamEfmMode.setEnabled(b);  
	   this.comboboxOamEfmMode.setEnabled(b);  
	   
	   this.jcheckBoxOamTimeout.setEnabled(b);
	   this.jPanelOamTimeout.setEnabled(b);
       
	   this.labelOamEfmTimeOut.setEnabled(b);
       this.jComboBoxOamTimeout.setEnabled(b && this.jcheckBoxOamTimeout.isSelected());
   
       this.labelMin.setEnabled(b && this.jcheckBoxOamTimeout.isSelected());
       this.labelOamEfmTimeOut.setEnabled(b && this.jcheckBoxOamTimeout.isSelected());
  
	    
   }
   /**
    * Role YES disables the editing controls, and role NO restores them. The selected item must be
    * a BoolYN.
    */
   void cb_gpi_actionPerformed(ActionEvent e)
   {
      if (((BoolYN) this.comboboxRole.getSelectedItem()).booleanValue())
      {
       setAllFiledEnabled(false);
      } else
      {
         setAllFiledEnabled(true);
      }
   }

   /**
    * false disables every editing control, LAG and OAM ones included. true does not simply enable
    * everything: it replays changeEnabled with the stored flag, so support, HSL and LAG rules
    * apply again.
    */
   private void setAllFiledEnabled(boolean b)
   {
      if (!b)
      {
    	 labelMode.setEnabled(false);  
         comboboxMode.setEnabled(false); 
         labelPinout.setEnabled(false);   
         comboboxPinout.setEnabled(false);
         labelFlowControl.setEnabled(false);
         comboboxFlowControl.setEnabled( false );
         labelLlcf.setEnabled(false);
         comboboxLlcf.setEnabled( false );
         labelPriority.setEnabled(false);
         comboboxPriority.setEnabled( false );
         labelIngressLimitType.setEnabled( false );
         comboboxIIngressLimitType.setEnabled( false );
         labelIngresLimitSize.setEnabled( false );
         comboboxIngressLimitSize.setEnabled( false);
         radioButtonCoarseIngress.setEnabled( false );
         radioButtonFineIngress.setEnabled( false );
         textFieldFineIngress.setEnabled( false );
         labelKbps1.setEnabled( false );
         labelKbps2.setEnabled( false );
         comboboxEgressLimitSize.setEnabled( false );
         labelEgressLimitSize.setEnabled(false);
         radioButtonCoarseEgress.setEnabled( false );
         radioButtonFineEgress.setEnabled(false);
         textFieldFineEgress.setEnabled( false );
         labelKbps3.setEnabled( false );
         labelKbps4.setEnabled( false );
         labelLowBwSize.setEnabled( false );
         textFieldLowBwSize.setEnabled( false );
         labelBridgeLearning.setEnabled( false );
         comboboxBridgeLearning.setEnabled( false );
         labelSchedule.setEnabled( false );
         comboboxSchedule.setEnabled( false );
         comboboxOamEfm.setEnabled(false) ;
         this.checkBoxEfm.setEnabled(false) ;
         this.labelLAGs.setEnabled(false);
         this.comboboxLAGs.setEnabled(false) ;  
		 this.comboboxOamEfm.setEnabled( false ); 
	     this.comboboxOamEfmMode.setEnabled( false );
	     this.jComboBoxOamTimeout.setEnabled(false);
	     this.jcheckBoxOamTimeout.setEnabled(false);
	   
	     this.labelOamEfmTimeOut.setEnabled(false);  
		 this.labelMin.setEnabled(false);
         this.comboboxRed.setEnabled(false);                                                                                                    
      }
      else
      {
      	  changeEnabled(this.enabled);
      }

   }


   /**
    * Half-duplex modes disable the EFM checkbox; every other mode enables it.
    */
   void comboboxMode_itemStateChanged(ItemEvent e)
   {
      if(((EthMode)comboboxMode.getEnumValue()).isHalfDuplex())
    	this.checkBoxEfm.setEnabled(false);
      else
        this.checkBoxEfm.setEnabled(true);
   }
   
}

/**
 * Forwards role combobox actions to the dialog's package-private cb_gpi_actionPerformed, so the
 * handler can stay outside the public API.
 */
class EthernetDialogContent_cb_gpi_actionAdapter implements java.awt.event.ActionListener
{
   EthernetDialogContent adaptee;

   EthernetDialogContent_cb_gpi_actionAdapter(EthernetDialogContent adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.cb_gpi_actionPerformed(e);
   }
}


/**
 * Forwards coarse egress radio actions to rb_coarseOut_actionPerformed on the dialog.
 */
class EthernetDialogContent_rb_coarseOut_actionAdapter implements java.awt.event.ActionListener
{

   private EthernetDialogContent adaptee;

   EthernetDialogContent_rb_coarseOut_actionAdapter(EthernetDialogContent adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.rb_coarseOut_actionPerformed(e);
   }
}

/**
 * Forwards fine egress radio actions to rb_fineOut_actionPerformed on the dialog.
 */
class EthernetDialogContent_rb_fineOut_actionAdapter implements java.awt.event.ActionListener
{

   private EthernetDialogContent adaptee;

   EthernetDialogContent_rb_fineOut_actionAdapter(EthernetDialogContent adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.rb_fineOut_actionPerformed(e);

   }
}

/**
 * Forwards coarse ingress radio actions to rb_coarseIn_actionPerformed on the dialog.
 */
class EthernetDialogContent_rb_coarseIn_actionAdapter implements java.awt.event.ActionListener
{

   private EthernetDialogContent adaptee;

   EthernetDialogContent_rb_coarseIn_actionAdapter(EthernetDialogContent adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.rb_coarseIn_actionPerformed(e);
   }
}

/**
 * Forwards fine ingress radio actions to rb_fineIn_actionPerformed on the dialog.
 */
class EthernetDialogContent_rb_fineIn_actionAdapter implements java.awt.event.ActionListener
{

   private EthernetDialogContent adaptee;

   EthernetDialogContent_rb_fineIn_actionAdapter(EthernetDialogContent adaptee)
   {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e)
   {
      adaptee.rb_fineIn_actionPerformed(e);

   }
}
