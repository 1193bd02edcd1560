/*
 * Reuses the L3 priority table for the TOSTOCLASS view type. Only its title text, the four-level
 * column renderer and the Config dialog differ.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.ModulePriorityListRenderer;

import java.text.MessageFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class L3TosToClassView extends L3PrioView {
    public L3TosToClassView() {
        super(ConfigViewTypeSpecifier.TOSTOCLASS);
    }
    protected void setTitles() {
            treeLabelFormat = new MessageFormat(
                            GlobalResources.getLocalString("L3PrioView.TreeLabelFormat"));
                    titleFormat = new MessageFormat(GlobalResources.getLocalString("L3TosToClassView.TitleFormat"));
            }

    /**
     * This renderer applies only to the four-level column set. The eight-level columns keep the
     * base renderer.
     */
    protected DefaultTableCellRenderer getPriorityListRenderer() {
            return new ModulePriorityListRenderer(8);
            }
    protected String getConfigActionCommand() {
        return "invokedialog:com.taldaTia.pcgui.view.dialog.L3TosToClassConfigDialogContent";
    }
    }
