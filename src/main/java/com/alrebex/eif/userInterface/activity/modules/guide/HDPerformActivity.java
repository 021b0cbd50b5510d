/*
 * Shows the guide pages in a `ViewPager` built by the inner adapter. Every page except the last is
 * an image, and the last is inflated from its own layout holding a button. A point indicator
 * follows the selected page with 1-based indices. It fades out on arrival at the last page and
 * fades back in when the user returns to the second-to-last page. The last page's button also
 * fades in once. A click on that button or anywhere on the last page asks the presenter to finish
 * and go home. `initControl` runs from `onActivityCreated` and sets up everything, including the
 * layout.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.viewpager.HDNavigationPointView;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.image.ImageLoader;
import com.alrebex.rooban.tools.log.HDLogUtil;

public class HDPerformActivity extends HDBaseMvpActivity<HDPerformViewInterface, HDPerformPresenter> implements HDPerformViewInterface, View.OnClickListener {
    private HDNavigationPointView mPoint;
    /**
     * The length, 4, sets the page count and the indicator count. The last drawable is never
     * loaded, because the last position uses the `perform_last` layout instead.
     */
    private int[] images = new int[]{R.drawable.perform1, R.drawable.perform2, R.drawable.perform3, R.drawable.perform4};
    ViewPager performPager;
    /**
     * Created in `instantiateItem` for the last page and started in `onPageSelected`. When the
     * user swipes, the pager builds that page as a neighbour before it can be selected, so the
     * field is set by then.
     */
    AlphaAnimation anim;
    AlphaAnimation animPointShow;
    AlphaAnimation animPointHide;
    /**
     * Ensures the button fade-in starts only on the first arrival at the last page.
     */
    boolean showed = false;
    /**
     * Previously selected page, used to detect a move back from the last page to the one before
     * it.
     */
    int positionLast = 0;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
    }


    @Override
    protected boolean openPreChecker() {
        return false;
    }

    public void initControl() {
        setContentView(R.layout.activity_perform_root);
        performPager = (ViewPager) findViewById(R.id.perform_pager);
        // The pager does not save its current item, so a recreated activity starts again at page
        // 0, matching the reset `showed` and `positionLast` fields.
        performPager.setSaveEnabled(false);
        mPoint = (HDNavigationPointView) findViewById(R.id.perform_point);
        // The indicator counts from 1, so page 0 selects point 1, the same as `position + 1`
        // later.
        mPoint.setSelect(1);
        mPoint.setColor(getResources().getColor(R.color.color_c1c1c1), getResources().getColor(R.color.color_333333));
        mPoint.setNumber(images.length);
        performPager.setAdapter(new PerformPager());

        // Fades from almost invisible to opaque over 2000 ms. Both listener callbacks set the
        // view's alpha property to 1, because a view animation alone leaves the view's real alpha
        // unchanged once it ends.
        animPointShow = new AlphaAnimation(0.001f, 1.0f);
        animPointShow.setDuration(2000);
        animPointShow.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                View v = findViewById(R.id.perform_point);
                if (v != null) {
                    v.setAlpha(1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View v = findViewById(R.id.perform_point);
                if (v != null) {
                    v.setAlpha(1);
                }
            }
        });

        // Fades to 0.01 over 500 ms, and the end callback sets the real alpha to 0.01 so the
        // indicator stays faded after the animation.
        animPointHide = new AlphaAnimation(1f, 0.01f);
        animPointHide.setDuration(500);
        animPointHide.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View v = findViewById(R.id.perform_point);
                if (v != null) {
                    v.setAlpha(0.01f);
                }
            }
        });


        performPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 2 to page 3 selects point 4, starts the button fade
                // the first time, and hides the points. Swiping back to page 2 with `positionLast`
                // at 3 shows them again.
                mPoint.setSelect(position + 1);
                if (position == images.length - 1 && !showed) {
                    showed = true;
                    anim.start();
                }

                // The hide runs on every arrival at the last page, while `anim` above runs only
                // once.
                if (position == images.length - 1) {
                    mPoint.setAnimation(animPointHide);
                    animPointHide.start();
                } else if (position == images.length - 2 && positionLast == images.length - 1) {
                    mPoint.setAnimation(animPointShow);
                    animPointShow.start();
                }
                positionLast = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Builds pages on demand. It inflates the button layout at the last position and an image view
     * at every other position, adds each page to the container and removes it when the pager drops
     * it.
     */
    class PerformPager extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            View v;
            // If the last page is rebuilt, `anim` is replaced with a new animation. Because
            // `showed` is already true, the new one is attached but not started from
            // `onPageSelected`.
            if (position == images.length - 1) {
                v = LayoutInflater.from(HDPerformActivity.this).inflate(R.layout.perform_last, null);
                anim = new AlphaAnimation(0.01f, 1f);
                anim.setDuration(2000);
                anim.setAnimationListener(new AlphaAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Looks the button up through the activity, which finds it once this page
                        // has been added to the pager.
                        View v = findViewById(R.id.perform_btn);
                        if (v != null) {
                            v.setAlpha(1);
                        }
                    }
                });
                v.findViewById(R.id.perform_btn).setOnClickListener(HDPerformActivity.this);
                v.findViewById(R.id.perform_btn).setAnimation(anim);
            } else {
                // Other pages load their drawable into a plain `ImageView` through `ImageLoader`.
                ImageView imageView = new ImageView(HDPerformActivity.this);
                ImageLoader.with(HDPerformActivity.this)
                        .scale(1)
                        .res(images[position])
                        .into(imageView);
                v = imageView;
            }
            // Each page fills the pager in both directions.
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On the last page the whole view is clickable as well, so a tap anywhere on it goes
            // home, not only a tap on the button.
            if (position == (getCount() - 1)) {
                v.setOnClickListener(HDPerformActivity.this);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @NonNull
    @Override
    public HDPerformPresenter createPresenter() {
        return new HDPerformPresenter();
    }

    @Override
    public void onBackBtnPressed() {

    }

    @Override
    public void onClick(View view) {
        // Every registered click source, button or last page, leads to the same exit.
        getPresenter().goHomeActivity();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Does not change the screen. It only reports an error message built from the log.
        HDQYSystem.reportErrorMsg(HDLogUtil.getLog("HDPerformActivity onNewIntent"));
    }


    @Override
    public void changeSystemBar() {
        // Same system-bar colouring as the loading screen, so the change from that screen to this
        // one keeps the bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.color_bc9c5d));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }
}
