/*
 * Shuts the app down by logging a farewell warning, calling letItGo on the base app context, then
 * ending the process with status zero.
 */
package com.alrebex.rooban.tools.lifecycle;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

/**
 * 退出类
 */

public class HDExitUtils {

    /**
     * 应用程的安全退出
     */
    public void exitInPeace() {
        HDLogger.w("====No tears in heaven, good-bye!====");
        HDBaseApp.getContext().letItGo();
        System.exit(0);
    }

}
