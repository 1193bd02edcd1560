/*
 * Builds a Swing panel for editing an HSL profile, with two sets of controls chosen by whether the
 * network element supports the HSL_PROFILE item. setModelObject refreshes the model inside a
 * ProcessWindow. getFromModel copies model values either into three PBO combo boxes (supported) or
 * into the smoothing, staggering and text max PBO fields (not supported). performEdit reads the
 * same set back and calls the matching execute overload. setVersionSupport hides the unused set,
 * and the OK and Apply actions differ only in the flag that disposeAfterEdit returns.
 */
package com.taldaTia.pcgui.bandwidthProfile.view;

import com.actelis.mlenum.BoolYN;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.bandwidthProfile.model.HSLProfileDialogModel;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Every method that reads the model casts it to HSLProfileDialogModel, which matches the class
 * returned by getModelClass. Each of getFromModel, performEdit and updateToDefault branches on the
 * same HSL_PROFILE support test, so the controls they fill and read always belong to one set.
 */
public class HSLProfileDialogContent extends DialogContent {

//----------------------------------------------------------------------------------------------------------------------

//	FIELDS.

// Whether the dialog should be closed after the edit
	private boolean shouldDisposeAfterExit = true; //default value 
	
//	Components.
    private DialogBoldLabel smoothingLabel = new DialogBoldLabel();
    /**
     * Holds BoolYN items; performEdit and the getters cast the selection back to BoolYN.
     */
    private DialogComboBox smoothingComboBox = new DialogComboBox(BoolYN.class);
    
    private DialogBoldLabel initSmoothingLabel = new DialogBoldLabel();
    /**
     * This and the other DialogTextFields are given IntegerDocument models in initComponents, and
     * their text is parsed with Integer.valueOf in performEdit.
     */
    private DialogTextField initSmootingField = new DialogTextField();
    
    private DialogBoldLabel smoothingStepLabel = new DialogBoldLabel();
    private DialogTextField smoothingStepField = new DialogTextField();
    
    private DialogBoldLabel smoothingStepDelayLabel = new DialogBoldLabel();
    private DialogTextField smoothingStepDelayField = new DialogTextField();
    
    private DialogBoldLabel smoothingTxOnlyLabel = new DialogBoldLabel();
    private DialogTextField smoothingTxOnlyField = new DialogTextField();
    
    /**
     * The staggering row has a BoolYN combo and a delay field, filled and read in the
     * not-supported branch only.
     */
    private DialogBoldLabel stageringLabel = new DialogBoldLabel();
    private DialogComboBox stageringComboBox = new DialogComboBox(BoolYN.class);
    
    private DialogBoldLabel stageringDelayLabel = new DialogBoldLabel();
    private DialogTextField stageringDelayField = new DialogTextField();
    
    /**
     * maxPboLabel is shared by both sets: setVersionSupport never hides it, and it labels either
     * maxPboField or comboboxMaxPbo, which sit in the same grid cell.
     */
    private DialogBoldLabel maxPboLabel = new DialogBoldLabel();
    private DialogTextField maxPboField = new DialogTextField();

		/**
		 * These three combos stay empty unless getFromModel takes the supported branch, so their
		 * selection is null otherwise; hasInputErrors relies on that.
		 */
		private DialogComboBox comboboxMaxPbo = new DialogComboBox();
		private DialogBoldLabel maxIterPboLabel = new DialogBoldLabel();
		private DialogComboBox comboboxMaxIterPbo = new DialogComboBox();
		private DialogBoldLabel numPboItersLabel = new DialogBoldLabel();
		private DialogComboBox comboboxNumPboIters = new DialogComboBox();
		
		/**
		 * Bounds are inclusive in the fill loops of getFromModel, so 0..25 gives 26 choices for
		 * max PBO and max iteration PBO.
		 */
		private static final int MIN_PBO = 0;
		private static final int MAX_PBO = 25;

		private static final int MIN_ITER_PBO = 0;
		private static final int MAX_ITER_PBO = 25;

