/*
 * Modal dialog that lets the user choose a loopback location and direction for the MLP shown by an
 * MLPView, then activates the loopback. The constructor takes the model from the view, builds the
 * components, fills the location combo box according to whether the network element supports
 * MLP_SRU_LOOPBACK, and preselects controls from the model's current direction and location. OK
 * runs dispose and performEdit inside a ProcessWindow and then asks the view to refresh from the
 * model. dispose also tells the view through disposeDialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.mlenum.LoopbackDirection;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.model.dialog.MLPOperateLoopbackDialogModel;
import com.taldaTia.pcgui.view.config.MLPView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class MLPOperateLoopbackDialogContant extends ModalDialog {
	/**
	 * Passed as the last argument to ProcessWindow.start when the loopback is activated.
	 */
	private static final int	OPERATE_TIME			= 6000;
	private JPanel mainPanel = new JPanel();
	private JPanel panelButtons = new JPanel();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();				//	Layout of the main panel.

    
    private EnumerationRadioButton radioNend = new EnumerationRadioButton();	//	Selection radiobutton to set 'Near-end' as the loopback location.
	private EnumerationRadioButton radioFend = new EnumerationRadioButton();
	private EnumerationRadioButton radioRepeater = new EnumerationRadioButton();
	private EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();		//	Groups the location radiobuttons together.
	private DialogComboBox comboboxLpbkLocation = new DialogComboBox();
	private DialogComboBox comboboxSDU = new DialogComboBox();
	private DynamicButton buttonOK = new DynamicButton();
	private DynamicButton buttonClose = new DynamicButton();
	private FieldLabel labelLocation = new FieldLabel();
	private ConfigurableAgentEntity[] entities;
	private MLPModel model;
	private MLPView mlpView;
	private MultiValueCheckBox checkboxTowardsNetwork = new MultiValueCheckBox();

	//	Constructor:
	public MLPOperateLoopbackDialogContant( MLPView mlpView ){
		// Uses the application's top frame as the dialog owner.
		super( GlobalResources.getComTopFrame() );
		this.mlpView =  mlpView;
		// The model must be set before jbInit, because jbInit sets the title through
		// getTitleFormat, which reads model.getAid().
		model = (MLPModel) mlpView.getModel();
		try{
			jbInit();		//	Initialize components.
		}catch( Exception exc ){	//	Trap the exception.
			exc.printStackTrace();	//	Print out the call stack (for debugging purpose only)!
		}
		// Runs after jbInit so that the combo box and the direction checkbox already exist.
		setVersionSupport();
		// Compares the enum text ignoring case. A null direction keeps the checked default from
		// jbInit.
		if(model.getLoopbackDirection() != null)
		{
			if(model.getLoopbackDirection().toString().equalsIgnoreCase(LoopbackDirection.TOWARDS_NETWORK.toString()))
				checkboxTowardsNetwork.setSelected(true);
			else
				checkboxTowardsNetwork.setSelected(false);
		}
		// FEND selects the far-end radio and NEND the near-end radio. Any other value, or null,
		// keeps the near-end default from jbInit.
		if(model.getLoopbackLocation() != null)
		{
			if(model.getLoopbackLocation().toString().equalsIgnoreCase(Location.FEND.toString()))
				radioFend.setSelected(true);
			else
				if(model.getLoopbackLocation().toString().equalsIgnoreCase(Location.NEND.toString()))
				radioNend.setSelected(true);
		}
	}

	public void performEdit()
	{
		// The location comes from the combo box, which holds only Location items, not from the
		// radio buttons.
		model.setLocation((Location)comboboxLpbkLocation.getSelectedItem());
		// Unchecked means TOWARDS_CUSTOMER. On an element without MLP_SRU_LOOPBACK the checkbox is
		// hidden but keeps its initial checked state, so it sends TOWARDS_NETWORK unless the model
		// reported another direction.
		model.setDirection(checkboxTowardsNetwork.isSelected()?LoopbackDirection.TOWARDS_NETWORK:LoopbackDirection.TOWARDS_CUSTOMER);
		// Location and direction are both set before activation so the model activates with the
		// user's choice.
		model.activateLoopback();
	}

	public Class<? extends DialogModel> getModelClass() {
		return MLPOperateLoopbackDialogModel.class;
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	//	Initialization of components:
	private void jbInit() throws Exception{	//	Initialize components


		panelButtons.setLayout(new FlowLayout());

		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel)getContentPane()).
		setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

		panelButtons.setOpaque(false);
		mainPanel.setOpaque(false);
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		mainPanel.setLayout( gridBagLayout1 );										//	The basic panel's layout manager.
		mainPanel.setOpaque(false);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(panelButtons, BorderLayout.SOUTH); 
		
		
		buttonOK.setText(GlobalResources.getLocalString( "ControlDialog.OKButton" ));					//	'OK'-pushbutton.
		buttonClose.setText( GlobalResources.getLocalString( "ControlDialog.CancelButton" ));						//	'Cancel'-pushbutton.

        panelButtons.add( buttonOK, null );										//	The OK-button.
        panelButtons.add( buttonClose, null );									//	The Cancel-button.

        buttonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonClose_actionPerformed(e);
			}
		});
        
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonOK_actionPerformed(e);
			} });

       checkboxTowardsNetwork.setText(GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.TowardsNetwork" ));	
       radioRepeater.setText(GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.Repeater" ));
		radioNend.setText(GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.NearEnd" ));	//	Text value for the 'Near-end' radiobutton.
		radioFend.setText( GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.FarEnd" ));	//	Text value for the 'Far-end' radiobutton.
		labelLocation.setText(GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.Location" ));
		// Defaults: near end and towards network. The constructor may override them from the
		// model.
		radioNend.setSelected( true );
		checkboxTowardsNetwork.setSelected(true);
		
		// The combo box sits in column 1, row 1, beside the location label in column 0.
		mainPanel.add( comboboxLpbkLocation, 
				new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets( 5, 5,0, 140), 0, 0 ) );
		
		// Grouping makes the three location radios mutually exclusive.
		buttonGroup1.add( radioNend );				//  Tie these three radiobuttons together.
		buttonGroup1.add( radioFend );
		buttonGroup1.add( radioRepeater );
		
        mainPanel.add( labelLocation,						//	Items selection labels.
				new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets( 5, 0, 0, 0 ), 0, 0 ) );
		setTitle(getTitleFormat());
        
	}	//	End: component initialization.
	

	/**
	 * With MLP_SRU_LOOPBACK support the dialog is 300x120 and offers every Location. Without it
	 * the dialog is 300x100 and offers only FEND. The direction checkbox is enabled and visible
	 * only with support.
	 */
	public void setVersionSupport(){
		if(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK)){
			setSize(new Dimension(300, 120));
			for(int i = 0 ; i< Location.getAllValues().length ; i++)
				comboboxLpbkLocation.addItem(Location.getAllValues()[i]);
		}else {// if model is not supported for this version show only FEND to backward compability
			setSize(new Dimension(300, 100));
			comboboxLpbkLocation.addItem(Location.FEND);
		}
		checkboxTowardsNetwork.setEnabled(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
		checkboxTowardsNetwork.setVisible(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
	}



	public String getTitleFormat(){
		// The model's aid is inserted into the localized title format, so a null aid throws here.
		return  MessageFormat.format(GlobalResources.getLocalString( "MLPOperateLoopbackDialogContant.TitleFormat" ), model.getAid() .toString());
	}

	//----------------------------------------------------------------------------------------------------------------------
	protected EnumerationButtonGroup getButtonGroup() {
		return buttonGroup1;
	}

	@Override
    public void dispose() {
    	super.dispose();
    	mlpView.disposeDialog();
    }
	
	//	Cancel - pushbutton (close the dialog without doing anything).
	public void buttonClose_actionPerformed(ActionEvent e){
		dispose();	//	Dispose the dialog needs garbage collection!
	}

	//	OK - pushbutton (checks and forwards the dialog values to the edit command):
	public void buttonOK_actionPerformed(ActionEvent e){
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			
			// The dialog is closed first and the edit runs afterwards. performEdit still reads the
			// combo box and checkbox, so it relies on their selections surviving dispose.
			processWindow.start(new Runnable() {
				public void run() {
					dispose();
					performEdit();
					
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame(),OPERATE_TIME);
			// Called once start returns, so the view reloads from the model after the activation
			// request.
			mlpView.refreshFromModel();
	}

	
}
