package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.model.DialogModel;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Sends each line of a text file to the network element as a separate command, in file order.
 */
public final class RuleFileLoadDialogModel extends DialogModel {
	private String fileName;

	@Override
	public boolean performEdit() {
		try {
			String line = null;
			// A null path throws NullPointerException, which the catches below do not handle.
			FileReader fileReader = new FileReader(fileName);

			// Always wrap FileReader in BufferedReader.
			BufferedReader bReader = new BufferedReader(fileReader);

			while ((line = bReader.readLine()) != null) {
				// If the line ends with semicollon we will not send the ; character
				if (line.endsWith(";")) {
					getMetaLightNE().getInterface().executeCommand(line.substring(0, line.length() - 1), 0);
				} else {
					getMetaLightNE().getInterface().executeCommand(line, 0);
				}

			}
			// always close the files
			bReader.close();

			// delete bReader object
			bReader = null;
		} catch (FileNotFoundException ex) {
			System.out.println("File '" + fileName + "' does not exist. ");
			return false;
		} catch (IOException ex) {
			return false;
		}
		return true;
	}

	/**
	 * This method sets the file whose lines are sent to the network element.
	 * 
	 * @param fileName
	 *            the absolute name and path of the file
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
