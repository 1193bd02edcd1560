/*
 * Checks that UIResources.parse picks the value type from the key's suffix, building a Font or a
 * Color, and rejects a font style it does not know.
 */
package com.actelis.pcgui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

public class UIResourcesTest {

    @Test
    public void keySuffixChoosesFontOrColour() {
        assertEquals(new Font("Dialog", Font.BOLD, 12), UIResources.parse("X.FONT", "Dialog, bold, 12"));
        // Spaces around the colour components are ignored.
        assertEquals(new Color(1, 2, 3), UIResources.parse("X.BG", " 1, 2,3"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownFontStyleIsRejected() {
        UIResources.parse("X.FONT", "Dialog,heavy,12");
    }
}
