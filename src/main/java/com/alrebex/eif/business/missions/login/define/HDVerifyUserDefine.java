/*
 * Describes the personal-login request for an HDAgent: its operation path, three required string
 * parameters, cookie-context keys and the expected response tree. The tree holds one subtree,
 * named by LOGINUSERINFO, whose fields are built by getLoginUserInfoTree. After the call,
 * getLoginUserInfo walks a response shaped by that tree into an HDLoginUserInfoNetBean and stores
 * the top-level token in HDAuthManager. The tree builder and the reader use the same key
 * constants, so a renamed constant changes both sides together. The response must already be
 * parsed against getResponseDefine, or the subtree lookups have nothing to find.
 */
package com.alrebex.eif.business.missions.login.define;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.autoTrans.AutoTransResponse;
import com.alrebex.rooban.net.autoTrans.HDAgent;
import com.alrebex.rooban.net.autoTrans.ResponsePoint;

public class HDVerifyUserDefine {
	/**
	 * Request definition that HDAgent reads through the overridden getters; its Key fields are per
	 * instance, so each define owns its own Key objects.
	 */
	public static class HDPersonalLoginDefine extends HDAgent.AgentDefine {
		public HDPersonalLoginDefine() {
		}

		String memberNo;
		/**
		 * Each Key pairs the parameter name sent with the request with its type code; all three
		 * parameters here are strings.
		 */
		HDAgent.Key phoneNumber = new HDAgent.Key("phoneNumber", HDAgent.Key.KEY_TYPE_STRING);
		HDAgent.Key byTpk = new HDAgent.Key("byTpk", HDAgent.Key.KEY_TYPE_STRING);
		HDAgent.Key byKek = new HDAgent.Key("byKek", HDAgent.Key.KEY_TYPE_STRING);

		@Override
		public String[] getCookieContextKey() {
			// Both entries are the same constants used in the response tree: the subtree name and
			// the memberNo key inside it.
			return new String[] { LOGINUSERINFO, LOGINUSERINFO_MEMBERNO };
		}

		@Override
		public String getOperation() {
			return "v1/login/op_personal_login.json";
		}

		@Override
		public HDAgent.Key[] getParamDefine_Necessary() {
			// All three keys are required and none are optional, so a call missing any of them
			// does not match this define; the array order differs from the field order.
			return new HDAgent.Key[] { phoneNumber, byKek, byTpk };
		}

		@Override
		public HDAgent.Key[] getParamDefine_Optional() {
			return new HDAgent.Key[0];
		}

		@Override
		public ResponsePoint.ResponseTree getResponseDefine() {
			ResponsePoint.ResponseTree root = new ResponsePoint.ResponseTree();

			// addT nests the loginUserInfo subtree under the root, using the same name twice as
			// getLoginUserInfoTree does for every field; end closes the chain.
			root.addT(LOGINUSERINFO, LOGINUSERINFO, getLoginUserInfoTree())
					.end();

			return root;
		}

		@Override
		public int getOperationType() {
			return HDAgent.OPERATION_TYPE_MTP_NO_COOKIE;
		}
	}

