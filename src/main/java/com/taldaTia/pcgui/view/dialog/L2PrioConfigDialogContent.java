/*
 * Collects either one priority or a from–to priority range, plus a traffic class, and passes them
 * to the L2 priority model. Two radio buttons choose the mode. Focusing a text field selects its
 * radio button. Item listeners clear the fields of the mode being left and enable the "to" field
 * only in range mode. getFromModel removes traffic classes from the combo according to MEF
 * Ethernet priority support and the product model. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField check the same conditions in the same order. performEdit sends the
 * priorities as an '&'-joined list.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.EthPriority;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.L2PrioDialogModel;
import com.taldaTia.pcgui.view.InnerDialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

/**
 * L2 priority configuration dialog content for the user interface.
 */
public class L2PrioConfigDialogContent extends InnerDialogContent
{
    private static final String NULL_SELECTION_OBJECT = " ";
    static final int MAX_PRIO_LEVEL =  8;              // the maximum number of prio levels

    /**
     * Upper bound used by every range check and shown in the note. The checks compare only against
     * this maximum.
     */
    private static final int MAX_PRIORITY =  7; // highest accepted priority, lowest is 0

    // Class Data
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EnumerationRadioButton ch_singlePrio = new EnumerationRadioButton();
    EnumerationRadioButton ch_rangePrio = new EnumerationRadioButton();
    /**
     * Both radio buttons are added to this group in jbInit.
     */
    EnumerationButtonGroup ch_prioGroup = new EnumerationButtonGroup();
    DialogBoldLabel l_prioTo = new DialogBoldLabel();
    DialogTextField tf_prio = new DialogTextField();
    DialogTextField tf_prioFrom = new DialogTextField();
    DialogTextField tf_prioTo = new DialogTextField();
    /**
     * Filled from EthPriority values. OFF is removed in the constructor, and more values are
     * removed in getFromModel.
     */
    DialogComboBox cb_trafficClass = new DialogComboBox(EthPriority.class);
    DialogBoldLabel l_trafficClass = new DialogBoldLabel();
    DialogPlainLabel note = new DialogPlainLabel();

    /**
     * Clears the single-priority field when its radio button is deselected, so an old value does
     * not reappear on switching back.
     */
    ItemListener singleListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            int state = e.getStateChange();

