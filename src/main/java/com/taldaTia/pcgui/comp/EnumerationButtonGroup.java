/*
 * A ButtonGroup that accepts only EnumerationRadioButtons whose values all belong to one
 * enumeration class. It selects and reads buttons by enumeration value, matching by identity (==).
 * The default selection comes from a static getDefaultValue method on the class, invoked by
 * reflection. main shows three BootPhase buttons and prints the selected value.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.mlenum.ObjectEnumerationType;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EnumerationButtonGroup extends ButtonGroup {
    
    /**
     * Stays null with the no-argument constructor. In that case add accepts only buttons without a
     * value, and setSelected rejects every non-null value.
     */
    private Class enumClass;
    
    public EnumerationButtonGroup(Class enumClass) {
        this.enumClass = enumClass;
    }
    
    public EnumerationButtonGroup() {
        
    }
    
    public void add(AbstractButton b) {
        if (!(b instanceof EnumerationRadioButton)) {
            throw new InternalSoftwareException("Not an EnumerationRadioButton");
        }
        EnumerationRadioButton button = (EnumerationRadioButton)b;
        ObjectEnumerationType value = button.getEnumValue();
        if (value!=null) {
            Class valueClass = value.getClass();
            // The class must match exactly, so an instance of a subclass is rejected. Buttons
            // whose value is null skip the check.
            if (enumClass != valueClass) {
                throw new InternalSoftwareException("Incompatible enumeration type");
            }
        }
        super.add(b);
    }
    
    public void setDefaultValueSelected() {
        try {
            // getDefaultValue is invoked with a null target, so it must be static.
            Object value = enumClass.getMethod("getDefaultValue").invoke(null);
            // b keeps the last button examined, so after the loop it holds either the match or the
            // final button.
            EnumerationRadioButton b = null;
            Enumeration enumurator = super.getElements();
            while(enumurator.hasMoreElements()) {
                b = (EnumerationRadioButton)enumurator.nextElement();
                if (b.getEnumValue() == value) {
                    b.setSelected(true);
                    break;
                }
            }
            //if we didn't find any, then select the last one
            if(b!=null) {
                b.setSelected(true);
            }
        } catch(NoSuchMethodException e) {
            throw new InternalSoftwareException("Method getDefaultValue() not found in " + enumClass.getName());
        } catch(Exception e) {
            // Any other failure of the reflective call is also wrapped in an
            // InternalSoftwareException.
            throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + enumClass.getName());
        }
    }
    
    public void setSelected(ObjectEnumerationType value) {
        // The value's class must equal enumClass exactly.
        if ( value != null && value.getClass() != enumClass) {
            throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: " +
                    value.getClass());
        } else if (value != null) {
            Enumeration enumurator = super.getElements();
            EnumerationRadioButton b;
            while(enumurator.hasMoreElements()) {
                b = (EnumerationRadioButton)enumurator.nextElement();
                // If no button carries this value, the current selection stays as it is.
                if (b.getEnumValue() == value) {
                    b.setSelected(true);
                    break;
                }
            }
        } else {
            // A null value selects the default button.
            setDefaultValueSelected();
        }
    }
    
    
    /**
     * Returns the value of the first selected button. It returns null when nothing is selected or
     * when the selected button has no value.
     */
    public ObjectEnumerationType getSelectedValue(){
        Enumeration enumurator = super.getElements();
        while(enumurator.hasMoreElements()) {
            EnumerationRadioButton b = (EnumerationRadioButton)enumurator.nextElement();
            if (b.isSelected()) {
                return b.getEnumValue();
            }
        }
        return null;
    }
    
    public static void main(String[] args) {
        final JFrame frame = new JFrame();
        final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
        EnumerationRadioButton b1 = new EnumerationRadioButton(BootPhase.COLD);
        EnumerationRadioButton b2 = new EnumerationRadioButton(BootPhase.FACTORY);
        EnumerationRadioButton b3 = new EnumerationRadioButton(BootPhase.UPGRADE);
        group.add(b1);
        group.add(b2);
        group.add(b3);
        group.setDefaultValueSelected();
        
        JButton check = new JButton(new AbstractAction("Check") {
            public void actionPerformed(ActionEvent evt) {
                System.out.println(group.getSelectedValue());
            }
        });
        JPanel panel = new JPanel();
        panel.add(b1);
        panel.add(b2);
        panel.add(b3);
        frame.getContentPane().add(panel);
        frame.getContentPane().add(check,BorderLayout.SOUTH);
        frame.setLocation(200,200);
        frame.pack();
        frame.setVisible(true);
    }
    
}
