/*
 * Swing dialog content for editing one VLAN: its VID, name, service port, untagged flag and EVC,
 * plus the same port, name and untagged values for a peer node. The constructor builds the layout,
 * binds the text fields to length-limited documents and registers listeners that keep the untagged
 * check boxes consistent with the chosen port. Selecting the "same values" box makes the peer
 * share the local name document and adds two mirror listeners so that the peer port and peer
 * untagged state follow the local ones. setVersionSupport fills the port lists and shows or hides
 * controls by support level, and getFromModel loads the fields from the model. The validation
 * methods check the VID, and performEdit writes the field values back into the model.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IEVC;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.VlanMode;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EditVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.text.Document;

public class EditVLANPTPDialogContent extends DialogContent {

    /**
     * Local VLAN name text; the document is built with a limit of 16. While "same values" is on,
     * the peer name field is also bound to this document, so both fields show the same text.
     */
    private Document nameDoc = new TL1StringDocument(16);

    /**
     * Peer name text, kept apart from nameDoc so the peer name can be restored when "same values"
     * is turned off.
     */
    private Document peernameDoc = new TL1StringDocument(16);

    /**
     * VID text, built with a limit of 4; it is bound to tf_vid in the constructor.
     */
    private Document vidDocCO = new IntegerDocument(4);

    private Document vidDocRT = new IntegerDocument(4);

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    DialogSubGroupPanel jPanel2 = new DialogSubGroupPanel();

    MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();

    DialogSubGroupPanel p_peer = new DialogSubGroupPanel();

    DialogPlainLabel l_vid = new DialogPlainLabel();

    DialogTextField tf_vid = new DialogTextField();

    DialogPlainLabel l_name = new DialogPlainLabel();

    DialogTextField tf_name = new DialogTextField();

    DialogPlainLabel l_port = new DialogPlainLabel();

    DialogComboBox cb_port = new DialogComboBox();

    MultiValueCheckBox ch_untagged = new MultiValueCheckBox();

    MultiValueCheckBox ch_samevalues = new MultiValueCheckBox();

    DialogPlainLabel l_peername = new DialogPlainLabel();

    DialogPlainLabel l_peerport = new DialogPlainLabel();

    DialogTextField tf_peername = new DialogTextField();

    DialogComboBox cb_peerport = new DialogComboBox();

    MultiValueCheckBox ch_peeruntagged = new MultiValueCheckBox();

    DialogNoteLabel l_note = new DialogNoteLabel();

    DialogBoldLabel labelEvcAid = new DialogBoldLabel();

    DialogComboBox comboEvcAid = new DialogComboBox();

    // Mirrors the local port selection onto the peer port while "same values" is active.
    ItemListener portComboBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            cb_peerport.setSelectedItem(e.getItem());
        }
    };

    // Mirrors the local untagged state onto the peer, unless the peer port is already untagged elsewhere.
    ItemListener untaggedCheckBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            boolean isAlreadyUntagged = false;
            if (model != null) {
                EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
                CAid port = (CAid) cb_peerport.getSelectedItem();
                isAlreadyUntagged = model.isUntaggedOnPeerNode(port)
                        && !model.isPeerUntagged(port);
            }
            // A DESELECTED event on the local box always clears the peer box. A SELECTED event
            // sets it unless the peer port fails the check above; with no model, the peer simply
            // copies the local state.
            ch_peeruntagged.setSelected((e.getStateChange() == ItemEvent.SELECTED) && !isAlreadyUntagged);
        }
    };

    public EditVLANPTPDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // A failure while building the layout is only printed, and construction goes on to
            // attach the documents and listeners.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding the documents replaces the fields' default documents, so the length limits apply
        // to everything typed or loaded from here on.
        tf_name.setDocument(nameDoc);
        tf_peername.setDocument(peernameDoc);
        tf_vid.setDocument(vidDocCO);
        // Recomputes the local untagged box each time a port is selected; getLocalDataFromModel
        // relies on this to set the box after loading the port.
        cb_port.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
                // In DOT1Q mode the untagged box is disabled for every selection, whatever the
                // port.
                if (model != null && model.getVlanMode() == VlanMode.DOT1Q) {
                    ch_untagged.setEnabled(false);
                    return;
                }
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (e.getItem() == null) {
                        ch_untagged.setSelected(false);
                        ch_untagged.setEnabled(false);
                    } else {
                        if (model != null) {
                            // The port is blocked when isUntaggedOnLocalNode is true but
                            // isUntagged is false for it. The box is then cleared and disabled so
                            // the user cannot pick it.
                            if (model.isUntaggedOnLocalNode((CAid) e
                                    .getItem())
                                    && !model.isUntagged((CAid) e.getItem())) {
                                ch_untagged.setSelected(false);
                                ch_untagged.setEnabled(false);
                            } else {
                                // The port is compared by identity with the model's port. Only the
                                // stored port brings back the stored untagged flag; any other port
                                // starts unchecked but stays editable.
                                if (e.getItem() == model.getPort()) {
                                    ch_untagged.setSelected(model.isUntagged((CAid) e
                                            .getItem()));
                                    ch_untagged.setEnabled(true);
                                } else {
                                    ch_untagged.setSelected(false);
                                    ch_untagged.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });

        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // In DOT1Q mode none of the peer-related listeners below are registered, so apply-peer and
        // "same values" have no effect on the other controls.
        if (model != null && model.getVlanMode() == VlanMode.DOT1Q) {
            return;
        }
        // The peer version of the cb_port listener. It does nothing while "same values" is
        // selected, because the peer untagged box is then driven by untaggedCheckBoxListener and
        // the "same values" handler.
        cb_peerport.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (e.getItem() == null) {
                        ch_peeruntagged.setSelected(false);
                        ch_peeruntagged.setEnabled(false);
                    } else {
                        if (!ch_samevalues.isSelected() && model != null) {
                            EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
                            if (model.isUntaggedOnPeerNode((CAid) e.getItem())
                                    && !model.isPeerUntagged((CAid) e.getItem())) {
                                ch_peeruntagged.setSelected(false);
                                ch_peeruntagged.setEnabled(false);
                            } else {
                                if (e.getItem() == model.getPeerPort()) {
                                    ch_peeruntagged.setSelected(model
                                            .isPeerUntagged((CAid) e.getItem()));
                                    ch_peeruntagged.setEnabled(true);
                                } else {
                                    ch_peeruntagged.setSelected(false);
                                    ch_peeruntagged.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });
        ch_applypeer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Turning apply-peer off also ends any mirroring: the mirror listeners are
                // removed, the peer name gets its own document back, and every control in the peer
                // panel is disabled.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    ch_untagged
                            .removeItemListener(untaggedCheckBoxListener);
                    cb_port.removeItemListener(portComboBoxListener);
                    tf_peername.setDocument(peernameDoc);
                    setComponentsEnabled(p_peer, false);
                } else {
                    setComponentsEnabled(p_peer, true);
                    // Reloads the stored peer values so the re-enabled panel shows model data and
                    // not what was left there before.
                    getPeerDataFromModel();
                }
            }
        });

        ch_samevalues.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                EditVLANDialogModel model = (EditVLANDialogModel) EditVLANPTPDialogContent.this.model;
                if (ch_applypeer.isSelected()
                        && e.getStateChange() == ItemEvent.SELECTED) {
                    // The peer shares the local name document and follows the local port/untagged state.
                    ch_untagged
                            .addItemListener(untaggedCheckBoxListener);
                    cb_port.addItemListener(portComboBoxListener);
                    tf_peername.setDocument(nameDoc);
                    CAid port = (CAid) cb_port.getSelectedItem();
                    // Sets the starting peer untagged state right away, because the mirror
                    // listeners only react to later changes. For example, if local untagged is
                    // checked but the peer port fails the check, the peer box is cleared.
                    boolean isAlreadyUntagged = model
                            .isUntaggedOnPeerNode(port)
                            && !model.isPeerUntagged(port);
                    ch_peeruntagged.setSelected(ch_untagged
                            .isSelected() && !isAlreadyUntagged);
                    cb_peerport.setSelectedItem(cb_port.getSelectedItem());
                    // The peer controls are disabled because their values now come from the local
                    // controls.
                    cb_peerport.setEnabled(false);
                    l_peerport.setEnabled(false);
                    ch_peeruntagged.setEnabled(false);
                    tf_peername.setEnabled(false);
                    l_peername.setEnabled(false);
                } else {
                    // Removing a listener that was never added has no effect, so this branch also
                    // runs when apply-peer is off.
                    ch_untagged
                            .removeItemListener(untaggedCheckBoxListener);
                    cb_port.removeItemListener(portComboBoxListener);
                    tf_peername.setDocument(peernameDoc);
                    // The peer name document is cleared here and is filled again only when the
                    // peer is editable and apply-peer is selected.
                    tf_peername.setText("");
                    ch_peeruntagged.setSelected(false);
                    if (model.isPeerEditable() && ch_applypeer.isSelected()) {
                        getPeerDataFromModel();
                        cb_peerport.setEnabled(true);
                        l_peerport.setEnabled(true);
                        tf_peername.setEnabled(true);
                        l_peername.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Fills the port lists and sets visibility by support level. Eth 1 is always offered. Eth 2 is
     * offered locally when this NE supports ETH_PORTS_ETH2. For the peer, the peer NE is checked
     * when the model is attached and the pair has a peer; otherwise the pair's attached NE is
     * checked.
     */
    public void setVersionSupport(MLSupport sup) {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        cb_port.addItem(CEthAid.Eth(1));
        cb_peerport.addItem(CEthAid.Eth(1));
        if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS_ETH2))
            cb_port.addItem(CEthAid.Eth(2));
        if ((model.isAttached()) && (model.getMetaLightNE().getPair().getPeer() != null)) {
            if (model.getMetaLightNE().getPair().getPeer()
                    .isSupported(SupportItem.ETH_PORTS_ETH2)) {
                cb_peerport.addItem(CEthAid.Eth(2));
            }
        } else {
            if (model.getMetaLightNE().getPair().getAttached()
                    .isSupported(SupportItem.ETH_PORTS_ETH2))
                cb_peerport.addItem(CEthAid.Eth(2));
        }
        // The peer panel and the apply-peer box are hidden here, and the note text is set.
        p_peer.setVisible(false);
        l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
        ch_applypeer.setVisible(false);
        // The VID field is editable only when the traffic-edit support level equals 3. The EVC
        // label and combo are shown only when the EVC support level equals 3, and both still get
        // the level through setSupport.
        if (sup.getVidTrafficEditSupport() != 3)
            tf_vid.setEnabled(false);
        else
            tf_vid.setEnabled(true);
        labelEvcAid.setVisible(sup.getEVCSupport() == 3);
        labelEvcAid.setSupport(sup.getEVCSupport());
        comboEvcAid.setVisible(sup.getEVCSupport() == 3);
        comboEvcAid.setSupport(sup.getEVCSupport());
    }

    /**
     * Only a CO node with VID_TRAFFIC_EDIT validates anything; every other case reports no error.
     * Example: "0" or "4095" fail the 1–4094 range, and "100" passes.
     */
    public boolean hasInputErrors() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        boolean ret = false;
        if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
            String vid_str = tf_vid.getText();
            int vid = 0;
            if (vid_str.length() == 0)
                return true;
            vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return true;
            // The management-VLAN clash check is skipped when the VID is unchanged. For example, a
            // model VID of 10 with 10 entered is never reported as a clash.
            if ((!model.getVID().equals(new Integer(vid)))
                    && model.isSameAsMgmtVlan(new Integer(vid)))
                return true;
        }
        return false;
    }

    /**
     * Goes through the VID checks in the same order as hasInputErrors and returns the localized
     * message for the first one that fails. Otherwise it defers to the base class.
     */
    public String getInputErrorMessage() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        String vid_str = null;
        if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
            vid_str = tf_vid.getText();
            if (vid_str.length() == 0)
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.MissingVID");
            int vid = Integer.parseInt(vid_str);
            if (vid < 1 || vid > 4094)
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.InvalidVID");
            if (model.isSameAsMgmtVlan(new Integer(vid)))
                return GlobalResources.getLocalString("EditVLANDialogContent.ErrorMsg.VIDExists");
        }
        return super.getInputErrorMessage();
    }

    /**
     * The VID is parsed inside the condition, only after the empty-text test passes, so an empty
     * field never reaches parseInt. Focus moves to the VID field on any failure; otherwise focus
     * is left alone.
     */
    public void setFocusOnErrorField() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
            String vid_str = tf_vid.getText();
            int vid = 0;
            if (vid_str.length() == 0
                    || (vid = Integer.parseInt(vid_str)) < 1
                    || vid > 4094
                    || model.isSameAsMgmtVlan(new Integer(vid))) {
                tf_vid.requestFocus();
                return;
            }
        }
    }

    private void jbInit() throws Exception {
        // Outer grid: the parameters panel is on row 1, the apply-peer box and peer panel share
        // row 3, and the note is on row 4. Inside the parameters panel, the rows are VID, name,
        // EVC, and port with its untagged box.
        this.setLayout(gridBagLayout1);

        jPanel2.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANParameters"));
        p_peer.setTitle(GlobalResources.getLocalString("EditVLANDialogContent.VLANDetailsForPeerNode"));
        l_vid.setText(GlobalResources.getLocalString("EditVLANDialogContent.VID"));
        l_name.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
        l_port.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
        ch_untagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
        ch_samevalues.setText(GlobalResources.getLocalString("EditVLANDialogContent.SameValues"));
        l_peername.setText(GlobalResources.getLocalString("EditVLANDialogContent.Name"));
        l_peerport.setText(GlobalResources.getLocalString("EditVLANDialogContent.ServicePort"));
        ch_peeruntagged.setText(GlobalResources.getLocalString("EditVLANDialogContent.Untagged"));
        labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));

        tf_name.setColumns(32);

        tf_peername.setColumns(32);

        tf_vid.setColumns(5);
        tf_vid.setText(" ---");


        // The EVC combo gets a fixed size, so the length of the AID texts does not change the
        // layout.
        comboEvcAid.setMaximumSize(new Dimension(70, 21));
        comboEvcAid.setPreferredSize(new Dimension(70, 21));

        this.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(3, 0, 0, 0), 0, 0));
        jPanel2.add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_vid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        jPanel2.add(l_name, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        jPanel2.add(tf_name, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
        jPanel2.add(labelEvcAid, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(comboEvcAid, new GridBagConstraints(1, 2, 1, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 10, 3, 0), 0, 0));
        jPanel2.add(cb_port, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 3, 0), 0, 0));
        jPanel2.add(ch_untagged, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 3, 0), 0, 0));
        this.add(ch_applypeer, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(9, 0, 0, 0), 0, 0));
        // Inside the peer panel, "same values" spans three columns on row 0; the name and the port
        // with its untagged box follow on rows 2 and 3.
        p_peer.add(ch_samevalues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(3, 9, 0, 0), 0, 0));
        p_peer.add(l_peername, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 26, 0, 0), 0, 0));
        p_peer.add(tf_peername, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
        		new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(l_peerport, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 26, 3, 0), 0, 0));
        p_peer.add(cb_peerport, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 3, 0), 0, 0));
        p_peer.add(ch_peeruntagged, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 3, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(p_peer, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 3), 0, 0));
    }

    /**
     * Apply-peer is labelled with the peer's node configuration and TID, or with empty strings
     * when no peer is available. The box is both selected and enabled exactly when the peer is
     * editable.
     */
    public void getFromModel() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;

        ch_applypeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditVLANDialogContent.ApplyToPeer"),
                model.isPeerAvailable() ?
                new Object[]{model.getPeerNodeConfig(), model.getPeerTID()} :
				new Object[]{"",""}));
        ch_applypeer.setSelected(model.isPeerEditable());
        ch_applypeer.setEnabled(model.isPeerEditable());

        tf_vid.setText(model.getVID().toString());
        getLocalDataFromModel();
        // Peer fields are loaded only for an editable peer; otherwise they keep whatever they
        // already hold.
        if (model.isPeerEditable())
            getPeerDataFromModel();
        if (model.getProductSupport().isSupported(SupportItem.EVC)) {
            IEVC allEvcs[] = model.getMetaLightNE().getMEFSet()
                    .getEVCSet().getEVCs();
            // The EVC list is rebuilt from scratch on each load. NONE comes first, then every EVC
            // AID of the NE, so repeated loads do not pile up entries.
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem(AIDPrefix.NONE);
            for (int i = 0; i < allEvcs.length; i++) {
                comboEvcAid.addItem(allEvcs[i].getEvcAid());
            }
        }
        // A selection is made only when the model's EVC AID differs from the string form of NONE.
        if (model.getProductSupport().isSupported(SupportItem.EVC)
                && !model.getEvcAid().equals(AIDPrefix.NONE.toString())) {
            comboEvcAid.setSelectedItem(model.getEvcAid());
        }
    }

    private void getLocalDataFromModel() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // Clearing the selection first makes the next setSelectedItem fire a SELECTED event even
        // when the same port is already chosen, so the port listener resets the untagged box.
        cb_port.setSelectedItem(null);
        tf_name.setText(model.getName());
        cb_port.setSelectedItem(model.getPort());
    }

    private void getPeerDataFromModel() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // Same clear-then-select order as getLocalDataFromModel, so the peer port listener
        // re-evaluates the peer untagged box.
        cb_peerport.setSelectedItem(null);
        tf_peername.setText(model.getPeerName());
        cb_peerport.setSelectedItem(model.getPeerPort());
    }

    /**
     * Tells the dialog framework which model type this content casts its model to.
     */
    public Class<? extends DialogModel> getModelClass() {
        return EditVLANDialogModel.class;
    }

    public boolean performEdit() {
        EditVLANDialogModel model = (EditVLANDialogModel) this.model;
        // For a CO with VID editing, only the name and VID are written, and the port and tag are
        // cleared to null; peer values are never written on this path.
        if (model.isCO() && model.isSupported(SupportItem.VID_TRAFFIC_EDIT)) {
            model.setName(tf_name.getText());
            model.setVID(Integer.valueOf(tf_vid.getText()));
            model.setPort(null);
            model.setTag(null);
        } else {
            model.setName(tf_name.getText());
            model.setPort((CEthAid) cb_port.getSelectedItem());
            model.setVID(Integer.valueOf(tf_vid.getText()));
            // The tag is the inverse of the untagged box: unchecked untagged means tagged.
            model.setTag(BoolYN.valueOf(!ch_untagged.isSelected()));
            // Peer values are written only when apply-peer is selected; with "same values" on, the
            // name comes from the shared local document.
            if (ch_applypeer.isSelected()) {
                model.setPeerName(tf_peername.getText());
                model.setPeerPort((CEthAid) cb_peerport.getSelectedItem());
                model.setPeerTag(BoolYN.valueOf(!ch_peeruntagged.isSelected()));
            }
        }
        if (model.getProductSupport().isSupported(SupportItem.EVC)) {
            // The selected EVC item is stored by its string form, which includes the NONE entry.
            model.setEvcAid(comboEvcAid.getSelectedItem().toString());
        }
        // The check box and text field values stay only in the model's setters until the model's
        // own performEdit runs; its result is passed back as this method's result.
        return model.performEdit();
    }
}
