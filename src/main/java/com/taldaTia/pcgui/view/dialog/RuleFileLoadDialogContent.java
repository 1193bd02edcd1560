/*
 * Lets the user pick a rule file by typing a path or browsing, and passes the trimmed path to
 * RuleFileLoadDialogModel when the dialog is confirmed. getFromModel restores the last path that
 * loaded successfully from Persistency, under a key built from the model's getModelToFileName
 * value. It also reads that file's first line into commandToSend. The three validation methods all
 * test for an empty field, and getInputErrorMessage and setFocusOnErrorField expect hasInputErrors
 * to have returned true first. performEdit writes the path back to Persistency only when the model
 * reports success; otherwise it shows an error dialog.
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
import com.taldaTia.pcgui.model.dialog.RuleFileLoadDialogModel;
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

public final class RuleFileLoadDialogContent extends DialogContent {
	/**
	 * Appended to the model's getModelToFileName value to form the Persistency key: if that value
	 * is "abc", the key is "abc.smodeLode.FileName". SModeLoadDialogContent uses the same text, so
	 * both dialogs read and write one stored path per value.
	 */
	private static final String       PERSISTENSY_FILE_NAME = ".smodeLode.FileName";
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogBoldLabel labelFile = new DialogBoldLabel(GlobalResources.getLocalString("RuleFileLoadDialogContent.Label.File"));
	private final DialogTextField fieldFile = new DialogTextField();
	private final DialogButton buttonBrowse = new DialogButton(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Browse"));
	/**
	 * Holds the first line of the chosen file, or null for an empty file, as set by
	 * getCommandFromFile during loadParameters.
	 */
	private transient String commandToSend;


	public RuleFileLoadDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// Errors while building the layout are only printed, so the content is still constructed,
		// possibly without some components.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		// buttonBrowseActionPerformed declares file errors; they are logged here and never shown
		// to the user.
		buttonBrowse.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				try
				{
					buttonBrowseActionPerformed();
				} 
				catch (FileNotFoundException ex) {
					DebugUtil.println("RuleFile - File not found !");
				} catch (IOException ex) {
					DebugUtil.println("Error IO RuleFile file");
				}	
			}
		});
		

		// Columns come from gridx, not from the order of the add calls: the label is at 0, the
		// text field at 1 and the browse button at 2. Only the field has weightx 1.0 and fill
		// BOTH, so it takes all extra width.
		this.add(labelFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(buttonBrowse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

	}

	public Class<? extends DialogModel> getModelClass()
	{
		return RuleFileLoadDialogModel.class;
	}


	public void getFromModel() {
		loadParameters();
	}

	private void loadParameters()
	{
		String version = model.getMLVersion().getModelToFileName();
		String file = Persistency.getProperty(version + PERSISTENSY_FILE_NAME);
		// No stored entry, as on first use, leaves the field empty.
		fieldFile.setText((file == null) ?  "" : file);
		// With an empty field, FileReader gets "" and throws FileNotFoundException. That exception
		// is only logged, so opening the dialog does not fail on a missing or stale path.
		try {
			getCommandFromFile();
		} catch (FileNotFoundException ex) {
			DebugUtil.println("RuleFile - File not found in load parameters! " + file + "<");
		} catch (IOException ex) {
			DebugUtil.println("RuleFile - IO problem in load parameters! " + file + "<");
		}	
	}



	/**
	 * Builds a new two-element array on each call: the localized load action, which calls
	 * controlDialog.okPressed, comes first and the dialog's cancel action second.
	 */
	public Action[] getActions()
	{
		Action[] actions = new Action[2];
		Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("RuleFileLoadDialogContent.Button.Load")) { //$NON-NLS-1$
			public void actionPerformed(ActionEvent e) {
				controlDialog.okPressed();
			}
		};

		actions[0] = OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}


	/**
	 * Tests the untrimmed text, so only an exactly empty field counts as an error.
	 */
	public boolean hasInputErrors() {
		if ((fieldFile.getText() == null) || fieldFile.getText().equals("")){ //$NON-NLS-1$
			return true;
		}
		return false;
	}

	/**
	 * Call only after hasInputErrors has returned true: with a non-empty field this throws
	 * InternalSoftwareException. setFocusOnErrorField below keeps the same rule.
	 */
	public String getInputErrorMessage() {
		if ((fieldFile.getText() == null) || fieldFile.getText().equals("")){ //$NON-NLS-1$
			return GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.MissingFile"); //$NON-NLS-1$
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
		RuleFileLoadDialogModel myModel=(RuleFileLoadDialogModel)model;
		// The model receives the trimmed path, not the file's contents.
		myModel.setFileName(fieldFile.getText().trim());
		boolean result=myModel.performEdit();
		// Only a successful load updates the remembered path, so a path that failed is not
		// restored next time.
		if (result) {
			saveParameters();
		}
		else
		{
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("RuleFileLoadDialogContent.ErrorMsg.OperationFailed")); //$NON-NLS-1$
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

		BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleBrowseDialog")); //$NON-NLS-1$
		
		// Browsing starts from the process's working directory, not from the path already in the
		// field.
		browseDialog.setCurrentDirectory(new File(System.getProperty("user.dir"))); //$NON-NLS-1$
		browseDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		int returnVal = browseDialog.showOpenDialog(this); //parent Component

		// Cancelling or closing the chooser leaves the field unchanged.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			fieldFile.setText(browseDialog.getSelectedFile().getAbsolutePath());
		}
	}
	
	private void getCommandFromFile()  throws FileNotFoundException, IOException
	{
		// Only the first line is kept; readLine returns null for an empty file.
		BufferedReader in = new BufferedReader(new FileReader(fieldFile.getText().trim()));
		commandToSend = in.readLine();
		in.close();
	}
	
	public String getTitleFormat() {
		return GlobalResources.getLocalString("RuleFileLoadDialogContent.TitleFormat"); //$NON-NLS-1$
	}
}
