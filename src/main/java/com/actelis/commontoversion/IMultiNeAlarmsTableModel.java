/*
 * Empty marker interface that declares no methods to implement.
 */
package com.actelis.commontoversion;

public interface IMultiNeAlarmsTableModel {
}
