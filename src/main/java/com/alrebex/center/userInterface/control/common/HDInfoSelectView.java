/*
 * Row with a title, content text, optional help image and end icon, set up from layout attributes
 * before initView inflates and fills it. Content comes as plain text or from up to three
 * HDLoopViewData values joined by spaces. When isNeedCutStr is set, cutString shortens it. Taps on
 * the row and on the help image go to one OnViewClickListener.
 */
package com.alrebex.center.userInterface.control.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.facebook.drawee.view.SimpleDraweeView;

public class HDInfoSelectView extends RelativeLayout {

    private TextView tvInfoTitle;

    private TextView tvInfoContent;

    private SimpleDraweeView ivHelpImage;

    private ImageView endIcon;

    private String infoTitle;

    private String infoContent;

    private boolean isHelpImageShow;

    private OnViewClickListener onItemClickListener;

    /**
     * Read from attributes and kept only for the caller; nothing here displays it.
     */
    private int infoContentId;

    /**
     * 是否需要截取字符串，防止textView过长
     */
    private boolean isNeedCutStr;

    private int maxStrLength;

    /*数据 目前最多三个*/
    private HDLoopViewData data_1;

    private HDLoopViewData data_2;

    private HDLoopViewData data_3;

    private String contentHint;

    /**
     * 1 centers the content, 2 aligns it right, and any other value aligns it left.
     */
    private int contentGravity;

    public HDInfoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes every field keeps its Java default, so the row starts with no text
        // and an invisible help image.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HDInfoSelectView);

            infoTitle = typedArray.getString(R.styleable.HDInfoSelectView_info_title);

            infoContent = typedArray.getString(R.styleable.HDInfoSelectView_info_content);

            isHelpImageShow = typedArray.getBoolean(R.styleable.HDInfoSelectView_isHelpImageShow, false);

            infoContentId = typedArray.getInt(R.styleable.HDInfoSelectView_info_content_id, 0);

            isNeedCutStr = typedArray.getBoolean(R.styleable.HDInfoSelectView_isNeedCutStr, false);

            maxStrLength = typedArray.getInt(R.styleable.HDInfoSelectView_maxStrLength, 0);

            contentHint = typedArray.getString(R.styleable.HDInfoSelectView_contentHint);

            contentGravity = typedArray.getInt(R.styleable.HDInfoSelectView_isvContentGravity, 0);

