/*
 * Shows a layout and a short toast telling the user the install package is damaged and should be
 * uninstalled and reinstalled. About three seconds later it finishes and ends its own process.
 */
package com.alrebex.rooban.userInterface.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.widget.Toast;

import com.alrebex.rooban.R;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class HDCrashActivity extends Activity {

    private static final int MSG_CLOSE = 1;

    /**
     * The handler binds to the looper of the thread constructing the activity, so the close
     * message runs there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_CLOSE){
                finish();
                // After finishing, the own process is killed, and System.exit follows with status
                // 10.
                Process.killProcess(Process.myPid());
                System.exit(10);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HDLogger.d("HDCrashActivity oncreate");
        setContentView(R.layout.activity_crash);

        Toast toast = Toast.makeText(this, "安装包已损坏，请卸载后重新安装.",Toast.LENGTH_SHORT);
        // Toast sits at the bottom, lifted 64 dp converted to pixels.
        toast.setGravity(Gravity.BOTTOM,0,HDScreenUtil.dipToPixel(64));
        toast.show();

        // The close is delayed 3000 ms so the toast can be seen first.
        mHandler.sendEmptyMessageDelayed(MSG_CLOSE,3000);

    }
}
