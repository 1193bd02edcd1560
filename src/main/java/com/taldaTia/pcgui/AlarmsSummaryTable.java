/*
 * Keeps per-severity alarm counts for one MetaLightPair and shows them in a one- or two-column
 * JTable. setPair moves the table's AlarmListListener registration to the new pair, and both
 * setPair and each alarm list change lead to recount, which rebuilds the counts and tells the
 * model to redraw.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.mlenum.NotificationCode;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Small table of the alarms of a pair counted by severity: one row each for critical, major and
 * minor. With showNames the first column holds the severity names, the second the counts.
 */
public class AlarmsSummaryTable extends JTable implements AlarmListListener {

	/**
	 * Row order and the index into counts both follow this array, so row 0 is CR, row 1 MG and row
	 * 2 MN.
	 */
	private static final NotificationCode[] SEVERITIES = { NotificationCode.CR, NotificationCode.MG, NotificationCode.MN };

	private final boolean showNames;
	private final int[] counts = new int[SEVERITIES.length];
	private final SummaryModel model = new SummaryModel();
	private MetaLightPair pair;

	public AlarmsSummaryTable(boolean showNames) {
		this.showNames = showNames;
		setModel(model);
		setTableHeader(null);
		setOpaque(false);
		setRowSelectionAllowed(false);
		setFocusable(false);
		setShowGrid(false);
		setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		setForeground(UIResources.getColorResource("NetworkAlarms.Label.FG"));
	}

	public void setPair(MetaLightPair newPair) {
		// Returning early on the same pair keeps the listener from being added to it twice.
		if (pair == newPair)
			return;
		if (pair != null)
			pair.removeAlarmListListener(this);
		pair = newPair;
		if (pair != null)
			pair.addAlarmListListener(this);
		recount();
	}

	public void alarmListChanged(AlarmListEvent evt) {
		// Posts recount to the Swing event thread, where the table reads the model, rather than
		// running it on the thread that delivers the event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				recount();
			}
		});
	}

	/**
	 * Zeroes counts, then tallies each non-null condition whose code is one of the three; e.g.
	 * codes CR, MN, MN and one other give counts 1, 0, 2. With no pair every count is 0.
	 */
	private void recount() {
		for (int i = 0; i < counts.length; i++)
			counts[i] = 0;
		int n = pair == null ? 0 : pair.getAlarmsCount();
		for (int a = 0; a < n; a++) {
			IAlarmCondition condition = pair.getAlarmConditionAt(a);
			if (condition == null)
				continue;
			for (int i = 0; i < SEVERITIES.length; i++)
				if (SEVERITIES[i].equals(condition.getNotificationCode()))
					counts[i]++;
		}
		model.fireTableDataChanged();
	}

	private class SummaryModel extends AbstractTableModel {
		public int getRowCount() {
			return SEVERITIES.length;
		}

		public int getColumnCount() {
			return showNames ? 2 : 1;
		}

		public Object getValueAt(int row, int column) {
			if (showNames && column == 0)
				return GlobalResources.getLocalString(SEVERITIES[row]);
			return Integer.valueOf(counts[row]);
		}
	}
}
