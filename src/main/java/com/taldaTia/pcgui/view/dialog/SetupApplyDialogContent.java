/*
 * Dialog body that applies a stored setup as either a restore or a duplicate, offered as two radio
 * buttons bound to BootPhase values in one enumeration button group. On confirmation, the chosen
 * phase goes to SetupDialogModel.doApplySetup and then the model's edit is performed. If the
 * element is attached, a reboot is also requested through its connection manager. A warning is
 * always requested, and its text depends on which option is selected.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SetupDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SetupApplyDialogContent extends DialogContent {
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   EnumerationRadioButton r_DuplicateSetup = new EnumerationRadioButton(BootPhase.DUPLICATE);
   EnumerationRadioButton r_RestoreSetup = new EnumerationRadioButton(BootPhase.RESTORE);
   /**
    * Holds both radio buttons; performEdit reads the choice back through getSelectedValue rather
    * than from the buttons themselves.
    */
   EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup(BootPhase.class );
   /**
    * Has no text set here and serves only as layout filler in jbInit.
    */
   JLabel jLabel1 = new JLabel();

   public SetupApplyDialogContent(ControlDialog newControlDialog) {
      super(newControlDialog);
      try {
         jbInit();
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }

   public boolean performEdit(){
      SetupDialogModel model = (SetupDialogModel)this.model;
      // The selected value is cast to BootPhase, so it must be one of the values given to the two
      // radio buttons.
      model.doApplySetup((BootPhase)buttonGroup1.getSelectedValue());
      model.performEdit();
      // A reboot is requested only when the model reports the element as attached, reached through
      // the pair's network element.
      if(model.isAttached()){
          model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
      }
      // Returns true whatever model.performEdit reports.
      return true;
   }

   public Class< ? extends DialogModel> getModelClass() {
     return SetupDialogModel.class;
   }

   public boolean skipEditWhenNoUserInput() {
      return false;
   }

   public void getFromModel() {
      SetupDialogModel model = (SetupDialogModel)this.model;
      buttonGroup1.setDefaultValueSelected();
   }

   public boolean needWarning() {
      return true;
   }

   public String getWarningMessage() {
      // Any state other than the duplicate button being selected, including no selection, yields
      // the restore reboot warning.
      return GlobalResources.getLocalString(r_DuplicateSetup.isSelected() ?
                                                        "SetupApplyDialogContent.WarnMsg.DuplicateReboot" :
                                                        "SetupApplyDialogContent.WarnMsg.RestoreReboot");
   }

   private void jbInit() throws Exception {
      this.setLayout(gridBagLayout1);
      this.add(r_RestoreSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(r_DuplicateSetup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      // Row 3 has vertical weight 1 and a 300-pixel right inset, so it absorbs spare height and
      // widens the panel, which keeps the buttons at the top left.
      this.add(jLabel1,  new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
      buttonGroup1.add(r_RestoreSetup);
      buttonGroup1.add(r_DuplicateSetup);
 }
}
