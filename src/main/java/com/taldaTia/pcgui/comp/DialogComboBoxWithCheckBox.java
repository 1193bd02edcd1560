package com.taldaTia.pcgui.comp;

import com.taldaTia.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogComboBoxWithCheckBox extends DialogComboBox {
    
    private MultiValueCheckBox relatedCheckbox;
    private Integer defaultValue = null;
    private Integer integerToDisable = null; // One of the combobox values
    
    /**
     * A distinct empty-string instance; it is compared by reference to mean no value chosen.
     */
    private Object NULL_OBJECT = "";
    
    /** Creates a new DialogComboBoxWithCheckBox with items from 1-maxValue  when related value set to an Integer value*/
    public DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue, int disablingInteger) {
        this(theCheckBox, maxValue);
        // Picking this value clears the combo and unchecks the box instead of selecting it.
        integerToDisable = new Integer(disablingInteger);  
    }
        
    private DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue) {
        
        // Items are the empty entry followed by 1..maxValue; maxValue below 1 leaves only the
        // empty entry.
        initComboboxItem(maxValue);
        relatedCheckbox = theCheckBox;
        relatedCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Unchecking the box disables and blanks the combo; checking it restores the
                // default when nothing is chosen.
                setEnabled(relatedCheckbox.isSelected());
                
                if (relatedCheckbox.isSelected()) {
                    if (getSelectedItem() == null || getSelectedItem()==NULL_OBJECT) {
                        setSelectedItem(defaultValue);
                    }
                } else {
                    setSelectedItem(NULL_OBJECT);
                }
            }
        });
    }
    
    /**
     * Only Integers, null or the empty entry are allowed; choosing a value also sets the checkbox
     * to match.
     */
    public void setSelectedItem(Object anObject) {
        if (anObject != null && anObject!=NULL_OBJECT && !(anObject instanceof Integer))
            throw new InternalSoftwareException("DialogComboBoxWithCheckBox.setSelectedItem... got non Integer value "+anObject);
        if (anObject != null && anObject!=NULL_OBJECT) {
            if (((Integer)anObject).equals(integerToDisable)) {
                super.setSelectedItem(NULL_OBJECT);
                setStatusInFields(false);     
            } else {
                super.setSelectedItem(anObject);
                setStatusInFields(true);
            }
        } else {
            super.setSelectedItem(NULL_OBJECT);
            setStatusInFields(false);
        }
    }
    
    /**
     * While the box is unchecked this reports the empty entry whatever the model holds.
     */
    public Object getSelectedItem() {
        Object ret = null;
        if (relatedCheckbox.isSelected()) {
            ret = super.getSelectedItem();
        } else {
            ret = NULL_OBJECT;
        }
        return ret;
    }
    
    /**
     * This method will return Integer object to send to the element
     * Either this is the number chosen into the combo, or - if the combo is not enabled
     * the final value sent to the element will be the one which equals
     * the int passed in the constructor integerToDisable
     */
    public Integer getIntegerToSend() {
        if (relatedCheckbox.isSelected())
            return (Integer)getSelectedItem();
        else
            return integerToDisable;
    }
    
    /**
     * The combo can only be enabled while the related checkbox is checked.
     */
    public void setEnabled(boolean enabled) {
        if (relatedCheckbox.isSelected())
            super.setEnabled(enabled);
        else
            super.setEnabled(false);
    }
    
    private void initComboboxItem(int maxValue){
        addItem(NULL_OBJECT);
        for (int i=1;i<=maxValue;i++){
            addItem(new Integer(i));
        }
    }
    
    private void setStatusInFields(boolean newStatus) {
        relatedCheckbox.setSelected(newStatus);
        this.setEnabled(newStatus);
    }
    
    /**
     * The default is only used when the checkbox is checked with nothing selected.
     */
    public void setDefaultValue(int defVal){
        defaultValue = new Integer(defVal);
    }
}
