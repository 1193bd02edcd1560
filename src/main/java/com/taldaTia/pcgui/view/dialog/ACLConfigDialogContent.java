/*
 * Swing panel that edits the ACL enabled flag of ACLConfigDialogModel for one or several selected
 * network elements. getFromModel copies the flag into cb_enabled. performEdit writes it back, then
 * applies the model directly for a single selection or through editAllSelected otherwise, and
 * collects TL1 and timeout failures into one OperationFailedException. needWarning and
 * getWarningMessage compare the checkbox with the flag the model reports at call time.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.ACLConfigDialogModel;
import com.taldaTia.pcgui.view.MultiDialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class ACLConfigDialogContent  extends MultiDialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	ButtonGroup nodeConfigGroup = new ButtonGroup();
	
	MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
	MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
	JLabel jLabel1 = new JLabel();
	
	public ACLConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * reads back data from GUI and stores it in the model
	 * @return boolean
	 */
	public boolean performEdit(){
		ACLConfigDialogModel model = ( ACLConfigDialogModel ) this.model;
		// Stays null unless one of the catches below runs, so a non-null list is what signals
		// failure after the try.
		LinkedList excList = null;
	
		// Set before either edit path, because both paths act on this same model object.
		model.setACLEnabled( cb_enabled.isSelected() );
		try
		{
			if( isSingleSelection() )
				model.performEdit();
			else
				performMultiEdit();
		}
		catch( TL1ErrorException e )
		{
			if( excList == null ) excList = new LinkedList();
			excList.addLast( e );
		}
		catch( TimeoutException e )
		{
			if( excList == null ) excList = new LinkedList();
			excList.addLast( e );
		}
		// Failures surface as this exception, not as a false return; performEdit declares no
		// throws, so the exception is unchecked.
		if( excList != null ) throw new OperationFailedException( excList, "A failure occured during this operation" );
		return true;
	}

	public Class< ? extends DialogModel > getModelClass()
	{
		return ACLConfigDialogModel.class;
	}

	public void getFromModel(){
		ACLConfigDialogModel model = ( ACLConfigDialogModel ) this.model;
		
		cb_enabled.setSelected( model.getACLEnabled() );
	   }
	

	
	
	/**
	 * overides DialogContent.needWarning(). 
	 * returns true when ACL is being enabled
	 */
	public boolean needWarning(){
		ACLConfigDialogModel model = ( ACLConfigDialogModel ) this.model;
		// Warns only when going from off to on: a model value of false with the box checked gives
		// true, while a model value of true or an unchecked box gives false.
		if( cb_enabled.isSelected() && ! model.getACLEnabled() )
			return true;
			else
			return false;
	}
	
	/**
	 * overides DialogContent.getWarningMsg() 	
	 * returns the warning shown when ACL is being enabled, otherwise null
	 */	
	public String getWarningMessage(){
		ACLConfigDialogModel model = ( ACLConfigDialogModel ) this.model;
		// Uses the same condition as needWarning, so a text is returned exactly when needWarning
		// is true and null otherwise.
		if( cb_enabled.isSelected() && ! model.getACLEnabled() )
			return GlobalResources.getLocalString("ACLConfigDialogContent.WarnMsg");
		else
			return null; 
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		
		cb_enabled.setText(GlobalResources.getLocalString("ACLConfigDialogContent.ACLEnabled"));
		ch_ApplyToPeer.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ApplyToPeer.Disabled"));

		this.add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// The 19-pixel left inset indents this checkbox under cb_enabled.
		this.add(ch_ApplyToPeer, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The empty label in row 2, with its 350-pixel right inset, widens the panel without
		// showing anything.
		this.add(jLabel1, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));

	}
	
	public void setVersionSupport(MLSupport ver){
		ch_ApplyToPeer.setSupport( 1 );
	}
	public void performMultiEdit()
	{
		// Hands the one edited model to editAllSelected; the cast requires the model to implement
		// IMultiDialogModel.
		getNetworkElement().editAllSelected(( IMultiDialogModel ) model );
	}

} //eoc
