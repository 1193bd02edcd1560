/*
 * Shows a modal dialog that lists the CPEs detected under the frame's current CO and lets the user
 * pick one. The constructor does all the work: jbInit fills the combo box, lays out the dialog and
 * shows it. OK or Cancel then sets the frame's current CPE, to the chosen element or to null, and
 * disposes the dialog. Because the dialog is modal, the constructor returns only after it is
 * closed.
 */
package com.taldaTia.pcgui.wizard;

import com.actelis.metalight.IDetectedCPE;
import com.actelis.pcgui.TopFrame;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPE;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WizardCPEDialog extends JDialog {

	/**
	 * The owner frame cast to TopFrame. A Frame of any other type makes the constructor throw
	 * ClassCastException.
	 */
	private final TopFrame commonFrame;

	public WizardCPEDialog(java.awt.Frame f) {
		super(f);
		commonFrame = (TopFrame) f;
		try {
			// The component fields declared at the end of the class are already initialized here,
			// because field initializers run before the constructor body. Any exception from
			// building or showing the dialog is only printed.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Set on okButton in jbInit, so pressing OK runs the checks in doOK.
	 */
	private Action OKAction = new AbstractAction(GlobalResources.getLocalString("WizardCPEDialog.Buttons.OK")) {
		public void actionPerformed(ActionEvent e) {

			doOK ();

		}
	};

	private Action CancelAction = new AbstractAction(
			GlobalResources.getLocalString("WizardCPEDialog.Buttons.Cancel")) {
		public void actionPerformed(ActionEvent e) {
			
			doCancel ();

		}
	};

	public void doOK() {
		// With an empty list the selection is null; the choice is refused and only Cancel closes.
		DetectedCPE  cpe= (DetectedCPE )detectedCPEComboBox.getSelectedItem();
		if (cpe == null)
		{
			MessageDialog.showErrorDialog(commonFrame, GlobalResources
					.getLocalString("WizardPanel.MSG.CPEMissing"));
			return;
		}
		// A detected CPE that is not logged in over IP is refused, and the dialog stays open for
		// another choice.
		if (!cpe.isIPLoggedIn())
		{
			MessageDialog.showErrorDialog(commonFrame, GlobalResources
					.getLocalString("WizardCPEDialog.ErrorMessage.CPELodaing"));
			return;
		}
		// Looks up the tree entry by the detected CPE's identifier and stores that entry's network
		// element as the frame's current CPE. The dialog closes only on this path or on Cancel.
		commonFrame.setCurrentCPE(commonFrame.getLinksTreePanel().
				getElementByKey(cpe.getDetectedCpeIdentifier()).getVerNetworkElement());
		this.dispose();
	}

	public void doCancel() {
		// Null tells the frame that no CPE was chosen.
		commonFrame.setCurrentCPE(null);		
		this.dispose();

	}
	
	@SuppressWarnings("unchecked")
	public void initializeCPEs() {
		// Not editable, so the user can only pick one of the listed items.
		detectedCPEComboBox.setEditable(false);
		if (commonFrame.getCurrentCO().getMetaLightNE() instanceof MetaLightNE) {
			IDetectedCPE[] lst = ((MetaLightNE) commonFrame.getCurrentCO().getMetaLightNE()).getDetectedCPEsList()
					.getDetectedCPEs();
			for (int i = 0; i < lst.length; i++)
				detectedCPEComboBox.addItem(lst[i]);
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.setPreferredSize(new Dimension(160,50));
		// The title-bar close button does nothing, so only a successful OK or Cancel disposes the
		// dialog.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);		
		this.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		this.setTitle(GlobalResources.getLocalString("WizardCPEDialog.Title"));
		this.getContentPane().setLayout(gridBagLayout3);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.setOpaque(true);
		// This listener forwards to okButton_actionPerformed. The OK behaviour itself comes from
		// OKAction, which is set on the next line.
		okButton.addActionListener(new com.taldaTia.pcgui.wizard.WizardCPEDialog_okButton_actionAdapter(this));
		okButton.setAction(OKAction);
		cancelButton.setAction(CancelAction);
		// The combo is filled before pack, so its preferred width takes the items into account.
		initializeCPEs();
		guideLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		guideLabel.setOpaque(true);
		guideLabel.setText(GlobalResources.getLocalString("WizardCPEDialog.Label.SelectCPELabel"));		
		jPanel2.setOpaque(false);
		jPanel2.setLayout(gridBagLayout1);
		// The content pane holds jPanel1 (label in row 0 over the combo in row 1) at row 1 and the
		// button panel at row 2. In jPanel2, OK spans columns 1 to 2 and Cancel sits at column 3,
		// to its right.
		this.getContentPane().add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));		
		this.getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));	
		jPanel1.add(detectedCPEComboBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 50, 0));
		jPanel1.add(guideLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 2, 5), 0, 0));
		jPanel2.add(cancelButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel2.add(okButton, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 20, 0));		
		// Pack runs before centring so setLocationRelativeTo uses the final size. setVisible comes
		// last and, since the dialog is modal, blocks until doOK or doCancel disposes it.
		this.pack();
		this.setResizable(false);		
		this.setLocationRelativeTo(commonFrame);
		this.setModal(true);
		this.setVisible(true);
	}
	
	JPanel jPanel1 = new JPanel(new GridBagLayout());
	JComboBox detectedCPEComboBox = new JComboBox();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DialogButton okButton = new DialogButton();
	DialogButton cancelButton = new DialogButton();
	JLabel guideLabel = new JLabel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();


	public void okButton_actionPerformed(ActionEvent e) {

	}
	
	

}
