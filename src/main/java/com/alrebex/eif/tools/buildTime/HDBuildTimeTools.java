/*
 * Supplies the app's build time as fixed text set inside the method.
 */
package com.alrebex.eif.tools.buildTime;

import android.content.Context;

public class HDBuildTimeTools {

    @SuppressWarnings("deprecation")
    public String getBuildTime(Context context) {
        String buildTime;
        buildTime = "Sat Mar 09 08:44:35 CST 2019";
        if (buildTime == null) {
            buildTime = "Can't get build time";
        }

        return buildTime;
    }
}
