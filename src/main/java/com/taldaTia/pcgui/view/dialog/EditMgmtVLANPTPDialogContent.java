/*
 * Swing dialog content for editing a management VLAN on two sides, named CO and RT. It shows the
 * local side's VID, name, COLAN untagged flag and, on the CO side, a service port with an untagged
 * flag and an optional EVC, plus a peer section that can be edited through an apply-to-peer
 * checkbox. The constructor builds the layout, attaches per-side name and VID documents to the
 * text fields, and wires listeners that enable, reload or share peer fields. The overridden
 * DialogContent hooks cast the inherited model to EditMgmtVLANDialogModel, copy it into the
 * widgets, validate VIDs against the range 1 to 4094, decide whether to warn, and write the fields
 * back. The four documents are the shared state: the same-values option points a peer field at the
 * local side's document, and the VID documents recolour the peer VID whenever its text differs
 * from the local one.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.IEVC;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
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
import com.taldaTia.pcgui.model.dialog.EditMgmtVLANDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditMgmtVLANPTPDialogContent extends DialogContent
{
  /**
   * Blank first entry of the port combo that stands for no port; every check compares it by
   * identity with == against the selected item, alongside a separate null check.
   */
  private static final String NULL_SELECTION_OBJECT = " ";

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel1 = new JPanel();
  DialogSubGroupPanel p_local = new DialogSubGroupPanel();
  DialogSubGroupPanel p_peer = new DialogSubGroupPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  DialogPlainLabel l_vidCO = new DialogPlainLabel();
  DialogTextField tf_vidCO = new DialogTextField();
  DialogPlainLabel l_vidRT = new DialogPlainLabel();
  DialogTextField tf_vidRT = new DialogTextField();
  DialogPlainLabel l_nameCO = new DialogPlainLabel();
  DialogTextField tf_nameCO = new DialogTextField();
  DialogPlainLabel l_portCO = new DialogPlainLabel();
  DialogComboBox cb_portCO = new DialogComboBox();
  MultiValueCheckBox ch_portUntaggedCO = new MultiValueCheckBox();
  MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
  DialogPlainLabel l_nameRT = new DialogPlainLabel();
  DialogPlainLabel sameVLANServiceLabel = new DialogPlainLabel();
  DialogTextField  tf_nameRT = new DialogTextField();
  MultiValueCheckBox ch_dummy = new MultiValueCheckBox();
  DialogPlainLabel l_colanCO = new DialogPlainLabel();
  MultiValueCheckBox ch_colanUntaggedCO = new MultiValueCheckBox();
  DialogPlainLabel l_colanRT = new DialogPlainLabel();
  MultiValueCheckBox ch_colanUntaggedRT = new MultiValueCheckBox();
  DialogNoteLabel l_note = new DialogNoteLabel();
  DialogPlainLabel v_colanCO = new DialogPlainLabel();
  DialogPlainLabel v_colanRT = new DialogPlainLabel();
  MultiValueCheckBox ch_applyPeer = new MultiValueCheckBox();
  JLabel jLabel1 = new JLabel();
  DialogBoldLabel labelEvcAid = new DialogBoldLabel();
  DialogComboBox comboEvcAid = new DialogComboBox();
  JPanel p_paramsRT = new JPanel();
  JPanel p_paramsCO = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();

  /**
   * Each side owns its own name document so a peer field can be pointed at the other side's
   * document and later pointed back; 16 is passed to the TL1StringDocument constructor.
   */
  private Document nameDocCO = new TL1StringDocument(16);
  private Document nameDocRT = new TL1StringDocument(16);

  /**
   * VID documents take 4 digits, enough for the largest accepted VID of 4094, and recolour the two
   * VID fields on every edit.
   */
  private Document vidDocCO = new RedToBlackDocument(4);
  private Document vidDocRT = new RedToBlackDocument(4);


  public EditMgmtVLANPTPDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    try
    {
      // Exceptions from building the layout are only printed, so construction still goes on to
      // attach documents and listeners.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Documents are attached after jbInit, and these same instances are reattached by the checkbox
    // listeners to undo any sharing.
    tf_nameCO.setDocument(nameDocCO);
    tf_nameRT.setDocument(nameDocRT);
    tf_vidCO.setDocument(vidDocCO);
    tf_vidRT.setDocument(vidDocRT);

    // add a null selection entry in the combo box
    cb_portCO.insertItemAt(NULL_SELECTION_OBJECT, 0);

    // item listener for service port combobox
    cb_portCO.addItemListener(new ItemListener()
{
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // A selection change fires both a DESELECTED and a SELECTED event; only the newly selected
    // item is acted on.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      // With no port chosen there is nothing to tag, so the untagged box is cleared and locked.
      if (e.getItem() == NULL_SELECTION_OBJECT || e.getItem() == null)
      {
        ch_portUntaggedCO.setSelected(false);
        ch_portUntaggedCO.setEnabled(false);
      }
      else if (model != null)
      {
        // Local variable shadows the outer model field with the cast type; the null check just
        // above used the outer field.
        EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)EditMgmtVLANPTPDialogContent.this.model;
        // When the model reports this port as untagged but not as the selected port's untagged
        // state, the box is forced off and disabled so it cannot be set here.
        if (!model.isSelectedPortUntaggedCO((CAid) e.getItem()) && model.isUntaggedCO((CAid) e.getItem()))
        {
          ch_portUntaggedCO.setSelected(false);
          ch_portUntaggedCO.setEnabled(false);
        }
        else
        if (e.getItem() == model.getPortCO())
        {
          ch_portUntaggedCO.setSelected(model.isSelectedPortUntaggedCO((CAid)e.getItem()));
          ch_portUntaggedCO.setEnabled(true);
        }
        else
        {
          // Any other port starts tagged, with the box unchecked but editable.
          ch_portUntaggedCO.setSelected(false);
          ch_portUntaggedCO.setEnabled(true);
        }
      }
    }
  }

});


    // item listener for apply to peer checkbox
    ch_applyPeer.addItemListener(new ItemListener()
{
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Unchecking apply-to-peer puts every field back on its own document, undoing a same-values
    // share, before the peer panel is disabled.
    if (e.getStateChange() == ItemEvent.DESELECTED)
    {
      // set documents
      tf_nameCO.setDocument(nameDocCO);
      tf_nameRT.setDocument(nameDocRT);
      tf_vidCO.setDocument(vidDocCO);
      tf_vidRT.setDocument(vidDocRT);
      // disable peer parameters
      setComponentsEnabled(p_peer, false);
    }
    else
    {
      // enable peer parameters
      setComponentsEnabled(p_peer, true);
      // Checking it loads the other side's values into the peer fields: RT data when the model is
      // CO, CO data otherwise.
      if (model != null)
      {
        if (model.isCO())
          getRTDataFromModel();
        else
          getCODataFromModel();
      }
    }
  }

});


    // item listener for same values for both vlans checkbox
    ch_sameValues.addItemListener(new ItemListener()
{
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Fields are restored to their own documents when same-values is unchecked or when
    // apply-to-peer is off, so checking same-values alone while apply-to-peer is off shares
    // nothing.
    if (!ch_applyPeer.isSelected() || e.getStateChange() == ItemEvent.DESELECTED)
    {
      tf_nameCO.setDocument(nameDocCO);
      tf_nameRT.setDocument(nameDocRT);
      tf_vidCO.setDocument(vidDocCO);
      tf_vidRT.setDocument(vidDocRT);
      // With apply-to-peer on, the peer side's VID and name are re-enabled and reloaded from the
      // model, replacing the shared text they showed.
      if (model.isPeerEditable())
      {
        if (ch_applyPeer.isSelected())
        {
          EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)EditMgmtVLANPTPDialogContent.this.model;
          if (model.isCO())
          {
            tf_vidRT.setEnabled(true);
            l_vidRT.setEnabled(true);
            tf_vidRT.setText(model.getVIDRT().toString());
            tf_nameRT.setEnabled(true);
            l_nameRT.setEnabled(true);
            tf_nameRT.setText(model.getNameRT());
          }
          else
          {
            tf_vidCO.setEnabled(true);
            l_vidCO.setEnabled(true);
            tf_vidCO.setText(model.getVIDCO().toString());
            tf_nameCO.setEnabled(true);
            l_nameCO.setEnabled(true);
            tf_nameCO.setText(model.getNameCO());
          }
        }
      }
    }
    else
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      // Sharing points the peer VID and name fields at the local side's documents and disables
      // them; for a CO model tf_vidRT then shows vidDocCO, so both VID fields hold identical text
      // and performEdit writes the same values to both sides.
      if (model.isCO())
      {
        tf_vidRT.setDocument(vidDocCO);
        tf_nameRT.setDocument(nameDocCO);
        tf_vidRT.setEnabled(false);
        l_vidRT.setEnabled(false);
        tf_nameRT.setEnabled(false);
        l_nameRT.setEnabled(false);
      }
      else
      {
        tf_vidCO.setDocument(vidDocRT);
        tf_nameCO.setDocument(nameDocRT);
        tf_vidCO.setEnabled(false);
        l_vidCO.setEnabled(false);
        tf_nameCO.setEnabled(false);
        l_nameCO.setEnabled(false);
      }
    }
  }

});
  }

  // API methods

  // This method sets the combo box with the tagged ports
  @Override
  public void setVersionSupport(MLSupport sup)
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

    // Ports are appended after the blank entry inserted by the constructor; Eth(1) is always
    // offered and Eth(2) only when getEth2Support returns 3.
    cb_portCO.addItem(CEthAid.Eth(1));
    if (sup.getEth2Support() == 3)
      cb_portCO.addItem(CEthAid.Eth(2));

    // The peer panel and apply-to-peer checkbox are hidden and unchecked here, and the note text
    // is replaced; getFromModel later changes only their enabled and selected state, not their
    // visibility.
    p_peer.setVisible(false);

    // for peer option
    l_note.setText(GlobalResources.getLocalString("VLANView.RtConfigWarning"));
    ch_applyPeer.setVisible(false);
    ch_applyPeer.setSelected(false);

    // The EVC label and combo are visible only when getEVCSupport returns 3, and the same support
    // value is handed to each.
    labelEvcAid.setVisible(sup.getEVCSupport() == 3);
    labelEvcAid.setSupport(sup.getEVCSupport());
    comboEvcAid.setVisible(sup.getEVCSupport() == 3);
    comboEvcAid.setSupport(sup.getEVCSupport());
  }

  private void jbInit() throws Exception
  {
    // Rows of this panel: 0 spacer panel, 1 local params, 2 apply-to-peer checkbox, 3 peer params,
    // 4 note.
    this.setLayout(gridBagLayout1);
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
    labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc"));
    tf_nameCO.setColumns(32);
    tf_nameRT.setColumns(32);
    tf_vidCO.setColumns(5);
    tf_vidRT.setColumns(5);
    p_paramsRT.setOpaque(false);
    p_paramsRT.setLayout(gridBagLayout3);
    p_paramsCO.setOpaque(false);
    p_paramsCO.setLayout(gridBagLayout4);
    // Placeholder text; getFromModel replaces it with a formatted localized string.
    ch_applyPeer.setText("Apply to peer");
    comboEvcAid.setMaximumSize(new Dimension(70, 21));
    comboEvcAid.setPreferredSize(new Dimension(70, 21));

    // Only the spacer row has vertical weight, so extra height goes to it and the other rows keep
    // their preferred height.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 10, 0, 3), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(p_local, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_local.add(p_paramsCO, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    // CO parameter rows in column 0 labels, column 1 values: row 0 VID, row 1 name, row 2 port
    // combo with untagged box in column 2, row 3 COLAN with untagged box in column 2.
    p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0 , 0,0,0), 0, 0));
    p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5 , 0, 0), 0, 0));
    p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // The EVC label and combo sit on their own row, below the COLAN row.
    p_paramsCO.add(labelEvcAid, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
    	        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_paramsCO.add(comboEvcAid, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
    	        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    p_paramsCO.add(l_portCO, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    p_paramsCO.add(cb_portCO, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_paramsCO.add(ch_portUntaggedCO, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    p_paramsCO.add(l_colanCO, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
    p_paramsCO.add(ch_colanUntaggedCO, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_paramsCO.add(v_colanCO, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));


    // Added before the checkbox but placed at row 3, below the apply-to-peer checkbox at row 2.
    this.add(p_peer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    this.add(ch_applyPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 0), 0, 0));
    p_peer.add(ch_sameValues, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    // RT parameters have only VID, name and COLAN rows; there is no port or EVC on this side.
    p_peer.add(p_paramsRT, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
    p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 16, 0, 0), 0, 0));
    p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    p_paramsRT.add(l_colanRT, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
    p_paramsRT.add(ch_colanUntaggedRT, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));
    p_paramsRT.add(v_colanRT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0), 0, 0));


    this.add(l_note, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  };

  // Core Instance methods
  @Override
  public void getFromModel()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // Adding a component to a new container removes it from its old one, so for an RT model the
    // two parameter panels swap places; re-adding each VID and name widget to the same panel
    // replaces its constraints with the local insets (0 and 5) or peer insets (15 and 20), while
    // CO rows 2 to 4 keep their jbInit constraints.
    if (!model.isCO())
    {
      // move the RT parameters to the local panel and the CO parameters to the peer panel
      p_local.add     (p_paramsRT, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

      p_paramsRT.add(l_vidRT, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      p_paramsRT.add(tf_vidRT, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      p_paramsRT.add(l_nameRT, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      p_paramsRT.add(tf_nameRT, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
      p_peer.add     (p_paramsCO, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));

      p_paramsCO.add(l_vidCO, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
      p_paramsCO.add(tf_vidCO, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
      p_paramsCO.add(l_nameCO, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
      p_paramsCO.add(tf_nameCO, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
          , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 3), 0, 0));

    }
    // CO fields load only when the CO side is editable and RT fields only for an RT model, so on a
    // CO model the RT fields stay empty until apply-to-peer is checked and its listener fills
    // them.
    if (model.isCOEditable())
      getCODataFromModel();
    if (!model.isCO())
      getRTDataFromModel();
    // The two placeholders get the peer node config and peer TID when a peer is available,
    // otherwise two empty strings.
    ch_applyPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditMgmtVLANDialogContent.ApplyToPeer")
      , (model.isPeerAvailable()) ? (new Object[] {model.getPeerNodeConfig(), model.getPeerTID()}) :
        (new Object[] {"",""})));
    ch_applyPeer.setEnabled(model.isPeerEditable());
    // If either checkbox was checked, unchecking it fires its listener, which restores the
    // documents and disables the peer panel.
    ch_applyPeer.setSelected(false);
    ch_sameValues.setSelected(false);
    // Peer VID starts red when stored VIDs differ; for example a CO model with VIDCO 100 and VIDRT
    // 200 shows tf_vidRT in red.
    if (model.isPeerEditable())
    {
      // check if there is a VID difference and apply red color if yes
      if (model.isCO() && !model.getVIDCO().equals(model.getVIDRT()))
        tf_vidRT.setForeground(Color.red);
      else
      if (!model.isCO() && !model.getVIDRT().equals(model.getVIDCO()))
        tf_vidCO.setForeground(Color.red);
    }
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    // Tells the framework which model class this content casts its model to.
    return EditMgmtVLANDialogModel.class;
  }

  // Helper methods

  private void getCODataFromModel()
  {
    // Clearing the selection first makes the later selection of the stored port a real change, so
    // the port listener fires and sets the untagged box.
    cb_portCO.setSelectedItem(null);
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

    // The EVC combo is rebuilt each load: NONE first, then every EVC aid of the model's network
    // element; adding to the empty combo selects NONE until a stored aid is selected.
    if (model.getProductSupport().isSupported(SupportItem.EVC))
    {
      IEVC allEvcs[] = model.getMetaLightNE().getMEFSet().getEVCSet().getEVCs();
      comboEvcAid.removeAllItems();
      comboEvcAid.addItem(AIDPrefix.NONE);
      for(int i=0; i<allEvcs.length; i++)
        comboEvcAid.addItem(allEvcs[i].getEvcAid());
    }
    // With no CO VLAN in the model the CO fields are left as they are.
    if (model.getVlanCo() != null)
    {
      tf_vidCO.setText(model.getVIDCO().toString());
      tf_nameCO.setText(model.getNameCO());
      CAid port = model.getPortCO();
      // A null stored port maps to the blank entry, which makes the listener clear and lock the
      // untagged box.
      cb_portCO.setSelectedItem((port==null)?NULL_SELECTION_OBJECT:port);
      ch_colanUntaggedCO.setSelected(model.isCOLANUntaggedCO());
      if(model.getProductSupport().isSupported(SupportItem.EVC) && model.getEvcAid()!=null)
        comboEvcAid.setSelectedItem(model.getEvcAid());
    }
  }

  private void getRTDataFromModel()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // RT fields are filled only when the model has an RT VLAN.
    if (model.getVlanRt() != null)
    {
      tf_vidRT.setText(model.getVIDRT().toString());
      tf_nameRT.setText(model.getNameRT());
      ch_colanUntaggedRT.setSelected(model.isCOLANUntaggedRT());
    }
  }

  // This method gets values from the GUI and sets values for the model
  @Override
  public boolean performEdit()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // Each side is written when it is the local side or when apply-to-peer is checked; for a CO
    // model with apply-to-peer off only the CO setters run.
    if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()) )
    {
      model.setVIDCO(new Integer(tf_vidCO.getText()));
      model.setNameCO(tf_nameCO.getText());
      // The blank entry or no selection is written as a null port, and the tag is then set to null
      // as well.
      model.setPortCO((cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && cb_portCO.getSelectedItem() != null) ? (CAid) cb_portCO.getSelectedItem() : null);
      if (cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && cb_portCO.getSelectedItem() != null)
        model.setTagCO(((ch_portUntaggedCO.isSelected()) ? BoolYN.NO : BoolYN.YES));
      else
        model.setTagCO(null);

      model.setCOLANTagCO(((ch_colanUntaggedCO.isSelected()) ? BoolYN.NO : BoolYN.YES));
      if (model.getProductSupport().isSupported(SupportItem.EVC))
        model.setEvcAid(comboEvcAid.getSelectedItem().toString());
    }
    if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()) )
    {
      model.setVIDRT(new Integer(tf_vidRT.getText()));
      model.setNameRT(tf_nameRT.getText());
      model.setCOLANTagRT(((ch_colanUntaggedRT.isSelected()) ? BoolYN.NO : BoolYN.YES));
    }
    // The result of the model's own edit is what the dialog receives.
    return model.performEdit();
  }

  // This method is called in order to show a popup warning iff for any reason
  // the data in the model needs to be stated as potentially destructive.
  // The reason has to do with changes in the VID or COLAN tagging. If either
  // of these fields is changed then this warning should be shown
  @Override
  public boolean needWarning()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;

    // check that the colan tag and vid are unchanged

    if ( ((model.isAttached() && model.isCO()) || !model.isAttached() && !model.isCO() && ch_applyPeer.isSelected())
            && ch_colanUntaggedCO.isSelected() != model.isCOLANUntaggedCO() )
      return true;
    else
    if ( ((model.isAttached() && !model.isCO()) || (!model.isAttached() && model.isCO() && ch_applyPeer.isSelected()))
            && ch_colanUntaggedRT.isSelected() != model.isCOLANUntaggedRT() )
      return true;
    else
    {
      // The local VID text is compared with the model's CO VID on either side; for example a CO
      // model with VIDCO 100, field "200" and Eth(1) tagged returns true.
      Integer currVID = new Integer(getLocalVID());
      // If the VID was originally changed and no change in CO port tagging, warning
      if (!model.getVIDCO().equals(currVID) && cb_portCO.getSelectedItem() != null && cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && !ch_portUntaggedCO.isSelected() ||
      // if any of the tagging fields are unchecked (meaning TAGGED) then warning        
          !ch_colanUntaggedCO.isSelected() || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected()))
        return true;
      else
        return false;
    }
  }

  // This method returns the appropriate warning message to be shown to the user
  @Override
  public String getWarningMessage()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    Integer currVID = new Integer(getLocalVID());
    // Repeats needWarning's last condition; when it is false, needWarning could only have returned
    // true through a COLAN-change check, so the local COLAN message is chosen.
    if (!model.getVIDCO().equals(currVID) && cb_portCO.getSelectedItem() != null && cb_portCO.getSelectedItem() != NULL_SELECTION_OBJECT && !ch_portUntaggedCO.isSelected() ||
        // if any of the tagging fields are unchecked (meaning TAGGED) then warning
        !ch_colanUntaggedCO.isSelected() || (ch_applyPeer.isSelected() && !ch_colanUntaggedRT.isSelected()))
      return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.VidChangedAndPortTag");
    else
      return GlobalResources.getLocalString("EditMgmtVLANDialogContent.WarnMsg.LocalCOLANTag");

  }

  // check if all the displayed parameters seem valid
  // this method checks only the fields that are displayed and returns true if
  // there is any information missing and false if all is fine

  // whenever peer box is checked, MUST have same VID for  both
  @Override
  public boolean hasInputErrors()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // Errors accumulate across both sides; the right-hand checks short-circuit, so empty text is
    // caught before parseInt and existsInCO or existsInRT only see in-range values.
    boolean ret = false;
    if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()) )
    {
      String vid_str = tf_vidCO.getText();  // 1<=vid<=4094
      int vid = 0;
      // Examples: "" fails, "0" fails below 1, "4095" fails above 4094, and "100" fails if the
      // model already has VID 100 on the CO side.
      ret = ((vid_str.length()==0) || ((vid=Integer.parseInt(vid_str))<1) || (vid>4094) || model.existsInCO(new Integer(vid)));
    }
    if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()) )
    {
      String vid_str = tf_vidRT.getText();  // 1<=vid<=4094
      int vid = 0;
      ret = (ret || (vid_str.length()==0) || ((vid=Integer.parseInt(vid_str))<1) || (vid>4094) || model.existsInRT(new Integer(vid)));
    }
    // With apply-to-peer on, the two VID texts must match exactly, which same-values guarantees by
    // sharing one document.
    if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
      ret = true;
    return ret;
  }

  // this method sets the focus on the field that has an error
  @Override
  public void setFocusOnErrorField()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    // Runs the same checks in the same order as hasInputErrors and focuses the first failing
    // field, so focus and the error message point at the same problem.
    if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()) )
    {
      String vid_str = tf_vidCO.getText();  // 1<=vid<=4094
      int vid = 0;
      if ((vid_str.length()==0) || ((vid=Integer.parseInt(vid_str))<1) || (vid>4094) || model.existsInCO(new Integer(vid)))
      {
        tf_vidCO.requestFocus();
        return;
      }
    }
    if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()) )
    {
      String vid_str = tf_vidRT.getText();  // 1<=vid<=4094
      int vid = 0;
      if ((vid_str.length()==0) || ((vid=Integer.parseInt(vid_str))<1) || (vid>4094) || model.existsInRT(new Integer(vid)))
      {
        tf_vidRT.requestFocus();
        return;
      }
    }
    // A VID mismatch focuses the peer field and colours it red: RT for a CO model, CO otherwise.
    if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
    {
      if (model.isCO())
      {
        tf_vidRT.setForeground(Color.red);
        tf_vidRT.requestFocus();
      }
      else
      {
        tf_vidCO.setForeground(Color.red);
        tf_vidCO.requestFocus();
      }
    }
  }

  // This method returns a localized error string for why the input cannot be
  // accepted
  @Override
  public String getInputErrorMessage()
  {
    EditMgmtVLANDialogModel model = (EditMgmtVLANDialogModel)this.model;
    String vid_str = null;
    // Returns the message for the first failing check in hasInputErrors order: missing, then out
    // of range, then already present, CO side before RT side.
    if (model.isCO() || (!model.isCO() && ch_applyPeer.isSelected()) )
    {
      vid_str = tf_vidCO.getText();  // 1<=vid<=4094
      if (vid_str.length()==0)
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
      else
      {
        int vid = Integer.parseInt(vid_str);
        if (vid<1 || vid>4094)
          return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
        else
        if (model.existsInCO(new Integer(vid)))
          return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists"); 
      }
    }
    if (!model.isCO() || (model.isCO() && ch_applyPeer.isSelected()) )
    {
      vid_str = tf_vidRT.getText();  // 1<=vid<=4094
      if (vid_str.length()==0)
        return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.MissingVID");
      else
      {
        int vid = Integer.parseInt(vid_str);
        if (vid<1 || vid>4094)
          return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.InvalidVID");
        else
        if (model.existsInRT(new Integer(vid)))
          return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.VIDExists");
      }
    }
    if (ch_applyPeer.isSelected() && !tf_vidCO.getText().equals(tf_vidRT.getText()))
      return GlobalResources.getLocalString("EditMgmtVLANDialogContent.ErrorMsg.DifferentVIDs");
    // With no VID problem found, the superclass message is returned.
    return super.getInputErrorMessage();
  }

  // VID document that colours the peer VID red while the two VIDs differ
  private class RedToBlackDocument extends IntegerDocument
  {
    RedToBlackDocument(int digits)
    {
      super(digits);
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attrs) throws BadLocationException
    {
      getText(0, getLength());
      // Inserts go through IntegerDocument first, and the colours are then set from the text both
      // fields show after the change.
      super.insertString(offset, str, attrs);
      getText(0, getLength());
      // When the texts differ the peer side turns red, RT for a CO model and CO otherwise; when
      // they match both turn black.
      if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
      {
        if (model.isCO())
          tf_vidRT.setForeground(Color.red);
        else
          tf_vidCO.setForeground(Color.red);
      }
      else
      {
        tf_vidCO.setForeground(Color.black);
        tf_vidRT.setForeground(Color.black);
      }
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException
    {
      // Removal recolours the same way; for example deleting the last digit of "1000" while the
      // other field shows "100" turns both fields black.
      super.remove(offs, len);
      // same code as insertString
      if (!tf_vidCO.getText().equals(tf_vidRT.getText()))
      {
        if (model.isCO())
          tf_vidRT.setForeground(Color.red);
        else
          tf_vidCO.setForeground(Color.red);
      }
      else
      {
        tf_vidCO.setForeground(Color.black);
        tf_vidRT.setForeground(Color.black);
      }
    }
  };

    /**
     * Local VID text, trimmed: the CO field for a CO model, otherwise the RT field.
     */
    private String getLocalVID()
  {
    return (model.isCO())?tf_vidCO.getText().trim():tf_vidRT.getText().trim();
  }
  /**
   * Peer VID text, trimmed: the RT field for a CO model, otherwise the CO field.
   */
  private String getPeerVID()
  {
    return (!model.isCO())?tf_vidCO.getText().trim():tf_vidRT.getText().trim();
  }


}
