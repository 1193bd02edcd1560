/*
 * Builds and drives the Swing form for editing a management VLAN: a top block with the local VID,
 * name and COLAN untagged option, and a lower area with one row per Eth and GBE port and a
 * scrollable list of HSL rows, each row holding a membership check box and a tagged/untagged radio
 * pair. The constructor creates every widget and lays it out through jbInit. setModelObject
 * attaches the per-row listeners and panel titles, setVersionSupport hides rows the element lacks
 * and puts the port panels into the form, and getFromModel copies model state into the widgets.
 * hasInputErrors, setFocusOnErrorField and getInputErrorMessage run the same VID checks in the
 * same order. performEdit writes the widget state back as '&'-joined port lists before delegating
 * to the model, with the inherited model field shared by all of these.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditMgmtVLANDialogContent extends DialogContent {
  /**
   * Marker that stands for "no port" in cb_portCO. It is always compared with != rather than
   * equals, so only this exact constant instance counts as the marker; an equal string built
   * elsewhere would not.
   */
  private static final String NULL_SELECTION_OBJECT = " ";
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  DialogSubGroupPanel p_local = new DialogSubGroupPanel();
  DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  DialogBoldLabel l_vidCO = new DialogBoldLabel();
  DialogTextField tf_vidCO = new DialogTextField();
  DialogPlainLabel l_vidRT = new DialogPlainLabel();
  DialogTextField tf_vidRT = new DialogTextField();
  DialogBoldLabel l_nameCO = new DialogBoldLabel();
  DialogTextField tf_nameCO = new DialogTextField();
  DialogPlainLabel l_portCO = new DialogPlainLabel();
  /**
   * Starts with the list from CEthAid.getEthPorts(). The constructor then appends ALL at the end
   * and inserts NONE at index 0, so the final order is NONE, the Ethernet ports, then ALL.
   */
  DialogComboBox cb_portCO = new DialogComboBox(CEthAid.getEthPorts());
  MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
  MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
  DialogPlainLabel l_nameRT = new DialogPlainLabel();
  DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
  DialogTextField tf_nameRT = new DialogTextField();
  MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
  DialogBoldLabel l_colanCO = new DialogBoldLabel();
  MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
  DialogPlainLabel l_colanRT = new DialogPlainLabel();
  MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
  DialogNoteLabel l_note = new DialogNoteLabel();
  DialogPlainLabel v_colanCO = new DialogPlainLabel();
  DialogPlainLabel v_colanRT = new DialogPlainLabel();
  MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
  JLabel jLabel1 = new JLabel();
  JPanel p_paramsRT = new JPanel();
  JPanel p_paramsCO = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  DialogSubGroupPanel p_port = new DialogSubGroupPanel();
  JPanel p_cpe = new JPanel();
  JPanel p_general = new JPanel();
  JPanel p_ports = new JPanel();
  /**
   * Row arrays: 10 Eth, 1 GBE and 128 HSL entries, where index i stands for port number i + 1
   * (ch_port[0] is Eth(1)). In each row, the check box marks membership, and the two radio buttons
   * are put in the matching group by jbInit.
   */
  MultiValueCheckBox ch_port[] = new MultiValueCheckBox[10];
  EnumerationRadioButton ch_port_untagged[] = new EnumerationRadioButton[10];
  EnumerationRadioButton ch_port_tagged[] = new EnumerationRadioButton[10];
  EnumerationButtonGroup portGroup[] = new EnumerationButtonGroup[10];
  MultiValueCheckBox ch_gbe[] = new MultiValueCheckBox[1];
  EnumerationRadioButton ch_gbe_untagged[] = new EnumerationRadioButton[1];
  EnumerationRadioButton ch_gbe_tagged[] = new EnumerationRadioButton[1];
  EnumerationButtonGroup GBEGroup[] = new EnumerationButtonGroup[1];
  MultiValueCheckBox ch_cpe[] = new MultiValueCheckBox[128];
  EnumerationRadioButton ch_cpe_tagged[] = new EnumerationRadioButton[128];
  EnumerationRadioButton ch_cpe_untagged[] = new EnumerationRadioButton[128];
  EnumerationButtonGroup CPEGroup[] = new EnumerationButtonGroup[128];
  JLabel dummyPort = new JLabel();
  JLabel dummyPort1 = new JLabel();
  DialogBoldLabel l_portTagged = new DialogBoldLabel();
  DialogBoldLabel l_portUntagged = new DialogBoldLabel();
  DialogBoldLabel l_gbeTagged = new DialogBoldLabel();
  DialogBoldLabel l_gbeUntagged = new DialogBoldLabel();
  DialogBoldLabel l_cpeTagged = new DialogBoldLabel();
  DialogBoldLabel l_cpeUntagged = new DialogBoldLabel();
  CustomScrollPane scroll = new CustomScrollPane();
  /**
   * Each name field gets its own document instance because a Swing Document shared by two fields
   * would make them show the same text.
   */
  private Document nameDocCO = new TL1StringDocument(16);
  private Document nameDocRT = new TL1StringDocument(16);
  /**
   * vidDocCO is installed on tf_vidCO and vidDocRT on tf_vidRT, so edits to either field trigger
   * the red/black recolouring.
   */
  private Document vidDocCO = new RedToBlackDocument(4);
  /**
   * The 4 passed to IntegerDocument matches the VID range accepted by the validators, whose
   * largest value, 4094, has four digits.
   */
  private Document vidDocRT = new RedToBlackDocument(4);

  /**
   * The three loops must fill every array slot before jbInit runs, because jbInit and every later
   * method dereference each element without a null check.
   */
  public EditMgmtVLANDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    for(int i = 0; i < 10; i++) {
      ch_port[i] = new MultiValueCheckBox();
      ch_port_untagged[i] = new EnumerationRadioButton();
      ch_port_tagged[i] = new EnumerationRadioButton();
      portGroup[i] = new EnumerationButtonGroup();
    }
    for(int i = 0; i < 1; i++) {
      ch_gbe[i] = new MultiValueCheckBox();
      ch_gbe_untagged[i] = new EnumerationRadioButton();
      ch_gbe_tagged[i] = new EnumerationRadioButton();
      GBEGroup[i] = new EnumerationButtonGroup();
    }
    for(int i = 0; i < 128; i++) {
      ch_cpe[i] = new MultiValueCheckBox();
      ch_cpe_tagged[i] = new EnumerationRadioButton();
      ch_cpe_untagged[i] = new EnumerationRadioButton();
      CPEGroup[i] = new EnumerationButtonGroup();
    }
    // A failure in jbInit is only printed, so construction still completes and the form may be
    // left partly laid out.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    cb_portCO.addItem(CEthAid.ALL());
    cb_portCO.insertItemAt(CEthAid.NONE(), 0);
    // The custom documents are installed after layout. setDocument replaces the field's content,
    // so any text set earlier on these fields would be lost.
    tf_nameCO.setDocument(nameDocCO);
    tf_nameRT.setDocument(nameDocRT);
    tf_vidCO.setDocument(vidDocCO);
    tf_vidRT.setDocument(vidDocRT);
    // Handles only SELECTED events; deselection events are ignored. For a real port, the untagged
    // box is locked off when the model reports the port as untagged on the CO side but not as the
    // selected port's own untagged setting. If the item is the model's current port, the model's
    // untagged flag is restored. Any other port gets a cleared but enabled box. Choosing the
    // marker or null clears and disables the box.
    cb_portCO.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED) {
          // Reference comparison against the marker constant, matching how getCODataFromModel puts
          // that same instance into the combo.
          if(e.getItem() != NULL_SELECTION_OBJECT && e.getItem() != null) {
            if(model != null) {
              // This local shadows the inherited field so the casts below are done once. The outer
              // field is reached through EditMgmtVLANDialogContent.this.
              EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)EditMgmtVLANDialogContent.this.model;
              // Example: if the model says a chosen port is untagged on the CO side but
              // isSelectedPortUntaggedCO is false for it, the user cannot tick Untagged for that
              // port.
              if(!model.isSelectedPortUntaggedCO((CAid)e.getItem()) && model.isUntaggedCO((CAid)e.getItem())) {
                ch_portUntaggedCO.setSelected(false);
                ch_portUntaggedCO.setEnabled(false);
              }
              else {
                if(e.getItem() == model.getPortCO()) {
                  ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((CAid)e.getItem()));
                  ch_portUntaggedCO.setEnabled(true);
                }
                else {
                  ch_portUntaggedCO.setSelected(false);
                  ch_portUntaggedCO.setEnabled(true);
                }
              }
            }
          }
          else {
            ch_portUntaggedCO.setSelected(false);
            ch_portUntaggedCO.setEnabled(false);
          }
        }
      }
    });
  }
  /**
   * Called with the element's support flags. The node's model must already be set, because the CO
   * check and the CPE and port counts are read from it.
   */
  public void setVersionSupport(MLSupport sup) {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // On a CO node, Eth(2) is taken out of the service-port choices when getEth2Support() returns
    // 1.
    if(sup.getEth2Support() == 1 && model.isCO()) {
      cb_portCO.removeItem(CEthAid.Eth(2));
    }
    // Every HSL row is hidden first and then the first getCPECount() rows are shown again, so a
    // repeated call with a smaller count still leaves the surplus rows hidden.
    for(int i = 0; i < 128; i++) {
      ch_cpe[i].setVisible(false);
      ch_cpe_tagged[i].setVisible(false);
      ch_cpe_untagged[i].setVisible(false);
    }
    // Example: a count of 8 shows rows 0 to 7, that is Hsl(1) to Hsl(8). A count above 128 shows
    // all rows, and zero or a negative count shows none.
    int maxCpes = model.getMetaLightNE().getCPECount();
    for(int i = 0; i < 128; i++) {
      if(i < maxCpes) {
        ch_cpe[i].setVisible(true);
        ch_cpe_tagged[i].setVisible(true);
        ch_cpe_untagged[i].setVisible(true);
      }
    }
    // Same hide-then-show pass for the Eth rows, capped at the 10 rows that exist.
    for(int i = 0; i < 10; i++) {
      ch_port[i].setVisible(false);
      ch_port_tagged[i].setVisible(false);
      ch_port_untagged[i].setVisible(false);
    }
    int maxPorts = model.getMetaLightNE().getEthPortCount();
    for(int i = 0; i < 10; i++) {
      if(i < maxPorts) {
        ch_port[i].setVisible(true);
        ch_port_tagged[i].setVisible(true);
        ch_port_untagged[i].setVisible(true);
      }
    }
    // When getGbeSupport() returns 1, the GBE row and its two column headers are hidden.
    if(sup.getGbeSupport() == 1) {
      for(int i = 0; i < 1; i++) {
        ch_gbe[i].setVisible(false);
        ch_gbe_untagged[i].setVisible(false);
        ch_gbe_tagged[i].setVisible(false);
      }
      l_gbeTagged.setVisible(false);
      l_gbeUntagged.setVisible(false);
    }
    p_cpe.setVisible(true);
    // This is the only place p_port and the HSL scroll pane are added to p_ports. Its default
    // GridLayout places them side by side in equal-width cells, so until this runs the port rows
    // are not part of the form.
    p_ports.add(p_port, null);
    p_ports.add(scroll, null);
  }
  /**
   * Lays out the widgets that the constructor created and sets fixed texts. Port and HSL rows get
   * their labels from CEthAid, and the scroll pane's border title is a placeholder that
   * setModelObject replaces.
   */
  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);
    // Minimum and preferred size are both set, so the dialog opens at 630 x 480 and cannot be
    // packed smaller.
    setMinimumSize(new Dimension(630, 480));
    setPreferredSize(new Dimension(630, 480));
    p_cpe.setLayout(gridBagLayout5);
    // The titled border is created here so that setModelObject can later cast scroll.getBorder()
    // to TitledBorder and change only its title.
    scroll.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(1),"Title",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
    scroll.setOpaque(false);
    scroll.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    p_cpe.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
    scroll.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
    // p_cpe, with its 128 rows, scrolls inside this pane, while the Eth and GBE rows in p_port do
    // not scroll.
    scroll.setViewportView(p_cpe);
    p_general.setLayout(gridBagLayout1);
    p_general.setOpaque(false);
    // A GridLayout built with no arguments uses one row and as many columns as it has children,
    // which is what puts p_port and the scroll pane side by side.
    p_ports.setLayout(new GridLayout());
    p_ports.setOpaque(false);
    p_peer.setTitle(GlobalResources.getLocalString(
        "AddVLANDialogContent.VLANDetailsForPeerNode"));
    jPanel1.setOpaque(false);
    p_local.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.LocalParams"));
    p_peer.setTitle(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Title.PeerParams"));
    jPanel1.setLayout(gridBagLayout2);
    l_vidCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
    l_vidRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.VID"));
    l_nameCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
    l_portCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
    ch_portUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    ch_sameValues.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.SameValues"));
    l_nameRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Name"));
    sameVLANServiceLabel.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ServicePort"));
    ch_dummy.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    l_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
    ch_colanUntaggedCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    l_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLANPort"));
    ch_colanUntaggedRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    l_note.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Note"));
    v_colanCO.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
    v_colanRT.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.COLAN"));
    tf_nameCO.setColumns(32);
    tf_nameRT.setColumns(32);
    tf_vidCO.setColumns(5);
    tf_vidRT.setColumns(5);
    p_paramsRT.setOpaque(false);
    p_paramsRT.setLayout(gridBagLayout3);
    p_paramsCO.setOpaque(false);
    p_paramsCO.setLayout(gridBagLayout4);
    ch_applyPeer.setText("Apply to peer");
    l_portTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
    l_portUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    l_gbeTagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Tagged"));
    l_gbeUntagged.setText(GlobalResources.getLocalString("EditMgmtVLANDialogContent.Untagged"));
    l_cpeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    l_cpeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    // The check box text is more than a label: performEdit joins these texts into the ports and
    // uports strings, so the text shown is also the identifier sent to the model.
    for(int i = 0; i < 10; i++) {
      ch_port[i].setText(CEthAid.Eth(i + 1).toString());
    }
    for(int i = 0; i < 1; i++) {
      ch_gbe[i].setText(CEthAid.GBE(i + 1).toString());
    }
    for(int i = 0; i < 128; i++) {
      ch_cpe[i].setText(CEthAid.Hsl(i + 1).toString());
    }
    // The general block sits in row 0 and takes no extra height, while p_ports in row 1 has
    // weighty 1.0 and fill BOTH, so it takes all spare space when the dialog is resized.
    add(p_general,
        new GridBagConstraints(0,
                               0,
                               1,
                               1,
                               1.0,
                               0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 0, 0),
                               0,
                               0));
    add(p_ports,
        new GridBagConstraints(0,
                               1,
                               1,
                               1,
                               1.0,
                               1.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0),
                               0,
                               0));
    // Grid of p_general: column 0 holds labels, column 1 holds fields and the COLAN value, and
    // column 2 holds the COLAN untagged box. Rows 0, 2 and 3 are used, and the name field spans
    // columns 1 to 2.
    p_general.add(l_vidCO,
                new GridBagConstraints(0,
                                       0,
                                       1,
                                       1,
                                       0.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0),
                                       0,
                                       0));
    p_general.add(tf_vidCO,
                new GridBagConstraints(1,
                                       0,
                                       1,
                                       1,
                                       0.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 0),
                                       0,
                                       0));
    p_general.add(l_nameCO,
                new GridBagConstraints(0,
                                       2,
                                       1,
                                       1,
                                       0.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0),
                                       0,
                                       0));
    p_general.add(tf_nameCO,
                new GridBagConstraints(1,
                                       2,
                                       2,
                                       1,
                                       1.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 0),
                                       0,
                                       0));
    p_general.add(l_colanCO,
                new GridBagConstraints(0,
                                       3,
                                       1,
                                       1,
                                       0.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0),
                                       0,
                                       0));
    p_general.add(ch_colanUntaggedCO,
                new GridBagConstraints(2,
                                       3,
                                       1,
                                       1,
                                       1.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 5, 3, 0),
                                       0,
                                       0));
    p_general.add(v_colanCO,
                new GridBagConstraints(1,
                                       3,
                                       1,
                                       1,
                                       0.0,
                                       0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 5, 0, 0),
                                       0,
                                       0));
    // Row 0 of p_port is the header, with Tagged over column 1 and Untagged over column 2. Port
    // rows therefore start at gridy 1.
    p_port.add(l_portTagged,
               new GridBagConstraints(1,
                                      0,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 25, 3, 0),
                                      0,
                                      0));
    p_port.add(l_portUntagged,
               new GridBagConstraints(2,
                                      0,
                                      1,
                                      1,
                                      1.0,
                                      0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 25, 3, 10),
                                      0,
                                      0));

    // Eth row i goes to gridy i + 1, so Eth(1) to Eth(10) take rows 1 to 10 under the header.
    for(int i = 0; i < 10; i++) {

      p_port.add(ch_port[i],
                 new GridBagConstraints(0,
                                        i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 3, 0),
                                        0,
                                        0));
      p_port.add(ch_port_tagged[i],
                 new GridBagConstraints(1,
                                        i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 0),
                                        0,
                                        0));
      p_port.add(ch_port_untagged[i],
                 new GridBagConstraints(2,
                                        i + 1,
                                        1,
                                        1,
                                        1.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 10),
                                        0,
                                        0));
      // Pairing the two radio buttons of a row in its own group keeps the tagged/untagged choice
      // separate for each port.
      portGroup[i].add(ch_port_tagged[i]);
      portGroup[i].add(ch_port_untagged[i]);
    }
    // GBE rows continue after the ten Eth rows: 10 + i + 1 gives row 11 for GBE(1).
    for(int i = 0; i < 1; i++) {
      p_port.add(ch_gbe[i],
                 new GridBagConstraints(0,
                                        10 + i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 3, 0),
                                        0,
                                        0));
      p_port.add(ch_gbe_tagged[i],
                 new GridBagConstraints(1,
                                        10 + i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 0),
                                        0,
                                        0));
      p_port.add(ch_gbe_untagged[i],
                 new GridBagConstraints(2,
                                        10 + i + 1,
                                        1,
                                        1,
                                        1.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 10),
                                        0,
                                        0));
      GBEGroup[i].add(ch_gbe_tagged[i]);
      GBEGroup[i].add(ch_gbe_untagged[i]);
    }
    // Row 12 is the first row after the GBE row. This filler's weighty of 1.0 takes the vertical
    // slack, so the port rows stay packed at the top.
    p_port.add(dummyPort,
               new GridBagConstraints(0,
                                      11 + 1,
                                      1,
                                      1,
                                      0.0,
                                      1.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 3, 0),
                                      0,
                                      0));
    // Same header-and-rows scheme for HSL as for p_port: the header is in row 0 and Hsl(i + 1)
    // sits in row i + 1. Unlike the port column, the check boxes here are anchored WEST.
    p_cpe.add(l_cpeTagged,
               new GridBagConstraints(1,
                                      0,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 25, 3, 0),
                                      0,
                                      0));
    p_cpe.add(l_cpeUntagged,
               new GridBagConstraints(2,
                                      0,
                                      1,
                                      1,
                                      1.0,
                                      0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 25, 3, 10),
                                      0,
                                      0));

    for(int i = 0; i < 128; i++) {
      p_cpe.add(ch_cpe[i],
                 new GridBagConstraints(0,
                                        i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 3, 0),
                                        0,
                                        0));
      p_cpe.add(ch_cpe_tagged[i],
                 new GridBagConstraints(1,
                                        i + 1,
                                        1,
                                        1,
                                        0.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 0),
                                        0,
                                        0));
      p_cpe.add(ch_cpe_untagged[i],
                 new GridBagConstraints(2,
                                        i + 1,
                                        1,
                                        1,
                                        1.0,
                                        0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 25, 3, 10),
                                        0,
                                        0));
      CPEGroup[i].add(ch_cpe_tagged[i]);
      CPEGroup[i].add(ch_cpe_untagged[i]);
    }
    // The filler with weighty 1.0 takes the leftover height, so the HSL rows stay at the top of
    // the scroll view.
    p_cpe.add(dummyPort1,
               new GridBagConstraints(0,
                                      128,
                                      1,
                                      1,
                                      0.0,
                                      1.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 3, 0),
                                      0,
                                      0));
 }
  /**
   * Copies model state into the widgets in a fixed order. First every row is reset to tagged with
   * disabled radios. Then the rows from getPorts are marked, the untagged choices from getUports
   * are applied, ports the model reports as not untagged are locked to tagged, and finally
   * everything is disabled for read-only users.
   */
  public void getFromModel() {
    controlDialog.setResizable(true);
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

    for(int i = 0; i < 10; i++) {
      ch_port_untagged[i].setEnabled(false);
      ch_port_tagged[i].setEnabled(false);
      // Each row defaults to tagged with both radios disabled. Only rows found in getPorts below
      // get their radios enabled.
      ch_port_tagged[i].setSelected(true);
    }
    for(int i = 0; i < 1; i++) {
      ch_gbe_untagged[i].setEnabled(false);
      ch_gbe_tagged[i].setEnabled(false);
      ch_gbe_tagged[i].setSelected(true);
    }
    // HSL check boxes are re-enabled here because the service-port rule further down, and the item
    // listeners from setModelObject, can leave them disabled.
    for(int i = 0; i < 128; i++) {
      ch_cpe[i].setEnabled(true);
      ch_cpe_tagged[i].setSelected(true);
      ch_cpe_untagged[i].setEnabled(false);
      ch_cpe_tagged[i].setEnabled(false);
    }

    // The VID is set before getCODataFromModel, which sets it again only when getVlanCo() is
    // non-null, so the field is filled even without a CO VLAN.
    tf_vidCO.setText(model.getVIDCO().toString());
    getCODataFromModel();

    ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
    int size = model.getPorts().length;
    CAid[] ports = model.getPorts();
    // Each AID is mapped to its row by its first index minus one. For example, an ETH AID with
    // index 3 selects ch_port[2]. An index outside 1 to 10 for ETH, 1 for GBE or 1 to 128 for HSL
    // throws ArrayIndexOutOfBoundsException, and other prefixes are skipped.
    for(int i = 0; i < size; ++i) {
      if(ports[i].getPrefix() == AIDPrefix.ETH) {
        ch_port[ports[i].getIndexes()[0] - 1].setSelected(true);
        ch_port_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
        ch_port_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);

      }
      else if(ports[i].getPrefix() == AIDPrefix.GBE) {
        ch_gbe[ports[i].getIndexes()[0] - 1].setSelected(true);
        ch_gbe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
        ch_gbe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
      }
      else if(ports[i].getPrefix() == AIDPrefix.HSL) {
        ch_cpe[ports[i].getIndexes()[0] - 1].setSelected(true);
        ch_cpe_untagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
        ch_cpe_tagged[ports[i].getIndexes()[0] - 1].setEnabled(true);
      }
    }
    // Untagged choices come from getUports and are only applied as radio selections. Membership
    // and enabling were decided by the getPorts loop above.
    size = model.getUports().length;
    CAid[] uports = model.getUports();
    for(int i = 0; i < size; i++) {
      if(uports[i].getPrefix() == AIDPrefix.ETH) {
        ch_port_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
      }

      else if(uports[i].getPrefix() == AIDPrefix.GBE) {

        ch_gbe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
      }

      else if(uports[i].getPrefix() == AIDPrefix.HSL) {
        ch_cpe_untagged[uports[i].getIndexes()[0] - 1].setSelected(true);
      }


    }
    // Ports that the model lists as untagged members while isUntagged reports false get their
    // Untagged radio cleared and disabled, so the user cannot change them to untagged.
    for(int i = 0; i < 10; i++) {
      if(model.isContainsUport(CEthAid.Eth(i + 1)) && !model.isUntagged(CEthAid.Eth(i + 1))) {
        ch_port_untagged[i].setSelected(false);
        ch_port_untagged[i].setEnabled(false);
      }
    }
    for(int i = 0; i < 1; i++) {
      if(model.isContainsUport(CEthAid.GBE(i + 1)) && !model.isUntagged(CEthAid.GBE(i + 1))) {
        ch_gbe_untagged[i].setSelected(false);
        ch_gbe_untagged[i].setEnabled(false);
      }
    }
    // For HSL, the same untagged lock forces Tagged. In addition, a port the model reports through
    // isContainsSport has its check box disabled. performEdit skips disabled rows, so such rows
    // are left out of the ports and uports strings.
    for(int i = 0; i < 128; i++) {
      if(model.isContainsUport(CEthAid.Hsl(i + 1))) {
        if(!model.isUntagged(CEthAid.Hsl(i + 1))) {
          ch_cpe_untagged[i].setEnabled(false);
          ch_cpe_tagged[i].setSelected(true);
        }
      }
      if(model.isContainsSport(CEthAid.Hsl(i + 1))) {
        ch_cpe_tagged[i].setSelected(true);
        ch_cpe[i].setEnabled(false);
      }
    }

    // Disable all if privilege is R
    if(model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R) {
      // Because performEdit only collects rows whose check box is enabled, a read-only session
      // produces empty ports and uports strings.
      for(int i = 0; i < 10; i++) {
        ch_port[i].setEnabled(false);
        ch_port_untagged[i].setEnabled(false);
        ch_port_tagged[i].setEnabled(false);
      }
      for(int i = 0; i < 1; i++) {
        ch_gbe[i].setEnabled(false);
        ch_gbe_untagged[i].setEnabled(false);
        ch_gbe_tagged[i].setEnabled(false);
      }
      for(int i = 0; i < 128; i++) {
        ch_cpe[i].setEnabled(false);
        ch_cpe_untagged[i].setEnabled(false);
        ch_cpe_tagged[i].setEnabled(false);
      }
      tf_vidCO.setEnabled(false);
      ch_colanUntaggedCO.setEnabled(false);
    }
  }
  /**
   * Every cast of this.model to EditMgmtVLANDialogModel in this class depends on the model being
   * of the class returned here.
   */
  public Class<? extends DialogModel> getModelClass() {
    return EditMgmtVLANDialogModel.class;
  }
  /**
   * Clears the combo selection first, so if getVlanCo() is null the combo ends with no selection
   * and the other fields keep their values.
   */
  private void getCODataFromModel() {
    cb_portCO.setSelectedItem(null);
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    if(model.getVlanCo() != null) {
      tf_vidCO.setText(model.getVIDCO().toString());
      tf_nameCO.setText(model.getNameCO());
      CAid port = model.getPortCO();
      // A null port is shown as the marker. When the combo accepts that selection, the item
      // listener's marker branch clears and disables the untagged box.
      cb_portCO.setSelectedItem( (port == null) ? NULL_SELECTION_OBJECT : port);
      ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
    }
  }
  /**
   * Counterpart of getCODataFromModel for the RT fields. It leaves the fields untouched when
   * getVlanRt() is null.
   */
  private void getRTDataFromModel() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    if(model.getVlanRt() != null) {
      tf_vidRT.setText(model.getVIDRT().toString());
      tf_nameRT.setText(model.getNameRT());
      ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
    }
  }
  /**
   * Writes the widgets back to the model and returns the result of model.performEdit(). The CO
   * values are written on a CO node, or on an RT node when Apply to peer is ticked; the RT values
   * follow the mirror rule. Example: on a CO node without Apply to peer, only the CO VID, name,
   * port and tags are set.
   */
  public boolean performEdit() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    if(model.isCO() || !model.isCO() && ch_applyPeer.isSelected()) {
      // new Integer on an empty or non-numeric text throws NumberFormatException. hasInputErrors
      // reports the empty case.
      model.setVIDCO(new Integer(tf_vidCO.getText()));
      model.setNameCO(tf_nameCO.getText());
      // Only the marker and null map to a null port. NONE and ALL are passed through as CAid
      // objects.
      model.setPortCO( (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT) &&
                      (cb_portCO.getSelectedItem() != null) ?
                      (CAid)cb_portCO.getSelectedItem() : null);
      // With NONE chosen, the tag is cleared to null. Otherwise the tag is inverted from the box:
      // a ticked Untagged box gives BoolYN.NO and an unticked box gives BoolYN.YES.
      if(cb_portCO.getSelectedItem() != CEthAid.NONE()) {
        model.setTagCO(ch_portUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
      }
      else {
        model.setTagCO(null);
      }
      model.setCOLANTagCO(ch_colanUntaggedCO.isSelected() ? BoolYN.NO : BoolYN.YES);
    }
    if(!model.isCO() || model.isCO() && ch_applyPeer.isSelected()) {
      model.setVIDRT(new Integer(tf_vidRT.getText()));
      model.setCOLANTagRT(ch_colanUntaggedRT.isSelected() ? BoolYN.NO : BoolYN.YES);
    }

    // Builds ports and uports as '&'-separated lists of row texts, in Eth, then GBE, then HSL
    // order. Example: if Eth(1) and Eth(3) are ticked and Eth(3) is untagged, ports is the text of
    // Eth(1) + "&" + the text of Eth(3), and uports is the text of Eth(3). With nothing ticked,
    // both strings are empty.
    String ports = "";
    String uports = "";
    for(int i = 0; i < 10; i++) {
      if(ch_port[i].isSelected() && ch_port[i].isEnabled()) {
        if(ports.equals("")) {
          ports += ch_port[i].getText();
        }
        else {
          ports += "&" + ch_port[i].getText();
        }
        // The inner test repeats the check box's enabled state, which is already true here. A row
        // is listed as untagged only when its Untagged radio is selected; the radio's own enabled
        // state is not consulted.
        if(ch_port_untagged[i].isSelected() && ch_port[i].isEnabled()) {
          if(uports.equals("")) {
            uports += ch_port[i].getText();
          }
          else {
            uports += "&" + ch_port[i].getText();
          }
        }
      }
    }
    for(int i = 0; i < 1; i++) {
      if(ch_gbe[i].isSelected() && ch_gbe[i].isEnabled()) {
        if(ports.equals("")) {
          ports += ch_gbe[i].getText();
        }

        else {
          ports += "&" + ch_gbe[i].getText();
        }
        if(ch_gbe_untagged[i].isSelected() && ch_gbe[i].isEnabled()) {
          if(uports.equals("")) {
            uports += ch_gbe[i].getText();
          }

          else {
            uports += "&" + ch_gbe[i].getText();
          }
        }
      }
    }
    for(int i = 0; i < 128; i++) {
      if(ch_cpe[i].isSelected() && ch_cpe[i].isEnabled()) {
        if(ports.equals("")) {
          ports += ch_cpe[i].getText();
        }

        else {
          ports += "&" + ch_cpe[i].getText();
        }
        if(ch_cpe_untagged[i].isSelected() && ch_cpe[i].isEnabled()) {
          if(uports.equals("")) {
            uports += ch_cpe[i].getText();
          }

          else {
            uports += "&" + ch_cpe[i].getText();
          }
        }
      }
    }
    model.setPorts(ports);
    model.setUports(uports);
    return model.performEdit();
  }
  /**
   * Chooses which COLAN box to compare with the model. When attached on CO, or not attached on RT
   * with Apply to peer, the CO box is compared. When attached on RT, or not attached on CO with
   * Apply to peer, the RT box is compared. It returns true only if that box differs from the
   * stored value, and false in every other case.
   */
  public boolean needWarning() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // && binds tighter than ||, so each side of the || is a complete case on its own.
    if(model.isAttached() && model.isCO() ||
       !model.isAttached() && !model.isCO() && ch_applyPeer.isSelected()) {
      return ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO();
    }
    else if(model.isAttached() && !model.isCO() ||
            !model.isAttached() && model.isCO() && ch_applyPeer.isSelected()) {
      return ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT();
    }
    else {
      return false;
    }
  }
  /**
   * The same message is returned whichever COLAN box needWarning compared.
   */
  public String getWarningMessage() {
    return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");
  }

  /**
   * Uses the same side selection as performEdit. A side fails when its VID is empty, outside 1 to
   * 4094, or already present according to existsInCO or existsInRT. With Apply to peer ticked, the
   * two VID texts must also match. Examples: "0" and "4095" fail on range; "100" fails if the
   * model already has VID 100 on that side.
   */
  public boolean hasInputErrors() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    boolean ret = false;
    if(model.isCO() || !model.isCO() && ch_applyPeer.isSelected()) {
      String vid_str = tf_vidCO.getText();
      int vid = 0;
      // The length test short-circuits before parseInt, so an empty field is an error rather than
      // an exception. The assignment inside the expression stores the parsed value for the range
      // and existence checks.
      ret = ( (vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094 ||
             model.existsInCO(new Integer(vid)) );
    }
    if(!model.isCO() || model.isCO() && ch_applyPeer.isSelected()) {
      String vid_str = tf_vidRT.getText();
      int vid = 0;
      // Because of ret ||, the RT field is only parsed and checked when no CO error was found.
      ret = ret ||
          (vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094 ||
          model.existsInRT(new Integer(vid));
    }
    // The texts are compared as strings, so "10" and "010" count as different even though they
    // parse to the same number.
    if(ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText())) {
      ret = true;
    }
    return ret;
  }

  /**
   * Runs the checks in the same order as hasInputErrors, focuses the first field that fails and
   * returns. For a VID mismatch, the peer-side field is coloured red and focused: tf_vidRT on a CO
   * node, tf_vidCO otherwise.
   */
  public void setFocusOnErrorField() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    if(model.isCO() || !model.isCO() && ch_applyPeer.isSelected()) {
      String vid_str = tf_vidCO.getText();
      int vid = 0;
      if(  (vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094 ||
           model.existsInCO(new Integer(vid))) {
        tf_vidCO.requestFocus();
        return;
      }

    }
    if(!model.isCO() || model.isCO() && ch_applyPeer.isSelected()) {
      String vid_str = tf_vidRT.getText();
      int vid = 0;
      if(  (vid_str.length() == 0) || (vid = Integer.parseInt(vid_str)) < 1 || vid > 4094 ||
           model.existsInRT(new Integer(vid))) {
        tf_vidRT.requestFocus();
        return;
      }

    }
    if(ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText())) {
      if(model.isCO()) {
        tf_vidRT.setForeground(Color.red);
        tf_vidRT.requestFocus();
      }
      else {
        tf_vidCO.setForeground(Color.red);
        tf_vidCO.requestFocus();
      }
    }
  }

  /**
   * Returns the message for the first failing check, in the same order as hasInputErrors: missing,
   * then out of range, then already existing, first for CO and then for RT, and finally mismatched
   * VIDs. If nothing fails, it falls back to the superclass message.
   */
  public String getInputErrorMessage() {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    String vid_str = null;
    if(model.isCO() || !model.isCO() && ch_applyPeer.isSelected()) {
      vid_str = tf_vidCO.getText();
      if(vid_str.length() == 0) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
      }
      int vid = Integer.parseInt(vid_str);
      if(vid < 1 || vid > 4094) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
      }
      if(model.existsInCO(new Integer(vid))) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
      }
    }
    if(!model.isCO() || model.isCO() && ch_applyPeer.isSelected()) {
      vid_str = tf_vidRT.getText();
      if(vid_str.length() == 0) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
      }
      int vid = Integer.parseInt(vid_str);
      if(vid < 1 || vid > 4094) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
      }
      if(model.existsInRT(new Integer(vid))) {
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
      }
    }
    if(ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText())) {
      return GlobalResources.getLocalString("EditMgmtVLANDialogContent." +
                                            "ErrorMsg.DifferentVIDs");
    }
    return super.getInputErrorMessage();
  }
  /**
   * Integer document that, after every insert or removal, compares the two VID fields' texts. If
   * they differ, it paints the peer-side field red (RT on a CO node, CO otherwise); if they are
   * equal, it paints both black. The model must be set whenever the texts can differ, because
   * isCO() is read on that path.
   */
  private class RedToBlackDocument extends IntegerDocument {
    RedToBlackDocument(int digits) {
      super(digits);
    }
    public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
      int len = 0;
      len = getText(0, getLength()).length();
      // The comparison runs after super.insertString, so the field's text already includes any
      // characters the integer filter accepted.
      super.insertString(offset, s, a);
      len = getText(0, getLength()).length();
      if(!tf_vidCO.getText().equals(tf_vidRT.getText())) {
        if(model.isCO()) {
          tf_vidRT.setForeground(Color.red);
        }
        else {
          tf_vidCO.setForeground(Color.red);
        }
      }
      else {
        tf_vidCO.setForeground(Color.black);
        tf_vidRT.setForeground(Color.black);
      }
    }
    /**
     * Removal goes through the same recolouring, so clearing a field with setText also updates the
     * colours.
     */
    public void remove(int offs, int len) throws BadLocationException {
      super.remove(offs, len);
      if(!tf_vidCO.getText().equals(tf_vidRT.getText())) {
        if(model.isCO()) {
          tf_vidRT.setForeground(Color.red);
        }
        else {
          tf_vidCO.setForeground(Color.red);
        }
      }
      else {
        tf_vidCO.setForeground(Color.black);
        tf_vidRT.setForeground(Color.black);
      }
    }
  }


  /**
   * Stores the model through the superclass, then starts a ProcessWindow whose task keeps this
   * content hidden while model.isRefreshInProgress() is true, polling every 100 ms, and shows it
   * afterwards. It then sets the panel titles and adds one item listener per Eth, HSL and GBE
   * check box; each call adds a further set of listeners.
   */
  public void setModelObject(final DialogModel newModel) {
    super.setModelObject(newModel);
    // This local is effectively final, which lets the anonymous classes below read it.
    EditMgmtVLANDialogModel model =(EditMgmtVLANDialogModel) this.model;

    ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {
      public void run() {
         while (model.isRefreshInProgress()) {
           setVisible(false);
           try {
             Thread.sleep(100);
           } catch (InterruptedException ex) {
             ex.printStackTrace() ;
           }
         }
        setVisible(true);

          }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this, 0);
    // The titles of the port panel and the HSL scroll border depend on MLxx_CARD support. The HSL
    // title is written into the TitledBorder created in jbInit.
    if (model.isSupported(SupportItem.MLxx_CARD)){
        p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
        ((TitledBorder) scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
      }
    else{
        p_port.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
        ((TitledBorder) scroll.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
    }
    for(int i = 0; i < 10; i++) {
      final int j = i;
      // Ticking a row enables its radios and unticking disables them. After that, a port listed as
      // an untagged member but reported not untagged is forced to Tagged with Untagged disabled,
      // and a service port is forced to Tagged with its check box disabled.
      ch_port[i].addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if(e.getStateChange() == e.SELECTED) {
            ch_port_untagged[j].setEnabled(true);
            ch_port_tagged[j].setEnabled(true);
          }
          else {
            ch_port_untagged[j].setEnabled(false);
            ch_port_tagged[j].setEnabled(false);
          }
          if(model.isContainsUport(CEthAid.Eth(j + 1))) {
            if(!model.isUntagged(CEthAid.Eth(j + 1))) {
              ch_port_tagged[j].setSelected(true);
              ch_port_untagged[j].setEnabled(false);
            }
          }
          if(model.isContainsSport(CEthAid.Eth(j + 1))) {
            ch_port_tagged[j].setSelected(true);
            ch_port[j].setEnabled(false);
          }
        }
      }
        );
    }
    for(int i = 0; i < 128; i++) {
      final int j = i;
      // Unlike the Eth listener, the radios are toggled only while the check box itself is
      // enabled. This keeps rows locked by the service-port rule from getting their radios
      // re-enabled.
      ch_cpe[i].addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if(e.getStateChange() == e.SELECTED) {
            if(ch_cpe[j].isEnabled()) {
              ch_cpe_untagged[j].setEnabled(true);
              ch_cpe_tagged[j].setEnabled(true);
            }
          }
          else {
            if(ch_cpe[j].isEnabled()) {
              ch_cpe_untagged[j].setEnabled(false);
              ch_cpe_tagged[j].setEnabled(false);
            }
          }
          if(model.isContainsUport(CEthAid.Hsl(j + 1))) {
            if(!model.isUntagged(CEthAid.Hsl(j + 1))) {
              ch_cpe_tagged[j].setSelected(true);
              ch_cpe_untagged[j].setEnabled(false);
            }
          }
          if(model.isContainsSport(CEthAid.Hsl(j + 1))) {
            ch_cpe_tagged[j].setSelected(true);
            ch_cpe[j].setEnabled(false);
          }
        }
      }
        );
    }
    for(int i = 0; i < 1; i++) {
      final int j = i;
      // Same as the Eth listener but without the service-port rule, so the GBE check box is never
      // disabled here.
      ch_gbe[i].addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if(e.getStateChange() == e.SELECTED) {
            ch_gbe_untagged[j].setEnabled(true);
            ch_gbe_tagged[j].setEnabled(true);
          }
          else {
            ch_gbe_untagged[j].setEnabled(false);
            ch_gbe_tagged[j].setEnabled(false);
          }
          if(model.isContainsUport(CEthAid.GBE(j + 1))) {
            if(!model.isUntagged(CEthAid.GBE(j + 1))) {
              ch_gbe_tagged[j].setSelected(true);
              ch_gbe_untagged[j].setEnabled(false);
            }
          }
        }
      }
        );
    }
  }
  @Override
  public String getTitleFormat() {
          // A read-only session gets the view-mode title format; every other privilege uses the
          // superclass format.
          if (model.getMetaLightNE().getSession().getPrivilege() == UserPrivilege.R)
          return GlobalResources.getLocalString("com.taldaTia.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
          else
          return super.getTitleFormat();

  }
}