		/**
		 * 0..3 gives four choices for the PBO iteration count.
		 */
		private static final int MIN_PBO_ITERS = 0;
		private static final int MAX_PBO_ITERS = 3;
		
//----------------------------------------------------------------------------------------------------------------------

//  CONSTRUCTORS.
    public HSLProfileDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try{
            // initComponents only sets label texts and field documents, so it runs before jbInit
            // adds the components to the layout; an exception from either is printed and leaves
            // the panel partly built.
            initComponents();
            jbInit();
            
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
//----------------------------------------------------------------------------------------------------------------------

//	INITIALIZERS.
    private void initComponents(){
        smoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Smoothing"));
        initSmoothingLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.InitialSmoothing"));
        smoothingStepDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStepDelay"));
        smoothingStepLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingStep"));
        smoothingTxOnlyLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.SmoothingTxOnly"));
        stageringLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.Stagerring"));
        stageringDelayLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.StagerringDelay"));
        maxPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxPbo"));
        
        maxIterPboLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.MaxIterPbo"));
		numPboItersLabel.setText(GlobalResources.getLocalString("HSLProfileDialogContent.NumPboIters"));
    
		// Even with an IntegerDocument a field can be left empty, and performEdit treats that as a
		// NumberFormatException.
		initSmootingField.setDocument(new IntegerDocument(false));
		smoothingStepField.setDocument(new IntegerDocument(false));
		smoothingStepDelayField.setDocument(new IntegerDocument(false));
		smoothingTxOnlyField.setDocument(new IntegerDocument(false));
		stageringDelayField.setDocument(new IntegerDocument(false));
		maxPboField.setDocument(new IntegerDocument(false));
		
	
    }
    
    private void jbInit() throws Exception{
        setLayout(new GridBagLayout());
        
        setSize(100, 200);

        // #Note - some rows are shown only for certain HSL profile support levels (see setVersionSupport)
        int row = 0;
        // Two-column grid: labels in column 0 with no fill, controls in column 1 filled
        // horizontally; row is incremented after each pair, giving rows 0 to 9.
        add(smoothingLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(smoothingComboBox, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(initSmoothingLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(initSmootingField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(smoothingStepLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(smoothingStepField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(smoothingStepDelayLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(smoothingStepDelayField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(smoothingTxOnlyLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(smoothingTxOnlyField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;       
        
                
        add(stageringLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(stageringComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(stageringDelayLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(stageringDelayField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        
        add(maxPboLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(maxPboField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Placed in the same cell as maxPboField (column 1, row 7); setVersionSupport hides one of
        // the two, so only one shows.
        add(comboboxMaxPbo, new GridBagConstraints(1, row, 1, 1, 0.0/* weight x */, 0.0/* weight y */,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, // ipad x
				0));
        
        row++;

		add(maxIterPboLabel,  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add( comboboxMaxIterPbo, new GridBagConstraints(1, row, 1, 1, 0.0/*weight x*/, 0.0/*weight y*/,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		row++;
		// The last row carries weightx 1.0 in both columns, so extra horizontal space goes to that
		// row's cells.
		add(numPboItersLabel,  new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add( comboboxNumPboIters, new GridBagConstraints(1, row, 1, 1, 1.0/*weight x*/, 0.0/*weight y*/, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
    
    }
    
//----------------------------------------------------------------------------------------------------------------------

//  INHERITED METHODS.

    public void getFromModel(){
   	 // The combos are filled here, not in the constructor, because the support test needs the
   	 // model's network element.
   	 HSLProfileDialogModel theModel=((HSLProfileDialogModel )model);
	// check if the NE supports HSL_PROFILE
		if(theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)){
			// make combo box mlPbo
			for (int i = MIN_PBO; i <= MAX_PBO; i++)
				comboboxMaxPbo.addItem(new Integer(i));
			// Selection goes by the Integer from the model; for example, a model max PBO of 4
			// selects the fifth item, since the list starts at 0.
			comboboxMaxPbo.setSelectedItem(theModel.getMaxPbo());
			// make combo box mlIterPbo
			for (int i = MIN_ITER_PBO; i <= MAX_ITER_PBO; i++)
				comboboxMaxIterPbo.addItem(new Integer(i));
			comboboxMaxIterPbo.setSelectedItem(theModel.getMaxIterPbo());
			// make combo box numPboIters
			for (int i = MIN_PBO_ITERS; i <= MAX_PBO_ITERS; i++)
				comboboxNumPboIters.addItem(new Integer(i));
			comboboxNumPboIters.setSelectedItem(theModel.getNumPboIters());
			
			
		}
		
		else{
   	 
   	 // Each model getter below must return non-null, or toString throws NullPointerException.
   	 smoothingComboBox.setSelectedItem(theModel.getSmoothing());
   	 initSmootingField.setText(theModel.getInitialSmoothing().toString());
   	 smoothingStepField.setText(theModel.getSmoothingStep().toString());
   	 smoothingStepDelayField.setText(theModel.getSmoothingStepDelay().toString());
   	 smoothingTxOnlyField.setText(theModel.getSmoothingTxOnly().toString());
   	 stageringComboBox.setSelectedItem(theModel.getStaggering());
   	 stageringDelayField.setText(theModel.getStaggeringDelay().toString());
   	 maxPboField.setText(theModel.getMaxPbo().toString());
   	 
		}	
   	 // Repaints once after all controls are set.
   	 repaint();
         
   
    }
    public boolean performEdit() {

    	// The supported branch always returns true. The other branch returns false only when a
    	// text field fails to parse.
    	HSLProfileDialogModel theModel=((HSLProfileDialogModel )model);
    	// check if the NE supports HSL_PROFILE
		if(theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)){
			// get max PBO
			Integer maxPbo=(Integer)comboboxMaxPbo.getSelectedItem();
			// get max iteration PBO
			Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
			// get numPbo iter 
			Integer numPboIters = (Integer) comboboxNumPboIters.getSelectedItem();
			
			// update the values for max pbo, max iteration pbo and num pbo iters
			theModel.execute(maxPbo, maxIterPbo, numPboIters);
		}
		else{
	
         //Fetch the user input
		BoolYN smooth = (BoolYN)smoothingComboBox.getSelectedItem();
		// Integer.valueOf throws NumberFormatException on an empty field or a value too large for
		// int. In that case performEdit returns false before execute is called.
		try{
		// All values are parsed before execute is called. So if any field fails, for example an
		// empty staggering delay, none of the eight values is sent and the model stays unchanged.
		Integer initSmooth=Integer.valueOf(initSmootingField.getText());
		Integer smoothStep = Integer.valueOf(smoothingStepField.getText());
		Integer smoothStepDelay = Integer.valueOf(smoothingStepDelayField.getText());
		Integer smoothTxOnly = Integer.valueOf( smoothingTxOnlyField.getText());
		// Combo selections can't fail parsing, so reading this one inside the try changes nothing.
		BoolYN staggering = (BoolYN)stageringComboBox.getSelectedItem();
		Integer staggeringDelay =Integer.valueOf(stageringDelayField.getText());
		// Only this branch reads maxPboField; the supported branch takes max PBO from
		// comboboxMaxPbo instead.
		Integer maxPbo = Integer.valueOf(maxPboField.getText());
	
		//update the values 
		theModel.execute(smooth,   initSmooth,  smoothStep,  smoothStepDelay,  smoothTxOnly, staggering, staggeringDelay, maxPbo);
		}catch(NumberFormatException ex){
			return false;
		}
		}
        // Reached after either execute call.
        return true;
    }
    
    public Class<? extends DialogModel> getModelClass(){
        return HSLProfileDialogModel.class;
    }
    
    /**
     * Returns a fixed false, so no edit is skipped on the grounds that the user entered nothing.
     */
    public boolean skipEditWhenNoUserInput(){
        return false;
    }
    /**
     * Returns whatever the last OK or Apply action stored; it is true until one of them runs.
     */
    public boolean disposeAfterEdit(){
        return shouldDisposeAfterExit;
    }
    @SuppressWarnings("serial")
	public Action[] getActions(){
        // Button order is OK, Apply, Cancel, Reset; Cancel is the action supplied by the
        // ControlDialog.
        Action actions[] = new Action[4];
        Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton")){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Set before okPressed is called, so any disposeAfterEdit call made during
				// okPressed reads true.
				shouldDisposeAfterExit = true;
				controlDialog.okPressed();

		
			}
        };
        Action APPLY_ACTION = new AbstractAction(GlobalResources.getLocalString("HSLProfileDialogContent.ApplyButton")){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Apply runs the same okPressed path as OK but stores false, so disposeAfterEdit
				// then returns false. The flag keeps that value until the next OK or Apply.
				shouldDisposeAfterExit = false;
				controlDialog.okPressed();
	
			}
        };
        Action RESET_ACTION = new AbstractAction(GlobalResources.getLocalString("HSLProfileDialogContent.ResetButton")){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Reset only rewrites the controls; nothing reaches the model until OK or Apply
				// runs performEdit.
				updateToDefault();
	
			}
        };
      
        actions[0] = OK_ACTION;
        actions[1] = APPLY_ACTION;
        actions[2] = controlDialog.CANCEL_ACTION;
        actions[3] = RESET_ACTION;   
        return actions;
    }
    

	// restore the model's defaults into the dialog fields

	private void updateToDefault() {
		// Mirrors getFromModel with the model's default getters instead of its current values.
		HSLProfileDialogModel theModel =((HSLProfileDialogModel ) model);
	
		if (theModel.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE)) {
			// Like getFromModel, this selects by Integer; the combos only hold items once
			// getFromModel has taken the supported branch.
			comboboxMaxPbo.setSelectedItem(theModel.getDefaultMaxPbo());
			comboboxMaxIterPbo.setSelectedItem(theModel.getDefaultMaxIterPbo());
			comboboxNumPboIters.setSelectedItem(theModel.getDefaultNumPboIters());
		}
		else {

			smoothingComboBox.setSelectedItem(theModel.getDefaultSmoothing());
			initSmootingField.setText(theModel.getDefaultInitialSmoothing().toString());
			smoothingStepField.setText(theModel.getDefaultSmoothingStep().toString());
			smoothingStepDelayField.setText(theModel.getDefaultSmoothingStepDelay().toString());
			smoothingTxOnlyField.setText(theModel.getDefaultSmoothingTxOnly().toString());
			stageringComboBox.setSelectedItem(theModel.getDefaultStaggering());
			stageringDelayField.setText(theModel.getDefaultStaggeringDelay().toString());
			// Each default getter must be non-null for toString to succeed.
			maxPboField.setText(theModel.getDefaultMaxPbo().toString());
		}
		repaint();
	}

	@Override
	public void setModelObject(DialogModel model){
		super.setModelObject(model);
		// A final copy is needed because the anonymous Runnable below can only capture final
		// locals.
		final DialogModel finModel = model;
		// The ProcessWindow is tied to the model's network element, reached through
		// getMetaLightNE().getPair().
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
	 	// Runs the refresh through the process window with the preparing message, passing this
	 	// panel as the last argument.
	 	processWindow.start(
	 			new Runnable(){
	 			public void run(){
	 			try{
	 				HSLProfileDialogModel thisModel = ((HSLProfileDialogModel)finModel);
	 				// A null model ends the task without a refresh.
	 				if(thisModel == null){
	 					return;
	 				}
	 				// Only TimeoutException is caught; it is the only failure this task turns into
	 				// a message.
	 				thisModel.refresh();
	 				
	 			}catch(TimeoutException ex){
	 				// Stops the process window before reporting, then queues the error dialog with
	 				// invokeLater so it is shown on the Swing event dispatch thread.
	 				processWindow.stop();
		 			SwingUtilities.invokeLater(new Runnable(){
		 				public void run(){
		 					MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
		 							GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
		 				}
		 			});
	 			}
	 			}
	 		},
	 		GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	 	}
	
	
	@Override
	/**
	 * Shows the fields that fit the HSL profile support level of the MetaLight and hides the others.
	 * 
	 * @param sup the version support of the MetaLight
	 */
	public void setVersionSupport(MLSupport sup) {
		// Only ALWAYS counts as full support here. Any other level keeps the smoothing and
		// staggering rows and hides the three PBO combos.
		if (sup.getHslProfileSupport()== MLSupport.ALWAYS){
			smoothingLabel.setVisible(false);
			initSmoothingLabel.setVisible(false);
			smoothingStepDelayLabel.setVisible(false);
			smoothingStepLabel.setVisible(false);
			smoothingTxOnlyLabel.setVisible(false);
			stageringLabel.setVisible(false);
			stageringDelayLabel.setVisible(false);
			
			smoothingComboBox.setVisible(false);
			initSmootingField.setVisible(false);
			smoothingStepField.setVisible(false);
			smoothingStepDelayField.setVisible(false);
			smoothingTxOnlyField.setVisible(false);
			stageringComboBox.setVisible(false);
			stageringDelayField.setVisible(false);
			// The text max PBO field is hidden while its label stays, because comboboxMaxPbo takes
			// its place in the same cell.
			maxPboField.setVisible(false);
		}else{
			// maxPboLabel is not hidden here; it labels maxPboField in this mode.
			maxIterPboLabel.setVisible(false);
			numPboItersLabel.setVisible(false);
			
			comboboxMaxPbo.setVisible(false);
			comboboxMaxIterPbo.setVisible(false);
			comboboxNumPboIters.setVisible(false);
		}

	}
	

	/**
	 * Checks the dependency between the max PBO and max iteration PBO fields
	 */
	@Override
	public boolean hasInputErrors() {
		// get the selected combo boxes
		Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
		// Example: max PBO 3 with max iteration PBO 5 gives true; 5 and 5 gives false. With
		// unfilled combos both selections are null, so no error is reported.
		Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
		
		// the combo boxes are empty when they are not in use
		if (maxPbo == null || maxIterPbo == null)
			return false;
		
		// maxPbo must not be below maxIterPbo
		if (maxPbo < maxIterPbo)
			return true;
		else
			return false;
	}

	
	@Override
	public String getInputErrorMessage() {
		
		// get the selected combo boxes
		Integer maxPbo = (Integer) comboboxMaxPbo.getSelectedItem();
		// Repeats the test from hasInputErrors, with null checks, so the message matches the
		// error. Any other case falls back to the base class message.
		Integer maxIterPbo = (Integer) comboboxMaxIterPbo.getSelectedItem();
		
		// maxPbo must not be below maxIterPbo
		if (maxPbo != null && maxIterPbo != null && maxPbo < maxIterPbo)
			return GlobalResources.getLocalString("HSLProfileDialogContent.ErrorMsg.MaxPBO");
		else
			return super.getInputErrorMessage();
	}
	
	/**
	 * Sets the focus on the max iteration PBO combo box
	 */
	@Override
	public void setFocusOnErrorField() {
		// Focus goes to the max iteration PBO combo, one of the two compared by hasInputErrors.
		comboboxMaxIterPbo.requestFocus();
	}
	
}
