package com.alrebex.rooban.tools.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.widget.Toast;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.systemPatch.HDReflectUtil;

import java.lang.reflect.Field;

/**
 * Toast whose show survives WindowManager$BadTokenException. On Android 7.1 the toast window is
 * added from the handler of Toast's inner TN object, outside any caller's try; that handler is
 * wrapped here so the exception is caught and reported to an HDBadTokenListener instead of
 * crashing the process. Later releases catch it in the framework themselves.
 */
public class HDToast {

    private static final HDBadTokenListener sBadTokenListener = new HDBadTokenListener() {
        @Override
        public void onBadTokenCaught(@NonNull Object o) {
            HDLogger.w("toast bad token caught: " + o);
        }
    };

    private final Toast mToast;

    private HDToast(Toast toast) {
        mToast = toast;
    }

    public static HDToast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            hookTNHandler(toast);
        }
        return new HDToast(toast);
    }

    public void show() {
        mToast.show();
    }

    private static void hookTNHandler(Toast toast) {
        try {
            Object tn = HDReflectUtil.findFieldVal(toast, "mTN");
            Field handlerField = HDReflectUtil.findField(tn, "mHandler");
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(handler, toast));
        } catch (Exception e) {
            // 系统实现不同，保持原样
            HDLogger.w("toast hook failed", e);
        }
    }

    /**
     * Runs the TN handler's messages on the same looper and catches the bad token there.
     */
    private static class SafeHandler extends Handler {
        private final Handler mImpl;
        private final Object mToast;

        SafeHandler(Handler impl, Object toast) {
            super(impl.getLooper());
            mImpl = impl;
            mToast = toast;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                sBadTokenListener.onBadTokenCaught(mToast);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mImpl.handleMessage(msg);
        }
    }
}
