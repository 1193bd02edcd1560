/*
 * Builds and shows a modal about box. The private constructor first lays out the content through
 * jbInit: a bold version caption, a plain label, a close button and a logo panel inside a grid-bag
 * panel. It then fills the plain label with a localized release line made from the version and
 * build numbers. Finally it packs the dialog, centres it on the top frame and makes it visible.
 * Instances are created only through showAboutDialog, because the constructor is private.
 */
package com.taldaTia.pcgui;

import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogPlainLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog
		extends ModalDialog{
	

	private static String version;
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogButton dialogButton1 = new DialogButton();
	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	DialogPlainLabel dialogPlainLabel1 = new DialogPlainLabel();
	JPanel jPanel2 = new JPanel();
	
	
	//--------------------------------------------------------------------------------------
	private AboutDialog(){
		// The owner is the application's top frame and the title comes from the localized
		// resources, so the dialog is modal over that frame.
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("AboutDialog.Title"));
		
		// A layout failure is printed and construction carries on, so the dialog can still appear
		// with whatever jbInit managed to add.
		try{jbInit();}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// MessageFormat puts the version into {0} and the build into {1} of the localized pattern.
		// This overwrites the single-space placeholder set in jbInit.
		dialogPlainLabel1.setText(MessageFormat.format(GlobalResources.getLocalString("AboutDialog.ReleaseFormat"), 
				new Object[]{VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()}));

		// Packing has to follow the text update so the preferred sizes include the release line.
		// Centring comes after packing because it uses the final size.
		this.pack();
		this.setLocationRelativeTo(GlobalResources.getComTopFrame());
		setVisible(true);
	}
	
	
	private void jbInit()
			throws Exception{
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(com.actelis.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		dialogButton1.setText(GlobalResources.getLocalString("AboutDialog.CloseButton"));
		dialogButton1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Disposing the window is the only close action; no result is returned to the
				// caller.
				dispose();
			}
		}
		);
		dialogBoldLabel1.setText(GlobalResources.getLocalString("AboutDialog.Version"));
		// A non-empty placeholder gives the label a real height during layout until the
		// constructor sets the release text.
		dialogPlainLabel1.setText(" ");
		jPanel2.setMinimumSize(new Dimension(150,10));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(150,100));
		jPanel2.add(new JLabel(com.actelis.pcgui.UIResources.ICON_HELP_ACTELIS_LOGO), java.awt.BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
		jPanel1.add(dialogButton1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
		                                                  GridBagConstraints.NONE, new Insets(20, 0, 5, 5), 0, 0));
		jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
		                                            GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		jPanel1.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		                                                     GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		// The release label sits in column 1 with weightx 1.0, so it takes any extra width and the
		// caption stays at its natural size in column 0.
		jPanel1.add(dialogPlainLabel1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		                                                      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}
	
	
	//--------------------------------------------------------------------------------------
	public static void showAboutDialog(){
		// No reference is kept; the constructor itself shows the dialog.
		new AboutDialog();
	}
}
