/*
 * Mirrors a message dialog across two processes through a pair of AIDL endpoints. The single
 * instance is a service endpoint in the main process and a client endpoint everywhere else. The
 * main-process side stores the caller's holder, build info and listener, then sends string-tagged
 * commands through the service endpoint. The other side answers them on the main thread by
 * creating, initialising, showing or cancelling a real HDMessageDialog. That dialog reports its
 * events to this object, which sends them back through the client endpoint to the stored holder
 * and listener.
 */
package com.alrebex.rooban.tools.dialog;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.aidl.HDAIDLClient;
import com.alrebex.rooban.tools.aidl.HDAIDLRemoteService;
import com.alrebex.rooban.tools.aidl.HDBehindGuy;

public class HDMessageDialogProjection implements HDMessageDialog.HDMessageDialogHolder, HDMessageDialog.HDMessageDialogListener {
    private static final String SHADOW = "shadow";
    private static final String SHADOW_INIT = "shadow_init";
    private static final String SHADOW_SHOW = "shadow_show";
    private static final String SHADOW_ISSHOWING = "shadow_isShowing";
    private static final String SHADOW_CANCEL = "shadow_cancel";

    private static final String ONDIALOGCANCELHOLDER = "ONDIALOGCANCELHOLDER";
    private static final String ONDIALOGCANCELLISTENER = "ONDIALOGCANCELLISTENER";
    private static final String ONBUTTONCLICK = "ONBUTTONCLICK";
    private static final String ONBACKCLICK = "ONBACKCLICK";

    /**
     * Built when the class loads, so the constructor's choice of service or client role happens
     * once per process.
     */
    private static HDMessageDialogProjection instance = new HDMessageDialogProjection();
    Handler mainHandler = new Handler(Looper.getMainLooper());
    HDMessageDialog.HDMessageDialogHolder mHDMessageDialogHolder;
    HDMessageDialog.HDMessageDialogListener mHDMessageDialogListenerIn;
    HDMessageDialog mHDMessageDialog;
    HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo;
    MessageDialogService mMessageDialogService;
    MessageDialogClient mMessageDialogClient;

    /**
     * Main-process endpoint: it receives the dialog events sent by the other process and passes
     * them to the stored holder and listener.
     */
    class MessageDialogService extends HDBehindGuy.ServiceBehindGuy {

        @Override
        public void linked() {
            mMessageDialogService = this;
        }

        MessageDialogService() {
            // Registers under its own class name; getClientName names MessageDialogClient, which
            // is how the two endpoints are paired.
            HDAIDLRemoteService.join(getClass().getName(), this);
        }

