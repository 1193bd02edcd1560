package com.actelis.guipackage.linkstree;

/**
 * Kinds of change a network element reports to the links tree.
 */
public enum TreeChangeEventType {
    /**
     * Each event carries exactly one of these, and a switch over the type must handle every
     * constant.
     */
    SEVERITY_STATUS_CHANGED,
    CONNECTION_STATUS_CHANGED,
    TITLE_CHANGED
}
