/*
 * Dialog content for adding or editing a service; a constructor argument picks the mode, and that
 * mode then steers how the fields are filled, enabled and titled. getFromModel passes the mode to
 * the ServiceConfigDialogModel, rebuilds every combo through initCombos and then presets or
 * enables the fields. performEdit copies the selections and the description back into the model as
 * strings and calls the model's performEdit. In add mode the service id combo offers only the
 * unused ids from SERV-1 up to the model's maximum, and an empty list blocks OK through
 * hasInputErrors. The queue combo is filled only for model 640 products, and its visibility and
 * the panel height follow the version support.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IBWProfile;
import com.actelis.metalight.IEVC;
import com.actelis.metalight.IService;
import com.actelis.mlenum.AIDPrefix;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ServiceConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Add / edit service dialog content
 */

public class ServiceConfigDialogContent extends DialogContent
{
  /**
   * Serves both as the character limit of the description document and as the text field's column
   * width.
   */
  private static final int DESCRIPTION_LENGTH = 32;

  /**
   * Set only in the constructor; it selects add or edit behaviour in initCombos, getFromModel and
   * the title methods.
   */
  private boolean isEdit = false;
  
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private DialogBoldLabel labelServiceId = new DialogBoldLabel();
  private DialogComboBox comboServiceId = new DialogComboBox();
  
  private DialogBoldLabel labelEvcAid = new DialogBoldLabel();
  private DialogComboBox comboEvcAid = new DialogComboBox();
  
  private DialogBoldLabel labelDescr = new DialogBoldLabel();
  private DialogTextField textFiledDescr = new DialogTextField();
  
  private DialogBoldLabel labelBwProfileId = new DialogBoldLabel();
  private DialogBoldLabel labelQueueId = new DialogBoldLabel();
  private DialogComboBox comboBWprofileId = new DialogComboBox();
  private DialogComboBox comboQueueId = new DialogComboBox();

