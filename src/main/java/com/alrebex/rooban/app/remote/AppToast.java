/*
 * Shows a platform Toast in the server's process on behalf of a client. The client sends its text
 * as a string and its duration code as an int. The server passes both to Toast.makeText with the
 * application context.
 */
package com.alrebex.rooban.app.remote;

import android.widget.Toast;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * descriptions:
 * 内置Toast的跨进程通讯
 */

public class AppToast {

    public static String NAME = "toast";

    public static class Server extends BaseCSCommunication {

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
            HDAssert.assertNotNull(dataString);
            HDAssert.assertTrue("AppToast dataString is error", dataString.length >= 1);
            HDAssert.assertTrue("AppToast dataInt is error", dataInt.length >= 1);
            // durationType is passed straight through as the Toast duration, so 0 and 1 map to the
            // platform's short and long lengths.
            Toast.makeText(HDBaseApp.getAppContext(), dataString[0], dataInt[0]).show();
            return null;
        }
    }

    public static class Client extends BaseCSCommunication {

        public String text;
        public int durationType;

        /**
         *
         * @param text
         * @param durationType 0=LENGTH_SHORT; 1=LENGTH_LONG;
         */
        public Client(String text, int durationType) {
            this.text=text;
            this.durationType=durationType;
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String send(HDBehindGuy sender) {
            // This send has no sender assertion of its own, but the base send still asserts it.
            // The name is added in front of the text there.
            return send(sender, new int[]{durationType}, null, null, null, null, new String[]{text});
        }
    }
}
