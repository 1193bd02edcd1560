/*
 * Loads a command from a user-chosen file and sends the file's first line, not its path, through
 * SModeLoadDialogModel when the dialog is confirmed. The path lives in fieldFile. getFromModel
 * restores it from Persistency under a key built from the model's getModelToFileName value, and
 * browsing and confirming both reread the file into commandToSend. performEdit rereads the file,
 * passes the line to the model, and saves the path only when the model succeeds. A read error and
 * a model failure show the same error dialog. getInputErrorMessage and setFocusOnErrorField expect
 * hasInputErrors to have returned true first.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SModeLoadDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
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
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public final class SModeLoadDialogContent extends DialogContent {
	/**
	 * Appended to the getModelToFileName value to form the Persistency key, so "abc" gives
	 * "abc.smodeLode.FileName". RuleFileLoadDialogContent uses the same text, so both dialogs
	 * share one stored path per value.
	 */
	private static final String       PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
	private final transient GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final transient DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("SModeLoadDialogContent.Label.File"));
	private final transient DialogTextField fieldFile = new DialogTextField();
	private final transient DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Browse"));
	/**
	 * First line of the chosen file; this, not the path, is what performEdit passes to the model,
	 * after reading it again from the field's path.
	 */
	private transient String commandToSend;


	public SModeLoadDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// Layout errors are only printed, so construction still completes.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		// Read errors from browsing are only logged; performEdit reads the file again and reports them.
		buttonBrowse.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				try
				{
					buttonBrowseActionPerformed();
				} 
				catch (FileNotFoundException ex) {
					DebugUtil.println("SMode - File not found !");
				} catch (IOException ex) {
					DebugUtil.println("Error IO SMode file");
				}	
			}
		});
		

		// Columns come from gridx, not from the order of the add calls: the label is at 0, the
		// field at 1 and browse at 2. Only the field, with weightx 1.0 and fill BOTH, grows with
		// the dialog.
		this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	}

	public Class<? extends DialogModel> getModelClass()
	{
		return SModeLoadDialogModel.class;
	}


	public void getFromModel() {
		loadParameters();
	}

	private void loadParameters()
	{
		String version = model.getMLVersion().getModelToFileName();
		String file = Persistency.getProperty(version + PERSISTENSY_FILE_NAME);
		// A missing entry, as on first use, becomes an empty field.
		fieldFile.setText((file == null) ?  "" : file);
		// Prefills commandToSend. An empty or stale path throws FileNotFoundException, which is
		// only logged, so opening the dialog does not fail.
		try {
			getCommandFromFile();
		} catch (FileNotFoundException ex) {
			DebugUtil.println("SMode - File not found in load parameters! " + file + "<");
		} catch (IOException ex) {
			DebugUtil.println("SMode - IO problem in load parameters! " + file + "<");
		}	
	}



	/**
	 * Returns a new array on each call: the localized load action, which calls
	 * controlDialog.okPressed, comes first and the dialog's cancel action second.
	 */
	public Action[] getActions()
	{
		Action[] actions = new Action[2];
		Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("SModeLoadDialogContent.Button.Load")) { //$NON-NLS-1$
			public void actionPerformed(ActionEvent e) {
				controlDialog.okPressed();
			}
		};

		actions[0] = OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}


	/**
	 * Only an empty field is an error; a path that no longer exists passes here and is reported
	 * when performEdit reads it.
	 */
	public boolean hasInputErrors() {
		if ((fieldFile.getText() == null) || fieldFile.getText().equals("")){ //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * With a non-empty field this throws InternalSoftwareException, and setFocusOnErrorField below
	 * does the same. Call both only after hasInputErrors has returned true.
	 */
	public String getInputErrorMessage() {
		if ((fieldFile.getText() == null) || fieldFile.getText().equals("")){ //$NON-NLS-1$
			return GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.MissingFile"); //$NON-NLS-1$
		}
		throw new InternalSoftwareException("getInputErrorMessage called while no input error encountered"); //$NON-NLS-1$
	}

	public void setFocusOnErrorField() {
		if ((fieldFile.getText() == null) || fieldFile.getText().equals("")){ //$NON-NLS-1$
			fieldFile.requestFocus();
			return;
		}
		throw new InternalSoftwareException("setFocusOnErrorField called while no input error encountered"); //$NON-NLS-1$
	}


	public boolean performEdit() {
		SModeLoadDialogModel myModel=(SModeLoadDialogModel)model;
		// Reading again here makes the sent line match the file at the field's current path, even
		// if the text was typed or edited after the last browse or getFromModel.
		try {
			getCommandFromFile();
		} catch (IOException ex) {
			DebugUtil.println("SMode - cannot read file in perform edit! " + fieldFile.getText() + "<");
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.OperationFailed")); //$NON-NLS-1$
			return false;
		}
		// An empty file leaves commandToSend null, and the model receives that null.
		myModel.setCommandToSend(commandToSend);
		boolean result=myModel.performEdit();
		// The path is saved only after the model reports success, so a failed path is not restored
		// later.
		if (result) {
			saveParameters();
		} else
		{
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("SModeLoadDialogContent.ErrorMsg.OperationFailed")); //$NON-NLS-1$
		}
		return result;
	}

	private void saveParameters()
	{
		String version = model.getMLVersion().getModelToFileName();
		Persistency.setProperty(version + PERSISTENSY_FILE_NAME, fieldFile.getText().trim());
		Persistency.save();
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}


	public void buttonBrowseActionPerformed() throws
	FileNotFoundException, IOException {

		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("SModeLoadDialogContent.TitleBrowseDialog")); //$NON-NLS-1$
		
		// The chooser opens in the process's working directory, not at the path already in the
		// field.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir"))); //$NON-NLS-1$
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		int returnVal = browseDialog.showOpenDialog(this); //parent Component

		// Cancelling the chooser leaves the field as it was.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
		}
		// Runs even when the chooser was cancelled, rereading whatever path the field holds. An
		// empty field makes FileReader throw FileNotFoundException, which the listener only logs.
		getCommandFromFile();
	}
	
	private void getCommandFromFile()  throws FileNotFoundException, IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
		// Keeps just the first line; readLine gives null for an empty file.
		commandToSend = in.readLine();
		in.close();
	}
}