  /**
   * Constructor; arg[0] "EDIT" opens the dialog in edit mode
   *
   */
  public ServiceConfigDialogContent(ControlDialog newControlDialog, String[] arg)
  {
    super(newControlDialog);    

    // A missing, empty or different first argument leaves add mode; the comparison ignores case,
    // so "edit" also selects edit mode.
    if (arg != null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT"))
      isEdit = true;
    
    // A layout failure is only printed, so construction continues with whatever components were
    // already added.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ((TL1StringDocument)textFiledDescr.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
  }
  
  @Override
  public boolean needWarning()
  {
    return false;
  }

  @Override
  public String getWarningMessage()
  {
    // needWarning returns false here, so this method throws whenever it is called.
    throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
  }

  @Override
  public boolean hasInputErrors()
  {
    // Add mode leaves no service id to choose when every id is taken.
    return comboServiceId.getSelectedItem() == null;
  }
  
  @Override
  public String getInputErrorMessage()
  {
    // Checks the same condition as hasInputErrors; any other case falls back to the base class
    // message.
    if (comboServiceId.getSelectedItem() == null)
      return GlobalResources.getLocalString("ServiceView.ErrorMSG.TooManyEntries");
    return super.getInputErrorMessage();
  }
  
  @Override
  public void setFocusOnErrorField()
  {
    // The service id combo is the only field that is checked, so focus always goes there.
    comboServiceId.requestFocus();
  }
  
  /**
   * performEdit
   * @return boolean
   */
  public boolean performEdit()
  {
    // Combo values are stored through toString, so the NONE entry and the EthPriority items reach
    // the model in their string form.
    ServiceConfigDialogModel model = (ServiceConfigDialogModel) this.model;
    
    // Filling
    model.setServiceId(comboServiceId.getSelectedItem().toString());
    model.setEvcAid(comboEvcAid.getSelectedItem().toString());
    model.setDescription(textFiledDescr.getText());
    model.setBwProfileId(comboBWprofileId.getSelectedItem().toString());
    // The queue rule is set only on model 640 products, matching initCombos, which fills the queue
    // combo only there; on other products it is cleared with null.
    if (model.getMetaLightNE().getProductSupport().isModel640())
      model.setQueueRuleId(comboQueueId.getSelectedItem().toString());
    else
      model.setQueueRuleId(null);

    model.performEdit();
    return true;
  }
  
  public void setModelObject(DialogModel model)
  {
    super.setModelObject(model);
  }
  
  
  /**
   * Called from getFromModel each time the view is loaded, so every combo is emptied first and
   * entries do not pile up across loads.
   */
  private void initCombos(ServiceConfigDialogModel model)
  {
    // Cleaning - combo by combo
    comboServiceId.removeAllItems();
    comboEvcAid.removeAllItems();
    comboBWprofileId.removeAllItems();
    comboQueueId.removeAllItems();
    
    // Filling
    IBWProfile allBwProfiles[] = model.getBWProfileSet().getProfiles();
    for (int i = 0; i < allBwProfiles.length; i++) {
      comboBWprofileId.addItem(allBwProfiles[i].getProfileId());
    }

    // NONE is added first so a service can have no EVC; an empty EVC aid in the model is shown as
    // this entry.
    comboEvcAid.addItem(AIDPrefix.NONE);
    IEVC allEvcs[] = model.getEVCSet().getEVCs();
    for (int i = 0; i < allEvcs.length; i++) {
      comboEvcAid.addItem(allEvcs[i].getEvcAid());
    }
    
    // The eight priorities are listed from HHH down to LLL; on other products the combo stays
    // empty.
    if (model.getMetaLightNE().getProductSupport().isModel640()) {
      comboQueueId.addItem(EthPriority.HHH);
      comboQueueId.addItem(EthPriority.HH);
      comboQueueId.addItem(EthPriority.H);
      comboQueueId.addItem(EthPriority.MH);
      comboQueueId.addItem(EthPriority.ML);
      comboQueueId.addItem(EthPriority.L);
      comboQueueId.addItem(EthPriority.LL);
      comboQueueId.addItem(EthPriority.LLL);
    }
    
    // In edit mode the only service id offered is the one being edited. The EVC, profile and queue
    // selections made here are made again in getFromModel.
    if (isEdit) {
      comboServiceId.addItem(model.getServiceId());
      if (model.getEvcAid() != null) {
        if (model.getEvcAid().equals("")) {
          comboEvcAid.setSelectedItem(AIDPrefix.NONE);
        } else {
          comboEvcAid.setSelectedItem(model.getEvcAid());
        }
      }
      comboBWprofileId.setSelectedItem(model.getBWProfileId());
      // The stored queue rule string is converted back into an EthPriority so that it can match a
      // combo item.
      if (model.getMetaLightNE().getProductSupport().isModel640())
        comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
      
    } else {
      // Lists SERV-1 through SERV-max and then removes the ids already in use. For example, with a
      // maximum of 4 and existing services "SERV-2" and "serv-4", SERV-1 and SERV-3 remain,
      // because the match ignores case. A maximum of 0, or every id taken, leaves the combo empty.
      IService allServices[] = model.getService();

      int maxService = model.getMaxService();
      for (int i = 1; i <= maxService; i++) {
        comboServiceId.addItem("SERV-"+i);
      }

      // Offer only the service ids that are not in use yet
      for (int i = 1; i <= maxService; i++) {
        for (int j = 0; j < allServices.length; j++) {
          String strServiceId = "SERV-"+i;
          // Null slots in the service array are skipped. The removal uses the exact "SERV-i" text
          // that was added, even when the existing id differs in case.
          if (allServices[j] != null && allServices[j].getServiceId().equalsIgnoreCase(strServiceId)) {
            comboServiceId.removeItem(strServiceId);
          }
        }
      }

    }
  }

  /**
   * setVersionSupport
   *
   * @param sup MLSupport
   */
  public void setVersionSupport(MLSupport sup)
  {
    // A support value of 1 hides the queue label and combo and sets the panel height to 90 pixels
    // instead of 110. Any other value shows them and hands the value on to both components.
    labelQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
    labelQueueId.setSupport(sup.getQueueOnServiceSupport());
    comboQueueId.setVisible(sup.getQueueOnServiceSupport() != 1);
    comboQueueId.setSupport(sup.getQueueOnServiceSupport());
    if (sup.getQueueOnServiceSupport() != 1)
      setPreferredSize(new Dimension(320, 110));
    else
      setPreferredSize(new Dimension(320, 90));
  }
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return ServiceConfigDialogModel.class;
  }
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }

  /**
   * The mode flag must reach the model before initCombos reads from it. Edit mode then locks the
   * service id by disabling its combo.
   */
  public void getFromModel()
  {
    ServiceConfigDialogModel model = (ServiceConfigDialogModel) this.model;
    model.setIsEdit(isEdit);
    initCombos(model);
    
    if (isEdit) {
      comboServiceId.setEnabled(false);
      comboBWprofileId.setSelectedItem(model.getBWProfileId());
      // The queue combo has items only on model 640 products, so elsewhere no preset is attempted.
      if (comboQueueId.getItemCount()>0) {
        comboQueueId.setSelectedItem(EthPriority.valueOf(model.getQueueRule()));
      }
      comboServiceId.setSelectedItem(model.getServiceId());
      // A null EVC aid and an empty one are both shown as NONE.
      if (model.getEvcAid() == null) {
        comboEvcAid.setSelectedItem(AIDPrefix.NONE);
      } else if (model.getEvcAid().equals("")) {
        comboEvcAid.setSelectedItem(AIDPrefix.NONE);
      } else {
        comboEvcAid.setSelectedItem(model.getEvcAid());
      }

      textFiledDescr.setText(model.getDescription());
    } else {
      comboServiceId.setEnabled(true);
      comboBWprofileId.setEnabled(true);
      // In add mode a combo is enabled only when it has entries. The EVC combo always holds at
      // least NONE after initCombos, so it is always enabled.
      if (comboQueueId.getItemCount()>0) 
        comboQueueId.setEnabled(true);
      else
        comboQueueId.setEnabled(false);
      if (comboEvcAid.getItemCount()>0) 
        comboEvcAid.setEnabled(true);
      else
        comboEvcAid.setEnabled(false);
      textFiledDescr.setEnabled(true);
    }
  }

  /**
   * jbInit
   *
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    // Builds five rows, each with a label in grid column 1 and its field in column 2. The combo
    // cells take the spare width while the combos keep their own size. The description field spans
    // two columns and stretches horizontally, and every field has a 5 pixel left gap.
    setLayout(gridBagLayout1);
    labelServiceId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.ServiceId"));
    labelEvcAid.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Evc"));
    labelDescr.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Descr"));
    labelBwProfileId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.BwProfile"));
    labelQueueId.setText(GlobalResources.getLocalString("ServiceConfigDialogContent.Queue"));
    textFiledDescr.setColumns(DESCRIPTION_LENGTH);
    int rowLocation = 0;
    add(labelServiceId,  new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(comboServiceId,  new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    
    rowLocation++;
    add(labelEvcAid,     new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(comboEvcAid,  new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    rowLocation++;
    add(labelDescr,  new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(textFiledDescr,  new GridBagConstraints(2, rowLocation, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

    rowLocation++;
    add(labelBwProfileId,  new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(comboBWprofileId,  new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    rowLocation++;
    add(labelQueueId,  new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(comboQueueId,  new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
}
  
  /**
   * getTitle
   *
   * @return String
   */
  @Override
  public String getTitle()
  {
    // An edit title puts the service id into the format's placeholder. An add title uses the
    // format text as it is, without formatting.
    if (isEdit) {
      ServiceConfigDialogModel model = (ServiceConfigDialogModel) this.model;
      Object newTitle[] = {model.getServiceId()};
      return MessageFormat.format(getTitleFormat(), newTitle);
    } else {
      return getTitleFormat();
    }
  }
  
  @Override
  public String getTitleFormat()
  {
    if (!isEdit) {
      return GlobalResources.getLocalString("ServiceConfigDialogContentAdd.TitleFormat");
    } else {
      return GlobalResources.getLocalString("ServiceConfigDialogContentEdit.TitleFormat");
    }
  }
}
