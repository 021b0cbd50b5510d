/*
 * Opens a URL in whichever installed app can handle it, choosing the intent action from the URL's
 * scheme via HDSchema. Also checks whether a view intent for a given path and MIME type has any
 * handler. Both methods query the PackageManager first, so a missing handler produces a toast or a
 * false result instead of an exception.
 */
package com.alrebex.center.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alrebex.center.tools.schema.HDSchema;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDActivityUtils {

    private static class UrlWhileList {
        private final static String RELOAD_WEBVIEW = "browser://reload_webview";

        /**
         * Matches the exact string only; the listed URL makes startActivitySafely return without
         * opening anything.
         */
        public static boolean contains(String url) {
            return RELOAD_WEBVIEW.equals(url);
        }
    }


    /**
     * 跳转页面  https http  market  打电话....
     *
     *
     * @param context 上下文
     * @param mUrl    网址
     * @param msg     用于打印调式
     */
    public static void startActivitySafely(Context context, String mUrl, String msg) {
        if (TextUtils.isEmpty(mUrl)) return;
        if (UrlWhileList.contains(mUrl)) return;
        Uri uri = null;
        try {
            uri = Uri.parse(mUrl);
        } catch (Throwable e) {
            // A URL that fails to parse is reported through HDAssert and then dropped.
            HDAssert.assertFalse(mUrl + " be Parse Error ", true);
            return;
        }

        String scheme = uri.getScheme();
        Intent intent = new Intent();
        // Schemes accepted by HDSchema.verifyStartActivity open with ACTION_VIEW. Dial schemes use
        // ACTION_DIAL, which shows the number in the dialer without placing the call.
        if (HDSchema.verifyStartActivity(scheme)) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
        } else if (HDSchema.verifyDial(scheme)) {
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mUrl));
            if (type == null) {
                type = "*/*";
            }
            intent.setDataAndType(uri, type);
        }

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity can reach for an implicit intent.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // This covers a handler that disappears between the check and the launch; msg is
                // used only in this assertion text.
                e.printStackTrace();
                HDToastUtils.showToast("暂时无法打开", 0);
                HDAssert.assertFalse("No Activity found to handle Intent url： " + mUrl + " msg:(" + msg + ")", true);
            }
        } else {
            HDToastUtils.showToast("未安装相关软件", 0);
        }
    }

    public static final String MIME_TYPE_PDF =
            "application/pdf";
    public static final String MIME_TYPE_WORD =
            "application/msword";

    /**
     * Returns true when at least one default-category activity can view path with the given MIME
     * type, such as MIME_TYPE_PDF.
     */
    public static boolean checkIntentMatch(Context context, String path, String pathMimeTypeFromExtension) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), pathMimeTypeFromExtension);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return true;
        } else {
            return false;
        }
    }

}
