package com.actelis.commontoversion;

import javax.swing.table.AbstractTableModel;

/**
 * Alarm counts summed over all connected network elements.
 */
public interface IMultiNeAlarmsSummeryTableModel {

	/**
	 * A Swing model, so a JTable can display the summary as given.
	 */
	public AbstractTableModel getAlarmSummeryTableModel();
}
