/*
 * Builds a full-screen overlay panel either for reading a file or for inspecting and editing one
 * view. showLog and debug inflate the same layout through a createDebuger overload that shows one
 * section and hides the other, then add it as a TYPE_SYSTEM_ALERT window with close and save
 * buttons. For a view, initView and initText copy its properties into edit fields, and save parses
 * them back through saveView and saveText.
 */
package com.alrebex.rooban.debug;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HDViewDebuger {
    /**
     * Editors filled by initView and initText; text, textSize and textColor stay null unless the
     * target is a TextView.
     */
    TextView classNameView;
    EditText idEdit;
    EditText height;
    EditText width;
    EditText x;
    EditText y;
    EditText bgColor;
    ImageView show;

    EditText text;
    EditText textSize;
    EditText textColor;

    /**
     * saveView and saveText read the target from this field, so calling debug again on the same
     * instance points the earlier panel's save button at the new view.
     */
    View view;
    File file;


    public void showLog(final File file) {
        BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        final WindowManager mWindowManager = current.getWindowManager();
        final View debug = createDebuger(current, file);
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        debug.findViewById(R.id.debuger_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(debug);
            }
        });
        // Reads the file again at click time and copies it, whitespace removed like the shown
        // text, to the clipboard.
        debug.findViewById(R.id.debuger_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) HDBaseApp.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, readFile(file)));
            }
        });

        mWindowManager.addView(debug, wmParams);

    }

    public void debug(View view) {
        BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        final WindowManager mWindowManager = current.getWindowManager();
        final View debug = createDebuger(current, view);
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        debug.findViewById(R.id.debuger_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowManager.removeView(debug);
            }
        });
        debug.findViewById(R.id.debuger_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveView runs first; a non-numeric id, size or position throws
                // NumberFormatException after any earlier fields were applied and before saveText
                // runs.
                saveView();
                saveText();
            }
        });

        mWindowManager.addView(debug, wmParams);
    }

    private View createDebuger(BaseActivity current, File file) {
        this.file = file;
        View debugerview = LayoutInflater.from(current).inflate(R.layout.layout_debuger, null);

        debugerview.findViewById(R.id.debuger_log_layout).setVisibility(View.VISIBLE);
        debugerview.findViewById(R.id.debuger_view_layout).setVisibility(View.GONE);

        ((CheckedTextView) debugerview.findViewById(R.id.debuger_log_text)).setText(readFile(file));

        return debugerview;
    }

    private View createDebuger(BaseActivity current, View v) {
        this.view = v;
        View debugerview = LayoutInflater.from(current).inflate(R.layout.layout_debuger, null);

        debugerview.findViewById(R.id.debuger_log_layout).setVisibility(View.GONE);
        debugerview.findViewById(R.id.debuger_view_layout).setVisibility(View.VISIBLE);
        initView(debugerview, v);
        initText(debugerview, v);
        return debugerview;
    }

    private void initText(View debugerview, View view) {
        if (view instanceof TextView) {
            debugerview.findViewById(R.id.debuger_text).setVisibility(View.VISIBLE);
            this.text = (EditText) debugerview.findViewById(R.id.debuger_view_text);
            this.text.setText(((TextView) view).getText());
            this.textSize = (EditText) debugerview.findViewById(R.id.debuger_view_textsize);
            // Shows the size in pixels truncated to int, e.g. 42.5 becomes "42"; saveText writes
            // it back with COMPLEX_UNIT_PX, so the unit stays pixels.
            this.textSize.setText("" + (int) ((TextView) view).getTextSize());
            this.textColor = (EditText) debugerview.findViewById(R.id.debuger_view_textcolor);
            // Shown as a signed decimal ARGB int, e.g. opaque black 0xFF000000 appears as
            // "-16777216".
            this.textColor.setText(((TextView) view).getCurrentTextColor()+"");
        }else{
            debugerview.findViewById(R.id.debuger_text).setVisibility(View.GONE);
        }
    }

    private void saveText() {
        // Only the text and size fields are written back.
        if(view instanceof TextView){
            ((TextView)view).setText(this.text.getText().toString());
            ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(this.textSize.getText().toString()));

        }
    }

    private void initView(final View debugerview, final View view) {
        idEdit = (EditText) debugerview.findViewById(R.id.debuger_view_id);
        idEdit.setText(view.getId() + "");
        classNameView = (TextView) debugerview.findViewById(R.id.debuger_view_class);
        classNameView.setText(view.getClass().getName());
        height = (EditText) debugerview.findViewById(R.id.debuger_view_height);
        // Laid-out pixel sizes are written back as fixed layout params, so after an unedited save
        // a MATCH_PARENT view keeps its current pixel size.
        height.setText(view.getHeight() + "");
        width = (EditText) debugerview.findViewById(R.id.debuger_view_width);
        width.setText(view.getWidth() + "");
        x = (EditText) debugerview.findViewById(R.id.debuger_view_x);
        // getX and getY include translation and print as floats such as "12.0", which
        // Float.parseFloat in saveView reads back.
        x.setText(view.getX() + "");
        y = (EditText) debugerview.findViewById(R.id.debuger_view_y);
        y.setText(view.getY() + "");
        bgColor = (EditText) debugerview.findViewById(R.id.debuger_view_bgColor);
        bgColor.setText("");

        show = (ImageView) debugerview.findViewById(R.id.debuger_view_show);
        view.setDrawingCacheEnabled(true);
        show.setImageBitmap(view.getDrawingCache());

        debugerview.findViewById(R.id.debuger_view_call).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            @Override
            public void onClick(View v) {
                // A count of 0 or less calls nothing; non-numeric input throws
                // NumberFormatException. callOnClick needs API 15, hence the annotation.
                int times = Integer.parseInt(((TextView) debugerview.findViewById(R.id.debuger_view_call_time)).getText().toString());
                for (int i = 0; i < times; i++) {
                    view.callOnClick();
                }
            }
        });
    }

    private void saveView() {
        this.view.setId(Integer.parseInt(this.idEdit.getText().toString()));
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        lp.height = Integer.parseInt(this.height.getText().toString());
        lp.width = Integer.parseInt(this.width.getText().toString());
        this.view.setLayoutParams(lp);
        this.view.setX(Float.parseFloat(this.x.getText().toString()));
        this.view.setY(Float.parseFloat(this.y.getText().toString()));
    }

    /**
     * Appends each non-whitespace byte as one char; on a missing or unreadable file the stack
     * trace is printed and whatever was read so far is returned, empty if opening failed.
     */
    private String readFile(File file) {
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(file);
            while (true) {
                int c = fis.read();
                if (c == -1) {
                    break;
                }
                if (!Character.isWhitespace(c)) {
                    sb.append((char) c);
                }

            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(sb.toString());
        return m.replaceAll("");
    }

}
