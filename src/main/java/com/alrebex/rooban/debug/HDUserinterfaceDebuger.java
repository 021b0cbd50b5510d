/*
 * Puts a half-transparent floating button over the current activity, once per activity. A tap
 * opens a full-screen tree of the top window's view hierarchy, and a long press opens a tree of
 * files under a storage directory. init triggers showDoor, which may first request overlay
 * permission and then calls showTheDoor to build the button. Static fields hold the single live
 * button, the window manager it was added through, and the drag target that the touch listener
 * writes and a 200 ms polling task reads. The tree panel's buttons hand off to other debug helpers
 * or to an app-supplied IAppDebug.
 */
package com.alrebex.rooban.debug;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.storage.HDStorageUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.HashMap;

public class HDUserinterfaceDebuger {
    public static int HTTP_MAX_CONNECT_TIME = 30000;
    /**
     * Keys are activity hash codes as strings; an entry means that activity already got a button,
     * and entries are only ever added.
     */
    static HashMap<String, Boolean> initMap = new HashMap<>();
    /**
     * Set by the first ACTION_MOVE of a gesture and cleared on ACTION_UP; lastX/lastY hold the
     * latest raw touch point in screen pixels, the target the polling task eases the button
     * toward.
     */
    static boolean move = false;
    static float lastX = 0;
    static float lastY = 0;
    static float moveX = 0;
    static float moveY = 0;
    /**
     * The one live button, or null once its activity is destroyed; mWindowManager is normally the
     * manager it was added through, but showTree and move also reassign it.
     */
    static Button floatButton;
    static WindowManager mWindowManager;

    /**
     * Returns true and shows the button only on the first call for a given instance; a repeat call
     * finds the key and returns false. The button goes on whatever HDBaseApp reports as the
     * current activity, not necessarily the argument.
     */
    public static boolean init(BaseActivity baseActivity) {
        if(initMap.get(baseActivity.hashCode() + "")==null) {
            initMap.put(baseActivity.hashCode() + "", true);
            showDoor();
            return true;
        }
        return false;
    }

