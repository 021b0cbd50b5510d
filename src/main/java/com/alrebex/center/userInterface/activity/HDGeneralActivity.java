/*
 * Base activity that builds its filter chain through HDAFFactoryCenter. When a subclass asks for a
 * top bar, page content is wrapped in a shared base layout through the root activity filter. Each
 * title, right-text, back and left-image setter fetches the top bar from the root filter and does
 * nothing when it is null. The dialog methods are deprecated wrappers that pass this activity to
 * HDDialogUtils. includeTopBar is read both when the chain config is built and in each
 * setContentView call.
 */
package com.alrebex.center.userInterface.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.activity.filter.HDAFFactoryCenter;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterChain;

public class HDGeneralActivity extends BaseActivity {

    /**
     * Replaces the inherited chain with one that HDAFFactoryCenter builds from the base chain and
     * this activity's config.
     */
    @Override
    protected HDActivityFilterChain initActivityFilterBase(HDActivityFilterChain baseAfc) {
        return HDAFFactoryCenter.createAFFactory(baseAfc, createAFFactoryConfig());
    }

    /**
     * Records whether a top bar is wanted and sets the general type. Subclasses call super and
     * then change fields, as HDGeneralBizActivity does with the type.
     */
    protected HDAFFactoryCenter.Config createAFFactoryConfig() {
        HDAFFactoryCenter.Config config = new HDAFFactoryCenter.Config();
        config.setHasTopBar(includeTopBar());
        config.setType(HDAFFactoryCenter.TYPE_GENERAL);

        return config;
    }

    /**
     * 是否包含系标题
     *
     * @return 默认不包含标题，需要标题的子类去实现
     */
    public boolean includeTopBar() {
        // Returning true makes setContentView use the base layout, but only when the root filter
        // also reports a nonzero layout id.
        return false;
    }


    //********************************************************************
    // 系统dialog通用
    //********************************************************************

