package com.taldaTia.pcgui.comp;

/**
 * Interface for Tables with sortable columns
 */
public interface SortableTable {

  /**
   * Reports whether a column is sorted in ascending order.
   *
   * @param column the index of the column whose order is to be retrieved.
   * @return <code>true</code> if sorted ascending, <code>false</code>
   * otherwise. <code>null</code> if the column is not sorted.
   */
  public Boolean getColumnAscending(int column);
}