            if (state != ItemEvent.SELECTED)
                tf_prio.setText("");
        }
    };


    /**
     * The "to" field is editable only while range mode is selected. Leaving range mode disables it
     * and empties both range fields.
     */
    ItemListener rangeListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            int state = e.getStateChange();

            if (state == ItemEvent.SELECTED)
                tf_prioTo.setEnabled(true);
            else
            {
                tf_prioTo.setEnabled(false);
                tf_prioFrom.setText("");
                tf_prioTo.setText("");
            }
        }
    };

    /**
     * Typing into the single field selects single mode, which fires rangeListener's deselect
     * branch and clears the range fields.
     */
    FocusListener singleTextListener = new FocusListener()
    {
        public void focusGained(FocusEvent focusEvent)
        {
            ch_singlePrio.setSelected(true);
        }

        public void focusLost(FocusEvent focusEvent)
        {
        }
    };

    /**
     * Focusing the "from" field switches to range mode and enables "to" directly. The "to" field
     * has no focus listener, since it is disabled outside range mode.
     */
    FocusListener rangeTextListener = new FocusListener()
    {
        public void focusGained(FocusEvent focusEvent)
        {
            ch_rangePrio.setSelected(true);
            tf_prioTo.setEnabled(true);
        }

        public void focusLost(FocusEvent focusEvent)
        {
        }
    };

    /**
     * Constructs an L2 priority configuration Dialog object.
     *
     * @param newControlDialog   the ControlDialog managing this representation
     * @see ControlDialog
     */
    public L2PrioConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Documents are installed after jbInit, replacing whatever documents the fields were built
        // with.
        tf_prioFrom.setDocument(new IntegerDocument(2));
        tf_prioTo.setDocument(new IntegerDocument(2));
        tf_prio.setDocument(new IntegerDocument(2));

        tf_prioFrom.setColumns(6);
        tf_prioTo.setColumns(6);
        tf_prio.setColumns(6);

        ch_singlePrio.addItemListener(singleListener);
        ch_rangePrio.addItemListener(rangeListener);

        tf_prioFrom.addFocusListener(rangeTextListener);
        tf_prio.addFocusListener(singleTextListener);

        // OFF is never offered, whatever the device supports.
        cb_trafficClass.removeItem(EthPriority.OFF);
    }

    /** @see DialogContent#getModelClass
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return com.taldaTia.pcgui.model.dialog.L2PrioDialogModel.class;
    }

    /** @see DialogContent#getFromModel
     */
    public void getFromModel()
    {
        // With MEF Ethernet priority support, the four named levels HIGHEST to LOW are removed. On
        // model 60, HHH, H, ML and LL are removed as well. Without that support, all eight
        // letter-coded levels go instead.
        if (model.isSupported(SupportItem.MEF_ETH_PRIORITY))
        {
            cb_trafficClass.removeItem(EthPriority.HIGHEST);
            cb_trafficClass.removeItem(EthPriority.HIGH);
            cb_trafficClass.removeItem(EthPriority.MEDIUM);
            cb_trafficClass.removeItem(EthPriority.LOW);
            if (model.getMetaLightNE().getProductSupport().isModel60())
            {
                cb_trafficClass.removeItem(EthPriority.HHH);
                cb_trafficClass.removeItem(EthPriority.H);
                cb_trafficClass.removeItem(EthPriority.ML);
                cb_trafficClass.removeItem(EthPriority.LL);
            }
        }
        else
        {
            cb_trafficClass.removeItem(EthPriority.HHH);
            cb_trafficClass.removeItem(EthPriority.HH);
            cb_trafficClass.removeItem(EthPriority.H);
            cb_trafficClass.removeItem(EthPriority.MH);
            cb_trafficClass.removeItem(EthPriority.ML);
            cb_trafficClass.removeItem(EthPriority.L);
            cb_trafficClass.removeItem(EthPriority.LL);
            cb_trafficClass.removeItem(EthPriority.LLL);
        }
    }

    /** @see DialogContent#performEdit
     */
    public boolean performEdit()
    {
        // Relies on input having passed hasInputErrors first, because getPrioList parses the range
        // fields as integers.
        L2PrioDialogModel model = (L2PrioDialogModel) this.model;
        model.setTrafficClass((EthPriority) cb_trafficClass.getSelectedItem());
        model.setPrioList(getPrioList());
        return model.performEdit();
    }

    private void jbInit()
        throws Exception
    {   // Creates the GUI for the several components of the dialog panel

        this.setLayout(gridBagLayout1);
        ch_singlePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.Prio"));
        ch_rangePrio.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioFrom"));
        l_prioTo.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.PrioTo"));
        l_trafficClass.setText(GlobalResources.getLocalString("L2PrioConfigDialogContent.TrafficClass"));
        // The note shows MAX_PRIORITY inserted into the localized range-limit text.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.RangeLimitNote"), new Integer(MAX_PRIORITY)));

        ch_rangePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_rangePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        ch_singlePrio.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        ch_singlePrio.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

        this.add(ch_singlePrio,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_prio,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(note,           new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_rangePrio,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_prioFrom,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_prioTo,       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Only this column has horizontal weight, so extra width goes here, and the right inset of
        // 100 keeps space after the field.
        this.add(tf_prioTo,      new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
        this.add(l_trafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_trafficClass,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        ch_prioGroup.add(ch_singlePrio);
        ch_prioGroup.add(ch_rangePrio);
        // Starts disabled because neither radio button is selected yet. rangeListener or the
        // "from" field's focus listener enables it.
        tf_prioTo.setEnabled(false);
    }

    /** @see InnerDialogContent#setVersionSupport
     */
    public void setVersionSupport(MLSupport ver)
    {
    }

    /** @see DialogContent#needWarning
     */
    public boolean needWarning()
    {
        return false;
    }

    /** @see DialogContent#getWarningMessage
     */
    public String getWarningMessage()
    {
        return null;
    }

    /**
     * Single mode returns the text as typed. Range mode lists every value from "from" to "to". For
     * example, 2 to 5 loops over 2, 3 and 4, giving "2&3&4&", then appends 5 to make "2&3&4&5".
     * When "from" equals "to", say 3, the loop does not run and the result is "3".
     */
    private String getPrioList()
    {
        if (ch_singlePrio.isSelected())
        {
            return tf_prio.getText();
        }
        else
        {
            String prioList = "";
            for (int i=Integer.parseInt(tf_prioFrom.getText()); i<Integer.parseInt(tf_prioTo.getText()); i++)
                prioList += i + "&";
            prioList += Integer.parseInt(tf_prioTo.getText());
            return prioList;
        }
    }

    /** @see DialogContent#hasInputErrors
     */
    public boolean hasInputErrors()
    {
        // Checks run in this order: empty field, value above MAX_PRIORITY, then (in range mode
        // only) "from" greater than "to".
        if (ch_singlePrio.isSelected())
        {
            if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
                return true;
            if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
                return true;
        }
        else // prio range from selected
        {
            if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0 || tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
                return true;
            if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY || Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY )
                return true;
            if (Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
                return true;
        }
        return false;
    }

    /** @see DialogContent#getInputErrorMessage
     */
    public String getInputErrorMessage()
    {
        // Mirrors hasInputErrors in order, but reports empty "from" and empty "to" separately and
        // names which end is out of range.
        if (ch_singlePrio.isSelected())
        {
            if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
                return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioMissing");
            if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
                return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioOutOfRange"), new Integer(0), new Integer(MAX_PRIORITY));
        }
        else
        {
            if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
                return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromMissing");
            if (tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
                return GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToMissing");
            if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY)
                return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioFromOutOfRange"), new Integer(0), new Integer(MAX_PRIORITY));
            if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
                return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioToOutOfRange"), new Integer(0), new Integer(MAX_PRIORITY));
            if (Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
                return MessageFormat.format(GlobalResources.getLocalString("L2PrioConfigDialogContent.Error.PrioBigger"), new Integer(0), new Integer(MAX_PRIORITY));
        }

        // Reached only when no check above matches, so callers must invoke this only after
        // hasInputErrors returned true.
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }

    /** @see DialogContent#setFocusOnErrorField
     */
    public void setFocusOnErrorField()
    {
        // Single-mode errors focus the single field. Every range-mode error, including those about
        // "to", focuses the "from" field, whose focus listener keeps range mode selected and "to"
        // enabled.
        if (ch_singlePrio.isSelected())
        {
            if (tf_prio.getText() == null || tf_prio.getText().length() == 0)
            {
                tf_prio.requestFocus();
                return;
            }
            if (Integer.parseInt(tf_prio.getText()) > MAX_PRIORITY)
            {
                tf_prio.requestFocus();
                return;
            }
        }
        else
        {
            if (tf_prioFrom.getText() == null || tf_prioFrom.getText().length() == 0)
            {
                tf_prioFrom.requestFocus();
                return;
            }
            if (tf_prioTo.getText() == null || tf_prioTo.getText().length() == 0)
            {
                tf_prioFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(tf_prioFrom.getText()) > MAX_PRIORITY)
            {
                tf_prioFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(tf_prioTo.getText()) > MAX_PRIORITY)
            {
                tf_prioFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(tf_prioFrom.getText()) > Integer.parseInt(tf_prioTo.getText()))
            {
                tf_prioFrom.requestFocus();
                return;
            }
        }
    }

    /** @see DialogContent#skipEditWhenNoUserInput
     */
    public boolean skipEditWhenNoUserInput()
    {
        // An edit is performed even when the user entered nothing.
        return false;
    }

    /** @see DialogContent#getTitle
     */
    public String getTitle()
    {
        // The title pattern from getTitleFormat is filled with the model's title parameters.
        L2PrioDialogModel model = (L2PrioDialogModel) this.model;
        Object[] newTitle = model.getTitleParams();
        return MessageFormat.format(getTitleFormat(), newTitle);
    }

    /** @see DialogContent#getTitleFormat
     */
    public String getTitleFormat()
    {
        // The resource key is built from the runtime class name plus a suffix chosen by whether
        // the model covers multiple entities, so a subclass or a rename uses different keys.
        L2PrioDialogModel model = (L2PrioDialogModel) this.model;
        if (model.isMultiple())
            return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Multiple");
        else
            return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
    }
}
