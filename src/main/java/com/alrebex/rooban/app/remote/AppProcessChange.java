/*
 * Carries a process state code and a timestamp across processes. The client packs them as one int
 * and one long, and the server hands them to HDProcessChangeController with a third argument fixed
 * at 0L. No strings travel beyond the name that BaseCSCommunication puts in front.
 */
package com.alrebex.rooban.app.remote;

import com.alrebex.rooban.app.HDProcessChangeController;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;
import com.alrebex.rooban.tools.test.HDAssert;

public class AppProcessChange {

    public static String NAME = "appProcessChange";

    public static class Server extends BaseCSCommunication {

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
            // Position 0 of each array matches the single values that Client.send packs.
            int state = dataInt[0];
            long time = dataLong[0];
            HDProcessChangeController.getInstance().notifyProcessChange(state, time,0L);
            return null;
        }
    }

    public static class Client extends BaseCSCommunication {

        public int processState;
        public long time;

        /**
         * The values are stored in public fields and read only when send runs.
         */
        public Client(int state, long time) {
            this.processState = state;
            this.time = time;
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String send(HDBehindGuy sender) {
            HDAssert.assertNotNull_msg(getName() + " is null.", sender);
            return super.send(sender, new int[]{processState}, new long[]{time}, null, null, null, null);
        }
    }
}
