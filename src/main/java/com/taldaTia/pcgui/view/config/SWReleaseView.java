/*
 * Swing configuration panel that shows a network element's running, pending and backup software
 * releases and drives the upgrade buttons (download, update, commit, revert/cancel). The
 * constructor builds the labels and layout through jbInit, and setVersionSupport then adapts
 * visible rows and the Update dialog to the element's backup support level. Each refreshFromModel
 * call reads a SWReleaseModel, fills in releases, dates and status text, and narrows every
 * button's enabled state by AND-ing model conditions onto whatever state the button already has.
 * Commit runs SWReleaseModel.commitSW as a task inside a new ProcessWindow, while the other
 * buttons carry "invokedialog:" or "navigate:" action command strings.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.utils.groupOperations.IMultiView;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.logic.SWStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.ProgressBarPanel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.config.CPEListModel;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class SWReleaseView extends ConfigView implements IMultiView {
	
	/**
	 * Top group: p_runsw_content uses gridLayout2 to split into a left column (running release,
	 * running date, peer release) and a right column (part number).
	 */
	GroupPanel p_runsw = new GroupPanel();
	JPanel p_runsw_content = new JPanel();
	JPanel p_runsw_left = new JPanel();
	JPanel p_runsw_right = new JPanel();
	/**
	 * Upgrade group, laid out by jbInit as rows: status and last operation, the new and backup
	 * sub-panels side by side, the button row, then p_links.
	 */
	GroupPanel p_swupg = new GroupPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	FieldLabel l_runsw = new FieldLabel();
	ValueLabel v_runsw = new ValueLabel();
	FieldLabel l_rundate = new FieldLabel();
	ValueLabel v_rundate = new ValueLabel();
	FieldLabel l_peerrelease = new FieldLabel();
	ValueLabel v_peerrelease = new ValueLabel();
	
	FieldLabel l_partNumber = new FieldLabel();
	ValueLabel v_partNumber = new ValueLabel();
	/**
	 * Text is chosen in refreshFromModel from resource strings keyed by the model's SWStatus.
	 */
	ValueLabel v_status = new ValueLabel();
	ProgressBarPanel progress = new ProgressBarPanel();
	
	FieldLabel l_newsw = new FieldLabel();
	FieldLabel l_newdate = new FieldLabel();
	ValueLabel v_newsw = new ValueLabel();
	ValueLabel v_newdate = new ValueLabel();

	FieldLabel l_baksw = new FieldLabel();
	FieldLabel l_bakdate = new FieldLabel();
	ValueLabel v_baksw = new ValueLabel();
	ValueLabel v_bakdate = new ValueLabel();
	JPanel p_upgstatus = new JPanel();
	FieldLabel l_upgstatus = new FieldLabel();
	
	/**
	 * The backup sub-panel is shown only when setVersionSupport sees backup support level 3.
	 */
	SubGroupPanel p_newsw = new SubGroupPanel();
	SubGroupPanel p_baksw = new SubGroupPanel();
	JPanel p_buttons = new JPanel();
	JPanel p_links = new JPanel();
	/**
	 * Commit gets an ActionListener in jbInit; revert, download and update carry "invokedialog:"
	 * action commands instead.
	 */
	DynamicButton b_commit = new DynamicButton();
	DynamicButton b_update = new DynamicButton();
	DynamicButton b_download = new DynamicButton();
	DynamicButton b_revert = new DynamicButton();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	/**
	 * Its navigate command is rebuilt on each refresh, because the target depends on whether the
	 * element is attached.
	 */
	LinkButton b_viewpeer = new LinkButton();
	FieldLabel l_lastOper = new FieldLabel();
	ValueLabel v_lastOper = new ValueLabel();
		
	LinkButton link_cpeList = new LinkButton();
	LinkButton link_cpe1 = new LinkButton();
	
	/**
	* Construct the panel
	*/
	public SWReleaseView() {
		// Both MessageFormats are built from localized patterns and stored in fields of the base
		// view.
		super(ConfigViewTypeSpecifier.SWRELEASE);
		titleFormat = new MessageFormat(
			GlobalResources.getLocalString("SWReleaseView.TitleFormat"));
		treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("SWReleaseView.TreeLabelFormat"));
		// An exception from jbInit is printed and construction continues, so the button flags
		// below are still applied.
		try  {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// The four operation buttons are marked setEnabledOnReadOnly(false), while the peer link
		// is marked true.
		b_update.setEnabledOnReadOnly(false);
		b_commit.setEnabledOnReadOnly(false);
		b_revert.setEnabledOnReadOnly(false);
		b_download.setEnabledOnReadOnly(false);
		b_viewpeer.setEnabledOnReadOnly(true);
	}
	

		
	/**
	 * getSWBackupSupport() drives everything here: it is passed as the support level to the
	 * commit, revert and backup/date widgets, and only the value 3 shows the backup panel and date
	 * rows and makes Update open InvkModeDialogContent. For example, a value of 2 hides the backup
	 * panel and both date rows, and Update then opens SWUpgradeDialogContent.
	 */
	public void setVersionSupport(MLSupport ver) {
		b_commit.setSupport(ver.getSWBackupSupport());
		b_revert.setSupport(ver.getSWBackupSupport());
		l_baksw.setSupport(ver.getSWBackupSupport());
		v_baksw.setSupport(ver.getSWBackupSupport());
		l_bakdate.setSupport(ver.getSWBackupSupport());
		v_bakdate.setSupport(ver.getSWBackupSupport());
		if (ver.getSWBackupSupport() == 3) {
			p_baksw.setVisible(true);
		}else {
			p_baksw.setVisible(false);
		}
		l_rundate.setSupport(ver.getSWBackupSupport());
    	v_rundate.setSupport(ver.getSWBackupSupport());
    	l_newdate.setSupport(ver.getSWBackupSupport());
    	v_newdate.setSupport(ver.getSWBackupSupport());
    	
    	l_rundate.setVisible(ver.getSWBackupSupport() == 3);
    	v_rundate.setVisible(ver.getSWBackupSupport() == 3);
    	
    	
    	l_newdate.setVisible(ver.getSWBackupSupport() == 3);
    	v_newdate.setVisible(ver.getSWBackupSupport() == 3);
		b_update.setActionCommand((ver.getSWBackupSupport() == 3)?"invokedialog:com.taldaTia.pcgui.view.dialog.InvkModeDialogContent":
		"invokedialog:com.taldaTia.pcgui.view.dialog.SWUpgradeDialogContent");		
		
		// Whatever the version, the peer link gets support 1 and the peer release row is hidden.
		b_viewpeer.setSupport(1);
		l_peerrelease.setVisible(false);
		v_peerrelease.setVisible(false);
		
	}

	/**
	* Refresh view from model.
	*/

	public void refreshFromModel() {
		// Every setEnabled below ANDs with isEnabled(), so this method can only turn a button off;
		// whatever enables a button has to run before these checks.
		super.refreshFromModel();
		SWReleaseModel model = (SWReleaseModel)getModel();
		
		final boolean swOperOK = model.isPendingVersionExists() && !model.isInProgress();
		// Download is blocked only for remote access to an element lacking IP_LESS_FILE_TRANSFER;
		// local access always keeps file transfer allowed here.
		boolean isFileTransfer = true;
		if (model.isRemoteAccess() && !model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER)) {
			isFileTransfer = false;
		}
		// Elements without SW_DOWNLOAD_SIMPLE get the full rules, which include backup, dates and
		// the version check. Elements with it get the short rules in the else branch.
		if (!model.getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
			// Update needs a pending version, no operation in progress, and
			// isSDUAutoUPAndProtction() false; the version check below may clear it further.
			boolean updateOK = model.isPendingVersionExists() && !model.isInProgress() && !model.isSDUAutoUPAndProtction();
		// Download needs an empty pending slot and an empty backup slot, no operation in progress,
		// and the SDU flag clear.
		final boolean downloadOK = !model.isPendingVersionExists() && !model.isInProgress() && 
			!model.isBackupExisist() && !model.isSDUAutoUPAndProtction();		
		if (model.isPendingVersionExists()) {
			// The pending release may carry a "/" suffix: "7.2.1/10" has 2 tokens, so "7.2.1" is
			// checked. "7.2.1" has 1 token and "a/b/c" has 3, and both are checked whole.
			StringTokenizer strToken = new StringTokenizer(model.getPendingRelease(),"/");
			String ver = model.getPendingRelease();
			if (strToken.countTokens() == 2) { //when we get ver in string 7.2.1/10 so we need to get only 7.2.1
				ver = strToken.nextToken();
			}

			// If the product support rejects the pending version, Update stays off even when every
			// other condition holds.
			if (!model.getMetaLightNE().getProductSupport().isModelNESupportVer(ver)) {   //if we try to update SW that the NE not support then there is problem
				updateOK = false;
			}
			
		}
				
		b_download.setEnabled(b_download.isEnabled() && downloadOK && isFileTransfer);
		b_update.setEnabled(b_update.isEnabled() && updateOK);
		// Commit is possible only while the status is INVOKED and the model is not in
		// auto-upgrade.
		b_commit.setEnabled(b_commit.isEnabled() && model.getStatus() == SWStatus.INVOKED && !model.isAutoUpgrade());
		// Only the label changes. The action command stays the SWCancelDialogContent set in
		// jbInit, so the same dialog serves both Cancel Download and Revert.
		b_revert.setText(model.isPendingVersionExists() ? 
			GlobalResources.getLocalString("SWReleaseView.Button.CancelDownload") :
			GlobalResources.getLocalString("SWReleaseView.Button.Revert")
			);
		// Revert/cancel needs no operation in progress and either a pending version or INVOKED
		// status.
		b_revert.setEnabled(b_revert.isEnabled() && !model.isInProgress() && 
			(
			model.isPendingVersionExists() || 
			(model.getStatus() == SWStatus.INVOKED)
			)
			);
				
		v_baksw.setText(model.getBackupRelease());
		// Each null date is shown as an empty string rather than keeping the "---" placeholder.
		Date bakDate = model.getBackupDate();
		v_bakdate.setText( (bakDate != null) ? 
			GlobalResources.yearFormatDate(bakDate) : "");
							
		Date runDate = model.getRunningDate();
		v_rundate.setText( (runDate != null) ? 
			GlobalResources.yearFormatDate(runDate) : "");
							
		Date pendingDate = model.getPendingDate();
		v_newdate.setText( (pendingDate != null) ? 
			GlobalResources.yearFormatDate(pendingDate) : "");
							
		}else { //The NE supports SW_DOWNLOAD_SIMPLE ==>> simple display
			
				// Simple mode: Update needs only a pending version and no running operation.
				// Download ignores the pending and backup slots and depends only on progress and
				// file transfer.
				b_update.setEnabled(b_update.isEnabled() && model.isPendingVersionExists() && !model.isInProgress());
			b_download.setEnabled(b_download.isEnabled() && !model.isInProgress() && isFileTransfer);
		}

		
		// These fields are refreshed in both modes, and the new release is blanked when nothing is
		// pending.
		v_runsw.setText(model.getRunningRelease());
		v_newsw.setText( (model.isPendingVersionExists()) ?	model.getPendingRelease() : "");
		v_partNumber.setText(model.getPartNumber());		


		// Shared format arguments: {0} is the software source and {1} is the number of CPEs
		// downloading. They are used by the LOADED pattern, the plain LOAD_FAILED pattern and the
		// generic fallback.
		Object[] args = { model.getSWSource(), new Integer(model.getCpeDownloadingNumber()) };
		if(model.getStatus() == SWStatus.LOADED) {
			v_status.setText(MessageFormat.format(
				GlobalResources.getLocalString("SWReleaseView.SWStatus.LOADED"),
				args)
				);
		}
		else if(model.getStatus() == SWStatus.LOAD_FAILED) {
			// A non-empty load fault string selects the LOAD_FAILED_REASON pattern with source and
			// fault text. A null or empty one falls back to the generic LOAD_FAILED pattern.
			if(model.getLoadflt() != null  && model.getLoadflt().length() > 0) {
				v_status.setText(MessageFormat.format(
					GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED_REASON"),
					model.getSWSource(),
					model.getLoadflt())
					);
			}
			else {
				v_status.setText(MessageFormat.format(
					GlobalResources.getLocalString("SWReleaseView.SWStatus.LOAD_FAILED"),
					args)
					);
			}
		}
		else {
			
			// The resource key is "SWReleaseView.SWStatus." plus the status's string form. A null
			// status gives empty text.
			v_status.setText( (model.getStatus() != null) ?
				MessageFormat.format(GlobalResources.getLocalString("SWReleaseView.SWStatus." +
					model.getStatus()), args)
					: "");
		}

		// The last download time uses the full date format, unlike the year format used for
		// release dates.
		Date lastOperDate = model.getLastDownload();
		v_lastOper.setText( (lastOperDate != null) ?
			GlobalResources.fullFormatDate(lastOperDate) : "");

		// The bar is hidden outside an operation, and its value is set only while one runs.
		progress.setVisible(model.isInProgress());
		if(model.isInProgress()) {
			progress.setProgressValue(model.getPercentDone());
		}
		l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
		v_peerrelease.setText(model.getPeerRev());

		// The shared ProcessWindow is reset whenever the model reports an operation running,
		// failed or completed.
		if(model.isInProgress() || model.isFailed() || model.isCompleted()) {
			ProcessWindow.reset();
		}

		// The peer link also needs an available peer. Its target is "peer" when this element is
		// attached and "attached" otherwise, with SWReleaseModel as the destination view.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAvailable());
		if(b_viewpeer.isEnabled()) {
			b_viewpeer.setActionCommand("navigate:" +
				(model.getMetaLightNE().isAttached() ? "peer" : "attached") +
				":com.taldaTia.pcgui.model.config.SWReleaseModel");
		}
		b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
	}
	/**
	 * This sets the download button directly. Because later refreshes AND onto the current state,
	 * a false set here keeps Download off through subsequent refreshes until something enables it
	 * again.
	 */
	public void setSWDownloadEnabled(boolean enabled){
		b_download.setEnabled(enabled);
	}
		
	/**
	 * Builds the static layout: localized labels, "---" placeholders until the first refresh, and
	 * the fixed action commands and listener.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_upgstatus.setLayout(gridBagLayout4);
		l_partNumber.setText(GlobalResources.getLocalString("SWReleaseView.PartNumber"));
		v_partNumber.setText("---");
		l_runsw.setText(GlobalResources.getLocalString("SWReleaseView.RunSWRelease"));
		v_runsw.setText("---");
		l_rundate.setText(GlobalResources.getLocalString("SWReleaseView.RunSWDate"));
		v_rundate.setText("---");
		v_status.setText("---");
		l_newsw.setText(GlobalResources.getLocalString("SWReleaseView.NewSWRelease"));
		l_newdate.setText(GlobalResources.getLocalString("SWReleaseView.NewSWDate"));
		v_newsw.setText("---");
		v_newdate.setText("---");
		l_baksw.setText(GlobalResources.getLocalString("SWReleaseView.BakSWRelease"));
		l_bakdate.setText(GlobalResources.getLocalString("SWReleaseView.BakSWDate"));
		v_baksw.setText("---");
		v_bakdate.setText("---");
		p_runsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.RunSW"));
		p_swupg.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.SWUpg"));
		l_upgstatus.setText(GlobalResources.getLocalString("SWReleaseView.SWUpgStatus"));
		l_lastOper.setText(GlobalResources.getLocalString("SWReleaseView.LastOperation"));
		p_newsw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.NewSWRelease"));
		p_baksw.setTitle(GlobalResources.getLocalString("SWReleaseView.Title.BakSWRelease"));
		p_buttons.setLayout(gridLayout1);
		b_commit.setText(GlobalResources.getLocalString("SWReleaseView.Button.Commit"));
		b_update.setText(GlobalResources.getLocalString("SWReleaseView.Button.Update"));
		b_download.setText(GlobalResources.getLocalString("SWReleaseView.Button.Download"));
		b_revert.setText(GlobalResources.getLocalString("SWReleaseView.Button.Revert"));
		l_peerrelease.setText(GlobalResources.getLocalString("SWReleaseView.PeerSWRelease"));
		v_peerrelease.setText("---");
		b_revert.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SWCancelDialogContent");
		b_commit.addActionListener(new CommitActionListener());
		b_download.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SWDownloadDialogContent");

		link_cpeList.setText(GlobalResources.getLocalString("EthCpePortListView.Link.CpeUnits"));
		link_cpe1.setText(GlobalResources.getLocalString("EthCpePortListView.Link.Cpe1"));
		// Both links navigate in the attached context, one to the CPE list model's class name and
		// one to "CPE-1".
		final String navigate = "navigate:" + "attached:";
		link_cpeList.setActionCommand(navigate +	CPEListModel.class.getName());
		link_cpe1.setActionCommand(navigate + "CPE-1");

			
		gridLayout1.setHgap(5);
		p_buttons.setOpaque(false);
		p_links.setOpaque(false);
		progress.setMinimumSize(new Dimension(190, 30));
		p_runsw_content.setLayout(gridLayout2);
		p_runsw_content.setOpaque(false);
		p_runsw_left.setLayout(gridBagLayout2);
		p_runsw_right.setLayout(gridBagLayout3);
		p_runsw_right.setOpaque(false);
		p_runsw_left.setOpaque(false);
		p_upgstatus.setOpaque(false);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the running-software group spans
		// the whole first row.
		this.add(p_runsw, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw.add(p_runsw_content,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 19, 0, 0), 0, 0));
		p_runsw_content.add(p_runsw_left, null);
		p_runsw_content.add(p_runsw_right, null);
		p_runsw_left.add(l_runsw,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_runsw,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		p_runsw_left.add(l_rundate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_rundate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		p_runsw_left.add(l_peerrelease, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_left.add(v_peerrelease, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));					 		
		p_runsw_right.add(l_partNumber, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_runsw_right.add(v_partNumber, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// Weighty 1.0 gives the upgrade group the spare height, so the peer link in row 2 sits at
		// the bottom.
		this.add(p_swupg, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 3, 0), 0, 0));

		p_swupg.add(p_upgstatus,   new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_newsw,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		p_swupg.add(p_baksw,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 0), 0, 0));
		// The buttons go in row 3 and the links in row 4, both spanning the two sub-panel columns.
		// p_links takes the remaining vertical weight.
		p_swupg.add(p_buttons, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
		 	,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
		
		 p_swupg.add(p_links,  new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
		 	,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(9, 9, 0, 3), 0, 0));
	
		// gridLayout1 is a single-row GridLayout with a 5 px gap, so insertion order fixes the
		// left-to-right order: commit, revert, update, download.
		p_buttons.add(b_commit, null);
		p_buttons.add(b_revert, null);
		p_buttons.add(b_update, null);
		p_buttons.add(b_download, null);
			
		p_upgstatus.add(l_upgstatus,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_upgstatus.add(v_status,  new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_upgstatus.add(l_lastOper, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_upgstatus.add(v_lastOper,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		// The progress bar sits in column 2, spans two rows, and is anchored east beside the
		// last-operation value.
		p_upgstatus.add(progress,   new GridBagConstraints(2, 1, 1, 2, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_newsw.add(l_newsw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
		p_newsw.add(l_newdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_newsw.add(v_newsw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));	
		p_newsw.add(v_newdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
		p_baksw.add(l_baksw, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(l_bakdate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_baksw.add(v_baksw, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_baksw.add(v_bakdate, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));	

		this.add(b_viewpeer, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));	
	}

	/**
	 * The result depends only on b_update's enabled state. After a refresh that state implies a
	 * pending version exists and no operation is running.
	 */
	public boolean isCancelDownload(){
		if (b_update.isEnabled()){ //means the operation is cancel download
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Commit handler: each click creates a ProcessWindow for the model's network element and
	 * starts the commitSW task in it with the editing message. The cast assumes the base view's
	 * model is a SWReleaseModel.
	 */
	public class CommitActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			Runnable task = new Runnable() {
				public void run() {
					((SWReleaseModel)model).commitSW();
				}
			};

			ProcessWindow processWindow =	new	ProcessWindow(((SWReleaseModel)model).getNetworkElement());
			processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		}
	}
}
