/*
 * A variant of the AppToast message pair with its own name, so the server shows the text through
 * HDToast instead of the platform Toast. The client inherits AppToast.Client's packing of text and
 * duration. Because getName is overridden, the message is routed to this Server rather than to
 * AppToast's.
 */
package com.alrebex.rooban.app.remote;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToast;

/**
 * descriptions:
 * 自定义Toast的跨进程通讯
 */

public class AppCustToast {

    public static String NAME = "custToast";

    public static class Server extends AppToast.Server {

        @Override
        public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
            HDAssert.assertNotNull(dataString);
            HDAssert.assertTrue("custToast dataString is error", dataString.length >= 1);
            HDAssert.assertTrue("custToast dataInt is error", dataInt.length >= 1);
            // AppBaseServer has already removed the name element, so dataString[0] is the text and
            // dataInt[0] is the duration code.
            HDToast.makeText(HDBaseApp.getAppContext(), dataString[0], (dataInt[0])).show();
            return null;
        }

        @Override
        public String getName() {
            return NAME;
        }
    }

    public static class Client extends AppToast.Client {

        /**
         * @param text
         * @param durationType 0=LENGTH_SHORT; 1=LENGTH_LONG;
         */
        public Client(String text, int durationType) {
            super(text, durationType);
        }

        @Override
        public String getName() {
            return NAME;
        }
    }
}
