/*
 * Counts the alarms held by AlarmsManager per notification code in CODES: once at construction,
 * then on each change event. The counts are shown as a one-row table whose cell i is the
 * description of CODES[i] formatted with counts[i]. Recounting and the table event run together on
 * the event thread.
 */
package com.actelis.pcgui;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.taldaTia.mlenum.NotificationCode;

/**
 * The status bar's alarm summary: one row with the number of critical, major and minor alarms
 * the AlarmsManager holds for all open elements.
 */
public class MultiNeAlarmsSummeryTableModel extends AbstractTableModel
        implements IMultiNeAlarmsSummeryTableModel, ChangeListener {

    /**
     * Column order; index i of counts belongs to CODES[i].
     */
    private static final NotificationCode[] CODES = { NotificationCode.CR, NotificationCode.MG, NotificationCode.MN };

    private final int[] counts = new int[CODES.length];

    public MultiNeAlarmsSummeryTableModel() {
        AlarmsManager.getInstance().addChangeListener(this);
        count();
    }

    public AbstractTableModel getAlarmSummeryTableModel() {
        return this;
    }

    public void stateChanged(ChangeEvent e) {
        SwingUtilities.invokeLater(() -> {
            count();
            fireTableDataChanged();
        });
    }

    private void count() {
        // Reset before each pass so counts do not add up across events; alarms that are not
        // IAlarmCondition, or that have another code, are skipped.
        java.util.Arrays.fill(counts, 0);
        for (Object alarm : AlarmsManager.getInstance().getAlarms()) {
            if (alarm instanceof IAlarmCondition) {
                NotificationCode code = ((IAlarmCondition) alarm).getNotificationCode();
                for (int i = 0; i < CODES.length; i++) {
                    if (CODES[i].equals(code)) {
                        counts[i]++;
                    }
                }
            }
        }
    }

    /** The number of alarms of a notification code (CR, MJ or MN). */
    public int getCount(NotificationCode code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return counts[i];
            }
        }
        // A code outside CODES gives 0.
        return 0;
    }

    public int getRowCount() {
        return 1;
    }

    public int getColumnCount() {
        return CODES.length;
    }

    public Object getValueAt(int row, int column) {
        // row is ignored because there is only one row; column indexes CODES directly.
        return MessageFormat.format(GlobalResources.getLocalString("MultiNeAlarmsSummery.Format"),
                CODES[column].getDescription(), counts[column]);
    }
}
