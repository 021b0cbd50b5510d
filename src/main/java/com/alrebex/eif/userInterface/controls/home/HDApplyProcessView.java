/*
 * Shows one step of an application flow: an index label, a mark image, a title, a subtitle and two
 * line views inflated from layout_apply_process_item into this layout. All constructors funnel
 * into the three-argument one, which reads the XML attributes first and then inflates, because
 * init copies the loaded texts into the views. setState later switches the step between its plain
 * look and its selected look.
 */
package com.alrebex.eif.userInterface.controls.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;

/**
 * 申请流程控件
 */
public class HDApplyProcessView extends android.widget.LinearLayout {
    private Context context;

    /// 是否显示线
    private boolean displayLine = true;

    // 流程标题文字
    private String desText;

    // 索引文字
    private String indexText;

    // 流程副标题文字
    private  String subDesText;

    public HDApplyProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDApplyProcessView(Context context) {
        this(context, null);
    }

    public HDApplyProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.loadAttrs(context, attrs);
        this.init(context);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The indices passed below are positions in the generated HDApplyProcessView styleable
            // array, so they have to follow its attribute order.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HDApplyProcessView);

            // 流程说明文字
            desText = a.getString(0);

            // 索引
            indexText = a.getString(1);

            // 是否显示线
            displayLine = a.getBoolean(2, true);

            // 流程副标题文字
            subDesText = a.getString(3);

            a.recycle();
        }
    }

    private TextView mIndexTextView;// 顺序号
    private View mActiveView; // active line
    private View mUnactiveView; // unactive line
    private ImageView mMarkImageView; // 小圆圈标识
    private TextView mTitleTextView; // 标题
    private TextView mSubTitleTextView; // 副标题
    private View lineLinearLayout;

    private void init(Context mContext) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflating with this as root attaches the children to this view and returns it, so the
        // lookups below search this view's own children.
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_apply_process_item, this);
        mIndexTextView = (TextView) mRootView.findViewById(R.id.textview_index);
        mActiveView = mRootView.findViewById(R.id.active);
        mUnactiveView = mRootView.findViewById(R.id.unactive);
        mMarkImageView = (ImageView) mRootView.findViewById(R.id.mark);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.flow_title);
        mSubTitleTextView = (TextView) mRootView.findViewById(R.id.flow_sub_title);

        // Without XML attributes the texts stay null, which TextView shows as empty.
        mIndexTextView.setText(indexText);
        mTitleTextView.setText(desText);
        mSubTitleTextView.setText(subDesText);
    }

    /**
     * 设置状态
     *
     * @param state
     */
    public void setState(int state) {
        // Selected flags change on the mark, index, title and subtitle together so their looks
        // stay in step; any state other than NORMAL or SELECT leaves every view unchanged.
        switch (state) {
            case NORMAL:
                mMarkImageView.setSelected(false);
                mIndexTextView.setSelected(false);
                mTitleTextView.setSelected(false);
                mSubTitleTextView.setSelected(false);
                mUnactiveView.setVisibility(GONE);
                mActiveView.setVisibility(GONE);
                break;
            case SELECT:
                mMarkImageView.setSelected(true);
                mIndexTextView.setSelected(true);
                mSubTitleTextView.setSelected(true);
                mTitleTextView.setSelected(true);
                // displayLine, read from XML, matters only here; NORMAL hides both lines whatever
                // its value.
                mUnactiveView.setVisibility(displayLine ?  View.VISIBLE : View.GONE);
                mActiveView.setVisibility(displayLine ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * The values setState accepts.
     */
    public static final int NORMAL = 1;

    public static final int SELECT = 2;
}
