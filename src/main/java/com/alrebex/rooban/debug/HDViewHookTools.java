/*
 * Finds the root view of the topmost window in the process for the view tree. It starts from the
 * current activity's decor view as a fallback, then reads WindowManagerGlobal's mRoots through
 * reflection and takes the mView of the last ViewRootImpl.
 */
package com.alrebex.rooban.debug;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.alrebex.rooban.app.HDBaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HDViewHookTools {

    public static View getTopRootView() {
        Activity activity = HDBaseApp.getContext().getCurrentActivity();
        View tree = activity.getWindow().getDecorView();
        try {
            Class wms = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = wms.getMethod("getInstance");
            // getInstance is static, so the object passed to invoke is ignored.
            Object global = getInstance.invoke(wms);
            Field fs = wms.getDeclaredField("mRoots");
            fs.setAccessible(true);
            List<Object> globals;
            // mRoots is an array on some platform releases and a list on others; either form is
            // copied into a new list before indexing.
            if (! (fs.get(global) instanceof List)) {
                globals  = Arrays.asList((Object[]) fs.get(global));
            }else{
                globals  = (List) fs.get(global);
            }
            ArrayList<Object> mRoots = new ArrayList<>(globals);

            // The last entry is the root of the most recently added window.
            Object viewRoot = mRoots.get(mRoots.size() - 1);
            Field mView = Class.forName("android.view.ViewRootImpl").getDeclaredField("mView");
            mView.setAccessible(true);
            tree = (View) mView.get(viewRoot);
            // the topmost root is the floating debug button itself, so take the one below it
            if (tree instanceof Button) {
                viewRoot = mRoots.get(mRoots.size() - 2);
                mView = Class.forName("android.view.ViewRootImpl").getDeclaredField("mView");
                mView.setAccessible(true);
                tree = (View) mView.get(viewRoot);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return tree;
    }

}
