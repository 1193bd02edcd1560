package com.actelis.commontoversion;

public interface IMultiNeAlarmsSummeryTableModel {
}
