package com.actelis.util;

import com.actelis.mlenum.NEModel;
import com.actelis.version.MLVersion;

public class MLVersionUtil
{
    private MLVersionUtil()
    {
    }

    /**
     * The version of an NE from its RTRV-NETYPE MODEL and major build (e.g. "ML1300", "3.01"), or
     * null when the model is not a known NEModel or the build is not a number.
     */
    public static MLVersion getMLVersion(String model, String majorBuild)
    {
        // The model is checked against NEModel before the build is looked at.
        if (model == null || majorBuild == null || NEModel.valueOf(model) == null)
        {
            return null;
        }
        try
        {
            // The parse is only a check; MLVersion gets the build as the original text.
            Double.parseDouble(majorBuild);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        return new MLVersion(model, majorBuild);
    }
}