    private static void showDoor() {
        final BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        // From API 23 drawing overlays needs a granted permission; without it the settings screen
        // for this package opens with request code 10, and the button is built when that screen
        // returns, whatever the result code.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(current)) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + HDBaseApp.getContext().getPackageName()));
                current.startActivityForResult(intent, 10, null, new BaseActivity.ResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        showTheDoor();
                    }
                });
            } else {
                showTheDoor();
            }
        } else {
            // Below API 23 there is no permission check, and any Throwable while building the
            // button is swallowed, so the button may not appear.
            try {
                showTheDoor();
            } catch (Throwable e) {
            }
        }
    }

    private static void showTheDoor() {
        // Removes the previous button first so only one exists at a time.
        if (floatButton != null && floatButton.isShown() && mWindowManager != null) {
            mWindowManager.removeView(floatButton);
        }
        final BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();

        mWindowManager = current.getWindowManager();
        floatButton = new Button(current);
        floatButton.setBackgroundColor(Color.TRANSPARENT);
        floatButton.setTextColor(Color.WHITE);
        floatButton.setPadding(20, 10, 20, 10);
        floatButton.setText("Merry Christmas");
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merryChristmas();
            }
        });
        // Only the first ACTION_MOVE is consumed; later moves record the raw position and return
        // false, so click and long-click handling still see the gesture.
        floatButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!move) {
                            move = true;
                            return true;
                        } else if (move) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        move = false;
                    default:
                        break;
                }
                return false;
            }
        });
        floatButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLog();
                return true;
            }
        });
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity underneath.
        mWindowManager.addView(floatButton, getLayoutParams(0, 0));
        // Captured so the destroy callback removes this exact button even after a newer one has
        // replaced floatButton.
        final Button shownButton = floatButton;
        current.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Callbacks are application-wide, so other activities are ignored. The statics are
                // cleared only if no newer button replaced this one, which also ends the polling
                // task below.
                if (activity != current) {
                    return;
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (shownButton.getParent() != null) {
                    activity.getWindowManager().removeViewImmediate(shownButton);
                }
                if (floatButton == shownButton) {
                    floatButton = null;
                    mWindowManager = null;
                }
            }
        });
        // Every 200 ms moves the button a fifth of the remaining distance toward lastX/lastY; for
        // x from 0 toward 100 that gives 20, 36, then 48, since the int field truncates 48.8. The
        // task reposts only while a button exists and, on API 19+, is attached.
        floatButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatButton != null && (Build.VERSION.SDK_INT < 19 || floatButton.isAttachedToWindow())) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatButton.getLayoutParams();
                    if (lastX != params.x || lastY != params.y) {
                        params.x += (lastX - params.x) / 5;
                        params.y += (lastY - params.y) / 5;
                        mWindowManager.updateViewLayout(floatButton, params);
                    }
                    floatButton.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    /**
     * Gravity LEFT|TOP makes x and y offsets from the screen's top-left corner; alpha 0.5 makes
     * the whole window half transparent.
     */
    private static WindowManager.LayoutParams getLayoutParams(int x, int y) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.alpha = 0.5f;
        wmParams.x = x;
        wmParams.y = y;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }


    private static void showLog() {
        showTree(createCrashLogTree(HDBaseApp.getContext().getCurrentActivity()));
    }

    private static TreeNode createCrashLogTree(Activity context) {
        TreeNode root = TreeNode.root();
        File dir = HDStorageUtils.getDirectory(HDBaseApp.getAppContext(), "hengda");
        addCrashLogTreeNode(root, dir, context);
        return root;
    }

    /**
     * Depth-first: a directory becomes a book-icon node with one child per listFiles entry, and a
     * plain file becomes a bug-report leaf; each node carries its File.
     */
    private static void addCrashLogTreeNode(TreeNode root, File dir, Activity context) {
        if (dir.isDirectory()) {
            TreeNode node = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_book, dir.getName(), dir)).setViewHolder(new SelectableHeaderHolder(context));
            root.addChild(node);
            File[] files = dir.listFiles();
            for (File f : files) {
                addCrashLogTreeNode(node, f, context);
            }
        } else {
            TreeNode node = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_bug_report, dir.getName(), dir)).setViewHolder(new SelectableHeaderHolder(context));
            root.addChild(node);

        }

    }


    /**
     * Shows the hierarchy of the topmost window, skipping the floating button's own window.
     */
    private static void merryChristmas() {
        showTree(createViewTree(HDViewHookTools.getTopRootView(), HDBaseApp.getContext().getCurrentActivity()));
    }

    private static TreeNode createViewTree(View tree, Activity context) {
        TreeNode root = TreeNode.root();
        addViewTreeNode(root, tree, context);
        return root;
    }

    /**
     * Labels each node with the simple class name, e.g. "android.widget.FrameLayout" splits on
     * dots to "FrameLayout"; ViewGroups recurse into their children in index order.
     */
    private static void addViewTreeNode(TreeNode root, View tree, Activity context) {
        String[] viewNames = tree.getClass().getName().split("\\.");
        TreeNode node = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, viewNames[viewNames.length - 1], tree)).setViewHolder(new SelectableHeaderHolder(context));
        root.addChild(node);
        if (tree instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tree;
            for (int i = 0; i < group.getChildCount(); i++) {
                addViewTreeNode(node, group.getChildAt(i), context);
            }

        }
    }

    /**
     * Adds the tree as a full-screen TYPE_SYSTEM_ALERT window; mWindowManager is overwritten with
     * this activity's manager, which later removals of the floating button then use.
     */
    private static void showTree(TreeNode tree) {
        BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        mWindowManager = current.getWindowManager();

        AndroidTreeView tView = new AndroidTreeView(current, tree);
        View treeRoot = getTreeRoot(current, tView, LayoutInflater.from(current), null, null);

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManager.addView(treeRoot, wmParams);
    }

    /**
     * Each action button first removes the panel through the window manager of whichever activity
     * is current at click time, then runs its action; the version button leaves the panel open.
     */
    private static View getTreeRoot(final Activity context, AndroidTreeView tView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_selectable_nodes, null, false);
        rootView.findViewById(R.id.status).setVisibility(View.VISIBLE);
        ViewGroup containerView = (ViewGroup) rootView.findViewById(R.id.container);
        tView.setDefaultAnimation(true);
        tView.setUse2dScroll(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        containerView.addView(tView.getView());
        rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(rootView);
            }
        });

        rootView.findViewById(R.id.btn_go_crazy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(rootView);
                HDCrazyMonkey.start();
            }
        });

        rootView.findViewById(R.id.btn_bomb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(rootView);
                HDBomb.bomb();
            }
        });

        rootView.findViewById(R.id.btn_debug_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(rootView);
                if(mIAppDebug!=null){
                    mIAppDebug.showDebugSettingView();
                }
            }
        });

        rootView.findViewById(R.id.btn_show_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the string stored under "versions" in the "VersionContrail" preferences as
                // a long toast, or a fixed fallback text when none is stored.
                HDToastUtils.showToast(HDBaseApp.getContext().getSharedPreferences("VersionContrail", 0).getString("versions", "啊哦～没找到～"),Toast.LENGTH_LONG);
            }
        });

        return rootView;
    }

    /**
     * Optional hook set through setAppDebugInterface; while null, the debug-setting button only
     * closes the panel.
     */
    static IAppDebug mIAppDebug;
    public interface IAppDebug{
        void showDebugSettingView();
    }

    public static void stopMonkey() {
        HDCrazyMonkey.stop();
    }

    /**
     * Re-adds the existing button at the given pixel coordinates, truncated to int, on the current
     * activity's window manager; does nothing when no button exists. The polling task keeps easing
     * it toward lastX/lastY afterwards.
     */
    public static void move(float rotationX, float rotationY) {
        if (floatButton == null) {
            return;
        }
        if (floatButton.isShown()) {
            mWindowManager.removeView(floatButton);
        }
        BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        mWindowManager = current.getWindowManager();
        mWindowManager.addView(floatButton, getLayoutParams((int) rotationX, (int) rotationY));

    }

    public static void setAppDebugInterface(IAppDebug appDebug) {
        mIAppDebug = appDebug;
    }
}