            typedArray.recycle();
        }

        // Runs after the attributes are read because it applies them to the inflated children.
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_select_view, HDInfoSelectView.this);

        tvInfoTitle = (TextView) view.findViewById(R.id.tv_info_title);

        tvInfoContent = (TextView) view.findViewById(R.id.tv_info_content);

        ivHelpImage = (SimpleDraweeView) view.findViewById(R.id.iv_help_image);

        endIcon = (ImageView) findViewById(R.id.end_icon);

        // One listener instance serves both the help image and the row, so they share one 500 ms
        // window: a help click followed by a row click 300 ms later drops the row click.
        HDOnFilterDoubleClickListener listener = new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                if (v.getId() == R.id.iv_help_image) {

                    if (onItemClickListener != null) {
                        // Both callbacks receive the inflated root, which is this layout, rather
                        // than the clicked view v.
                        onItemClickListener.onHelpViewClick(view);
                    }

                } else if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view);
                }

            }
        };


        ivHelpImage.setOnClickListener(listener);
        this.setOnClickListener(listener);

        tvInfoTitle.setText(infoTitle);

        tvInfoContent.setText(infoContent);

        // INVISIBLE keeps the image's space in the layout while hidden.
        ivHelpImage.setVisibility(isHelpImageShow ? View.VISIBLE : View.INVISIBLE);

        if (contentHint != null) {
            tvInfoContent.setHint(contentHint);
        }
        if (contentGravity == 2) {
            tvInfoContent.setGravity(Gravity.RIGHT);
            tvInfoContent.setGravity(Gravity.RIGHT);
        } else if (contentGravity == 1) {
            tvInfoContent.setGravity(Gravity.CENTER);
            tvInfoContent.setGravity(Gravity.CENTER);
        } else {
            tvInfoContent.setGravity(Gravity.LEFT);
            tvInfoContent.setGravity(Gravity.LEFT);
        }
    }

    public void setInfoContent(String infoContent) {
        this.tvInfoContent.setText(infoContent);
    }

    /**
     * Returns the displayed text, which after a cut includes the trailing ellipsis.
     */
    public String getInfoContent() {
        return tvInfoContent.getText().toString();
    }

    public int getInfoContentId() {
        return infoContentId;
    }

    public void setInfoContentId(int infoContentId) {
        this.infoContentId = infoContentId;
    }

    public void setOnItemClickListener(OnViewClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * data_1 must be non-null. The text is never cut here, and data_2 and data_3 keep their
     * earlier values.
     */
    public void setData(HDLoopViewData data_1) {
        this.data_1 = data_1;
        this.tvInfoContent.setText(data_1.toString());
    }

    /**
     * Shows data_2 alone or after data_1; the text is never cut.
     */
    public void setData_2(HDLoopViewData data_2) {
        this.data_2 = data_2;

        if (data_1 == null) {
            this.tvInfoContent.setText(data_2.toString());
        } else {
            this.tvInfoContent.setText(data_1.toString() + " " + data_2.toString());
        }
    }

    /**
     * Java picks this overload over the varargs one for two arguments. Each value is cut on its
     * own, so with maxStrLength 5 the text can reach 11 characters including the space.
     */
    public void setData(HDLoopViewData data_1, HDLoopViewData data_2) {
        this.data_1 = data_1;
        this.data_2 = data_2;

        if (isNeedCutStr) {

            this.tvInfoContent.setText(cutString(data_1.toString()) + " " + cutString(data_2.toString()));

        } else {

            this.tvInfoContent.setText(data_1.toString() + " " + data_2.toString());

        }
    }

    /**
     * 可变参数，必须是HDLoopViewData的子集
     *
     * @param datas
     */
    public void setData(HDLoopViewData... datas) {
        // A null array leaves the content empty, and slots beyond the array's length keep their
        // old values. The joined text is cut as a whole, unlike in the two-argument overload.
        StringBuilder builder = new StringBuilder();
        if (datas != null) {
            if (datas.length > 0) {
                data_1 = datas[0];
            }

            if (datas.length > 1) {
                data_2 = datas[1];
            }

            if (datas.length > 2) {
                data_3 = datas[2];
            }

            for (int i = 0; i < datas.length; i++) {
                if (i != 0) {
                    builder.append(" ");
                }
                // Every element must be non-null.
                builder.append(datas[i].toString());
            }
        }

        if (isNeedCutStr) {

            this.tvInfoContent.setText(cutString(builder.toString()));

        } else {

            this.tvInfoContent.setText(builder.toString());

        }
    }

    public void setEndIcon(Drawable drawable) {
        endIcon.setImageDrawable(drawable);
    }

    /**
     * Longer strings keep maxStrLength - 1 characters plus an ellipsis, so the result is exactly
     * maxStrLength long: with 5, abcdefg becomes abcd followed by the ellipsis. Strings of that
     * length or shorter pass unchanged.
     */
    private String cutString(String content) {

        String contentStr = content;
        if (contentStr.length() > maxStrLength) {

            contentStr = contentStr.substring(0, maxStrLength - 1);

            contentStr += "\u2026";
        }

        return contentStr;
    }

    public HDLoopViewData getData_1() {
        return data_1;
    }

    public HDLoopViewData getData_2() {
        return data_2;
    }

    public HDLoopViewData getData_3() {
        return data_3;
    }

    public SimpleDraweeView getIvHelpImage() {
        return ivHelpImage;
    }

    /**
     * OnItemClick fires for taps on the row, and onHelpViewClick for taps on the help image.
     */
    public interface OnViewClickListener {
        void OnItemClick(View view);

        void onHelpViewClick(View view);
    }
}
