/*
 * Modal dialog with a single Enable checkbox for the high-rates system setting of the element's
 * attached NE. The constructor builds the layout and then preloads the checkbox from the attached
 * NE's system params. OK queues an ED SYS command carrying HRATES on the element's TL1 worker,
 * refreshes the system params and closes the dialog; Cancel only closes it.
 */
package com.taldaTia.pcgui;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.formatter.properties210.SystemProperty;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HighRatesDialog extends ModalDialog {
	JPanel panel1 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JCheckBox cb_highRates = new JCheckBox();

	JPanel jPanel1 = new JPanel();

	GridLayout gridLayout1 = new GridLayout();

	JButton b_ok = new JButton();

	JButton b_cancel = new JButton();

	/**
	 * Supplies the attached NE, which is used both to read the current value and to send the
	 * command; the constructor dereferences its pair model and attached NE without checks.
	 */
	VersionNetworkElement versionNetworkElement;

	public HighRatesDialog(VersionNetworkElement newNetworkElement) {
		super(GlobalResources.getComTopFrame(), "High Rates");
		versionNetworkElement = newNetworkElement;

		setLocationRelativeTo(GlobalResources.getComTopFrame());
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Runs after jbInit and shows the attached NE's current HRATES value.
		cb_highRates.setSelected(versionNetworkElement.getPairModel().getAttached().getISystemParams()
				.getHrates().booleanValue());
	}

	void jbInit() throws Exception {
		panel1.setLayout(gridBagLayout1);
		
		cb_highRates.setText("Enable");
		
		panel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		jPanel1.setLayout(gridLayout1);
		b_ok.setText("OK");
		b_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOK(e);
			}
		});
		b_cancel.setText("Cancel");

		b_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel(e);
			}
		});

		gridLayout1.setHgap(4);
		getContentPane().add(panel1);
		
		
		panel1.add(cb_highRates, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		// Grid row 8 with full weight pushes the button bar to the lower right, below the
		// checkbox.
		panel1.add(jPanel1,
				new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0,
						GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 0), 0, 0));
		jPanel1.add(b_ok, null);
		jPanel1.add(b_cancel, null);
	}

	public static final void setDefaults(boolean developmentMode) {
	}

	void doOK(ActionEvent e) {
		// The command is built and sent inside the task on the TL1 worker, so the checkbox state
		// is read when the task runs.
		versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				MetaLightCommand command = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS);
				command.setProperty(SystemProperty.HRATES, BoolYN.valueOf(cb_highRates.isSelected()));
				
				versionNetworkElement.getPairModel().getAttached().getInterface()
					.executeCommand(command.createTL1Command());				
			}
		});
		
		// refresh model
		versionNetworkElement.getPairModel().getAttached().getISystemParams().refresh();
		dispose();
	}

	void doCancel(ActionEvent e) {
		dispose();
	}
}
