/*
 * Builds the panel for editing L3 priority settings: the user enters either one priority or a
 * From–To range and picks a traffic class, and performEdit passes the chosen EthPriority and an
 * '&'-joined priority list to L3PrioDialogModel before asking it to apply the edit. The two radio
 * buttons share one button group, and item and focus listeners keep them in step with the text
 * fields, clearing a mode's fields when it is deselected. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField run the same checks in the same order against getMaxPriority.
 * getInputErrorMessage throws when nothing fails, so it must only be called after hasInputErrors
 * has returned true. Protected hooks for the labels, the limit, the combo's enum class and the
 * list format let subclasses change the range and the encoding.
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
import com.taldaTia.pcgui.model.dialog.L3PrioDialogModel;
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

public class L3PrioConfigDialogContent extends InnerDialogContent
{
    private static final String NULL_SELECTION_OBJECT = " ";
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private EnumerationRadioButton radioButtonSinglePriority = new EnumerationRadioButton();
    private EnumerationRadioButton radioButtonRangePriority = new EnumerationRadioButton();
    /**
     * Holds both radio buttons, so selecting one deselects the other and fires the deselection
     * branch of the other button's item listener.
     */
    private EnumerationButtonGroup buttonGroupPriorityGroup = new EnumerationButtonGroup();
    private DialogBoldLabel labelPriorityTo = new DialogBoldLabel();
    private DialogTextField textFieldPriority = new DialogTextField();
    private DialogTextField textFieldPriorityFrom = new DialogTextField();
    /**
     * Starts disabled in jbInit; only rangeListener and rangeTextListener enable it.
     */
    private DialogTextField textFieldPriorityTo = new DialogTextField();
    private DialogPlainLabel note = new DialogPlainLabel();
    private DialogComboBox comboboxTrafficClass = new DialogComboBox();
    private DialogBoldLabel labelTrafficClass = new DialogBoldLabel();


    /**
     * Builds the layout first, then attaches documents and listeners. The listener fields are
     * already set here because field initializers run before this body. An exception from jbInit
     * is only printed, so construction goes on with a partly built layout.
     */
    public L3PrioConfigDialogContent(ControlDialog newControlDialog)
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
        textFieldPriorityFrom.setDocument(new IntegerDocument(2));
        textFieldPriorityTo.setDocument(new IntegerDocument(2));
        textFieldPriority.setDocument(new IntegerDocument(2));
        textFieldPriorityFrom.setColumns(6);
        textFieldPriorityTo.setColumns(6);
        textFieldPriority.setColumns(6);
        // Only the single field and the From field listen for focus. The To field needs no
        // listener because it is enabled only after range mode has been chosen.
        radioButtonSinglePriority.addItemListener(singleListener);
        radioButtonRangePriority.addItemListener(rangeListener);
        textFieldPriorityFrom.addFocusListener(rangeTextListener);
        textFieldPriority.addFocusListener(singleTextListener);
        // The combo is filled from the enum class the hook returns, then OFF is removed so it is
        // never offered; getFromModel trims the list further by device support.
        comboboxTrafficClass.setEnumClass(getComboBoxClass());
        comboboxTrafficClass.removeItem(EthPriority.OFF);
    }


    /**
     * Hook naming the enum class that fills the traffic-class combo, so a subclass can offer a
     * different set.
     */
    protected Class<?> getComboBoxClass()
    {
        return EthPriority.class;
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return L3PrioDialogModel.class;
    }

    /**
     * Trims the combo according to what the model reports as supported. With MEF_ETH_PRIORITY the
     * four word-named classes are removed, and on a model-60 product HHH, H, ML and LL are removed
     * as well. Without it, all eight letter-coded classes are removed, leaving the word-named
     * ones. Nothing is read back into the text fields.
     */
    public void getFromModel()
    {
        if (model.isSupported(SupportItem.MEF_ETH_PRIORITY))
        {
            comboboxTrafficClass.removeItem(EthPriority.HIGHEST);
            comboboxTrafficClass.removeItem(EthPriority.HIGH);
            comboboxTrafficClass.removeItem(EthPriority.MEDIUM);
            comboboxTrafficClass.removeItem(EthPriority.LOW);
            if (model.getMetaLightNE().getProductSupport().isModel60())
            {
                comboboxTrafficClass.removeItem(EthPriority.HHH);
                comboboxTrafficClass.removeItem(EthPriority.H);
                comboboxTrafficClass.removeItem(EthPriority.ML);
                comboboxTrafficClass.removeItem(EthPriority.LL);
            }
        }
        else
        {
            comboboxTrafficClass.removeItem(EthPriority.HHH);
            comboboxTrafficClass.removeItem(EthPriority.HH);
            comboboxTrafficClass.removeItem(EthPriority.H);
            comboboxTrafficClass.removeItem(EthPriority.MH);
            comboboxTrafficClass.removeItem(EthPriority.ML);
            comboboxTrafficClass.removeItem(EthPriority.L);
            comboboxTrafficClass.removeItem(EthPriority.LL);
            comboboxTrafficClass.removeItem(EthPriority.LLL);
        }
    }

    /**
     * Copies the selected traffic class and the priority list into the model before asking it to
     * apply the edit. Because the list comes from the overridable getPriorityList, a subclass can
     * change the encoding without touching this method.
     */
    public boolean performEdit()
    {
        L3PrioDialogModel model = (L3PrioDialogModel) this.model;
        model.setTrafficClass((EthPriority) comboboxTrafficClass.getSelectedItem());
        model.setPrioList(getPriorityList());
        return model.performEdit();
    }


    /**
     * Upper bound used by validation and by the range note; the error messages give 0 as the lower
     * bound.
     */
    protected int getMaxPriority()
    {
        return 63;
    }


    /**
     * Lays out three rows on a grid bag: the single radio, its field and the limit note; the range
     * radio, the From field, the To label and the To field; and the traffic-class label and combo.
     * The overridable label hooks run here, inside the superclass constructor of any subclass, so
     * overrides must not rely on subclass fields.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        radioButtonSinglePriority.setText(getLabelForSinglePriority());
        radioButtonRangePriority.setText(getLabelForRangeFrom());
        labelPriorityTo.setText(getLabelForRangeTo());
        labelTrafficClass.setText(getLabelForCombobox());
        note.setText(getLabelForRangeNote());
        radioButtonRangePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonRangePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        radioButtonSinglePriority.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        radioButtonSinglePriority.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        this.add(radioButtonSinglePriority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(textFieldPriority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(note, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(radioButtonRangePriority, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(textFieldPriorityFrom, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(labelPriorityTo, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Only this cell has a horizontal weight of 1.0, so its column takes the spare width, and
        // the 100-pixel right inset keeps a gap at the right edge.
        this.add(textFieldPriorityTo, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 100), 0, 0));
        this.add(labelTrafficClass, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboboxTrafficClass, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        buttonGroupPriorityGroup.add(radioButtonSinglePriority);
        buttonGroupPriorityGroup.add(radioButtonRangePriority);
        textFieldPriorityTo.setEnabled(false);
    }


    protected String getLabelForCombobox()
    {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.TrafficClass");
    }


    protected String getLabelForSinglePriority()
    {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.Prio");
    }


    protected String getLabelForRangeFrom()
    {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioFrom");
    }


    protected String getLabelForRangeTo()
    {
        return GlobalResources.getLocalString("L3PrioConfigDialogContent.PrioTo");
    }


    /**
     * Formats the localized note with getMaxPriority as its argument, so a subclass with a lower
     * limit such as 7 shows that limit.
     */
    protected String getLabelForRangeNote()
    {
        return MessageFormat.format(
                GlobalResources.getLocalString("L3PrioConfigDialogContent.RangeLimitNote"),
                new Integer(getMaxPriority()));
    }


    public void setVersionSupport(MLSupport ver)
    {
    }


    protected final boolean isSinglePriority()
    {
        return radioButtonSinglePriority.isSelected();
    }


    /**
     * These getters parse the field text with Integer.parseInt and expect digits; an empty field
     * makes them throw NumberFormatException, a case hasInputErrors rejects.
     */
    protected final int getSinglePriority()
    {
        return Integer.parseInt(textFieldPriority.getText());
    }


    protected final int getFromPriority()
    {
        return Integer.parseInt(textFieldPriorityFrom.getText());
    }


    protected final int getToPriority()
    {
        return Integer.parseInt(textFieldPriorityTo.getText());
    }


    /**
     * Single mode returns the field text as typed, while range mode lists every value from From to
     * To, joined by '&'. For From 3 and To 5 the loop appends "3&" and "4&", and the To value
     * closes the list, giving "3&4&5". When From equals To the loop does not run and the result is
     * just that value.
     */
    protected String getPriorityList()
    {
        if (isSinglePriority())
        {
            return textFieldPriority.getText();
        }
        String prioList = "";
        for (int i = getFromPriority(); i < getToPriority(); i++)
        {
            prioList += i;
            prioList += "&";
        }
        prioList += Integer.parseInt(textFieldPriorityTo.getText());
        return prioList;
    }


    /**
     * Clears the single-priority field when its radio button loses selection, so no old value
     * remains when the user switches to range mode.
     */
    ItemListener singleListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() != ItemEvent.SELECTED)
            {
                textFieldPriority.setText("");
            }
        }
    };


    /**
     * Enables the To field while range mode is selected; when it is deselected, this disables To
     * and clears both range fields.
     */
    ItemListener rangeListener = new ItemListener()
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                textFieldPriorityTo.setEnabled(true);
            }
            else
            {
                textFieldPriorityTo.setEnabled(false);
                textFieldPriorityFrom.setText("");
                textFieldPriorityTo.setText("");
            }
        }
    };


    /**
     * Focusing the single field selects its radio button, which through the button group deselects
     * range mode and so clears the range fields.
     */
    FocusListener singleTextListener = new FocusListener()
    {
        public void focusGained(FocusEvent focusEvent)
        {
            radioButtonSinglePriority.setSelected(true);
        }


        public void focusLost(FocusEvent focusEvent)
        {
        }
    };


    /**
     * Selects range mode and also enables To directly, because the item listener fires only when
     * the selection actually changes.
     */
    FocusListener rangeTextListener = new FocusListener()
    {
        public void focusGained(FocusEvent focusEvent)
        {
            radioButtonRangePriority.setSelected(true);
            textFieldPriorityTo.setEnabled(true);
        }


        public void focusLost(FocusEvent focusEvent)
        {
        }
    };

    /**
     * Exposes the traffic-class combo to subclasses.
     */
    protected DialogComboBox getComboboxTrafficClass() {
        return comboboxTrafficClass;
    }

    /**
     * Checks only the active mode's fields: an empty field, a value above getMaxPriority, or, in
     * range mode, From greater than To. With the limit 63, From 10 and To 70 fails on the limit,
     * and From 9 and To 4 fails on order. No lower bound is checked.
     */
    public boolean hasInputErrors()
    {
        if (radioButtonSinglePriority.isSelected())
        {  // in this case we want to check the single priority text field
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0)
            {
                return true;
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority())
            {
                return true;
            }
        }
        else
        {  // in this case we want to check the priority range text fields
            if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0
                    ||  textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0)
            {
                return true;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority()
                    ||  Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority())
            {
                return true;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText()))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Repeats the hasInputErrors checks in the same order but returns a separate localized message
     * for each case. The out-of-range and ordering messages receive 0 and getMaxPriority as format
     * arguments. Reaching the end means no check failed, and that throws
     * InternalSoftwareException.
     */
    public String getInputErrorMessage()
    {
        if (radioButtonSinglePriority.isSelected())
        {  // in this case we want to check the single priority text field
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0)
            {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioMissing");
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority())
            {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
        }
        else
        {  // in this case we want to check the priority range text fields
            if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0)
            {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromMissing");
            }
            if (textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0)
            {
                return GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToMissing");
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority())
            {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioFromOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
            if (Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority())
            {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioToOutOfRange"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText()))
            {
                return MessageFormat.format(
                        GlobalResources.getLocalString("L3PrioConfigDialogContent.Error.PrioBigger"),
                        new Integer(0),
                        new Integer(getMaxPriority()));
            }
        }
        throw new InternalSoftwareException("getInputErrorMessage called while no error encountered");
    }


    /**
     * Focuses the field behind the first failing check. In range mode every case, including a
     * missing or out-of-range To value, focuses the From field. When nothing fails, nothing is
     * focused.
     */
    public void setFocusOnErrorField()
    {
        if (radioButtonSinglePriority.isSelected())
        {  // in this case we want to check the single priority text field
            if (textFieldPriority.getText() == null || textFieldPriority.getText().length() == 0)
            {
                textFieldPriority.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriority.getText()) > getMaxPriority())
            {
                textFieldPriority.requestFocus();
                return;
            }
        }
        else
        {  // in this case we want to check the priority range text field
            if (textFieldPriorityFrom.getText() == null || textFieldPriorityFrom.getText().length() == 0)
            {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (textFieldPriorityTo.getText() == null || textFieldPriorityTo.getText().length() == 0)
            {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > getMaxPriority())
            {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriorityTo.getText()) > getMaxPriority())
            {
                textFieldPriorityFrom.requestFocus();
                return;
            }
            if (Integer.parseInt(textFieldPriorityFrom.getText()) > Integer.parseInt(textFieldPriorityTo.getText()))
            {
                textFieldPriorityFrom.requestFocus();
                return;
            }
        }
    }


    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }


    /**
     * Fills the title format with the parameters the model supplies.
     */
    public String getTitle()
    {
        L3PrioDialogModel model = (L3PrioDialogModel) this.model;
        Object[] newTitle = model.getTitleParams();
        return MessageFormat.format(getTitleFormat(), newTitle);
    }


    /**
     * The resource key is built from the runtime class name, so each subclass needs its own
     * .TitleFormat.Multiple and .TitleFormat.Single entries; the model's isMultiple picks between
     * them.
     */
    public String getTitleFormat()
    {
        L3PrioDialogModel model = (L3PrioDialogModel) this.model;
        if (model.isMultiple())
        {
            return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Multiple");
        }
        else
        {
            return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat.Single");
        }
    }

}
