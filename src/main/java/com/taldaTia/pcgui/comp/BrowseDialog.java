/*
 * Single-file chooser that draws its enclosing dialog with the application's dialog background and
 * fixed size. Callers add suffix filters through addFileFilter. A custom UI class ID makes Swing
 * look up a look-and-feel delegate registered under that key.
 */
package com.taldaTia.pcgui.comp;

import com.taldaTia.pcgui.UIResources;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class BrowseDialog extends JFileChooser {
	private final static String uiClassID = "PCGUIFileChooserUI";
	public BrowseDialog(String title) {
	    super();
		setDialogTitle(title);
	    setMultiSelectionEnabled(false);
	    setFileSelectionMode(FILES_ONLY);
	}
	
    public void addNotify(){
    	super.addNotify();
	    // The JDialog ancestor exists only once the chooser is shown in a dialog, which is why the
	    // styling happens in addNotify.
	    JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
	    d.setResizable(false);
	    d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    }

	public void addFileFilter(final String suffix, final String description){
	   super.addChoosableFileFilter(
	   		new FileFilter(){
	  			public boolean accept(File f) {
	  				String fname = f.getName();
	  				int sufixIndex = f.getName().lastIndexOf(".");
	  				// The suffix is compared from the last dot and includes it, so ".xml" matches
	  				// "a.XML". Directories always pass so the user can still navigate.
	  				return sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix) || f.isDirectory();
	  			}
	  			public String getDescription(){
	  				return description;
	  			}
	 	});
	}
	
	public String getUIClassID() {
		return uiClassID;
	}
}
