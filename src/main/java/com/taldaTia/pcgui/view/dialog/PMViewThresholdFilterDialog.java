/*
 * Shows a modal filter dialog where the user picks a PM threshold counter type, a location and a
 * period, then writes that choice into a PMViewThresholdDialogModel. The constructor builds the
 * components, then packs and shows the dialog. Because the dialog is modal, the constructor
 * returns only after OK, Cancel or the window frame has hidden it. The caller then reads
 * isOkButtonPressed or calls performEdit, which copies the selections into the model only after
 * OK, and then calls clearModel to dispose of the model. The location list is rebuilt from the
 * model's valid parameters whenever the counter type changes.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MonTypeParams;
import com.taldaTia.mlenum.MonTypeThreshold;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.EnumerationButtonGroup;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.dialog.PMViewThresholdDialogModel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Modal dialog for selecting the Counter Type, Location and Period used to filter the PM threshold view.
 *
 * @see PMViewThresholdDialogModel
 */
public class PMViewThresholdFilterDialog extends JDialog {

    /**
     * Holds the counter types the model offers; its selection decides which locations cb_loc
     * offers.
     */
    private DialogComboBox comboBoxType = new DialogComboBox();
    private DialogBoldLabel boldLabelType = new DialogBoldLabel();
    private DialogBoldLabel boldLabelLocation = new DialogBoldLabel();

    /**
     * The All periods button is built without a TimePer value, unlike the 15 minute and 1 day
     * buttons; the group below maps the selected button to its TimePer for performEdit.
     */
    private EnumerationRadioButton enumRadioButtonPeriodAll = new EnumerationRadioButton();
    private EnumerationRadioButton enumRadioButtonPeriod15m = new EnumerationRadioButton(TimePer.MIN_15);
    private EnumerationRadioButton enumRadioButtonPeriod1day = new EnumerationRadioButton(TimePer.DAY_1);
    private EnumerationButtonGroup buttonGroupPeriod = new EnumerationButtonGroup(TimePer.class);
    private DialogBoldLabel boldLabelPeriod = new DialogBoldLabel();
    private JPanel jPanelGrid = new JPanel();

    private JPanel panelMain = new JPanel();
    private JPanel buttonsPanel = new JPanel();
    private DialogButton cancelButton = new DialogButton();
    private DialogButton okButton = new DialogButton();
    private GridLayout gridLayoutButtons = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JLabel l_dumb1 = new JLabel();
    private JLabel l_dumb2 = new JLabel();
    DialogBoldLabel l_loc = new DialogBoldLabel();
    DialogComboBox cb_loc = new DialogComboBox();

    
    /**
     * OK sets this to true and Cancel sets it to false; performEdit uses it to decide whether to
     * write to the model. Closing the window by its frame leaves it at its initial false.
     */
    private boolean chooseButton = false;
    /**
     * Only OK sets this and nothing resets it, so it reports whether OK was pressed in this
     * dialog.
     */
    private boolean isOkButtonPressed = false;

    private Border border;
    /**
     * Supplies the counter types, valid parameters and NE support data, and receives the final
     * choice; it is null after clearModel.
     */
    private PMViewThresholdDialogModel pMViewThresholdDialogModel = null;

    /**
     * Constructs a PMViewThresholdFilterDialog object.
     */
    public PMViewThresholdFilterDialog(PMViewThresholdDialogModel pMViewThresholdDialogModel) {
        // The third argument makes the dialog modal, owned by the application's top frame.
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true);
        this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
        
