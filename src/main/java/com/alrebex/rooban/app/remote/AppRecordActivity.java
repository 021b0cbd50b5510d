/*
 * Reports activity lifecycle events from the client process to HDActivityStack on the server side.
 * A Client is filled by one of its set methods, which record an event code plus the activity's
 * class name, hash code and event details. Its send packs these into arrays whose layout depends
 * on the event. The Server reads the event code from dataInt[0], asserts the array lengths for
 * that event and calls the matching record method.
 */
package com.alrebex.rooban.app.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrebex.rooban.tools.aidl.HDBehindGuy;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * descriptions: ActivityStack中Activity状态通讯
 */

public class AppRecordActivity {

    public static String NAME = "appActivityLifecycle";

    /**
     * These are event codes carried in dataInt[0], and the server branches on them.
     */
    public final static int ACTIVITY_STUB = 1;
    public final static int ACTIVITY_ON_CREATE = 2;
    public final static int ACTIVITY_ON_RESUME = 3;
    public final static int ACTIVITY_ON_DESTROY = 4;

    public static class Server extends BaseCSCommunication {

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String onReceive(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
            int param = dataInt[0];
            // The onCreate layout is ints {event, hash code, intent flags}, one boolean for
            // restored state and one string for the class name.
            if(param == ACTIVITY_ON_CREATE){
                HDAssert.assertTrue("onCreate dataInt len != 3",dataInt.length == 3);
                HDAssert.assertTrue("onCreate dataBoolean len != 1",dataBoolean.length == 1);
                HDAssert.assertTrue("onCreate dataString len != 1",dataString.length == 1);
                String componetName = dataString[0];
                int hashcode = dataInt[1];
                int flag = dataInt[2];
                boolean isRestore = dataBoolean[0];
                HDActivityStack.getInstance().recordActivityOnCreate(componetName, hashcode, flag, isRestore);
            }else if(param == ACTIVITY_ON_RESUME){
                HDAssert.assertTrue("onResume dataInt len != 2",dataInt.length == 2);
                HDAssert.assertTrue("onResume dataString len != 1",dataString.length == 1);
                String componetName = dataString[0];
                int hashcode = dataInt[1];
                HDActivityStack.getInstance().recordActivityOnResume(componetName, hashcode);
            }else if(param == ACTIVITY_ON_DESTROY){
                HDAssert.assertTrue("onDestroy dataInt len != 2",dataInt.length == 2);
                HDAssert.assertTrue("onDestroy dataBoolean len != 1",dataBoolean.length == 1);
                HDAssert.assertTrue("onDestroy dataString len != 1",dataString.length == 1);
                String componetName = dataString[0];
                int hashcode = dataInt[1];
                HDLogger.d("ActivityRecord:= callService onDestroy " + hashcode);
                boolean isFinish = dataBoolean[0];
                HDActivityStack.getInstance().recordActivityOnDestroy(componetName, hashcode, isFinish);
            }
            // Unknown event codes fall through and also return null.
            return null;
        }
    }

    public static class Client extends BaseCSCommunication {

        /**
         * Holds the event code from the last successful set call. It is 0 until then, and 0
         * matches no event, so send returns an empty string without sending anything.
         */
        private int state;

        private String activityName;
        private int hashcode;
        private int flag;
        private boolean isRestore;
        private boolean isFinishing;

        /**
         * A null intent, a null component or an empty class name leaves the client unchanged.
         * Otherwise only the name, the flags and the event code change, and the hash code keeps
         * any earlier value.
         */
        public void setStub(Intent intent){ // 注册Activity
            if(intent != null && intent.getComponent() != null){
                String className = intent.getComponent().getClassName();
                if(!TextUtils.isEmpty(className)){
                    activityName = className;
                    flag = intent.getFlags();
                    state = ACTIVITY_STUB;
                }
            }
        }

        /**
         * The activity's hashCode identifies the instance on the server. isRestore is true when a
         * saved-state bundle exists.
         */
        public void setOnCreate(Activity activity, Bundle savedInstanceState){
            if(activity != null){
                activityName = activity.getClass().getName();
                hashcode = activity.hashCode();
                // The flags keep their earlier value when the activity has no intent.
                Intent intent = activity.getIntent();
                if(intent != null){
                    flag = intent.getFlags();
                }
                isRestore = savedInstanceState!= null;
                state = ACTIVITY_ON_CREATE;
            }
        }

        public void setOnResume(Activity activity){
            if(activity != null){
                activityName = activity.getClass().getName();
                hashcode = activity.hashCode();
                state = ACTIVITY_ON_RESUME;
            }
        }

        public void setOnDestroy(Activity activity){
            if(activity != null){
                activityName = activity.getClass().getName();
                hashcode = activity.hashCode();
                // This is captured when setOnDestroy runs, not when send runs.
                isFinishing = activity.isFinishing();
                state = ACTIVITY_ON_DESTROY;
            }
        }

        @Override
        public String getName() {
            return NAME;
        }

        /**
         * For example, onCreate for hash 42 with flags 0 and no saved state sends ints {2, 42, 0},
         * booleans {false} and strings {name, className}. AppBaseServer then strips the name
         * before the Server reads them.
         */
        @Override
        public String send(HDBehindGuy sender) {
            HDAssert.assertNotNull_msg(getName() + " is null.", sender);
            if(state == ACTIVITY_ON_CREATE){
                return super.send(sender, new int[]{state, hashcode, flag} , null, new boolean[]{isRestore}, null, null, new String[]{activityName});
            }else if(state == ACTIVITY_ON_RESUME){
                return super.send(sender, new int[]{state, hashcode}, null, null, null, null, new String[]{activityName});
            }else if(state == ACTIVITY_ON_DESTROY){
                HDLogger.d("ActivityRecord:= callClient onDestroy " + hashcode);
                return super.send(sender, new int[]{state, hashcode}, null, new boolean[]{isFinishing}, null, null, new String[]{activityName});
            }
            return "";
        }

    }
}
