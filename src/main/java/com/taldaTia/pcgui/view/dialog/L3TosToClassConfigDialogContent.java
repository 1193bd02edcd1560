/*
 * Reuses the L3 priority dialog for 3-bit TOS values from 0 to 7, expanding each chosen TOS value
 * into eight L3 priorities joined by '&'.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.pcgui.ControlDialog;

public class L3TosToClassConfigDialogContent extends L3PrioConfigDialogContent
{

    public L3TosToClassConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
    }


    /**
     * Lowers the limit used by the inherited validation and range note; the highest TOS value, 7,
     * maps to 56 through 63, which ends at the base class limit.
     */
    protected int getMaxPriority()
    {
        return 7;  // only 3 bits
    }


    /**
     * Expands the parsed values rather than returning the text as typed.
     */
    protected String getPriorityList()
    {
        if (isSinglePriority())
        {
            return convertTosToL3(getSinglePriority());
        }
        return convertTosToL3(getFromPriority(), getToPriority());
    }

    private String convertTosToL3(int fromPriority, int toPriority)
    {
        String converted = "";
        // From 1 and To 2 gives 8 through 15 followed by 16 through 23, all joined by '&'.
        for (int i = fromPriority; i <= toPriority; i++)
        {
            int actualPrio = i;
            converted = converted + convertTosToL3(actualPrio) + "&";
        }
        // Removes the trailing '&' left by the loop.
        converted = converted.substring(0, converted.length() - 1);
        return converted;
    }

    // each TOS value covers eight consecutive L3 priorities
    private String convertTosToL3(int singlePriority)
    {
        // TOS 2 starts at 16 and yields "16&17&18&19&20&21&22&23".
        int actualPrio = singlePriority * 8;
        String converted = "";
        for (int i = 0; i < 8; i++)
        {
            int tempPrio = i + actualPrio;
            converted = converted + tempPrio + "&";
        }
        converted = converted.substring(0, converted.length() - 1);
        return converted;
    }

}
