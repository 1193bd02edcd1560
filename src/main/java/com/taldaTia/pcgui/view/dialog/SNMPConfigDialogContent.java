/*
 * Edits SNMP identity settings (system name, physical location, contact, and the read and write
 * community strings) either for one network element or, through the multi-dialog base, for several
 * selected elements at once. The layout built by jbInit depends on isSingleSelection. The
 * system-name row and the "Same as TL1 TID" checkbox appear only for a single element, and the
 * note text differs between the two modes. getFromModel copies model values into the fields, and
 * performEdit copies the trimmed field text back. It then either lets the model perform the edit
 * or hands the model to getNetworkElement().editAllSelected. Text lengths are capped through the
 * fields' TL1StringDocument documents.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogTextArea;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SNMPConfigDialogModel;
import com.taldaTia.pcgui.view.MultiDialogContent;
import com.taldaTia.util.text.TL1StringDocument;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNMPConfigDialogContent extends MultiDialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_sysname = new DialogBoldLabel();
	DialogBoldLabel l_phyloc = new DialogBoldLabel();
	DialogTextArea tf_sysname = new DialogTextArea();
	DialogTextArea tf_phyloc = new DialogTextArea();
	DialogBoldLabel l_contact = new DialogBoldLabel();
	DialogBoldLabel l_readcomm = new DialogBoldLabel();
	DialogBoldLabel l_writecomm = new DialogBoldLabel();
	DialogTextArea tf_contact = new DialogTextArea();
	DialogTextField tf_readcomm = new DialogTextField();
	DialogTextField tf_writecomm = new DialogTextField();
	DialogNoteLabel l_Note = new DialogNoteLabel();
	MultiValueCheckBox ch_tl1Tid = new MultiValueCheckBox();
	  
  public SNMPConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    // Exceptions from jbInit are printed and swallowed, so the length caps set next are applied
    // either way. The caps are 255 characters for the three text areas and 32 for the two
    // community fields. Each cast requires the field's document to be a TL1StringDocument;
    // otherwise it throws ClassCastException.
    try {
      jbInit();
    }  catch(Exception e) {
      e.printStackTrace();
    }
    ((TL1StringDocument)tf_sysname.getDocument()).setMaxLength(255);
    ((TL1StringDocument)tf_phyloc.getDocument()).setMaxLength(255);
    ((TL1StringDocument)tf_contact.getDocument()).setMaxLength(255);
    ((TL1StringDocument)tf_readcomm.getDocument()).setMaxLength(32);
    ((TL1StringDocument)tf_writecomm.getDocument()).setMaxLength(32);
 }

  
  @Override
public boolean performEdit() {
	  SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
	  // The system name is sent only for a single element, so a group edit never assigns one name
	  // to every selected element.
	  if (isSingleSelection())
		  model.setSysName(tf_sysname.getText().trim());
	  // Arguments are passed in the order contact, location, read community, write community;
	  // swapping two would store a value under the wrong setting.
	  model.setParametersValues(
			  tf_contact.getText().trim(),
			  tf_phyloc.getText().trim(),
			  tf_readcomm.getText().trim(),
			  tf_writecomm.getText().trim());
	  // A single selection runs the model's own performEdit; otherwise performMultiEdit applies
	  // the model through the network element. Neither outcome is checked, and the method returns
	  // true in both cases.
	  if (isSingleSelection())
		  model.performEdit();
	  else performMultiEdit();
	  return true;
  }
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
  	return SNMPConfigDialogModel.class;
  }


	@Override
  public void getFromModel() {
        SNMPConfigDialogModel model = (SNMPConfigDialogModel)this.model;
	  	tf_contact.setText(model.getContactName());
	  	tf_sysname.setText(model.getSysName());
		tf_phyloc.setText(model.getPhysicalLocation());
        // Null communities are shown as empty text.
        tf_readcomm.setText((model.getReadCommunity() == null) ? "" : model.getReadCommunity()); //$NON-NLS-1$
        tf_writecomm.setText((model.getWriteCommunity() == null) ? "" : model.getWriteCommunity()); //$NON-NLS-1$
        if (model.getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_SOURCE_OID)) {
        }
  }
	@Override
  public void setVersionSupport(MLSupport ver) {
		// The write-community label and field take the same support value from
		// ver.getSnmpWriteSupport, so they always show the same state.
		l_writecomm.setSupport(ver.getSnmpWriteSupport());
		tf_writecomm.setSupport(ver.getSnmpWriteSupport());
  }
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_sysname.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.SysName"));  //$NON-NLS-1$
		l_phyloc.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.PhyLocation"));  //$NON-NLS-1$
		l_readcomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ReadCommunity")); //$NON-NLS-1$
		l_writecomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.WriteCommunity")); //$NON-NLS-1$
		l_contact.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ContactName")); //$NON-NLS-1$
		ch_tl1Tid.setText("Same as TL1 TID");
		ch_tl1Tid.addActionListener(new SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(this));
		// The text areas fix their minimum and maximum size at 532 by 65 pixels. The system-name
		// area prefers a width of 520, the other two 532.
		tf_sysname.setMaximumSize(new Dimension(532, 65));
		tf_sysname.setMinimumSize(new Dimension(532, 65));
		tf_sysname.setPreferredSize(new Dimension(520, 65));
		tf_sysname.setColumns(65);
		tf_sysname.setLineWrap(true);
		tf_sysname.setRows(4);
		tf_phyloc.setMaximumSize(new Dimension(532, 65));
		tf_phyloc.setMinimumSize(new Dimension(532, 65));
		tf_phyloc.setPreferredSize(new Dimension(532, 65));
		tf_phyloc.setColumns(65);
		tf_phyloc.setLineWrap(true);
		tf_phyloc.setRows(4);
		tf_contact.setMaximumSize(new Dimension(532, 65));
		tf_contact.setMinimumSize(new Dimension(532, 65));
		tf_contact.setPreferredSize(new Dimension(532, 65));
		tf_contact.setColumns(65);
		tf_contact.setLineWrap(true);
		tf_contact.setRows(4);
		// Community fields are fixed at 352 by 21 pixels and sized for 32 columns, matching the
		// 32-character cap set in the constructor.
		tf_readcomm.setMaximumSize(new Dimension(352, 21));
		tf_readcomm.setMinimumSize(new Dimension(352, 21));
		tf_readcomm.setColumns(32);
		tf_writecomm.setMaximumSize(new Dimension(352, 21));
		tf_writecomm.setMinimumSize(new Dimension(352, 21));
		tf_writecomm.setColumns(32);
		int rowIndex = 0;
		// rowIndex tracks the next free grid row. Leaving out the system-name row in group mode
		// moves every later row up by one.
		if (isSingleSelection())
		{
			l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Note")); //$NON-NLS-1$
			this.add(l_sysname, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
			            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// The checkbox shares cell (0, rowIndex) with the system-name label; its top inset of
			// 20 places it below the label within that cell.
			this.add(ch_tl1Tid, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
			this.add(tf_sysname, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
			rowIndex++;
		}
		else
		{
			l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.NoteGroup")); //$NON-NLS-1$
		}
		this.add(l_phyloc, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));	
		this.add(tf_phyloc, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

		rowIndex ++;
		this.add(l_contact, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));	
		this.add(tf_contact, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

		rowIndex++;
	
		this.add(l_readcomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));	
		this.add(tf_readcomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			
		rowIndex++;
			
	
		this.add(l_writecomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));	
		this.add(tf_writecomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		rowIndex++;

		// Before the note is added, rowIndex reaches 13 for a single selection and 12 otherwise;
		// the rows in between hold no components.
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		
		// The note spans both columns (gridwidth 2) and fills horizontally.
		this.add(l_Note, new GridBagConstraints(0, rowIndex, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		rowIndex++;
	}
	/**
	 * Shows the localized Enable text for BoolYN.YES and the Disable text for every other value,
	 * including null.
	 */
	ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer() {
		  @Override
public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		    JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		    label.setText((value == BoolYN.YES) ? GlobalResources.getLocalString("SNMPConfigDialogContent.Enable") : GlobalResources.getLocalString("SNMPConfigDialogContent.Disable")); //$NON-NLS-1$ //$NON-NLS-2$
		    return label;
		  }
	};
	
	/**
	 * When checked, the system name is replaced with the model's TID and the area is locked. When
	 * unchecked, the area goes back to the model's stored system name and becomes editable again,
	 * so any typing done before checking is discarded.
	 */
	void ch_tl1Tid_actionPerformed(ActionEvent e) {
		if (ch_tl1Tid.isSelected())
		{
			tf_sysname.setText(((SNMPConfigDialogModel)model).getTID());
			tf_sysname.setEnabled(false);
		}
		else
		{
			tf_sysname.setText(((SNMPConfigDialogModel)model).getSysName());
			tf_sysname.setEnabled(true);
		}
	}
	
public void performMultiEdit() {
		// The cast throws ClassCastException if the model does not implement IMultiDialogModel.
		getNetworkElement().editAllSelected((IMultiDialogModel)model);
	}
}
