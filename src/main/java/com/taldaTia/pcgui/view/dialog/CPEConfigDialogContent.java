/*
 * Edits a CPE's card type and its proxy-management flag (a yes/no value) in a two-row form.
 * getFromModel fills the combos from the CPEConfigDialogModel. changeEnabled and setVersionSupport
 * decide which controls are editable and visible. hasInputErrors and getInputErrorMessage check
 * the chosen card type. performEdit writes back only the values that differ from the model and
 * tells the model which of the two groups changed. Editing the management flag needs the session's
 * RWA privilege at every stage.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.mlenum.BoolYN;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CPEConfigDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CPEConfigDialogContent extends InnerDialogContent {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    DialogBoldLabel l_ctype = new DialogBoldLabel();
    DialogComboBox cb_ctype = new DialogComboBox();
    /**
     * Card types offered in the combo; each getFromModel call appends all four again before the
     * HSL CTC filtering.
     */
    CardType[] ctypes = {CardType.ML_51, CardType.ML_52, CardType.ML_54N, CardType.ML_58N};
	DialogBoldLabel l_mgmt = new DialogBoldLabel();
	DialogComboBox cb_mgmt = new DialogComboBox(BoolYN.class);
	/**
	 * Last value passed to changeEnabled, kept as given, so it may be null.
	 */
	private Boolean enabled;

	public CPEConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Set after jbInit so the management combo shows localized Enable/Disable text for its
        // BoolYN values.
        cb_mgmt.setRenderer(enableDisable_renderer);
    }

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CPEConfigDialogModel.class;
	}


    public void getFromModel() {
        CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
        CardType type = model.getCType();
        for(int i=0;i<ctypes.length;i++)
            cb_ctype.addItem(ctypes[i]);
        // In HSL CTC mode all four fixed types are removed, so the only entry left is the model's
        // own type, if the step below adds it.
        if (model.isHslCTC()) {
            cb_ctype.removeItem(CardType.ML_51);
            cb_ctype.removeItem(CardType.ML_52);
            cb_ctype.removeItem(CardType.ML_54N);
            cb_ctype.removeItem(CardType.ML_58N);
        }
        // The model's current type is appended only when the card-type label's support level is
        // not 3 and the type is non-null.
        if (l_ctype.getSupport() != 3) {
            if (type != null)
                cb_ctype.addItem(type);	// add the setup card type.
        }
        cb_ctype.setSelectedItem(type);
        // A null management value in the model is shown as NO.
        if (model.getMgmt() != null)
        	cb_mgmt.setSelectedItem(model.getMgmt());
        else
        	cb_mgmt.setSelectedItem(BoolYN.NO);
        if (model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA))
        	cb_mgmt.setEnabled(true);
        else
        	cb_mgmt.setEnabled(false);
    }

    public boolean performEdit() {
        CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
        boolean editCpe = false;
        boolean editCpeComm = false;
        if (model.getCType() == null || ! model.getCType().equals((CardType)cb_ctype.getSelectedItem())) {
            model.setCType((CardType)cb_ctype.getSelectedItem());
            editCpe = true;
        }
        // The management flag is written only for RWA sessions and only while the row is visible,
        // which setVersionSupport allows only at support level 3.
        if (model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA)) {
	        if (cb_mgmt.isVisible()) {
	        	if (model.getMgmt() == null || ! model.getMgmt().equals((BoolYN)cb_mgmt.getSelectedItem())) {
		            model.setMgmt((BoolYN)cb_mgmt.getSelectedItem());
		            editCpeComm = true;
		        }
	        }
        }
        // The two flags let the model send only the changed group: card type, management, both or
        // neither.
        return model.performEdit(editCpe, editCpeComm);
    }

    @Override
    public void changeEnabled(Boolean enabled) {
    	this.enabled = enabled;
		// A null enabled value counts as disabled. The card-type row additionally needs HSL
		// diagnostic mode, and the management combo needs RWA privilege.
		boolean isEnabled = this.enabled == null ? false : this.enabled, isHslDiag = ((CPEConfigDialogModel)model).isHslDiag();
		l_ctype.setEnabled(isEnabled && isHslDiag);
		cb_ctype.setEnabled(isEnabled && isHslDiag);
		l_mgmt.setEnabled(isEnabled);
		cb_mgmt.setEnabled(isEnabled && model.getMetaLightNE().getSession().getPrivilege().equals(UserPrivilege.RWA));
		((CPEConfigDialogModel)model).changeEnabled(enabled);
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        l_ctype.setText(GlobalResources.getLocalString("CPEConfigDialogContent.CardType"));
        l_mgmt.setText(GlobalResources.getLocalString("CPEConfigDialogContent.Mgmt"));
        this.add(l_ctype,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_ctype,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_mgmt,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_mgmt,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Empty label sharing row 0 across both columns; its 350-pixel right inset makes
        // GridBagLayout keep that row at least about 350 pixels wide.
        this.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
    }

    public boolean needWarning() {
        CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
        // Warns, with the DeleteCPE message below, whenever the model reports it is not set
        // enabled.
        return !model.isSetEnabled();
    }

    public String getWarningMessage() {
        return GlobalResources.getLocalString("CPEConfigDialogContent.Warning.DeleteCPE");
    }

    public boolean hasInputErrors() {
        CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
        CardType ctype = (CardType)cb_ctype.getSelectedItem();
        if(ctype == null)
            return true;
        // The type's integer value minus 50 must be at least the number of assigned MLPs. For
        // example, if that difference is 2 and 3 are assigned, this is an error.
        if ( (ctype.intValue() - 50) < model.getNumOfAssignMlp())
            return true;
        return false;
    }

    public String getInputErrorMessage() {
        CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
        CardType ctype = (CardType)cb_ctype.getSelectedItem();
        if(ctype == null)
            return GlobalResources.getLocalString("CPEConfigDialogContent.Error.MissingCardType");
        // Runs the same checks in the same order as hasInputErrors, so the message matches the
        // error found there.
        if ( (ctype.intValue() - 50) < model.getNumOfAssignMlp())
            return GlobalResources.getLocalString("CPEConfigDialogContent.Error.ToManyModemsAreAssign");
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
        cb_ctype.requestFocus();
    }

	// blank out the TID title parameter
	public String getTitle() {
		CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
		Object[] newTitle = model.getTitleParams();
		// Only the first String parameter equal to the TID, ignoring case, is blanked. The change
		// is written into the array getTitleParams returned.
		for (int i = 0; i < newTitle.length; i++) {
			if (newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID())) {
				newTitle[i] = "";
				break;
			}
		}
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	protected boolean canDelete() {
		CPEConfigDialogModel model = (CPEConfigDialogModel)this.model;
		// Deleting is allowed when HSL is not enabled, or when it is enabled but in diagnostic
		// mode.
		return ! model.isHslEnabled() || model.isHslDiag();
	}

	@Override
	public String getTitleFormat() {
        return GlobalResources.getLocalString("com.taldaTia.pcgui.view.dialog.CPEConfigDialogContent.TitleFormat.Single");
	}

	public void setVersionSupport(MLSupport ver) {
        l_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
        cb_mgmt.setSupport(ver.getCpeProxyMgmtSupport());
        // The management row is shown only when the version's CPE proxy-management support level
        // is exactly 3.
        l_mgmt.setVisible(ver.getCpeProxyMgmtSupport() == 3);
        cb_mgmt.setVisible(ver.getCpeProxyMgmtSupport() == 3);
	}

    ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer() {
    	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    		// Only BoolYN.YES shows Enable; NO, null and any other value show Disable.
    		label.setText((value == BoolYN.YES)? GlobalResources.getLocalString("SNMPConfigDialogContent.Enable") :
    							GlobalResources.getLocalString("SNMPConfigDialogContent.Disable") );
    		return label;
    	}
    }; 
}