	/**
	 * Builds the flat list of 19 loginUserInfo fields, each added with its key as both names and a
	 * string or int type code. The fourth argument is true only for memberNo, the same key
	 * getCookieContextKey lists.
	 */
	private static ResponsePoint.ResponseTree getLoginUserInfoTree() {
		ResponsePoint.ResponseTree root = new ResponsePoint.ResponseTree();

		root.add(LOGINUSERINFO_VERIFIEDIDTYPE, LOGINUSERINFO_VERIFIEDIDTYPE,
				ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_IDCARDNO, LOGINUSERINFO_IDCARDNO,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_HASPASSWORD, LOGINUSERINFO_HASPASSWORD,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_PASSWORDSTRENGTH,
						LOGINUSERINFO_PASSWORDSTRENGTH,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_INVITECODE, LOGINUSERINFO_INVITECODE,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_HASBANKCARD, LOGINUSERINFO_HASBANKCARD,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_HASPAYMENTPWD, LOGINUSERINFO_HASPAYMENTPWD,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_PAYPASSWORDSTRENGTH,
						LOGINUSERINFO_PAYPASSWORDSTRENGTH,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_CERTIFICATEDLEVEL,
						LOGINUSERINFO_CERTIFICATEDLEVEL,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_USERNO, LOGINUSERINFO_USERNO,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_MEMBERNO, LOGINUSERINFO_MEMBERNO,
						ResponsePoint.POINT_TYPE_STRING, true)
				.add(LOGINUSERINFO_MEMBERTYPE, LOGINUSERINFO_MEMBERTYPE,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_EMAIL, LOGINUSERINFO_EMAIL,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_PHONENUMBER, LOGINUSERINFO_PHONENUMBER,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_REALNAME, LOGINUSERINFO_REALNAME,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_ISREALNAME, LOGINUSERINFO_ISREALNAME,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_AVATARURL, LOGINUSERINFO_AVATARURL,
						ResponsePoint.POINT_TYPE_STRING, false)
				.add(LOGINUSERINFO_LANDLORD_STATUS,
						LOGINUSERINFO_LANDLORD_STATUS,
						ResponsePoint.POINT_TYPE_INT, false)
				.add(LOGINUSERINFO_RENTER_STATUS, LOGINUSERINFO_RENTER_STATUS,
						ResponsePoint.POINT_TYPE_INT, false).end();

		return root;
	}

	/**
	 * Names the subtree in getResponseDefine and in getCookieContextKey, and is the child read
	 * from the root in getLoginUserInfo.
	 */
	static final String LOGINUSERINFO = "loginUserInfo";

	static final String LOGINUSERINFO_VERIFIEDIDTYPE = "verifiedIdType";

	static final String LOGINUSERINFO_IDCARDNO = "idCardNo";

	static final String LOGINUSERINFO_HASPASSWORD = "hasPassword";

	static final String LOGINUSERINFO_PASSWORDSTRENGTH = "passwordStrength";

	static final String LOGINUSERINFO_INVITECODE = "inviteCode";

	static final String LOGINUSERINFO_HASBANKCARD = "hasBankCard";

	static final String LOGINUSERINFO_HASPAYMENTPWD = "hasPaymentPwd";

	static final String LOGINUSERINFO_PAYPASSWORDSTRENGTH = "payPasswordStrength";

	static final String LOGINUSERINFO_CERTIFICATEDLEVEL = "certificatedLevel";

	static final String LOGINUSERINFO_USERNO = "userNo";

	static final String LOGINUSERINFO_MEMBERNO = "memberNo";

	static final String LOGINUSERINFO_MEMBERTYPE = "memberType";

	static final String LOGINUSERINFO_EMAIL = "email";

	static final String LOGINUSERINFO_PHONENUMBER = "phoneNumber";

	static final String LOGINUSERINFO_REALNAME = "realName";

	static final String LOGINUSERINFO_ISREALNAME = "isRealName";

	static final String LOGINUSERINFO_AVATARURL = "avatarURL";

	static final String LOGINUSERINFO_LANDLORD_STATUS = "landloardStatus";

	static final String LOGINUSERINFO_RENTER_STATUS = "renterStatus";

	public HDVerifyUserDefine() {
	}

	/**
	 * An instance field, so every HDVerifyUserDefine constructed builds its own
	 * HDPersonalLoginDefine alongside it.
	 */
	public HDPersonalLoginDefine sampleHDPersonalLoginDefine = new HDPersonalLoginDefine();