        // A failure while building the components is only printed, so the dialog is still packed
        // and shown, possibly incomplete.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        // Being modal, the dialog blocks here until OK, Cancel or a window close hides it, so the
        // user's choice is fixed when the constructor returns.
        setVisible(true);
    }

    private void jbInit() {
        border = BorderFactory.createEmptyBorder(5, 7, 3, 7);

        panelMain.setBorder(border);
        panelMain.setOpaque(false); //we set all to transparent so we could 
        //draw one background and have it ovcer the
        //whole dialog
        panelMain.setLayout(gridBagLayoutMain);

        jPanelGrid.setLayout(gridLayout2);

        boldLabelType.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CounterType"));
        boldLabelLocation.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Location"));

        boldLabelPeriod.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Period"));

        l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));

        enumRadioButtonPeriodAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllPeriods"));


        // When the row count is nonzero, GridLayout ignores the column count. The five components
        // added below give (5 + 2 - 1) / 2 = 3 columns, so All, 1 day and 15 min fill the first
        // row and the two empty labels fill the second.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);

        cancelButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.Cancel"));
        cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButton_actionPerformed(e);
                    }
                });
        okButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.OK"));
        okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButton_actionPerformed(e);
                    }
                });
        buttonsPanel.setLayout(gridLayoutButtons);
        buttonsPanel.setOpaque(false);
        gridLayoutButtons.setHgap(4);
        jPanelGrid.setOpaque(false);

        buttonGroupPeriod.add(enumRadioButtonPeriodAll);
        buttonGroupPeriod.add(enumRadioButtonPeriod15m);
        buttonGroupPeriod.add(enumRadioButtonPeriod1day);
        // All periods is the default, so a dialog confirmed without touching the radios filters on
        // all periods.
        enumRadioButtonPeriodAll.setSelected(true);
        
        // GridBag rows: counter type in row 1, location in row 2, period in row 3. The OK and
        // Cancel buttons go in row 4, spanning both columns and anchored to the east.
        panelMain.add(buttonsPanel,
            new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

        panelMain.add(boldLabelType,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0), 0, 0));
        panelMain.add(comboBoxType,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        
        panelMain.add(l_loc,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0), 0, 0));
        panelMain.add(cb_loc,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        
        panelMain.add(jPanelGrid,
            new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));

        jPanelGrid.add(enumRadioButtonPeriodAll, null);
        jPanelGrid.add(enumRadioButtonPeriod1day, null);
        jPanelGrid.add(enumRadioButtonPeriod15m, null);
        
        // The empty labels keep the three radios on one row: with only three components and two
        // rows, GridLayout would make (3 + 1) / 2 = 2 columns and push 15 min onto a second line.
        jPanelGrid.add(l_dumb2, null);
        jPanelGrid.add(l_dumb1, null);

        panelMain.add(boldLabelPeriod,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        buttonsPanel.add(okButton, null);
        buttonsPanel.add(cancelButton, null);

        getContentPane().add(panelMain, BorderLayout.CENTER);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        
        // DefaultComboBoxModel selects its first element when given a non-empty list, so a counter
        // type is already selected for the call below.
        comboBoxType.setModel(new DefaultComboBoxModel<>(pMViewThresholdDialogModel.getAvailableMonTypesThreshold()));       

        // Called once before the listener is registered, so the location list matches the initial
        // type; after that, each type selection rebuilds it.
        enableDisableRadioButtonsAccordingToType();
        comboBoxType.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        enableDisableRadioButtonsAccordingToType();
                    }
                });
        
        // Pressing Enter in the dialog acts as OK.
        this.getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }

    /**
     * Clean up.
     */
    public void clearModel() {
        // Disposes of the model and nulls it, so repeated calls do nothing; performEdit must run
        // before this because it uses the model.
        if (pMViewThresholdDialogModel != null) {
            pMViewThresholdDialogModel.dispose();
            pMViewThresholdDialogModel = null;
        }
    }

    /**
     * Hides the dialog without touching the model, which releases the modal wait in the
     * constructor.
     */
    private void cancelButton_actionPerformed(ActionEvent e) {
        chooseButton = false;
        setVisible(false);
    }

    /**
     * Both flags are set before hiding, because hiding releases the modal wait and the caller
     * reads the flags right after.
     */
    private void okButton_actionPerformed(ActionEvent e) {
        isOkButtonPressed = true;
        chooseButton = true;
        
        setVisible(false);
    }

    /**
     * @return true if OK button has been pressed. Otherwise returns false.
     */
    public boolean isOkButtonPressed() {
        return isOkButtonPressed;
    }

    /**
     * Sets new values to the model object.
     */
    public boolean performEdit() {
        // After Cancel or a window close, nothing is written and false is returned; after OK, the
        // selected type, location and period are copied into the model in that order.
        if (chooseButton) {
            pMViewThresholdDialogModel.setMonitorThresholdType((MonTypeThreshold) comboBoxType.getSelectedItem());

            pMViewThresholdDialogModel.setLocation((Location)cb_loc.getSelectedItem());
             
            pMViewThresholdDialogModel.setTimePeriod((TimePer)buttonGroupPeriod.getSelectedValue());
        }

        return chooseButton;
    }
	
    /**
    * Removes the T_CVL counter type when the NE's TL1 version is not greater than 5.50,
    * and fills the location combo box with the locations valid for the selected counter type
    * (all locations when repeater PM is supported).
    */
	private void enableDisableRadioButtonsAccordingToType() {
		// The currently selected type is used; this runs again whenever the user picks
		// another type.
		MonTypeThreshold type = (MonTypeThreshold)comboBoxType.getSelectedItem();
        
		// The valid parameters are looked up for the type selected when this runs; below they
		// decide whether NEND and FEND are offered.
		MonTypeParams monTypeParams = pMViewThresholdDialogModel.getValidParams(type);        
		
        // On an NE whose TL1 version is not greater than 5.50, T_CVL is dropped from the type
        // list. This runs again on every type change, and removing an item no longer present
        // leaves the list unchanged.
        if(!pMViewThresholdDialogModel.getMetaLightNE().getProductSupport().isTl1VerGreaterThan550()) {
        	comboBoxType.removeItem(MonTypeThreshold.T_CVL);
        }
        
        
        
        // The location list is emptied on every type change, so no location from the previous type
        // survives.
        cb_loc.removeAllItems();
        cb_loc.setEnumClass(com.taldaTia.mlenum.Location.class);
        
        // Without repeater PM support, the list is narrowed to ALL plus NEND and FEND, each only
        // if the type's valid parameters contain it. For example, a type valid only at NEND offers
        // ALL and NEND.
        if(!pMViewThresholdDialogModel.isSupported((SupportItem.PM_REPEATER))) {
        	cb_loc.removeAllItems();
        	cb_loc.addItem(Location.ALL); //All should always be supported
        	if(monTypeParams.contains(Location.NEND)) {
        		cb_loc.addItem(Location.NEND);
        	}
        	
        	if(monTypeParams.contains(Location.FEND)) {
        		cb_loc.addItem(Location.FEND);
        	}
        }
        
        // ALL is selected after each rebuild, so changing the counter type resets the location
        // choice.
        cb_loc.setSelectedItem(Location.ALL);
       
       
	}
}
