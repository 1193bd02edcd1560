package com.taldaTia.pcgui.wizard;

import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;

/**
 * Start page of the CPE initial setup wizard ("showwizard:InitCPE"). Started with the argument
 * "RUNNING" from a wizard already on screen, it goes straight into the wizard without this page.
 */
public class InitCPEWizardDialogContent extends WizardDialogContent {
	private DialogPlainLabel l_text = new DialogPlainLabel();

	public InitCPEWizardDialogContent() {
		super();
		jbInit();
	}

	public InitCPEWizardDialogContent(Boolean[] skip) {
		super(skip);
		jbInit();
	}

	public InitCPEWizardDialogContent(String[] args) {
		// The skip flag is set only when the first argument is exactly "RUNNING". The length test
		// keeps an empty array from throwing, and then the page is shown.
		super(new Boolean[] { Boolean.valueOf(args.length > 0 && "RUNNING".equals(args[0])) });
		jbInit();
	}

	public String getWizardName() {
		return "InitCPEWizard";
	}

	public boolean checkState() {
		// Edit rights on the local node are enough for this wizard.
		return isLocalEditable();
	}

	public String getDenyText() {
		// A missing connection is reported ahead of a missing privilege.
		if (!isLocalAccessible())
			return GlobalResources.getLocalString("InitCPEWizardDialogContent.Deny.NotConnected");
		return GlobalResources.getLocalString("InitCPEWizardDialogContent.Deny.Privilege");
	}

	private void jbInit() {
		setLayout(new BorderLayout());
		setOpaque(false);
		l_text.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Text"));
		add(l_text, BorderLayout.CENTER);
	}
}
