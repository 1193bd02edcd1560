/*
 * Table model that shows the alarms of an AlarmsContainer in sorted order without reordering the
 * container. The indexes array maps each table row to a container position. resort rebuilds and
 * quicksorts it whenever the container, its alarm list (reported as a listener event) or the
 * minimum row count changes. Each ColumnDescriptor maps a display column to one of the *_IDX
 * constants, so a table can show any subset of fields in any order. At least minRowsInTable rows
 * are reported, and rows past the alarm count return null values.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.pcgui.GlobalResources;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class AlarmsSortableTableModel extends AbstractTableModel implements AlarmListListener {

    public static final int NOTIFICATION_IDX = 0;
    public static final int AIDTID_IDX = 1;
    public static final int CONDITION_IDX = 2;
    public static final int SERVICE_IDX = 3;
    public static final int DATE_IDX = 4;
    public static final int LOCATION_IDX = 5;
    public static final int DIRECTION_IDX = 6;
    public static final int DESCRIPTION_IDX = 7;
    public static final int NODECONFIG_IDX = 8;
	public static final int AID_IDX = 9;

	/**
	 * Row-to-container index map; its length always equals getRowCount() after resort.
	 */
	private int[] indexes;

	private AlarmsContainer container;
	private ColumnDescriptor[] columns;

	private int minRowsInTable = 0;
	
	private boolean sortByCode;

	public AlarmsSortableTableModel(ColumnDescriptor[] columns) {
		this(columns, true);
	}

	public AlarmsSortableTableModel(ColumnDescriptor[] columns, boolean sortByCode) {
		this.columns = columns;
		this.sortByCode = sortByCode;
		resort();

	}

	public void setContainer(AlarmsContainer container) {
		// Unregistering from the old container first means only the current container's events
		// trigger a resort.
		if (this.container != null) {
			this.container.removeAlarmListListener(this);			
		}
		this.container = container;
		if (this.container != null) {
			this.container.addAlarmListListener(this);			
		}
		resort();
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * for firing update event by a source which is not the AlarmListEvent 
	 */
	public void containerChanged(){
		resort();
		fireTableChanged(new TableModelEvent(this));
	}
	
	public void alarmListChanged(AlarmListEvent evt) {
		resort();
		super.fireTableChanged(new TableModelEvent(this));
	}
	public void setMinRowsInTable(int min){
		minRowsInTable = min;
		resort();
	}
	public int getRowCount() {
		// For example, with a minimum of 10 and 3 alarms, 10 rows are reported and rows 3 to 9
		// stay blank.
		return Math.max(minRowsInTable, container == null ? 0 : container.getAlarmsCount());
	}		public int getColumnCount() {
		return columns.length;
	}
	public String getColumnName(int c) {
		return columns[c].name;
	}
	
	public Class getColumnClass(int c){
		if (columns[c].idx == AlarmsSortableTableModel.NOTIFICATION_IDX)
			return NotificationCode.class;
		else 
			return Object.class;
	}

	public ConfigurableAgentEntity getEntityAt(int row) {
		// Padding rows map to positions past the alarm count and return null here.
		if(container == null || indexes[row] >= container.getAlarmsCount())
			return null;
		else 
			return (ConfigurableAgentEntity)container.getAlarmConditionAt(indexes[row]).getEntity();
	}
	
	public Object getValueAt(int r, int c) {

		if (container == null || r >= indexes.length || indexes[r] >= container.getAlarmsCount())
			return null;
		IAlarmCondition condition = container.getAlarmConditionAt(indexes[r]);
		// The descriptor's idx, not the visible column number, picks the field, so reordered
		// columns still get the right values; an unknown idx returns null.
		switch (columns[c].idx) {
			case NOTIFICATION_IDX:
				if (condition == null) {
					System.out.println("r = " + r + " indexes[r] = " + indexes[r] + " count = " + container.getAlarmsCount());
				}
				return condition.getNotificationCode();
			case AIDTID_IDX:
				return ((ConfigurableAgentEntity)condition.getEntity()).getAid() + " " + ((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getTID();
			case CONDITION_IDX:
				return condition.getConditionTypeString();
			case SERVICE_IDX:
				return GlobalResources.getLocalString(condition.getServiceEffect());
			case DATE_IDX:
				return GlobalResources.getLocalString(condition.getDate());
			case LOCATION_IDX:
				return GlobalResources.getLocalString(condition.getLocation());
			case DIRECTION_IDX:
				return GlobalResources.getLocalString(condition.getDirection());
			case DESCRIPTION_IDX:
				return condition.getDescription();
			case NODECONFIG_IDX:
				return ((ConfigurableAgentEntity)condition.getEntity()).getMetaLightNE().getSystemParams().getNodeConfig();
			case AID_IDX:
				return ((ConfigurableAgentEntity)condition.getEntity()).getAid().toString();
		}
		return null;
	}
	
	private IAlarmCondition getConditionAt(int i) {
		if(container == null || i >= container.getAlarmsCount())
			return null;
		else 
			return container.getAlarmConditionAt(i);		
	}

	private void resort() {
		// The array is reallocated only when the row count changes; it is then reset to the
		// identity order before sorting.
		if (indexes == null || indexes.length != getRowCount())
			indexes = new int[getRowCount()];
		for (int i = getRowCount(); i-- > 0;) {
			indexes[i] = i;
		}
		quicksort(indexes, 0, indexes.length - 1);
	}

	private final void quicksort(int[] a, int low, int high) {
		if (high > low) {
			int pivot = partition(a, low, high);
			quicksort(a, low, pivot - 1);
			quicksort(a, pivot + 1, high);
		}
	}
	private final int partition(int[] a, int low, int high) {
		// The first element is the pivot. left and right move toward each other, swapping
		// out-of-place pairs, and the pivot is then moved to its final slot at right.
		int pivot_item = a[low];
		int left = low;
		int right = high;
		while (left < right) {
			// The bounds checks stop the scans at the array ends when every element falls on one
			// side of the pivot.
			while (left < a.length && compare(a[left], pivot_item) <= 0)
				left++;
			while (right > 0 && compare(a[right], pivot_item) > 0)
				right--;
			if (left < right) 
				swap(a, left, right);
		}
		a[low] = a[right];
		a[right] = pivot_item;
		return right;
	}
	private final void swap(int[] a, int i, int j) {
		int t = a[i];
		a[i] = a[j];
		a[j] = t;
	}
	private final int compare(int i, int j) {
		IAlarmCondition a = getConditionAt(i); 
		IAlarmCondition b = getConditionAt(j);
		// Null conditions, which belong to padding rows, compare greater and return before the
		// sign is flipped below, so blank rows sort to the end.
		if (a == null)
			return b == null ? 0 : 1;
		else if (b == null)
			return -1;

		int result;
		// When sorting by code, the flipped sign gives descending code order, then older dates
		// first, then condition type in ascending order.
		if(sortByCode){
			final NotificationCode na = a.getNotificationCode();
			final NotificationCode nb = b.getNotificationCode();
			result = na.compareTo(nb);
			
			if (result == 0){
				final Date da = a.getDate();
				final Date db = b.getDate();
				result = db.compareTo(da);
			}
			if (result == 0){
				result = b.getConditionTypeString().compareTo(a.getConditionTypeString());
			}
		}
		else{
			// When sorting by date, the flipped sign gives newest first, then descending code,
			// then ascending condition type.
			final Date da = a.getDate();
			final Date db = b.getDate();
			result = da.compareTo(db);
			
			if (result == 0){
				final NotificationCode na = a.getNotificationCode();
				final NotificationCode nb = b.getNotificationCode();
				result = na.compareTo(nb);
			}
			if (result == 0){
				result = b.getConditionTypeString().compareTo(a.getConditionTypeString());
			}
		}

		return (result * -1);
	}
	public static final class ColumnDescriptor {
		String name;
		int idx;
		/**
		 * Package-private constructor, so only classes in this package can create column layouts.
		 */
		ColumnDescriptor(String name, int idx) {
			this.name = name;
			this.idx = idx;
		}
		public String getName(){
			return name;
		}
	}

}
