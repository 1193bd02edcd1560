/*
 * Builds and checks the form for adding or editing one BW profile: a profile ID picked from a
 * combo box, plus CIR, CBS, EIR and EBS values shown next to the Kbps and Bytes unit strings. The
 * constructor picks add or edit mode from its first argument and lays out the form, and
 * getFromModel then fills the combo and fields from the BWProfileConfigDialogModel.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same checks in the same
 * order, so the message shown and the field focused belong to the first failing check. performEdit
 * copies the parsed values into the model and asks it to apply them.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IBWProfile;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.BWProfileConfigDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class BWProfileConfigDialogContent extends DialogContent {
    /**
     * Inclusive bounds for each field, so values from MIN to MAX are accepted. hasInputErrors and
     * getInputErrorMessage test the lower end against the literal 0 rather than these MIN_
     * constants. The MIN_ values only feed the error-message arguments and the focus checks, so
     * changing one alters messages but not validation.
     */
    private static final int MIN_CIR_INTERVAL = 0;   
	private static final int MAX_CIR_INTERVAL = 100000; 
    private static final int MIN_CBS_INTERVAL = 0;
    private static final int MAX_CBS_INTERVAL = 16000;
    private static final int MIN_EIR_INTERVAL = 0; 
    private static final int MAX_EIR_INTERVAL = 100000;
    private static final int MIN_EBS_INTERVAL = 0; 
    private static final int MAX_EBS_INTERVAL = 16000;
    /**
     * Accepted in any of the four fields as well as the field's 0..MAX range, even though it is
     * far above every MAX. Each range error message gets it as its third argument.
     */
    private static final int UNLIMITED = 999999;
    
    /**
     * Set once in the constructor and never changed after that; it decides the combo contents,
     * whether the combo is enabled, the initial field values and the title.
     */
    private boolean isEdit = false;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private DialogBoldLabel labelProfileId = new DialogBoldLabel();
    private DialogComboBox jComboProfileId = new DialogComboBox();
    private DialogBoldLabel labelCir = new DialogBoldLabel();
    private DialogTextField textFiledCir = new DialogTextField();
    private DialogBoldLabel labelCbs = new DialogBoldLabel();
    private DialogTextField textFiledCbs = new DialogTextField();
    private DialogBoldLabel labelEir = new DialogBoldLabel();
    private DialogBoldLabel labelEbs = new DialogBoldLabel();
    private DialogTextField textFiledEir = new DialogTextField();
    private DialogTextField textFiledEbs = new DialogTextField();
    /**
     * There are two Kbps labels and two Bytes labels because a Swing component can sit in only one
     * place in a container, so each unit row needs its own label instance.
     */
    private DialogPlainLabel labelKbs = new DialogPlainLabel();
    private DialogPlainLabel labelKbs1 = new DialogPlainLabel();
    private DialogPlainLabel labelBytes1 = new DialogPlainLabel();
    private DialogPlainLabel labelBytes2 = new DialogPlainLabel();

    public BWProfileConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        // A first argument equal to EDIT in any letter case, such as {"edit"}, selects edit mode.
        // A null or empty array, or any other first value, leaves add mode.
        if ((arg != null) && (arg.length >0) && arg[0].equalsIgnoreCase("EDIT")) {
            isEdit = true;
        }
        try {
            // An exception from jbInit is only printed, and construction goes on to install the
            // documents below.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The IntegerDocument instances replace the fields' default documents after layout. Each
        // is built with 6, the same as the column count set in jbInit, and UNLIMITED (999999) has
        // six digits.
        textFiledEir.setDocument(new IntegerDocument(6));
        textFiledEbs.setDocument(new IntegerDocument(6));
        textFiledCir.setDocument(new IntegerDocument(6));
        textFiledCbs.setDocument(new IntegerDocument(6));
    }

    /**
     * no warning handling for this dialog
     * @return boolean
     */
    @Override
    public boolean needWarning() {
        return false;
    }

    @Override
    public String getWarningMessage() {
        // needWarning returns false, so this is not expected to be reached; any call throws.
        throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }

    /**
     * check is the all input fields are proper
     * @return boolean
     */  
    @Override
    public boolean hasInputErrors() {
        // Add mode may leave no profile ID to choose.
        if (jComboProfileId.getSelectedItem() == null) {
            // A null selection is reported before any field is read, and getInputErrorMessage
            // turns this same case into the too-many-entries message.
            return true;
        }
        //cir
        String cir = textFiledCir.getText();
        if (cir.length() == 0) {
            return true; 
        }
        
        int intCir = 0;
        try {
            intCir = Integer.parseInt(cir);
            // A value passes when it lies in 0..MAX_CIR_INTERVAL or equals UNLIMITED, so 0, 100000
            // and 999999 pass while -1 and 100001 fail. Text that parseInt cannot read, such as
            // 12a, is caught below and also counts as an error.
            if ((intCir<0 || intCir > MAX_CIR_INTERVAL) && intCir != UNLIMITED) {
                return true;
            }
        } catch (NumberFormatException ex) {
            return true;
        }

        //cbs
        String strCbs = textFiledCbs.getText();
        if (strCbs.length() == 0) {
            return true; 
        }
        
        int intCbs = 0;
        try {
            intCbs = Integer.parseInt(strCbs);
            // Same rule with the CBS limit: 16000 passes, while 16001 fails because it is not
            // 999999.
            if ((intCbs < 0 || intCbs > MAX_CBS_INTERVAL) && intCbs != UNLIMITED) {
                return true;
            }
        } catch (NumberFormatException ex1) {
            return true;
        }
        
        //eir
        String strEir = textFiledEir.getText();
        if (strEir.length() == 0) {
            return true; 
        }
        
        int intEir = 0;
        try {
            intEir = Integer.parseInt(strEir);
            if ((intEir< 0 || intEir > MAX_EIR_INTERVAL) && intEir != UNLIMITED) {
                return true;
            }
        } catch (NumberFormatException ex2) {
            return true;
        }
        
        //ebs
        String strEbs = textFiledEbs.getText();
        if (strEbs.length() == 0) {
            return true; 
        }
        
        int intEbs = 0;
        try {
            intEbs = Integer.parseInt(strEbs);
            // EBS is the last range check, so the pairing rules below run only once all four
            // values parse and lie in range.
            if ((intEbs < 0 || intEbs > MAX_EBS_INTERVAL) && intEbs != UNLIMITED) {
                return true;
            }
        } catch (NumberFormatException ex3) {
            return true;
        }
        
        // EBS and EIR must be both zero or both non-zero; the same holds for CBS and CIR
        if ((intEbs == 0 && intEir != 0) || (intEbs != 0 && intEir == 0)) {
            return true;
        }
        
        if ((intCbs == 0 && intCir != 0) || (intCbs != 0 && intCir == 0)){
            return true;
        }
       
        // Reaching this point means a profile ID is selected and all four values parse, lie in
        // range and pair up, which performEdit depends on.
        return false;
    }    
    
    /**
     * Repeats the hasInputErrors checks in the same order and returns the localized message for
     * the first one that fails. Range messages are filled through MessageFormat with the field's
     * MIN, MAX and UNLIMITED as arguments 0, 1 and 2. With no failure it hands back the superclass
     * message.
     */
    @Override
    public String getInputErrorMessage() {
        // Add mode leaves no profile ID to choose when every ID is taken.
        if (jComboProfileId.getSelectedItem() == null) {
            return GlobalResources.getLocalString("BWProfileView.ErrorMSG.TooManyEntries");
        }
        //cir
        String strCir = textFiledCir.getText();
        int intCir = 0;
        if (strCir.length() == 0) {
                // Empty, non-numeric and out-of-range input all produce the same CIR message, so
                // the user sees the accepted range whatever went wrong.
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                                            new Object[]{new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL), new Integer(UNLIMITED)}
                                           );            
        }
        
        try {
            intCir = Integer.parseInt(strCir);
        } catch (NumberFormatException ex) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                                            new Object[]{new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL), new Integer(UNLIMITED)}
                                           );             
        }
        if ((intCir < 0 || intCir > MAX_CIR_INTERVAL) && intCir != UNLIMITED) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
                                            new Object[]{new Integer(MIN_CIR_INTERVAL),new Integer(MAX_CIR_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }
        
        //cbs
        String strCbs = textFiledCbs.getText();
        if (strCbs.length() == 0) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
                                            new Object[]{new Integer(MIN_CBS_INTERVAL),new Integer(MAX_CBS_INTERVAL), new Integer(UNLIMITED)}
                                           );                                 
        }
        
        int intCbs = 0;
        try {
            intCbs = Integer.parseInt(strCbs);
        } catch (NumberFormatException ex1) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
                                            new Object[]{new Integer(MIN_CBS_INTERVAL),new Integer(MAX_CBS_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }        
        if ((intCbs < 0 || intCbs > MAX_CBS_INTERVAL) && intCbs != UNLIMITED) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
                                            new Object[]{new Integer(MIN_CBS_INTERVAL),new Integer(MAX_CBS_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }

        //eir
        String strEir = textFiledEir.getText();
        if (strEir.length() == 0) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                                            new Object[]{new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL), new Integer(UNLIMITED)}
                                           );                                 
        }
        
        int intEir = 0;
        try {
            intEir = Integer.parseInt(strEir);
        } catch (NumberFormatException ex2) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                                            new Object[]{new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }        
        if ((intEir < 0 || intEir > MAX_EIR_INTERVAL) && intEir != UNLIMITED) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
                                            new Object[]{new Integer(MIN_EIR_INTERVAL),new Integer(MAX_EIR_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }

        //ebs
        String strEbs = textFiledEbs.getText();
        if (strEbs.length() == 0) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                                            new Object[]{new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL), new Integer(UNLIMITED)}
                                           );                                 
        }
        
        int intEbs = 0;
        try {
            intEbs = Integer.parseInt(strEbs);
        } catch (NumberFormatException ex3) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                                            new Object[]{new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL), new Integer(UNLIMITED)}
                                           );                         
        }        
        if ((intEbs < 0 || intEbs > MAX_EBS_INTERVAL) && intEbs != UNLIMITED) {
                return MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
                                            new Object[]{new Integer(MIN_EBS_INTERVAL),new Integer(MAX_EBS_INTERVAL),new Integer(UNLIMITED)}
                                           );                         
        }        
        
        // EBS and EIR must be both zero or both non-zero; the same holds for CBS and CIR
        if ((intEbs == 0 && intEir != 0) || (intEbs != 0 && intEir == 0)) {
            // The pairing messages take no arguments. The EBS/EIR pair is reported before the
            // CBS/CIR pair, in the same order as hasInputErrors.
            return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
        }
        
        if ((intCbs == 0 && intCir != 0) || (intCbs != 0 && intCir == 0)) {
            return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsCirNotSame");            
        }
           
        return super.getInputErrorMessage();
    }    

    /**
     * Walks the same checks in the same order and focuses the component behind the first failure,
     * which keeps it in line with the message from getInputErrorMessage. When nothing fails, focus
     * is left to the superclass.
     */
    @Override
    public void setFocusOnErrorField() {
        if (jComboProfileId.getSelectedItem() == null) {
            jComboProfileId.requestFocus();
            return;
        }
        //cir
        String strCir = textFiledCir.getText();
        int intCir = 0;

        if (strCir.length() == 0) {
            textFiledCir.requestFocus();
            return;
        }
        
        try {
            intCir = Integer.parseInt(strCir);
        } catch (NumberFormatException ex) {
            textFiledCir.requestFocus();
            return;            
        }
        
        // This is written differently from hasInputErrors but gives the same result:
        // MIN_CIR_INTERVAL is 0, so every negative value differs from it. Negatives, and values
        // above the maximum other than UNLIMITED, therefore take focus.
        if ((intCir < 0 && intCir != MIN_CIR_INTERVAL) || (intCir > MAX_CIR_INTERVAL && intCir != UNLIMITED)) {
            textFiledCir.requestFocus();
            return;            
        }
        
        //cbs
        String strCbs = textFiledCbs.getText();
        if (strCbs.length() == 0) {
            textFiledCbs.requestFocus();
            return;
        }      
       
        int intCbs = 0;
        try {
            intCbs = Integer.parseInt(strCbs);
        } catch (NumberFormatException ex1) {
            textFiledCbs.requestFocus();
            return;            
        }
        
        if ((intCbs < 0 && intCbs != MIN_CBS_INTERVAL) || (intCbs > MAX_CBS_INTERVAL && intCbs != UNLIMITED)) {
            textFiledCbs.requestFocus();
            return;            
        }
    
        //eir
        String strEir = textFiledEir.getText();

        if (strEir.length() == 0) {
            textFiledEir.requestFocus();
            return;
        }      
       
        int intEir = 0;
        try {
            intEir = Integer.parseInt(strEir);
        } catch (NumberFormatException ex2) {
            textFiledEir.requestFocus();
            return;            
        }
        
        if ((intEir < 0 && intEir != MIN_EIR_INTERVAL) || (intEir > MAX_EIR_INTERVAL && intEir != UNLIMITED)) {
            textFiledEir.requestFocus();
            return;            
        }
      
        //ebs
        String strEbs = textFiledEbs.getText();

        if (strEbs.length() == 0) {
            textFiledEbs.requestFocus();
            return;
        }      
       
        int intEbs = 0;
        try {
            intEbs = Integer.parseInt(strEbs);
        } catch (NumberFormatException ex3) {
            textFiledEbs.requestFocus();
            return;            
        }
        
        if ((intEbs < 0 && intEbs != MIN_EBS_INTERVAL) || (intEbs > MAX_EBS_INTERVAL && intEbs != UNLIMITED)) {
            textFiledEbs.requestFocus();
            return;            
        }

        // EBS and EIR must be both zero or both non-zero; the same holds for CBS and CIR
        if (intEbs == 0 && intEir != 0) {
            textFiledEbs.requestFocus();
            return;            
        }         
        
        if (intEbs != 0 && intEir == 0) {
            textFiledEir.requestFocus();
            return;            
        } 
        
        if (intCbs == 0 && intCir != 0) {
            textFiledCbs.requestFocus();
            return;            
        }        
        
        if (intCbs != 0 && intCir == 0) {
            textFiledCir.requestFocus();
            return;            
        }
        
        super.setFocusOnErrorField();
    }
    
    /**
     * Expects the fields to have already passed hasInputErrors. An empty or non-numeric field
     * makes Integer.valueOf throw NumberFormatException, and a null selection makes toString throw
     * NullPointerException.
     */
    @Override
    public boolean performEdit() {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        model.setProfileId(jComboProfileId.getSelectedItem().toString());
        model.setCir(Integer.valueOf(textFiledCir.getText()));
        model.setCbs(Integer.valueOf(textFiledCbs.getText()));
        model.setEir(Integer.valueOf(textFiledEir.getText()));
        model.setEbs(Integer.valueOf(textFiledEbs.getText()));
        // All four values and the ID are set on the model before model.performEdit runs, so the
        // model applies this dialog's input. The method always returns true.
        model.performEdit();
        return true;
    }
    
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }
    
    /**
     * In edit mode the combo holds only the model's profile ID. In add mode it holds every ID from
     * BWPROFILE-1 to BWPROFILE-32 that the model's existing profiles do not already use.
     */
    private void initComboProfileId(BWProfileConfigDialogModel model) {
        // Clearing first stops repeated getFromModel calls from stacking duplicate entries.
        jComboProfileId.removeAllItems();
        if (isEdit) {
            jComboProfileId.addItem(model.getProfileId());
        } else {
            IBWProfile[] allProfiles = model.getBWProfile();
            for (int i = 1; i <= 32; i++)
                jComboProfileId.addItem("BWPROFILE-" + i);
            // Each candidate is compared, ignoring case, with every existing profile ID and
            // removed on a match. With existing BWPROFILE-3 and bwprofile-7, 30 entries remain.
            // When all 32 are taken the combo ends up empty, its selection is null, and the
            // validation methods report it.
            for (int i = 1; i <= 32; i++) {
                for (int j = 0; j < allProfiles.length; j++) {
                    String strBwProfile = "BWPROFILE-" + i;
                    if (allProfiles[j].getProfileId().equalsIgnoreCase(strBwProfile)) {
                        jComboProfileId.removeItem(strBwProfile);
                    }
                }   
            }
        }
    }

    /**
     * performEdit, getFromModel and getTitle cast this.model to this type, so the model set on
     * this content must be a BWProfileConfigDialogModel.
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return BWProfileConfigDialogModel.class;
    }
    
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }    
    
    @Override
    public void getFromModel() {
        BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
        // Passes the constructor's mode on to the model before anything is read from it or the
        // combo is filled.
        model.setIsEdit(isEdit);
        initComboProfileId(model);
        if (isEdit) {
            jComboProfileId.setEnabled(false);
            //set EIR
            textFiledEir.setText(model.getEir() != null ? model.getEir().toString() : "0");
            //set EBS
            textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : "0");
            
            // In edit mode the combo holds only this ID and was just disabled, so the user cannot
            // change which profile is edited.
            jComboProfileId.setSelectedItem(model.getProfileId().toString());
            //set CIR
            textFiledCir.setText(model.getCir() != null ? model.getCir().toString() : "0");
            //set CBS
            textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : "0");
        } else {
            jComboProfileId.setEnabled(true);
            // Add mode starts every field at 0, which passes validation because each pair is zero
            // on both sides.
            textFiledEir.setText("0");
            textFiledEbs.setText("0");
            textFiledCir.setText("0");
            textFiledCbs.setText("0");    
        }
    }

    /**
     * Uses a grid with label, field and unit in columns 1 to 3, and the combo spans columns 2 and
     * 3. Rows run profile ID, CIR, CBS, EIR, EBS. The field column has weightx 1.0 so it takes any
     * extra width, and a 5-pixel left inset keeps each field apart from its label.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(180, 110));
        labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
        labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
        labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));
        labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
        labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));
        labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));   
        labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
        labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));   
        labelBytes2.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes")); 
        // GridBagLayout falls back to minimum sizes when it cannot give preferred sizes, so this
        // keeps each field at least 50 by 21 pixels wide and tall.
        textFiledEir.setMinimumSize(new Dimension(50, 21));
        textFiledEir.setColumns(6);
        textFiledEbs.setMinimumSize(new Dimension(50, 21));
        textFiledEbs.setColumns(6);
        textFiledCir.setMinimumSize(new Dimension(50, 21));
        textFiledCir.setColumns(6);
        textFiledCbs.setMinimumSize(new Dimension(50, 21));
        textFiledCbs.setColumns(6);

        // The counter goes up once per row, so a row can be added or moved without renumbering the
        // rows after it.
        int rowLocation = 0;
        add(labelProfileId,         new GridBagConstraints(1, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(jComboProfileId,        new GridBagConstraints(2, rowLocation, 2, 1	, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        rowLocation++;
        add(labelCir,               new GridBagConstraints(1, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(textFiledCir,           new GridBagConstraints(2, rowLocation, 1, 1	, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(labelKbs,               new GridBagConstraints(3, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));        
        rowLocation++;
        add(labelCbs,               new GridBagConstraints(1, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(textFiledCbs,           new GridBagConstraints(2, rowLocation, 1, 1	, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(labelBytes1,            new GridBagConstraints(3, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        rowLocation++;
        add(labelEir,               new GridBagConstraints(1, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(textFiledEir,           new GridBagConstraints(2, rowLocation, 1, 1	, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(labelKbs1,              new GridBagConstraints(3, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        rowLocation++;
        add(labelEbs,               new GridBagConstraints(1, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(textFiledEbs,           new GridBagConstraints(2, rowLocation, 1, 1	, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(labelBytes2,            new GridBagConstraints(3, rowLocation, 1, 1	, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
    * get the title according to the format (ADD or EDIT ?)
    * @return String 
    */
    @Override
   public String getTitle() {
        // Edit mode fills placeholder {0} of the edit title pattern with the profile ID, while add
        // mode uses its pattern unchanged as the title.
        if(isEdit) {
            BWProfileConfigDialogModel model = (BWProfileConfigDialogModel)this.model;
            Object[] newTitle= {model.getProfileId()};
            return MessageFormat.format(getTitleFormat(), newTitle);
        } else {
            return getTitleFormat();
        }
    }
    @Override
    public String getTitleFormat() {
        // Picks the add or edit title pattern by mode; getTitle formats only the edit one.
        if(!isEdit) {
            return GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
        } else {
            return GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
        }
    }
}
