/*
 * Sends ping requests through a PingDialogModel and prints each request and reply in a read-only
 * text area. The OK button's label carries the run state. While it reads Send, performEdit
 * validates nothing itself; it reads the destination and packet count, saves them, logs a request
 * line and calls updateAgent. While it reads Stop, performEdit cancels the model instead.
 * setModelObject registers this panel as the agent listener and builds a 7-second Swing timer, so
 * it must run before performEdit, agentChanged or dispose. Each agentChanged call prints one reply
 * and restarts the timer until the packet count runs out; if the timer fires first, the run is
 * cancelled. The three validation methods apply the same checks in the same order.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.metalight.Bridge;
import com.taldaTia.mlenum.PingStatus;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogPlainLabel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PingDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.Persistency;
import com.taldaTia.util.TL1InputVerifier;
import com.taldaTia.util.text.IntegerDocument;
import com.taldaTia.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class PingDialogContent extends DialogContent {

    /**
     * True while the response area holds no request yet, so the first request line is not preceded
     * by blank lines; Clear sets it back to true.
     */
    private boolean isFirstLine = true;

    /**
     * "Clear" action that empties the response area
     */
    private Action clear = new AbstractAction(GlobalResources
            .getLocalString("PingDialogContent.clear")) {
        // Emptying the text also resets isFirstLine, so the next request after a Clear starts at
        // the top with no leading blank lines.
        public void actionPerformed(ActionEvent e) {
            jTextPane1.setText("");
            isFirstLine = true;
        }
    };

    /**
     * "Ok", "Cancel" actions and others
     */
    private Action[] action = {
            controlDialog.OK_ACTION,
            clear,
            controlDialog.CANCEL_ACTION
    };

    /**
     * Replies still expected in the current run: set from the count field in performEdit,
     * decremented by agentChanged and zeroed when the timer expires.
     */
    private int countPacket = 0;

    /**
     * Timer delay in milliseconds: how long to wait for each reply before the run is cancelled.
     */
    public static final int SEVEN_SECOND = 7000;
    /**
     * Created only in createTimer, called from setModelObject.
     */
    private Timer timer;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextArea jTextPane1 = new JTextArea();
    DialogTextField addressValue = new DialogTextField();
    DialogPlainLabel packetCountLabel = new DialogPlainLabel();
    DialogTextField countValue = new DialogTextField();
    JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
    DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();

    ButtonGroup buttonGroup1 = new ButtonGroup();
    EnumerationRadioButton rb_peer = new EnumerationRadioButton();
    EnumerationRadioButton rb_ip = new EnumerationRadioButton();
    EnumerationRadioButton rb_localhost = new EnumerationRadioButton();
    /**
     * Only SELECTED events are handled; the two buttons share one ButtonGroup, so switching fires
     * DESELECTED on one and SELECTED on the other, and setSelctedDestnation runs once per switch.
     */
    ItemListener listener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                setSelctedDestnation();
            }
        }
    };

    public PingDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        setCancelButtonLabel(GlobalResources
                .getLocalString("PingDialogContent.Close"));
        setOKButtonLabel(GlobalResources
                .getLocalString("PingDialogContent.Send"));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rb_ip.addItemListener(listener);
        rb_localhost.addItemListener(listener);
        // The count field gets a new IntegerDocument; this replaces any text it held, so it
        // happens before loadProperties fills the field.
        countValue.setDocument(new IntegerDocument(4));
        ((TL1StringDocument) addressValue.getDocument())
                .setMaxLength(15);
        // Runs after the listeners are attached, so the radio selections made in loadProperties
        // also update the address field through setSelctedDestnation.
        loadProperties();
    }

    private void jbInit() throws Exception {
        // Grid rows: 0 response label, 1 scroll pane, 2 request label, 4 IP button and address
        // field, 5 localhost button, 6 count label and field; row 3 is left empty.
        setLayout(gridBagLayout1);
        packetCountLabel.setText(GlobalResources
                .getLocalString("PingDialogContent.PacketCount"));
        jScrollPane.setPreferredSize(new Dimension(400, 300));
        jScrollPane.setViewportView(jTextPane1);
        jTextPane1.setEditable(false);
        jTextPane1.setBackground(UIResources
                .getColorResource("TL1Command.Text.BG"));
        jTextPane1.setFont(UIResources
                .getFontResource("Dialog.PlainLabel.FONT"));
        // The scroll pane and its viewport take the text area's background, so the area below
        // short output matches the text.
        jScrollPane.setBackground(jTextPane1.getBackground());
        jScrollPane.getViewport().setBackground(jTextPane1.getBackground());
        dialogBoldLabel1.setToolTipText("");
        dialogBoldLabel1.setText(GlobalResources
                .getLocalString("PingDialogContent.PingResponse"));
        dialogBoldLabel2.setText(GlobalResources
                .getLocalString("PingDialogContent.PingRequest"));
        addressValue.setMinimumSize(new Dimension(132, 21));
        addressValue.setColumns(12);
        countValue.setMinimumSize(new Dimension(99, 21));
        countValue.setColumns(5);
        rb_localhost.setOpaque(false);
        buttonGroup1.add(rb_ip);
        buttonGroup1.add(rb_localhost);
        rb_ip.setText(GlobalResources
                .getLocalString("PingDialogContent.IPAddress"));
        rb_localhost.setText(GlobalResources
                .getLocalString("PingDialogContent.LocalHost"));
        rb_ip.addItemListener(listener);
        rb_localhost.addItemListener(listener);
        add(packetCountLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                5, 14, 0, 0), 0, 0));
        add(countValue, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        // The response pane spans both columns and is the only component with weights of 1.0, so
        // it takes all extra space when the dialog is resized.
        add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5,
                0, 0, 0), 0, 0));
        add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                0, 0, 0), 0, 0));
        add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
                0, 0, 0), 0, 0));
        add(addressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                5, 0, 0), 0, 0));
        add(rb_ip, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                14, 0, 0), 0, 0));
        add(rb_localhost, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                14, 0, 0), 0, 0));
    }

    /*
     * @see DialogContent#getFromModel()
     */
    public void getFromModel() {
    }

    /*
     * @see DialogContent#setModelObject(DialogModel)
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // Registers this panel so the model's reply notifications reach agentChanged.
        model.addAgentListener(this);
        createTimer();
    }

    /*
     * @see DialogContent#getModelClass()
     */
    public Class<? extends DialogModel> getModelClass() {
        return PingDialogModel.class;
    }

    /*
     * @see DialogContent#performEdit()
     */
    public boolean performEdit() {
        PingDialogModel pingDialogModel = (PingDialogModel) model;
        // Send label means no run is active; any other label means a run is in progress and this
        // press stops it.
        if (getOKButtonLabel().equals(
                GlobalResources.getLocalString("PingDialogContent.Send"))) {
            // switch the button to "Stop" and send the request
            setOKButtonLabel(GlobalResources
                    .getLocalString("PingDialogContent.Stop"));
            // Started before the request goes out, so a reply that never arrives cancels the run
            // after SEVEN_SECOND.
            timer.start();
            // Stays empty if neither radio button is selected.
            String address = ""; //$NON-NLS-1$
            if (rb_ip.isSelected())
                address = addressValue.getText().trim();
            else if (rb_localhost.isSelected())
                address = "LOCALHOST";
            String count = countValue.getText().trim();
            // Parsed without a guard; while the label reads Send, hasInputErrors rejects an empty
            // count or one outside 1..1000.
            countPacket = Integer.parseInt(count);
            String req = MessageFormat.format(GlobalResources
                    .getLocalString("PingDialogContent.Request.Format"),
                    new Object[]{address});
            // Inputs are persisted on every Send, so the next dialog opens with the last
            // destination and count.
            saveProperties();
            if (!isFirstLine) {
                jTextPane1.append("\n\n");
            } else {
                isFirstLine = false;
            }
            // A leading space is used for request and reply lines alike.
            jTextPane1.append(' ' + req);
            pingDialogModel.setAddress(address);
            pingDialogModel.setCount(new Integer(countPacket));
            // Sends the ping with the address and count set just above.
            pingDialogModel.updateAgent();
        } else {
            // let's stop it
            pingDialogModel.cancel();
            timer.stop();
            setOKButtonLabel(GlobalResources
                    .getLocalString("PingDialogContent.Send"));
        }
        // Both branches end by delegating to the model's performEdit and returning its result.
        return ((PingDialogModel) model).performEdit();
    }

    /*
     * @see DialogContent#getActions()
     */
    public Action[] getActions() {
        return action;
    }

    /*
     * Appends the ping response and restarts the timer while packets remain.
     */
    public void agentChanged(AgentChangeEvent evt) {
        // Stopped at once so the timeout does not fire for a reply that has already arrived.
        timer.stop();

        PingDialogModel model = (PingDialogModel) this.model;
        // Fills the patterns' {0}, {1} and {2} with address, size and time.
        Object[] args = new Object[]{model.getAddress(), model.getSize(),
                model.getTime()};
        String pattern = null;
        // Three cases: status OK with time 0 uses Response0, status OK with any other time uses
        // Response, and any other status uses the timeout pattern.
        if (model.getStatus() == PingStatus.OK) {
            if (model.getTime().intValue() == 0)
                pattern = GlobalResources
                        .getLocalString("PingDialogContent.Response0.Format");
            else
                pattern = GlobalResources
                        .getLocalString("PingDialogContent.Response.Format");
        } else {
            pattern = GlobalResources
                    .getLocalString("PingDialogContent.RequsetTimeout.Format");
        }

        jTextPane1.append("\n");
        jTextPane1.append(' ' + MessageFormat.format(pattern, args));

        // Deferred so the text area has been laid out with the new line before the scroll bar is
        // moved to its maximum.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPane.getVerticalScrollBar().setValue(
                        jScrollPane.getVerticalScrollBar().getMaximum());
            }
        });

        // With a count of 3: replies one and two leave 2 and 1 and restart the timer; the third
        // leaves 0, so the button returns to Send and the timer stays stopped.
        countPacket--;

        if (countPacket < 1)
            setOKButtonLabel(GlobalResources
                    .getLocalString("PingDialogContent.Send"));
        else
            timer.start();
    }

    private void createTimer() {
        // A Swing Timer repeats by default, so the handler stops it itself. It cancels the model
        // and sets countPacket to 0, so a late reply drops the count below 1 and does not restart
        // the timer.
        timer = new Timer(SEVEN_SECOND, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ((PingDialogModel) model).cancel();
                countPacket = 0;
                setOKButtonLabel(GlobalResources
                        .getLocalString("PingDialogContent.Send"));
                timer.stop();
            }
        });
    }

    public boolean disposeAfterEdit() {
        return false;
    }

    public boolean isOKEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#hasInputErrors()
     */
    public boolean hasInputErrors() {
        // Checks run only while the label reads Send; during a run this returns false, so Stop is
        // never blocked.
        if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send"))){
            boolean ret = false;
            // Uppercasing lets a typed "localhost" match LOCALHOST.
            String addr = addressValue.getText().trim().toUpperCase();
            PingDialogModel pingDialogModel = (PingDialogModel) model;
            boolean isCpeString = false;
            if (addr.equals("0.0.0.0")) { //$NON-NLS-1$
                return true;
            } else if (!(TL1InputVerifier
                    .verify(TL1InputVerifier.IPADDR_FIELD, addr))
                    && !isCpeString && !addr.equals("LOCALHOST")) { //$NON-NLS-1$
                return true;
            } else {
                if (countValue.getText().length() == 0) {
                    return true;
                } else {
                    int countInt = Integer.parseInt(countValue.getText());
                    // Accepted range is 1..1000 inclusive: "1000" passes, "0" and "1001" fail.
                    if (countInt < 1 || countInt > 1000) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#setFocusOnErrorField()
     */
    public void setFocusOnErrorField() {
        // Focuses the field of the first failing check. The order is the same as in hasInputErrors
        // and getInputErrorMessage and must stay aligned with them.
        String addr = addressValue.getText().trim().toUpperCase();
        PingDialogModel pingDialogModel = (PingDialogModel) model;
        boolean isCpeString = false;
        if (addr.equals("0.0.0.0")) { //$NON-NLS-1$
            addressValue.requestFocus();
            return;
        } else if (!(TL1InputVerifier
                .verify(TL1InputVerifier.IPADDR_FIELD, addr))
                && !isCpeString && !addr.equals("LOCALHOST")) { //$NON-NLS-1$
            addressValue.requestFocus();
            return;
        } else {
            if (countValue.getText().length() == 0) {
                countValue.requestFocus();
                return;
            } else {
                int countInt = Integer.parseInt(countValue.getText());
                if (countInt < 1 || countInt > 1000) {
                    countValue.requestFocus();
                    return;
                }
            }
        }
        return;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.DialogContent#getInputErrorMessage()
     */
    public String getInputErrorMessage() {
        // Both address failures give the InvalidIPAddress text. Both count messages are formatted
        // with the bounds 1 and 1000. When no check fails, the base class's message is returned.
        String ret = "";
        String addr = addressValue.getText().trim().toUpperCase();
        PingDialogModel pingDialogModel = (PingDialogModel) model;
        boolean isCpeString = false;
        if (addr.equals("0.0.0.0")) { //$NON-NLS-1$
            return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
        } else if (!(TL1InputVerifier
                .verify(TL1InputVerifier.IPADDR_FIELD, addr))
                && !isCpeString && !addr.equals("LOCALHOST")) { //$NON-NLS-1$
            return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
        } else {
            if (countValue.getText().length() == 0) {
                return MessageFormat.format(
                    GlobalResources
                        .getLocalString("PingDialogContent.ErrorMsg.MissingPacketCount"),
                        new Integer(1), new Integer(1000));
            } else {
                int countInt = Integer.parseInt(countValue.getText());
                if (countInt < 1 || countInt > 1000) {
                    return ret = MessageFormat.format(
                            GlobalResources
                                    .getLocalString("PingDialogContent.ErrorMsg.PacketCountRange.Format"),
                            new Integer(1), new Integer(1000));
                }
            }
        }
        return super.getInputErrorMessage();
    }

    // use that to stop timer if we exit from dialog
    public void dispose() {
        // Stops the timer and cancels any ping still pending when the dialog is closed.
        timer.stop();
        ((PingDialogModel) model).cancel();
    }

    public void setSelctedDestnation() {
        // The address is editable only with the IP choice.
        addressValue.setEnabled(rb_ip.isSelected());
        if (rb_localhost.isSelected()) {
            addressValue.setText("LOCALHOST");
        } else {
            // Switching back to IP restores the last saved address, not the text that was in the
            // field before LOCALHOST replaced it.
            addressValue.setText(getAddressValue());
        }
    }

    /**
     * Returns an empty string for a missing or empty property, never null.
     */
    public String getAddressValue() {
        String addr = Persistency.getProperty("ping.dialog.address");
        if (addr == null || addr.equals("")) {
            return "";
        } else {
            return addr;
        }
    }

    public void loadProperties() {
        String address = Persistency.getProperty("ping.dialog.address");
        String count = Persistency.getProperty("ping.dialog.count");
        Boolean localhost = Persistency
                .getBooleanProperty("ping.dialog.localhost");
        Persistency.getBooleanProperty("ping.dialog.other");

        // rb_ip is selected first so it stays in effect unless the localhost flag is TRUE;
        // selecting rb_localhost then deselects rb_ip through the ButtonGroup.
        rb_ip.setSelected(true);
        rb_localhost.setSelected(localhost == Boolean.TRUE ? true : false);
        // With no saved address, the count also falls back to Bridge.Ping.DEFAULT_COUNT, even if a
        // count was saved.
        if (address == null || address.equals("")) {
            address = "";
            count = Bridge.Ping.DEFAULT_COUNT.toString();
        }
        // Overwrites the text that the radio listener set above, with the saved address.
        addressValue.setText(address);
        countValue.setText(count);

    }

    public void saveProperties() {
        // Stores the field text as shown, which is LOCALHOST when that choice is selected.
        Persistency.setProperty("ping.dialog.address", addressValue.getText());
        Persistency.setProperty("ping.dialog.count", countValue.getText());
        Persistency.setProperty("ping.dialog.localhost", rb_localhost
                .isSelected());
        Persistency.setProperty("ping.dialog.other", rb_ip.isSelected());
        Persistency.save();
    }

}
