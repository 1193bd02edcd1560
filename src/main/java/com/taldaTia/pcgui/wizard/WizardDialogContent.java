/*
 * Base panel for a wizard's start page. WizardDialog reads its wizard name, selected AID, state
 * check, deny text, skip flag and alternate title. Their defaults here are an empty name, a null
 * AID, a passing check, null deny text, the constructor's skip flag and no alternate title. The
 * protected helpers derive access from the PairModel given to setModel: accessible means logged
 * in, editable means a privilege other than R, and adminable means RWA.
 */
package com.taldaTia.pcgui.wizard;

import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.model.PairModel;

import javax.swing.JPanel;

public class WizardDialogContent extends JPanel {
	private PairModel model;
	private boolean skip = false;

	public WizardDialogContent() {
		super();
	}

	/**
	 * Only skip[0] is read. An empty array throws ArrayIndexOutOfBoundsException, and a null
	 * element throws NullPointerException on unboxing.
	 */
	public WizardDialogContent(Boolean[] skip) {
		super();
		this.skip = skip[0];
	}

	public void setModel(PairModel model) {
		this.model = model;
	}

	public PairModel getModel() {
		return model;
	}

	public String getWizardName() {
		return "";
	}

	public CAid getSelectedAid() {
		return null;
	}

	public boolean checkState() {
		return true;
	}

	public String getDenyText() {
		return null;
	}

	
	public boolean canBeSkipped() {
		return skip;
	}

	public void setSkip(boolean skip) {
		this.skip = skip;
	}
	
	/**
	 * Checks HSL number 1 of the attached element, and only after local access is confirmed.
	 */
	protected boolean isHSLUP() {
		return (isLocalAccessible()) && ((model.getAttached().getIHSL(1).isUp()));
	}

	/**
	 * Every helper needs setModel to have been called first; a null model throws. Here the status
	 * is tested before the null check, and the callers' && stops before dereferencing a missing
	 * element.
	 */
	protected boolean isLocalAccessible() {
		return ((model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) && (model.getAttached() != null));
	}
	
	protected boolean isLocalEditable() {
		return (isLocalAccessible()) && (model.getAttached().getISession().getPrivilege() != UserPrivilege.R);
	}
	
	protected boolean isLocalAdminable() {
		return (isLocalAccessible()) && (model.getAttached().getISession().getPrivilege() == UserPrivilege.RWA);
	}
	
	protected boolean isPeerAccessible() {
		return ((model.getPeerStatus() == NEConnectionStatus.LOGGED_IN) && (model.getPeer() != null));
	}
	
	protected boolean isPeerEditable() {
		return (isPeerAccessible()) && (model.getPeer().getISession().getPrivilege() != UserPrivilege.R);
	}
	
	protected boolean isPeerAdminable() {
		return (isPeerAccessible()) && (model.getPeer().getISession().getPrivilege() == UserPrivilege.RWA);
	}
	
	/**
	 * Unlike the local and peer checks, the CO and RT checks test only the status, not whether the
	 * element is null.
	 */
	protected boolean isCOAccessible() {
		return model.getCOStatus() == NEConnectionStatus.LOGGED_IN;
	}

	protected boolean isCOEditable() {
		return (isCOAccessible())&&(model.getCO().getISession().getPrivilege() != UserPrivilege.R);
	}
	
	protected boolean isCOAdminable() {
		return (isCOAccessible())&&(model.getCO().getISession().getPrivilege() == UserPrivilege.RWA);
	}

	protected boolean isRTAccessible() {
		return model.getRTStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	protected boolean isRTEditable() {
		return (isRTAccessible())&&(model.getRT().getISession().getPrivilege() != UserPrivilege.R);
	}
	
	protected boolean isRTAdminable() {
		return (isRTAccessible())&&(model.getRT().getISession().getPrivilege() == UserPrivilege.RWA);
	}

	protected boolean isCOMultiPoint() {
		return true;
	}

	/**
	 * Uses the first of the AID's indexes as the CPE number on the CO.
	 */
	protected boolean isCPEEnabled(CAid aid) {
		return model.getCO().getICPE(aid.getIndexes()[0]).isEnabled();
	}
	
	public boolean ShouldUseAnotherTitle() {
		return false;
	}
	
	public String getAnotherTitle() {
		return null;
	}
}
