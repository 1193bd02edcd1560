/*
 * Builds a form with a key-name field, a public-key field and a Browse button, checks the entries
 * and hands them to the SSH key model so the key is added to one network element or to all
 * selected ones. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the same three
 * checks in the same order: empty name, name already present (single selection only), then empty
 * key. Because of this, the message and the focused field always belong to the first check that
 * fails. performEdit copies the trimmed field text into the model before applying it, and Browse
 * fills the key field from the first line of a chosen file.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.tl1.TL1ErrorException;
import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.OperationFailedException;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SSHServerAddKeyDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.AsciiDocument;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

/**
 * This class defines the add SSH Server key dialog.
 */
public class SSHServerAddKeyDialogContent extends DialogContent
		implements IMultiDialog {

	/**
	 * A Document which accepts only ASCII and limits size		
	 * docKeyName.
	 * 
	 */
	private Document docKeyName = new AsciiDocument( 20 );
	/**
	 * A Document which accepts only ASCII and limits size
	 * docAuthKey.
	 * 
	 */
	private Document docAuthKey = new AsciiDocument( 609 );
	
	/**
	 * Suffix the file filter compares case-insensitively, so both "id_rsa.pub" and "ID.PUB" are
	 * listed.
	 */
	private static final String PUB_TYPE = ".pub";
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_keyName = new DialogBoldLabel();
	DialogTextField tf_keyName = new DialogTextField();
	DialogBoldLabel l_authKey = new DialogBoldLabel();
	/**
	 * The key fields are package-private because SSHServerEditKeyDialogContent reads and fills
	 * them directly.
	 */
	DialogTextField tf_authKey = new DialogTextField();
	DialogButton b_browse = new DialogButton();
	
	/**
	 * Creates the dialog content.
	 */
	public SSHServerAddKeyDialogContent( ControlDialog newControlDialog ) {
		super( newControlDialog );
		try {
			// If building the components throws, the trace is printed and construction goes on
			// with a partly built form.
			jbInit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		SSHServerAddKeyDialogModel model = 
			( SSHServerAddKeyDialogModel ) this.model;

		// Stays null unless a catch below adds to it; the single try ends at the first exception,
		// so the list never holds more than one entry.
		LinkedList excList = null;

		//Set the model
		model.setKeyParameters(
			tf_keyName.getText().trim(),
			tf_authKey.getText().trim() );
		
//	Performs the operation.
		try {
			// A single selection edits through the model itself; otherwise performMultiEdit passes
			// the same model to the network element to apply to every selected element.
			if (isSingleSelection())
				model.performEdit();
			else 
				performMultiEdit();
		} catch ( TL1ErrorException e ) {
			if ( excList == null ) {
				//It is a new list
				excList = new LinkedList();
			}
			excList.addLast( e );

		} catch ( TimeoutException e ) {
			if ( excList == null ) {
				//It is a new list
				excList = new LinkedList();
			}
			excList.addLast( e );
		}

		// Any caught TL1 error or timeout is wrapped and thrown, so the caller never sees true
		// after a failure.
		if ( excList != null ) {
			throw new OperationFailedException(
				excList,
					"A failure occured during this operation" );
		}

		return true;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass(){
		return SSHServerAddKeyDialogModel.class;
	}

	/**
	 * Reports true on the first failing check; for example a name of three spaces trims to "" and
	 * fails the first check. The duplicate-name lookup runs only for a single selection.
	 */
	public boolean hasInputErrors() {
		SSHServerAddKeyDialogModel model = ( SSHServerAddKeyDialogModel ) this.model;
		
//		Checks if we have a key name.
		if ( tf_keyName.getText().trim().length() == 0 ) {
			return true;
		}

		//		Checks if the key name exists already
		
		if (isSingleSelection() && model.isAlreadyExists( tf_keyName.getText().trim() ) )
			return true;

//	Checks if we have a public key
		if ( tf_authKey.getText().trim().length() == 0 ) {
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	public String getInputErrorMessage() {
		SSHServerAddKeyDialogModel model = ( SSHServerAddKeyDialogModel ) this.model;
		String errorMessage = null;

//		Checks if we have a key name.
		if ( tf_keyName.getText().trim().length() == 0 ) {
			errorMessage = GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingName");
		}

//		Checks if the key name exists already. used only for single selection.
		else if (isSingleSelection() && model.isAlreadyExists( tf_keyName.getText().trim() ) ) {
			// The placeholder is filled with the name as typed, not trimmed, although the check
			// itself used the trimmed text.
			errorMessage = 
				MessageFormat.format( 
					GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"),
					tf_keyName.getText() );

		}

//		Checks if we have a public key
		else if ( tf_authKey.getText().trim().length() == 0 ) {
			errorMessage = GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.MissingKey");
		}

		else {
			// Precondition: call this only after hasInputErrors returned true; with valid input no
			// branch matches and it throws.
			throw new InternalSoftwareException(
					"getInputErrorMessage called while no input error encountered" );	
		}

		return errorMessage;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField() {
		SSHServerAddKeyDialogModel model = ( SSHServerAddKeyDialogModel ) this.model;
//		Checks if we have a key name.
		if ( tf_keyName.getText().trim().length() == 0 ) {
			tf_keyName.requestFocus();
		}

//		Checks if the key name exists already. 
		else if (isSingleSelection() && model.isAlreadyExists( tf_keyName.getText().trim() ) ) {
			tf_keyName.requestFocus();
		}

//		Checks if we have a public key
		else if ( tf_authKey.getText().trim().length() == 0 ) {
			tf_authKey.requestFocus();
		}

		else {
			// Same precondition as getInputErrorMessage: with no input error this throws instead
			// of doing nothing.
			throw new InternalSoftwareException(
					"setFocusOnErrorField called while no input error encountered" );	
		}

	}

	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		// Formats the peer warning with the trimmed key name; it does not check whether the key
		// really exists on the peer.
		return MessageFormat.format( 
				GlobalResources.getLocalString("SSHServerAddKeyDialogContent.WarnMsg.ExistsOnPeer"),
				tf_keyName.getText().trim() ) ;
	}

	//Component initialization.
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_keyName.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.KeyName"));
		l_authKey.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.PublicKey"));
		// The ASCII documents built with limits 20 and 609 replace the fields' default documents
		// so their input rules apply; setColumns only sets the preferred width.
		tf_keyName.setDocument(docKeyName);
		tf_keyName.setColumns(20);
		tf_authKey.setDocument(docAuthKey);
		tf_authKey.setColumns(50);
		// Layout: labels in column 0, fields in column 1, Browse in column 2 of the key row; only
		// the name field has weightx 1.0, so column 1 takes any extra width.
		this.add(
			l_keyName,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				0,
				0));
		this.add(
			tf_keyName,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0),
				0,
				0));
		this.add(
			l_authKey,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0),
				0,
				0));
		this.add(
			tf_authKey,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0),
				0,
				0));
		this.add(
			b_browse,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 3),
				0,
				0));
		b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doBrowse( e );		
			}
		});
	}

	// load the public key from the first line of the selected file
	private void doBrowse(ActionEvent e) {
		
		// Starts the chooser at the path stored under "getkey.file", or at the current directory
		// "." when none is stored.
		String lastFileName =Persistency.getProperty( "getkey.file" );
		File	lastFile;
		if( lastFileName == null)
			lastFile = new File( ".");
		else
			lastFile = new File( lastFileName );
		BrowseDialog browse = new BrowseDialog( lastFile );
		int returnVal = browse.showOpenDialog(this);

		// Anything other than an approved selection, such as Cancel, leaves the key field
		// unchanged.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			// try-with-resources closes the reader even when reading fails.
			try (BufferedReader reader = new BufferedReader( new FileReader(selected))) {
				String key = reader.readLine();
				// readLine returns null for an empty file, so the field is then cleared to ""
				// rather than set to null.
				tf_authKey.setText(key != null ? key : "");
			} catch (Exception exc) {
				// On any read failure the trace is logged and the key field keeps its previous
				// text.
				DebugUtil.printStackTrace( exc, 2);	// there was a problem reading the file
			}
		}
	}
	
	
	/**
	 * file browser
	 */
	private static class BrowseDialog extends javax.swing.JFileChooser {
		/**
		 * Returned by getUIClassID, so Swing's UIManager looks up the UI delegate under this key
		 * instead of the standard file chooser key.
		 */
		private static final String uiClassID = "PCGUIFileChooserUI";

		BrowseDialog(File lastFile ) {
			super( lastFile );
			
			setDialogType( JFileChooser.OPEN_DIALOG );
			setDialogTitle( GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title") );
			setMultiSelectionEnabled( false );
			setFileSelectionMode( JFileChooser.FILES_ONLY );
			// Preselects the last used file, so the chooser opens showing it.
			setSelectedFile( lastFile );

			addChoosableFileFilter(new FileFilter() {
				public boolean accept(File f) {
					String fname =  f.getName();
					// Accepts a file when the text from its last dot equals ".pub" ignoring case;
					// for "id_rsa.pub" the index is 6 and the substring is ".pub". Directories are
					// always accepted so the user can navigate.
					int sufixIndex = f.getName().lastIndexOf(".");
					return (
						(sufixIndex >= 0)
							&& (fname.substring(sufixIndex).equalsIgnoreCase( PUB_TYPE )))
						|| f.isDirectory();
				}
				public String getDescription() {
					return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");
				}
			});
		}

		public void addNotify() {
			super.addNotify();
			// Runs after super.addNotify so the chooser is already inside its dialog, whose size
			// and background are then set.
			JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass( JDialog.class, this );
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(UIResources.getColorResource( "Dialog.Window.BG" ));
		}

		public String getUIClassID() {
			return uiClassID;
		}
	}
	
	/**
	 * Returns always false since there is no default value for the fields of
	 * this dialog.
	 */
	public boolean skipEditWhenNoUserInput() {
		// The edit always runs, even when the user changed nothing.
		return false;
	}

	/**
	 * The content's model is cast to IMultiDialogModel, so the model class used here must
	 * implement it.
	 */
	public void performMultiEdit() {
		getNetworkElement().editAllSelected(
			(IMultiDialogModel) model);
	}
	

	
}
