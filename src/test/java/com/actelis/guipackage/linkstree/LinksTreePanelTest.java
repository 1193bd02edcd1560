/*
 * compareVersions compares dotted versions number by number: 5.9 sorts before 5.10, and 6.1 equals
 * 6.1.0.
 */
package com.actelis.guipackage.linkstree;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinksTreePanelTest {

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(LinksTreePanel.compareVersions("5.9", "5.10") < 0);
        assertTrue(LinksTreePanel.compareVersions("6.1", "6.1.0") == 0);
    }
}
