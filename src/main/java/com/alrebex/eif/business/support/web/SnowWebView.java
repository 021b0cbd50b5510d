/*
 * WebView with a thin horizontal progress bar pinned to the top of the visible area and an
 * optional full-size error overlay. SnowWebChromeClient feeds progress into onProgressChanged.
 * onScrollChanged keeps the bar at the scroll offset. loadError shows a tap-to-reload image that
 * reload hides again. Each constructor stores the context and calls init, so the bar exists before
 * any progress arrives.
 */
package com.alrebex.eif.business.support.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alriro.yz.R;

@SuppressWarnings("deprecation")
public class SnowWebView extends WebView {
    ProgressBar progressBar;
    ImageView imageView;
    private Context activity;

    public SnowWebView(Context context) {
        super(context);
        activity = context;
        init();
    }

    public SnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        init();
    }

    public SnowWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = context;
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Bar height is screen height / 200, e.g. 1920 px gives 9 px; AbsoluteLayout params place
        // it at (0,0), as WebView lays out its children absolutely.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height / 200, 0, 0));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progressbar));
        addView(progressBar);

    }

    public Context getActivity() {
        return activity;
    }


    public void onProgressChanged(int newProgress) {
        // At 100 the bar is hidden; any lower value shows it again, so the next load makes it
        // reappear.
        if (newProgress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE)
                progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children of a WebView scroll with the content, so the bar is moved to the scroll offset
        // to stay at the visible top.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void reload() {
        super.reload();
        // Hides the error overlay, so a tap on it both reloads and removes it.
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
    }

    @SuppressWarnings("deprecation")
    public void loadError() {
        // The overlay is built once and reused; later calls only make it visible.
        if (imageView == null) {
            WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() / 4;
            imageView = new ImageView(getContext());
            imageView.setBackgroundColor(getResources().getColor(android.R.color.white));
            imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
            imageView.setImageResource(R.drawable.icon_loading_error);
            // Padding of a quarter of the screen width on every side, e.g. 1080 px gives 270 px,
            // shrinks the error icon inside the full-size white overlay.
            imageView.setPadding(width, width, width, width);
            addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }
        imageView.setVisibility(VISIBLE);
    }
}
