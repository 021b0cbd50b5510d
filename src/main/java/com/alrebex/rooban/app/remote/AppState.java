/*
 * Packs a state code and a timestamp on the client as one int and one long. On the server they are
 * passed to HDAppStateController.notifyStateChange. The layout matches AppProcessChange, but
 * messages are routed by this class's own name.
 */
package com.alrebex.rooban.app.remote;

import com.alrebex.rooban.app.HDAppStateController;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * descriptions:
 * 通知Server全局前后台状态
 */

public class AppState {
    public static String NAME = "appState";

    public static class Server extends BaseCSCommunication {

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
            // Only index 0 of each array is read, matching the single values Client.send packs.
            int state = dataInt[0];
            long time = dataLong[0];
            HDAppStateController.getInstance().notifyStateChange(state,time);
            return null;
        }
    }

    public static class Client extends BaseCSCommunication {

        public int state;
        public long time;

        public Client(int state,long time) {
            this.state=state;
            this.time=time;
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String send(HDBehindGuy sender) {
            // This asserts through HDAssert when no sender is given, before the base send repeats
            // the same check.
            HDAssert.assertNotNull_msg(getName() + " is null.", sender);
            return super.send(sender, new int[]{state}, new long[]{time}, null, null, null, null);
        }
    }
}
