/*
 * Binds a settings row's avatar, account and name views. The photo is set through a Fresco
 * controller that plays animations, but only when the URI string is non-empty, is not the literal
 * "null", and parses to a URI with a path; otherwise the view keeps whatever image it already had.
 */
package com.alrebex.eif.userInterface.activity.modules.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class HDSettingHolder {
    public SimpleDraweeView view_user_photo;
    public TextView textView_userName;
    public TextView textView_userAccount;
    public void setModel(String photoUri, String userAccount, String realName, boolean hasRealName) {
        if (!TextUtils.isEmpty(photoUri) && !"null".equals(photoUri)) {
            Uri uri = Uri.parse(photoUri);
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
                view_user_photo.setController(controller);
                view_user_photo.setImageURI(uri);
            }
        }
        textView_userAccount.setText(userAccount);
        textView_userName.setText(realName);
    }
}
