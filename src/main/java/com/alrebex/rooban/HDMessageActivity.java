/*
 * Shows a blocking error screen with a fixed title ("system exception") and a message suggesting
 * an outdated OS or a conflict with other software, and advising a change of device. On creation
 * it fetches a shared guardian once and registers this activity with it through toImmortal, then
 * fills the layout and leaves only a single confirm button visible. On each resume that button is
 * wired to cancel the guardian and exit the app. The back key is swallowed, so the confirm button
 * is the way out.
 */
package com.alrebex.rooban;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrebex.rooban.mechanism.prophet.HDImmortalGuardian;
import com.alrebex.rooban.mechanism.prophet.HDProphet;
import com.alrebex.rooban.tools.lifecycle.HDExitUtils;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterChain;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterWatchDog;

public class HDMessageActivity extends BaseActivity {

    /**
     * Static, so one guardian is kept for the class and reused by every instance; onClick
     * dereferences it and depends on onActivityCreated having set it.
     */
    static HDImmortalGuardian guardian;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requested from HDProphet only while null, so repeated creations of this screen reuse the
        // first guardian.
        if (guardian == null) {
            guardian = HDProphet.getInstance().prayImmortalGuardian();
        }
        // Registration happens before the layout is set, on every creation, even when the guardian
        // was reused.
        guardian.toImmortal(this);

        setContentView(R.layout.message_activity_layout);

        ((TextView) findViewById(R.id.dlg_msg_title)).setText("系统异常");

        TextView msg = (TextView) findViewById(R.id.dlg_msg_msg);
        msg.setVisibility(View.VISIBLE);
        msg.setText("可能的原因是：\n 1.软件操作系统版本过低 \n 2.与手机中其他软件冲突 \n\n建议更换设备。如有疑问，可与客服联系");

        // The shared dialog layout carries several button sets; eight are hidden here so that only
        // the single button below stays visible.
        findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.GONE);
        findViewById(R.id.dlg_msg_singlebtn).setVisibility(View.VISIBLE);

        ((Button) findViewById(R.id.dlg_msg_singlebtn)).setText("确定");

    }

    @Override
    protected void onResume() {
        super.onResume();

        ((Button) findViewById(R.id.dlg_msg_singlebtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardian.cancel();
                new HDExitUtils().exitInPeace();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key; no key event is passed on to the views
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected boolean openPreChecker() {
        return false;
    }


    /**
     * Keeps whatever filters the base chain builds and appends a watchdog filter; the result of
     * addFilter is what gets returned.
     */
    @Override
    protected HDActivityFilterChain initActivityFilterBase(HDActivityFilterChain parameChain) {
        HDActivityFilterChain rootChain = super.initActivityFilterBase(parameChain);
        return rootChain.addFilter(new HDActivityFilterWatchDog());
    }
}