	/**
	 * Every key read here must have been added in getLoginUserInfoTree. Each getter must match the
	 * type code given there: POINT_TYPE_STRING is read with getValue_String, POINT_TYPE_INT with
	 * getValue_Int.
	 */
	public static HDLoginUserInfoNetBean getLoginUserInfo(
			AutoTransResponse response) {
		// The token comes from the raw JSON body, outside the parsed tree. It is stored before any
		// field is read, so it is already set even if a later lookup fails.
		HDAuthManager.getInstance().loginToken = response.getJSONObject()
				.optString("token");
		// The cast holds because LOGINUSERINFO was added with addT as a subtree, not as a typed
		// point.
		ResponsePoint.ResponseTree responseData = (ResponsePoint.ResponseTree) response
				.getRoot().getChild(LOGINUSERINFO);
		// Fields are copied one at a time in the same order as the tree builder, so a field added
		// there needs a matching setter line here.
		HDLoginUserInfoNetBean hdLoginUserInfoNetBean = new HDLoginUserInfoNetBean();
		hdLoginUserInfoNetBean
				.setVerifiedIdType(responseData
						.getChild(LOGINUSERINFO_VERIFIEDIDTYPE).getValue_String());
		hdLoginUserInfoNetBean.setIdCardNo(responseData.getChild(
				LOGINUSERINFO_IDCARDNO).getValue_String());
		hdLoginUserInfoNetBean.setHasPassword(responseData.getChild(
				LOGINUSERINFO_HASPASSWORD).getValue_Int());
		hdLoginUserInfoNetBean.setPasswordStrength(responseData.getChild(
				LOGINUSERINFO_PASSWORDSTRENGTH).getValue_Int());
		hdLoginUserInfoNetBean.setInviteCode(responseData.getChild(
				LOGINUSERINFO_INVITECODE).getValue_String());
		hdLoginUserInfoNetBean.setHasBankCard(responseData.getChild(
				LOGINUSERINFO_HASBANKCARD).getValue_Int());
		hdLoginUserInfoNetBean.setHasPaymentPwd(responseData.getChild(
				LOGINUSERINFO_HASPAYMENTPWD).getValue_Int());
		hdLoginUserInfoNetBean.setPayPasswordStrength(responseData.getChild(
				LOGINUSERINFO_PAYPASSWORDSTRENGTH).getValue_Int());
		hdLoginUserInfoNetBean.setCertificatedLevel(responseData.getChild(
				LOGINUSERINFO_CERTIFICATEDLEVEL).getValue_Int());
		hdLoginUserInfoNetBean.setUserNo(responseData.getChild(
				LOGINUSERINFO_USERNO).getValue_String());
		// memberNo is the only field added with the flag set to true, and it is also listed as a
		// cookie-context key.
		hdLoginUserInfoNetBean.setMemberNo(responseData.getChild(
				LOGINUSERINFO_MEMBERNO).getValue_String());
		hdLoginUserInfoNetBean.setMemberType(responseData.getChild(
				LOGINUSERINFO_MEMBERTYPE).getValue_Int());
		hdLoginUserInfoNetBean.setEmail(responseData.getChild(
				LOGINUSERINFO_EMAIL).getValue_String());
		hdLoginUserInfoNetBean.setPhoneNumber(responseData.getChild(
				LOGINUSERINFO_PHONENUMBER).getValue_String());
		hdLoginUserInfoNetBean.setRealName(responseData.getChild(
				LOGINUSERINFO_REALNAME).getValue_String());
		hdLoginUserInfoNetBean.setIsRealName(responseData.getChild(
				LOGINUSERINFO_ISREALNAME).getValue_Int());
		hdLoginUserInfoNetBean.setAvatarURL(responseData.getChild(
				LOGINUSERINFO_AVATARURL).getValue_String());
		hdLoginUserInfoNetBean.setLandloardStatus(responseData.getChild(
				LOGINUSERINFO_LANDLORD_STATUS).getValue_Int());
		hdLoginUserInfoNetBean.setRenterStatus(responseData.getChild(
				LOGINUSERINFO_RENTER_STATUS).getValue_Int());
		return hdLoginUserInfoNetBean;
	}

}
