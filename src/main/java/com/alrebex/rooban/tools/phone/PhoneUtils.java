/*
 * Lets a screen pick a phone contact or dial a number through one shared instance. A pick stores
 * the activity or fragment host and the listener, then runs the permission check activity for the
 * phone-state and contacts permissions. On success it launches the system contact picker for a
 * result with REQUEST_CODE. The host must pass its onActivityResult to handleActivityResult, which
 * reads the chosen contact's display name and first phone number and hands them to the listener.
 * Since host and listener live in the shared instance, a new pick replaces those of a pick still
 * in progress.
 */
package com.alrebex.rooban.tools.phone;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import com.alrebex.rooban.tools.permission.HDCheckPermissionActivity;

import java.util.ArrayList;

/**
 * 获取手机相关工具类
 *
 */
public class PhoneUtils {


    private static PhoneUtils instance= new PhoneUtils();

    /**
     * After a pick at most one of these is set; it decides where the picker starts and which
     * ContentResolver reads the result.
     */
    private Activity activity;
    private Fragment fragment;

    public static PhoneUtils getInstance() {
        return instance;
    }
    /**
     * Matched in handleActivityResult to recognise the picker's result.
     */
    private final int REQUEST_CODE = 0xF10;

    public interface PickPhoneListener {
        void onResult(String name, String phone);
    }

    private PickPhoneListener pickPhoneListener;

    /**
     * 通过fragment选取手机联系人
     */
    public void pickContactsByFragment(Fragment fragment, PickPhoneListener pickPhoneListener) {
        this.fragment = fragment;
        this.activity = null;
        // The fragment's activity only serves as the context for the permission activity; the
        // picker itself is started from the fragment.
        pickContactsByContext(fragment.getActivity(), pickPhoneListener);
    }

    /**
     * 通过activity选取手机联系人
     */
    public void pickContacts(Activity activity, PickPhoneListener pickPhoneListener) {
        this.activity = activity;
        this.fragment = null;
        pickContactsByContext(activity, pickPhoneListener);
    }

    /**
     * 拨打电话
     *
     * @param phone    手机号
     */
    public void startDial( Context activity,String phone) {
        if (null != activity) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // a null context does nothing.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }

    /**
     * 通过context选取手机联系人，需要权限READ_PHONE_STATE,READ_CONTACTS
     */
    private void pickContactsByContext(Context context, PickPhoneListener pickPhoneListener) {
        String[] permission_contacts = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
        };
        // Stored before the permission check so that startContacts and handleActivityResult can
        // reach it later.
        this.pickPhoneListener = pickPhoneListener;
        HDCheckPermissionActivity.startActivity(context, permission_contacts, new HDCheckPermissionActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Denial and rationale are ignored, so a denied pick gives the listener no
                // callback at all.
                startContacts();
            }

            @Override
            public void onShowRationale() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> permission) {

            }
        });

    }

    /**
     * 处理在activity或fragment中onActivityResult响应 ;
     * 此响应是来自于联系人选人界面
     *
     * @return true, 为PhoneUtils的onActivityResult的响应
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with this request code and non-null data is claimed and returns true, even
        // when no contact could be read.
        if (requestCode == REQUEST_CODE && data != null) {
            Uri uri = data.getData();
            String[] contacts = getPhoneContacts(uri);
            // A non-null array always has two slots, so the listener can still get a null phone
            // when the contact has no number.
            if (contacts != null && contacts.length == 2 && pickPhoneListener != null) {
                pickPhoneListener.onResult(contacts[0], contacts[1]);
            }
            return true;
        }
        return false;
    }

    /**
     * 启动通讯录
     */
    private void startContacts() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Each pick stores its own host and clears the other, so at most one of the two is set.
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            if (pickPhoneListener != null) {
                // With neither host set, the listener gets a null name and a null phone.
                pickPhoneListener.onResult(null, null);
            }
        }
    }

    /**
     * 获取联系人电话和名称
     */
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name, slot 1 the first phone number or null.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr;
        // Uses the same host that started the picker.
        if (fragment != null) {
            cr = fragment.getActivity().getContentResolver();
        } else {
            cr = activity.getContentResolver();
        }
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers are held in a separate table keyed by contact ID, so a second query
            // fetches them and only its first row is read.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                // Both cursors are closed once they have been read.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }
}
