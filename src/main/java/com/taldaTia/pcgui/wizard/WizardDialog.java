/*
 * Wraps a WizardDialogContent panel in a start dialog with Start and Cancel buttons. On Start, it
 * switches the network element's top frame into wizard mode. The constructor hands the content the
 * element's pair model and builds the layout, then asks the content what to do. It either refuses
 * with an error message, skips straight to wizard mode without showing the dialog, or titles,
 * centres and shows the dialog.
 */
package com.taldaTia.pcgui.wizard;

import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ModalDialog;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.model.PairModel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WizardDialog extends ModalDialog {
	/**
	 * Both actions act through currentInstance, which the constructor sets after jbInit and before
	 * the dialog can be shown.
	 */
	public final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Start")) {
		public void actionPerformed(ActionEvent e) {
			currentInstance.doOK();
		}
	};

	public final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Cancel")) {
		public void actionPerformed(ActionEvent e) {
			currentInstance.dispose();
		}
	};

	private WizardDialog currentInstance;
	private WizardDialogContent content;
	private VersionNetworkElement versionNetworkElement;
	JPanel buttonPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridLayout gridLayout1 = new GridLayout();
	DialogButton okButton = new DialogButton(OK_ACTION);
	DialogButton cancelButton = new DialogButton(CANCEL_ACTION);

	public WizardDialog(Frame frame, WizardDialogContent content, VersionNetworkElement newNetworkElement) {
		super(frame);
		versionNetworkElement = newNetworkElement;
		this.content = content;
		// The content's access helpers read this model, so it is set before checkState and
		// canBeSkipped run. The cast throws if getPairModel returns anything other than a
		// PairModel.
		content.setModel((PairModel) versionNetworkElement.getPairModel());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentInstance = this;
		// When the content refuses, only the error message appears and this dialog is never made
		// visible.
		if (!content.checkState()) {
			String denyText = content.getDenyText();
			MessageDialog.showErrorDialog(frame, denyText);
		} else if (content.canBeSkipped()) {
			// Skipping enters wizard mode at once with the content's wizard name and AID, and no
			// dialog is shown.
			showWizard(content.getWizardName(), content.getSelectedAid());
		} else {
			if (content.ShouldUseAnotherTitle())
				setTitle(content.getAnotherTitle());
			else
				setTitle(GlobalResources.getLocalString(content.getClass().getName() + ".StartTitle"));
			this.pack();
			setLocationRelativeTo(GlobalResources.getComTopFrame());
			// Makes OK the default button after the first showing. invokeLater defers this until
			// the show has completed. The listener then removes itself, so later showings leave
			// the default button alone.
			addComponentListener(new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getRootPane().setDefaultButton(okButton);
						}
					});
					removeComponentListener(this);
				}
			});
			this.setVisible(true);
		}
	}

	private void showWizard(String wizardName, CAid aid) {
		versionNetworkElement.getTopFrame().setWizardMode(wizardName, aid);
	}

	public void doOK() {
		// The wizard name and AID come from the content, and the dialog is disposed before the top
		// frame switches into wizard mode.
		String wizardName = content.getWizardName();
		this.dispose();
		showWizard(wizardName, content.getSelectedAid());
	}

	public void jbInit() {
		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) getContentPane()).setBorder(
				BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		getContentPane().setLayout(gridBagLayout1);
		// A default GridLayout is a single row, so OK and Cancel sit side by side in equal-size
		// cells 5 pixels apart.
		buttonPanel.setLayout(gridLayout1);
		gridLayout1.setHgap(5);
		getContentPane().add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(6, 10, 0, 5), 0, 0));
		// Weight 1.0 with an EAST anchor keeps the buttons at the right edge when the dialog is
		// wider than they are.
		getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setOpaque(false);
	}
}