        @Override
        public String onCall(final int[] dataInt, final long[] dataLong, final boolean[] dataBoolean, final float[] dataFloat, final double[] dataDouble, final String[] dataString) {
            // dataString[0] selects the event, and the callback runs on the main looper. For
            // example, {ONBUTTONCLICK, "OK"} calls onButtonClick("OK") on the stored listener.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ONDIALOGCANCELHOLDER.equals(dataString[0])) {
                        // The holder receives the listener stored by shadow_init, because the
                        // remote side sends no listener of its own.
                        mHDMessageDialogHolder.onDialogCancel(mHDMessageDialogListenerIn);
                    }
                    if (ONDIALOGCANCELLISTENER.equals(dataString[0])) {
                        mHDMessageDialogListenerIn.onDialogCancel();
                    }
                    if (ONBUTTONCLICK.equals(dataString[0])) {
                        mHDMessageDialogListenerIn.onButtonClick(dataString[1]);
                    }
                    if (ONBACKCLICK.equals(dataString[0])) {
                        mHDMessageDialogListenerIn.onBackClick();
                    }
                }
            });
            return null;
        }

        @Override
        public String getClientName() {
            return MessageDialogClient.class.getName();
        }

        @Override
        public String gegetProcessName() {
            return null;
        }
    }

    /**
     * Endpoint in other processes: it carries out the shadow commands on the real dialog and sends
     * its events back.
     */
    class MessageDialogClient extends HDBehindGuy.ClientBehindGuy {
        @Override
        public void linked() {
            mMessageDialogClient = this;
        }

        MessageDialogClient() {
            HDAIDLClient.join(getClass().getName(), this);
        }

        @Override
        public String onCall(final int[] dataInt, final long[] dataLong, final boolean[] dataBoolean, final float[] dataFloat, final double[] dataDouble, final String[] dataString) {
            // The showing state is written into dataBoolean before onCall returns rather than
            // inside the posted runnable, so the value is set by the time the call completes.
            if (SHADOW_ISSHOWING.equals(dataString[0])) {
                if (mHDMessageDialog != null) {
                    dataBoolean[0] = mHDMessageDialog.isShowing();
                } else {
                    dataBoolean[0] = false;
                }
            }
            // Commands run on the main looper. SHADOW must be handled before SHADOW_INIT,
            // SHADOW_SHOW or SHADOW_CANCEL, because those dereference mHDMessageDialog, which only
            // emerge() assigns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (SHADOW.equals(dataString[0])) {
                        emerge();
                    }
                    if (SHADOW_INIT.equals(dataString[0])) {
                        emerge_init(dataInt, dataLong, dataBoolean, dataFloat, dataDouble, dataString);
                    }
                    if (SHADOW_SHOW.equals(dataString[0])) {
                        emerge_show();
                    }
                    if (SHADOW_CANCEL.equals(dataString[0])) {
                        emerge_cancel();
                    }
                }
            });
            return null;
        }

        @Override
        public String getServiceName() {
            return MessageDialogService.class.getName();
        }
    }

    public static final HDMessageDialogProjection getInstance() {
        return instance;
    }

    /**
     * HDBaseApp.isMain() decides the role. linked() later fills mMessageDialogService or
     * mMessageDialogClient, and the public methods check those fields for null.
     */
    private HDMessageDialogProjection() {
        if (HDBaseApp.isMain()) {
            new MessageDialogService();
        } else {
            new MessageDialogClient();
        }
    }

    /**
     * Returns whatever callTop reports, or false while no service endpoint is linked, as in any
     * process other than main.
     */
    public boolean shadow() {
        if (mMessageDialogService == null) {
            return false;
        } else {
            return mMessageDialogService.callTop(null, null, null, null, null, new String[]{SHADOW});
        }
    }

    private void emerge() {
        // The dialog is bound to whichever activity the app reports as current when the command is
        // handled.
        mHDMessageDialog = new HDMessageDialog(HDBaseApp.getContext().getCurrentActivity());
    }

    /**
     * The build info is flattened into primitive arrays. For two buttons and one countdown value
     * the arrays are strings = {SHADOW_INIT, title, msg, b0, b1}, ints = {btnNum, t0} and booleans
     * = {showBack, touchOutsideCancel, needMovementMethod}.
     */
    public void shadow_init(final HDMessageDialog.HDMessageDialogHolder mHDMessageDialogHolder, final HDMessageDialog.HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, final HDMessageDialog.HDMessageDialogListener mHDMessageDialogListenerIn) {
        if (mMessageDialogService != null) {
            this.mHDMessageDialogHolder = mHDMessageDialogHolder;
            this.mHDMessageDialogBuildInfo = mHDMessageDialogBuildInfo;
            this.mHDMessageDialogListenerIn = mHDMessageDialogListenerIn;
            // Slot 0 holds btnNum, so the countdown values start at index 1.
            int[] ints = new int[mHDMessageDialogBuildInfo.countDownTime.length + 1];
            boolean[] booleans = new boolean[3];
            // The three fixed slots are the command tag, the title and the message text. Buttons
            // fill index 3 onward.
            String[] strings = new String[mHDMessageDialogBuildInfo.btnsStr.length + 3];
            int inum = 0;
            strings[inum++] = SHADOW_INIT;
            strings[inum++] = mHDMessageDialogBuildInfo.titleString;
            // Only the toString() text of msg is sent across processes.
            strings[inum++] = mHDMessageDialogBuildInfo.msg.toString();
            inum = 3;
            for (String s : mHDMessageDialogBuildInfo.btnsStr) {
                strings[inum++] = s;
            }
            inum = 0;
            ints[inum++] = mHDMessageDialogBuildInfo.btnNum;
            inum = 1;
            for (int i : mHDMessageDialogBuildInfo.countDownTime) {
                ints[inum++] = i;
            }
            inum = 0;
            booleans[inum++] = mHDMessageDialogBuildInfo.showBack;
            booleans[inum++] = mHDMessageDialogBuildInfo.touchOutsideCancel;
            booleans[inum++] = mHDMessageDialogBuildInfo.needMovementMethod;
            mMessageDialogService.callTop(ints, null, booleans, null, null, strings);
        }
    }

    /**
     * Reverses the packing done in shadow_init. Five strings give 5 - 3 = 2 buttons, and two ints
     * give 2 - 1 = 1 countdown value.
     */
    private void emerge_init(int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, String[] dataString) {
        String[] btnsStr = new String[dataString.length - 3];
        int[] countDownTime = new int[dataInt.length - 1];
        int inum = 0;
        for (inum = 0; inum < btnsStr.length; inum++) {
            btnsStr[inum] = dataString[inum + 3];
        }
        for (inum = 0; inum < countDownTime.length; inum++) {
            countDownTime[inum] = dataInt[inum + 1];
        }

        mHDMessageDialogBuildInfo = new HDMessageDialog.HDMessageDialogBuildInfo(dataInt[0], dataBoolean[0], dataBoolean[1], dataString[1], dataString[2], btnsStr, countDownTime);
        mHDMessageDialogBuildInfo.needMovementMethod = dataBoolean[2];
        // Passing this as both holder and listener routes the real dialog's events into the
        // overrides below, which forward them to the main process.
        mHDMessageDialog.init(this, mHDMessageDialogBuildInfo, this);
    }

    public void shadow_show() {
        if (mMessageDialogService != null) {
            mMessageDialogService.callTop(null, null, null, null, null, new String[]{SHADOW_SHOW});
        }
    }

    public void emerge_show() {
        mHDMessageDialog.show();
    }

    public boolean shadow_isShowing() {
        if (mMessageDialogService == null) {
            return false;
        } else {
            boolean[] booleans = new boolean[1];
            // booleans[0] is trusted only when callTop reports success; otherwise the result is
            // false.
            boolean b = mMessageDialogService.callTop(null, null, booleans, null, null, new String[]{SHADOW_ISSHOWING});
            if (b) {
                return booleans[0];
            }
        }
        return false;
    }

    public void shadow_cancel() {
        if (mMessageDialogService != null) {
            mMessageDialogService.callTop(null, null, null, null, null, new String[]{SHADOW_CANCEL});
        }
    }

    public void emerge_cancel() {
        mHDMessageDialog.cancel();
    }

    /**
     * The listener argument is not sent. The main-process side substitutes its stored listener
     * when it handles ONDIALOGCANCELHOLDER.
     */
    @Override
    public void onDialogCancel(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener) {
        if (mMessageDialogClient != null) {
            mMessageDialogClient.call(null, null, null, null, null, new String[]{ONDIALOGCANCELHOLDER});
        }
    }

    @Override
    public void onButtonClick(String btnName) {
        if (mMessageDialogClient != null) {
            mMessageDialogClient.call(null, null, null, null, null, new String[]{ONBUTTONCLICK, btnName});
        }
    }

    @Override
    public void onBackClick() {
        if (mMessageDialogClient != null) {
            mMessageDialogClient.call(null, null, null, null, null, new String[]{ONBACKCLICK});
        }
    }

    @Override
    public void onDialogCancel() {
        if (mMessageDialogClient != null) {
            mMessageDialogClient.call(null, null, null, null, null, new String[]{ONDIALOGCANCELLISTENER});
        }
    }
}
