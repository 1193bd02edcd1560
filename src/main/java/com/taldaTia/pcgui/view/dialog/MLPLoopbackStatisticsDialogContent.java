/*
 * Shows the bit error rate of an MLP loopback and lets the user reset the loopback statistics.
 * Refresh first asks the model whether the loopback is operating. If it is, the data is reloaded;
 * if it is not, or the model throws, an error naming the first title parameter is shown and the
 * content is disposed. OK resets the statistics, and needWarning and getWarningMessage request a
 * confirmation text built from the title parameters. setModelObject and getFromModel both write
 * the model's BER into the value label, so getBer must not return null.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPLoopbackStatisticsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class MLPLoopbackStatisticsDialogContent extends DialogContent
{
	private GridBagLayout gridBagLayout1 = new GridBagLayout();		//	Layout of the dialog.
	private DialogBoldLabel labelBer = new DialogBoldLabel();
	private FieldLabel labelBerValue = new FieldLabel();
	
	private String mdmName = "";

	//	Constructor, building the dialog content.
    public MLPLoopbackStatisticsDialogContent( ControlDialog newControlDialog )
    {
        super( newControlDialog );
        try{
   		 	jbInit();
        }catch( Exception exc ) {
        	exc.printStackTrace();
        }
    }

    //	View of the model with 'performRefresh'-method:
    public void performRefresh()
    {
    	// Any exception from the model gets the same "loopback not active" message as the
    	// not-operating case.
    	try {
    		if(((MLPLoopbackStatisticsDialogModel)model).isMLPOperate()){
    			((MLPLoopbackStatisticsDialogModel)model).refreshLoopbackStatisticsData();
    		} else {
    			// Uses title parameter 0, so the model must supply at least one title parameter.
    			MessageDialog.showErrorDialog( MessageFormat.format( GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.WarnMSG.LoopbackNotActive" ), model.getTitleParams()[0] ) );
    			dispose();
    		}
    	} catch (Exception e) {
    		MessageDialog.showErrorDialog( MessageFormat.format( GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.WarnMSG.LoopbackNotActive" ), model.getTitleParams()[0] ) );
    		dispose();
    	}
    }

    //	Accessing  the model with 'performEdit'-method:
    public boolean performEdit(){
    	// Returns true once the reset completes. On an exception it reports the error, disposes
    	// the content and returns false.
    	try {
    		((MLPLoopbackStatisticsDialogModel)model).resetStatistics();
    		return true;
    	} catch (Exception e) {
    		MessageDialog.showErrorDialog( MessageFormat.format( GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.WarnMSG.LoopbackNotActive" ), model.getTitleParams()[0] ) );
    		dispose();
    		return false;
    	}
    }

    @Override
    public void setModelObject(DialogModel model) {
    	super.setModelObject(model);
    	// Fills the BER label as soon as the model is attached, before any refresh has run.
    	labelBerValue.setText(((MLPLoopbackStatisticsDialogModel)model).getBer().toString());
    }
    
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
    	return MLPLoopbackStatisticsDialogModel.class;
    }

	@Override
	public void getFromModel()
    {
    	// The local variable shadows the field so the cast is done only once.
    	final MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel) this.model;
    	labelBerValue.setText(model.getBer().toString());
    }
    //	Component initialization
    private void jbInit() throws Exception
    {
        setLayout( gridBagLayout1 );
        setPreferredSize(new Dimension(170, 50));
        labelBer.setText(GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.Ber" ) );
        // The value sits in column 1 with 156 pixels of internal width padding and a 130-pixel
        // right inset. The caption in column 0 takes all the extra weight.
        add( labelBerValue, 
				new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets( 0, 5, 0, 130 ), 156, 0 ) );
        add( labelBer, 
        						new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
            												GridBagConstraints.WEST,
            												GridBagConstraints.NONE,
            												new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		// Button captions reuse the ServiceStatisticsDialogContent resource keys.
		setOKButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("ServiceStatisticsDialogContent.CancelButton")); 
    }
    /**
     * Fills the localized title format with the model's title parameters.
     */
    public String getTitle() {
    	final MLPLoopbackStatisticsDialogModel model = (MLPLoopbackStatisticsDialogModel) this.model;
    	Object[] newTitle = model.getTitleParams();
    	return MessageFormat.format( getTitleFormat(), newTitle );
    }
    
	//----------------------------------------------------------------------------------------------------------------------
	public String getTitleFormat()
    {
    	return GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.TitleFormat" );
    }

    //----------------------------------------------------------------------------------------------------------------------
    public boolean isRefreshEnabled()
    {
    	return true;
    }

    //----------------------------------------------------------------------------------------------------------------------
    public boolean disposeAfterEdit()
    {
    	return false;	//	Do not close after the operation is done!
    }

    //----------------------------------------------------------------------------------------------------------------------
    public String getWarningMessage() 
    {
    	// Unlike the error messages, this text passes the whole title parameter array to the
    	// format.
    	return MessageFormat.format( GlobalResources.getLocalString( "MLPLoopbackStatisticsDialogContent.ClearServiceStats.WarnMSG" ), model.getTitleParams());
    }
    //----------------------------------------------------------------------------------------------------------------------
    public boolean needWarning()
    {
    	return true;
    }
}