    /**
     * 统一alert
     *
     * @deprecated 直接调用HDDialogUtils.showConfirmDialog
     */
    @Deprecated
    public void showConfirmDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, String message) {
        HDDialogUtils.showConfirmDialog(this, mHDMessageDialogListener, message);
    }

    /**
     * 统一alert
     *
     * @deprecated 直接调用 HDDialogUtils.showConfirmDialog
     */
    @Deprecated
    public void showConfirmDialog(String message) {
        // The listener closes the dialog on any button press, and back and cancel events do
        // nothing here.
        HDDialogUtils.showConfirmDialog(this, new HDMessageDialog.HDMessageDialogListener() {

            @Override
            public void onButtonClick(String strValue) {
                // Inside the anonymous class, this is the listener rather than the activity, which
                // is the argument cancelMessageDialog takes.
                HDDialogUtils.cancelMessageDialog(this);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, message);
    }

    /**
     * 统一alert
     *
     * @deprecated 直接调用 HDDialogUtils.showConfirmDialog
     */
    @Deprecated
    public void showConfirmDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, String message, String buttonString) {
        HDDialogUtils.showConfirmDialog(this, mHDMessageDialogListener, message, buttonString);
    }

    /**
     * 统一alert
     *
     * @deprecated 直接调用 HDDialogUtils.showMsgDialog
     */
    @Deprecated
    public void showMsgDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, boolean enableOnBackClick, boolean enableOnDialogCancel,
                                String title, String message, String[] buttonString) {
        // The button count passed on is the array length, so buttonString must not be null.
        HDDialogUtils.showMsgDialog(this, mHDMessageDialogListener,
                buttonString.length, enableOnBackClick, enableOnDialogCancel,
                title, message, buttonString);
    }

    /**
     * 根据业务需要,显示完全阻塞式对话框,这时对话框不能通过返回键或点空白点取消
     *
     * @deprecated 直接调用HDDialogUtils.showMsgDialog
     */
    @Deprecated
    public void showBlockingMsgDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, String title, String message, String[] buttonString) {
        // Works like showMsgDialog with both enable flags set to false.
        HDDialogUtils.showMsgDialog(this, mHDMessageDialogListener,
                buttonString.length, false, false,
                title, message, buttonString);
    }

    /**
     * @deprecated 直接调用HDDialogUtils.showMsgDialog
     */
    @Deprecated
    public void showMsgDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener, HDMessageDialog.HDMessageDialogBuildInfo mMessageDialogBuildInfo) {
        HDDialogUtils.showMsgDialog(this, mHDMessageDialogListener, mMessageDialogBuildInfo);
    }

    /**
     * @deprecated 直接调用HDDialogUtils.cancelMessageDialog
     */
    @Deprecated
    public void cancelMessageDialog(HDMessageDialog.HDMessageDialogListener mHDMessageDialogListener) {
        HDDialogUtils.cancelMessageDialog(mHDMessageDialogListener);
    }

    /**
     * 通用提示框，仅有确定按钮
     *
     * @param info 内容
     * @deprecated 直接调用HDDialogUtils.showConfirmDialog
     */
    @Deprecated
    public void showConfirmAlert(String info) {
        // Goes through the deprecated showConfirmDialog overload with a listener that closes the
        // dialog on a button click, the same behaviour as showConfirmDialog(String).
        showConfirmDialog(new HDMessageDialog.HDMessageDialogListener() {

            @Override
            public void onButtonClick(String strValue) {
                cancelMessageDialog(this);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, info);
    }

    /**
     * 加载页面布局时使用{@link #setContentView(int)}，不要使用{@link android.app.Activity#setContentView(int)}
     *
     * @param layoutResID 资源文件
     */
    @Override
    public void setContentView(int layoutResID) {
        // The base layout is installed only when a top bar is requested and the root filter gives
        // a nonzero layout id. Otherwise the page layout is set directly.
        if (includeTopBar()) {
            int loadingLayoutId = getRootActivityFilter().getLayoutId(
                    this);
            if (loadingLayoutId != 0) {
                // The base layout must be in place before initTopBar receives the page layout. The
                // return below stops super from replacing that base layout with the page layout.
                super.setContentView(R.layout.activity_base);
                getRootActivityFilter().initTopBar(this, layoutResID);
                return;
            }
        }
        super.setContentView(layoutResID);
    }

    /**
     * 只在需要动态控制标题的地方使用{@link #setContentView(int)}、{@link #setContentView(android.view.View)}
     *
     * @param view 资源view
     */
    @Override
    public void setContentView(View view) {
        // Same decision as setContentView(int), but for a view that is already built.
        if (includeTopBar()) {
            int loadingLayoutId = getRootActivityFilter().getLayoutId(this);
            if (loadingLayoutId != 0) {
                super.setContentView(R.layout.activity_base);
                getRootActivityFilter().initTopBar(this, view);
                return;
            }
        }
        super.setContentView(view);
    }

    /**
     * 显示加载页面
     */
    protected void showLoadingView() {
        // Showing and hiding the loading view are both handed to the root activity filter.
        getRootActivityFilter().showLoading(this);
    }

    /**
     * 取消显示加载页面
     */
    protected void dismissLoadingView() {
        getRootActivityFilter().dismissLoading(this);
    }

    /**
     * set the topbar module's title.
     *
     * @param title -- the string resource id of the title.
     */
    protected void setAppTitle(int title) {
        // Resolves the string resource and then reuses the String overload, so a missing top bar
        // is ignored here too.
        setAppTitle(getText(title).toString());
    }

    /**
     * set the topbar module's title.
     *
     * @param title -- the string of title user set.
     */
    protected void setAppTitle(String title) {
        final HDTopBar topbar = getTopBar();
        if (topbar != null) {
            topbar.setTitle(title);
        }
    }

    protected void setTitleTextColor(int color) {
        final HDTopBar topbar = getTopBar();
        if (topbar != null) {
            topbar.setTitleTextColor(color);
        }
    }

    /**
     * 设置topbar右边文案显示内容
     *
     * @param rhText 文案的字符串资源id
     */
    protected void setRightText(int rhText) {
        setRightText(getText(rhText).toString());
    }

    /**
     * 设置topbar右边文案显示内容
     */
    protected void setRightText(String rhText) {
        final HDTopBar topbar = getTopBar();
        if (topbar != null) {
            topbar.setRightText(rhText);
        }
    }

    /**
     * 设置topbar右边文字字体颜色
     */
    protected void setRightTextColor(int color) {
        final HDTopBar topbar = getTopBar();
        if (topbar != null) {
            topbar.setRightTextColor(color);
        }
    }

    /**
     * 是否显示后退按钮
     *
     * @param show true表示显示后退按钮，反之则不显示
     */
    protected void showBack(boolean show) {
        final HDTopBar topbar = getTopBar();
        if (topbar != null) {
            // GONE rather than INVISIBLE also frees the space the back button would take up.
            topbar.setLayoutBackVisibility(show ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * Sets the left drawable.
     *
     * @param resId The resource identifier of the drawable
     */
    protected void setLeftImage(int resId) {
        final HDTopBar topBar = getTopBar();
        if (topBar != null) {
            topBar.setLeftImage(resId);
        }
    }

    /**
     * Sets the left drawable.
     *
     * @param drawable The drawable
     */
    protected void setLeftImage(Drawable drawable) {
        final HDTopBar topBar = getTopBar();
        if (topBar != null) {
            topBar.setLeftImage(drawable);
        }
    }

    /**
     * Sets the left back button click event.
     *
     * @param backClickListener event object
     */
    protected void setBackClickListener(
            View.OnClickListener backClickListener) {
        final HDTopBar topBar = getTopBar();
        if (topBar != null) {
            topBar.setBackClickListener(backClickListener);
        }
    }

    /**
     * The cast accepts null, but any non-HDTopBar view returned by the root filter throws
     * ClassCastException.
     */
    private HDTopBar getTopBar() {
        return (HDTopBar) getRootActivityFilter()
                .getTopBar(this);
    }
}
