package com.taldaTia.pcgui.wizard;

import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;

/**
 * Start page of the initial setup wizard ("showwizard:Init"), which an administrator runs on
 * a new node. The wizard run is that of the CO or of the RT, after the node the user is attached to.
 */
public class InitWizardDialogContent extends WizardDialogContent {
	private DialogPlainLabel l_text = new DialogPlainLabel();

	public InitWizardDialogContent() {
		super();
		jbInit();
	}

	public InitWizardDialogContent(Boolean[] skip) {
		super(skip);
		jbInit();
	}

	public InitWizardDialogContent(String[] args) {
		// The arguments are not read; the page is built as by the no-argument constructor.
		super();
		jbInit();
	}

	public String getWizardName() {
		return getModel().getAttached() instanceof COMetaLightNE ? "InitWizardCO" : "InitWizardRT";
	}

	public boolean checkState() {
		// The initial setup asks for admin rights, more than the edit rights of the incremental
		// and CPE wizards.
		return isLocalAdminable();
	}

	public String getDenyText() {
		// A missing connection is reported ahead of a missing privilege.
		if (!isLocalAccessible())
			return GlobalResources.getLocalString("InitWizardDialogContent.Deny.NotConnected");
		return GlobalResources.getLocalString("InitWizardDialogContent.Deny.Privilege");
	}

	private void jbInit() {
		setLayout(new BorderLayout());
		setOpaque(false);
		l_text.setText(GlobalResources.getLocalString("InitWizardDialogContent.Text"));
		add(l_text, BorderLayout.CENTER);
	}
}
