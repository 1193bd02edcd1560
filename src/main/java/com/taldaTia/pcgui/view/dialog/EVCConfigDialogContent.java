package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IEVC;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EVCConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog content that adds a new EVC or edits an existing one, choosing its AID and entering its
 * EVC id.
 */
public class EVCConfigDialogContent extends DialogContent
{
  private static final int DESCRIPTION_LENGTH = 32; //TODO CHECK THIS LENGTH!!!
  private static final int MAX_ROWS = 32;

  private boolean isEdit = false;
  
  /**
   * Constructs an EVCConfigDialogContent
   * @param newControlDialog the control dialog for this content.
   * @param arg dialog arguments; "EDIT" as first argument opens the dialog in edit mode.
   */
  public EVCConfigDialogContent(ControlDialog newControlDialog, String[] arg)
  {  
	  super(newControlDialog);
	  
	  // Only a first argument equal to "EDIT", ignoring case, selects edit mode; a null or empty
	  // array leaves add mode.
	  if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
	  {
		  isEdit = true;
	  }
	  
	  try
	  {
  	      jbInit();
      }
	  catch(Exception e)
	  {
	      e.printStackTrace();
	  }
	  ((com.taldaTia.util.text.TL1StringDocument)jTextFiledEvcId.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
  }
  
  /**
   * Get whether a warning should be shown before the edit.
   * 
   * @return true if a warning is needed.
   */
  public boolean needWarning()
  {
    return false;
  }
    
  public String getWarningMessage()
  {
    throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
  }

    
  /**
   * Get whether the input fields contain invalid data.
   * @return true if there are input errors, false otherwise
   */
  public boolean hasInputErrors() 
  {
	EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
	
	String evcId = jTextFiledEvcId.getText();
		
	// The combo has nothing selected in add mode when every EVC AID is already taken.
	if (jComboEVCAid.getSelectedItem() == null)
	{
	    return true;
	}
	// An id made only of whitespace counts as missing, the same as an empty one.
	if (evcId != null && evcId.trim().length() != 0)
	{
	    return false;
	}
	    
	return true;	  
  }
  /**
   * Get the message to display for input errors.
   * @return the error message or null if no message to display
   */
  public String getInputErrorMessage() 
  {
    
	EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
    String evcId = jTextFiledEvcId.getText();

	if (jComboEVCAid.getSelectedItem() == null)
	{
	    return GlobalResources.getLocalString("EVCView.ErrorMSG.TooManyEntries");
	}
	// Must use the same test as hasInputErrors so the message matches the error that was reported.
	if (evcId != null && evcId.trim().length() != 0)
	{
	    return super.getInputErrorMessage();
	}    
	return GlobalResources.getLocalString("EVCConfigDialogContent.Error.MissingEvcId");
  }
  
  
  /**
   * Set the focus on the appropriate field in case of input errors.
   */
  public void setFocusOnErrorField() 
  { 
	EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
	
	if (jComboEVCAid.getSelectedItem() == null)
	{
	    jComboEVCAid.requestFocus();
	    return;
	}
	jTextFiledEvcId.requestFocus();
 
  }

  
  /**
   * Store the selected EVC and its id in the model and perform the edit.
   * @return true if the operation was successful.
   */
  public boolean performEdit()
  {
	EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;

	// hasInputErrors has checked that an EVC AID is selected.
	model.setEVCAid(jComboEVCAid.getSelectedItem().toString());
	model.setEvcId(jTextFiledEvcId.getText());

	model.performEdit();
    return true;
  }
    
  /**
   * Set the model object for this dialog content.
   * @param model the model object to be used
   */
  public void setModelObject(DialogModel model) 
  {
    super.setModelObject(model);
  }
  
  
  private void initComboEvcAid(EVCConfigDialogModel model)
  {
	  jComboEVCAid.removeAllItems();
	  
	  // In edit mode the combo holds only the EVC being edited, so its AID cannot be changed.
	  if (isEdit)
	  {
		  jComboEVCAid.addItem(model.getEvcAid());
	  }
	  else
	  {
		  IEVC[] allEvc = model.getEVC();
		  // AIDs are numbered from 1 to maxEvc inclusive, for example maxEvc 4 gives EVC-1 to
		  // EVC-4.
		  int maxEvc = model.getMetaLightNE().getMEFSet().getEVCSet().getMaxEVC();
		  
		  for (int i=1; i<=maxEvc; i++)
		  {
		      jComboEVCAid.addItem("EVC-"+i);
		  }
		  // drop the EVC AIDs that are already in use
		  for (int i=1; i<=maxEvc; i++)
		  {
			// Matching ignores case, so an existing "evc-2" also removes "EVC-2" from the list.
			for (int j=0;j<allEvc.length;j++)
				{
			      String strEvcAid = "EVC-"+i;
			      if (allEvc[j].getEvcAid().equalsIgnoreCase(strEvcAid))
			      {
			    	  jComboEVCAid.removeItem(strEvcAid);
			    	  break;
			      }
				}
			
		 }
	  }
	  
  }
  
  /**
   * Get the class for the model object associated with this dialog content.
   * @return the model class for this model or null if it is not used.
   */
  public Class<? extends DialogModel> getModelClass()
  {
    return EVCConfigDialogModel.class;
  }
 
   
  /**
   * Get whether to skip the edit when user has input no data.
   */
  public boolean skipEditWhenNoUserInput()
  {
    return false;
  }
     
  /**
   * Retrieve data from the model for this dialog content.
   */
  public void getFromModel()
  {
	  EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
	  
	  // The edit flag is passed to the model before the combo is filled, so performEdit knows
	  // whether to add or edit.
	  model.setIsEdit(isEdit);
	  
	  initComboEvcAid(model);
			  
	  if (isEdit)
	  {
		  jComboEVCAid.setEnabled(false);
		  
		  // Works because initComboEvcAid just put this exact AID into the combo as its only item.
		  jComboEVCAid.
		  	setSelectedItem(model.getEvcAid().toString());
		  // A null id is shown as an empty field, which hasInputErrors then reports as missing.
		  jTextFiledEvcId.
		  	setText( model.getEvcId() != null ? model.getEvcId() : "");
	  }
	  else
	  {
		  jComboEVCAid.setEnabled(true);
	  }
  }
  
  
  
  /**
   * Perform internal dialog initialization.
   * @exception Exception thrown if error encountered during LAF creation
   */
  private void jbInit() throws Exception
  { 
	 this.setLayout(gridBagLayout1);
	    
	this.setPreferredSize(new Dimension(310, 50));
	
    
	jLabelEVCAid.setText(GlobalResources.getLocalString("EVCConfigDialogContent.EvcAid"));
    jLabelEvcId.setText(GlobalResources.getLocalString("EVCConfigDialogContent.EvcId"));

    jTextFiledEvcId.setMinimumSize(new Dimension(120, 21));
    // The visible width equals the maximum length, so a full-length id fits without scrolling.
    jTextFiledEvcId.setColumns(DESCRIPTION_LENGTH);

    int rowLocation = 0;

	add(jLabelEVCAid, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	add(jComboEVCAid, new GridBagConstraints(2, rowLocation, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 0), 0, 0));

	rowLocation++;
	add(jLabelEvcId, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	add(jTextFiledEvcId, new GridBagConstraints(2, rowLocation, 2, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 5, 0, 0), 0, 0)); 	

  }
  
  
  
	private GridBagLayout gridBagLayout1 = new GridBagLayout(); 
    private DialogBoldLabel jLabelEVCAid = new DialogBoldLabel();
    private DialogComboBox jComboEVCAid = new DialogComboBox();
    private DialogBoldLabel jLabelEvcId = new DialogBoldLabel();
    private DialogTextField jTextFiledEvcId = new DialogTextField();
    
  public String getTitle()
  {
	  if (isEdit)
	  {
		  EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
		  Object[] newTitle = {model.getEvcAid() };
		  // The edit title format takes the EVC AID as argument {0}.
		  return MessageFormat.format( getTitleFormat(), newTitle);
	  }
	  return getTitleFormat();
  }

  public String getTitleFormat()
  {
	  if (!isEdit)
		  return GlobalResources.getLocalString("EVCConfigDialogContentAdd.TitleFormat");
	  else
		  return GlobalResources.getLocalString("EVCConfigDialogContentEdit.TitleFormat");
  }
}
