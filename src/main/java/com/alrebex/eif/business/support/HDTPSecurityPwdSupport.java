/*
 * Sends a request for transfer keys and turns the response into an encrypted password for the
 * caller. The password comes from a PasswordHolder, either MD5-hashed plain text or a value
 * produced by HDSafeCase. On success, EncryptUtil combines the returned tpk, kek and timestamp
 * with that password, and the listener receives both encrypted forms plus the response token. Any
 * exception during encryption is reported as a failure with a null argument.
 */
package com.alrebex.eif.business.support;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.eif.business.utils.EncryptUtil;
import com.alrebex.eif.net.api.auth.HDOPApplyTPSecurityProto;
import com.alrebex.eif.net.models.auth.HDApplyTPSecurityResponse;
import com.alrebex.eif.tools.safety.HDSafeCase;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.md5.HDMd5Hash;

import java.util.Map;

public class HDTPSecurityPwdSupport {

	public static interface IHDSecurityPwdListener {
		public boolean onFailure(Object failure);

		public void onSuccess(String byTpk, String byKek, String token);
	}

	public static interface HDPwdSeeker {
		void setByTpk(String byTpk);

		void setByKek(String byKek);
	}

	public static interface PasswordHolder {
		public String getPwd();
	}

	public static class NormalHolder implements PasswordHolder {
		String pwd;

		public NormalHolder(String pwd) {
			this.pwd = pwd;
		}

		@Override
		public String getPwd() {
			// The hash is computed on each call, so the holder keeps the plain password.
			return HDMd5Hash.generate(pwd);
		}
	}

	public static class SafeHolder implements PasswordHolder {
		HDSafeCase mHDSafeCase;
		String password;

		public SafeHolder(HDSafeCase hdSafeCase, String password) {
			mHDSafeCase = hdSafeCase;
			this.password = password;
		}

		@Override
		public String getPwd() {
			// Hands the password to HDSafeCase as a char array and returns whatever that yields.
			return mHDSafeCase.value(password.toCharArray());
		}
	}

	/**
	 * Returns the request object after sending it, so the caller can keep a reference to the
	 * in-flight request. The listener may be null, in which case the results are dropped.
	 */
	public static HDOPApplyTPSecurityProto applyTPSecurity(final PasswordHolder pwdHolder,
			final IHDSecurityPwdListener listener) {
		HDOPApplyTPSecurityProto mHDOPApplyTPSecurityProto = new HDOPApplyTPSecurityProto(new HDBizRequestListener() {

			@Override
			public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object netData, boolean isLocalData) {
				HDApplyTPSecurityResponse response = (HDApplyTPSecurityResponse) netData;
				Map<String, String> map;
				try {
					map = EncryptUtil.encryptPassword(response.getTpk(), response.getKek(), response.getTimestamp(),
							pwdHolder.getPwd());
					if (listener != null) {
						listener.onSuccess(map.get("byTpk"), map.get("byKek"), response.getToken());
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure(null);
					}
				}
				// Returns true even when encryption failed, since the failure has already been
				// reported through the listener.
				return true;
			}

			@Override
			public boolean onResponseFailure_Biz(IHDProtocol protocol, Object failure) {
				// The listener's return value decides whether the failure counts as handled; with
				// no listener it is not.
				return listener != null ? listener.onFailure(failure) : false;
			}
		});

		HDRestfulHttpClient.send(mHDOPApplyTPSecurityProto);
		return mHDOPApplyTPSecurityProto;
	}

}
