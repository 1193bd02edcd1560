package com.taldaTia.pcgui.wizard;

import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;

/**
 * Start page of the incremental setup wizard ("showwizard:Incremental"), which adds services
 * to a running node. The wizard run is that of the CO or of the RT, after the node the user is attached to.
 */
public class IncrementalWizardDialogContent extends WizardDialogContent {
	private DialogPlainLabel l_text = new DialogPlainLabel();

	public IncrementalWizardDialogContent() {
		super();
		jbInit();
	}

	public IncrementalWizardDialogContent(Boolean[] skip) {
		super(skip);
		jbInit();
	}

	/**
	 * The arguments are not read; the page is built as by the no-argument constructor.
	 */
	public IncrementalWizardDialogContent(String[] args) {
		super();
		jbInit();
	}

	public String getWizardName() {
		// The wizard name depends on the attached node: a CO node gives "IncrementalWizardCO", any
		// other node "IncrementalWizardRT".
		return getModel().getAttached() instanceof COMetaLightNE ? "IncrementalWizardCO" : "IncrementalWizardRT";
	}

	public boolean checkState() {
		// Edit rights on the local node are enough for this wizard.
		return isLocalEditable();
	}

	public String getDenyText() {
		// A missing connection is reported ahead of a missing privilege.
		if (!isLocalAccessible())
			return GlobalResources.getLocalString("IncrementalWizardDialogContent.Deny.NotConnected");
		return GlobalResources.getLocalString("IncrementalWizardDialogContent.Deny.Privilege");
	}

	private void jbInit() {
		setLayout(new BorderLayout());
		setOpaque(false);
		l_text.setText(GlobalResources.getLocalString("IncrementalWizardDialogContent.Text"));
		add(l_text, BorderLayout.CENTER);
	}
}
