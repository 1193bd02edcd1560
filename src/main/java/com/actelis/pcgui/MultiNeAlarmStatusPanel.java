package com.actelis.pcgui;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A one-line count of the alarms the AlarmsManager holds for all open elements.
 */
public class MultiNeAlarmStatusPanel extends JPanel implements ChangeListener {

    private final JLabel label = new JLabel();

    public MultiNeAlarmStatusPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(label);
        AlarmsManager.getInstance().addChangeListener(this);
        refreshAlarms();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Change events may come from any thread; the label is updated on the event thread.
        SwingUtilities.invokeLater(this::refreshAlarms);
    }

    public void refreshAlarms() {
        // The format gets one argument, the alarm count.
        label.setText(MessageFormat.format(GlobalResources.getLocalString("MultiNeAlarmStatusPanel.Format"),
                AlarmsManager.getInstance().getAlarmCount()));
    }

    /** Forgets the shown alarms; the count comes back with the next change. */
    public void destroyAlarms() {
        // Stays empty until the next stateChanged.
        label.setText("");
    }
}
