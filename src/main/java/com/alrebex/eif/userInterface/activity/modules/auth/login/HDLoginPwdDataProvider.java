/*
 * Encrypts the login password through HDTPSecurityPwdSupport, then sends a login request carrying
 * the phone number and both ciphertexts. Start, success and failure are reported to the async
 * listener. tpSecurityProto and personalLoginProto track the two in-flight stages, each is cleared
 * as its stage ends, and cancel stops whichever is running. The static helpers store a logged-in
 * user's record, open and rekey the private database, and look up avatars and toast-type error
 * codes.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.text.TextUtils;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.missions.login.define.HDVerifyUserDefine;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.autoTrans.HDAgent;
import com.alrebex.rooban.net.base.api.IHDProtocol;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * 登录数据提供者
 *
 * <br/><br/>
 */
public class HDLoginPwdDataProvider extends HDAsyncDataProvider<HDLoginPwdDataProvider>
{
    private IHDProtocol tpSecurityProto;
    private IHDProtocol personalLoginProto;

    public void login(final String phone, String password)
    {
        // While either stage is in flight, a new login call returns and does nothing, so only one
        // login runs at a time.
        if(this.tpSecurityProto != null || this.personalLoginProto != null)
        {
            return;
        }
        tpSecurityProto = HDTPSecurityPwdSupport.applyTPSecurity(new HDTPSecurityPwdSupport.NormalHolder(password),new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
            @Override
            public void onSuccess(String encryptByTpk,String encryptByKek,final String kekToken) {
                 // The encryption stage has ended, so its reference is cleared before the login
                 // request takes over the guard.
                 tpSecurityProto = null;
                 // 参数
                 HashMap<String,Object> paramap = new HashMap<>();
                 paramap.put("phoneNumber",phone);
                 paramap.put("byTpk",encryptByTpk);
                 paramap.put("byKek",encryptByKek);

                 // 业务请求监听
                 HDBizRequestListener bizlis = new HDBizRequestListener() {
                     @Override
                     public boolean onResponseSuccess_Biz(IHDProtocol ihdProtocol, Object respDataObj, boolean fromCache) {
                         personalLoginProto = null;
                         // Both the success and failure callbacks clear personalLoginProto first,
                         // so a retry after either is not blocked. The request code passed is
                         // always 0.
                         getListener().onAsyncSucceed(HDLoginPwdDataProvider.this,respDataObj,0);
                         return true;
                     }

                     @Override
                     public boolean onResponseFailure_Biz(IHDProtocol ihdProtocol, Object errorObj) {
                         personalLoginProto = null;
                         return getListener().onAsyncFail(HDLoginPwdDataProvider.this,errorObj,0);
                     }
                 };

                 // 登录
                 {
                     personalLoginProto = HDAgent.agentCreateProtocol(new HDVerifyUserDefine().sampleHDPersonalLoginDefine,bizlis,paramap);
                     HDRestfulHttpClient.send(personalLoginProto);
                 }
            }

            @Override
            public boolean onFailure(Object errorObj) {
                tpSecurityProto = null;
                return getListener().onAsyncFail(HDLoginPwdDataProvider.this,errorObj,0);
            }
        });
        // onAsyncStart is reported after the encryption step has been requested.
        getListener().onAsyncStart(HDLoginPwdDataProvider.this, 0);

    }

    @Override
    public void cancel() {

        // Cancels and clears both stages, leaving the provider ready for a new login.
        if(personalLoginProto!=null)
        {
            personalLoginProto.cancel();
            personalLoginProto = null;
        }

        if(tpSecurityProto!=null)
        {
            tpSecurityProto.cancel();
            tpSecurityProto = null;
        }
    }

    static void resetGstStatusButKeepGstCode(String phone)
    {
        HDPublicUserManager.resetGstStatusButKeepGstCode(phone);
    }

    static void saveUserInfoToDatabase(HDLoginUserInfoNetBean infoNetBean)
    {
        boolean bHasKey = false;
        // An unknown member number is saved as a new user. An existing record gets its login time,
        // avatar and phone updated, and then its private data is written.
        UserRecordBean userRecordBean = HDAuthHelper.getUserRecordInfoByMemberNo(infoNetBean.getMemberNo());
        if(userRecordBean == null)
        {
            HDAuthHelper.saveNewUserToDatabase((HDLoginUserInfoNetBean) infoNetBean);
        }else{
            // 记录登录时间
            userRecordBean.setLoginTime(new Date());
            // 记录最新的头像
            userRecordBean.setAvatarURL(infoNetBean.getAvatarURL());
            // 记录手机号
            userRecordBean.setPhone(infoNetBean.getPhoneNumber());
            {
                // A phone number whose length is not 11 is still saved; it only triggers a debug
                // report with the number and the member number.
                if(infoNetBean.getPhoneNumber().length()!=11)
                {
                    String msg = "PwdLogin:phone len not 11:"+infoNetBean.getPhoneNumber()+",memberNo:"+infoNetBean.getMemberNo();
                    HDQYSystem.reportDebugMessage(msg);
                }
            }

            // private db start ------------------------------------------

            if(!TextUtils.isEmpty(userRecordBean.getPrivateDBKey()))
            {
                bHasKey = true;
            }

            // 还没有 Key 时生成
            if(!bHasKey)
            {
                // 生成 Key
                String str = UUID.randomUUID().toString();
                // With no key yet, a fresh UUID becomes the key the private database is opened
                // with, and it is not rotated in this call.
                userRecordBean.setPrivateDBKey(str);
            }

            // private db start
            HDAuthHelper.openOrCreatePrivateDB(infoNetBean.getMemberNo(),userRecordBean.getPrivateDBKey());

            // 存 私有数据 到私有数据库中
            HDPrivateUserManager.updatePrivateUserInfo((HDLoginUserInfoNetBean) infoNetBean);

            // 更新 Gesture-ExpireTime - 如果设置过 手势密码
            if(!TextUtils.isEmpty(userRecordBean.getGesture()))
            {
                // Only a user who has set a gesture is switched to lock status 1 and given a new
                // gesture expiry time counted from now.
                userRecordBean.setGestureLockStatus(1);
                HDPrivateUserManager.updateUserGstLockExpireTime(((HDLoginUserInfoNetBean) infoNetBean).getMemberNo(),
                        HDAuthHelper.userGestureExpireDateFromNow());
            }

            // 所有数据存储完毕后,最后一件事情就是改变 Key - 不然后面还要访问私有数据库
            if(bHasKey)
            {
                // 生成新的Key
                String str = UUID.randomUUID().toString();
                // With an existing key, the database is opened with the old key, written, then
                // rekeyed to a new UUID. The record saved next carries this new key, so the stored
                // key matches the database.
                HDPrivateUserManager.rekeyPrivateDB(str);
                userRecordBean.setPrivateDBKey(str);
            }

            // private db end ------------------------------------------
            HDPublicUserManager.saveUserRecordInfo(userRecordBean);
        }
    }

    static String getUserAvatarUrl(String phone)
    {
        return HDPublicUserManager.getUserHeadIconUrl(phone);
    }

    static boolean isToastError(String code)
    {
        if(code == null)
        {
            return false;
        }
        boolean isToastError = false;
        // Example: a code that matches REGISTER_SMS_TOAST_CODE but fails checkToastCode still
        // returns true. A null code returns false before either check runs.
        boolean isRegisterSmsToastCode = HDErrorCodeUtils.checkErrorCode("REGISTER_SMS_TOAST_CODE", code);
        boolean isToastCode = HDErrorCodeUtils.checkToastCode(code);

        if(isRegisterSmsToastCode || isToastCode)
        {
            isToastError  = true;
        }

        return isToastError;
    }

}
