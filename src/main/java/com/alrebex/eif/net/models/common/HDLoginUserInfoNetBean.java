/*
 * Maps a login user's JSON object onto the inherited HDUserBean fields and returns the same
 * instance, so one bean can be filled in place. Most keys are optional: a missing or JSON-null
 * value becomes an empty string or 0. Only userNo, memberNo and phoneNumber are required.
 */
package com.alrebex.eif.net.models.common;

import com.alrebex.eif.models.base.HDUserBean;
import com.alrebex.rooban.net.base.api.HDJsonParsable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户详细信息Bean
 */
public class HDLoginUserInfoNetBean extends HDUserBean implements HDJsonParsable, Serializable {

	/**
	 * Each optional key is checked with isNull, which is true for both an absent key and JSON
	 * null. getInt still throws JSONException when a present value cannot be read as an int.
	 * optString and optInt fall back instead of throwing.
	 */
	@Override
	public HDLoginUserInfoNetBean parse(JSONObject jsonObject) throws JSONException {
		setVerifiedIdType(jsonObject.isNull("verifiedIdType") ? "" : jsonObject.optString("verifiedIdType"));
		setIdCardNo(jsonObject.isNull("idCardNo") ? "" : jsonObject.getString("idCardNo"));
		setHasPassword(jsonObject.isNull("hasPassword") ? 0 : jsonObject.getInt("hasPassword"));
		setPasswordStrength(jsonObject.isNull("passwordStrength") ? 0 : jsonObject.getInt("passwordStrength"));
		setInviteCode(jsonObject.isNull("inviteCode") ? "" : jsonObject.getString("inviteCode"));
		setHasBankCard(jsonObject.isNull("hasBankCard") ? 0 : jsonObject.getInt("hasBankCard"));
		setHasPaymentPwd(jsonObject.isNull("hasPaymentPwd") ? 0 : jsonObject.getInt("hasPaymentPwd"));
		setPayPasswordStrength(jsonObject.isNull("payPasswordStrength") ? 0 : jsonObject.optInt("payPasswordStrength"));
		setCertificatedLevel(jsonObject.isNull("certificatedLevel") ? 0 : jsonObject.getInt("certificatedLevel"));

		// These three keys use getString without a null check, so a missing key aborts the parse
		// with JSONException. Fields set above stay as already assigned.
		setUserNo(jsonObject.getString("userNo"));
		setMemberNo(jsonObject.getString("memberNo"));
		setMemberType(jsonObject.isNull("memberType") ? 0 : jsonObject.getInt("memberType"));
		setEmail(jsonObject.isNull("email") ? "": jsonObject.optString("email"));
		setPhoneNumber(jsonObject.getString("phoneNumber"));
		setRealName(jsonObject.isNull("realName") ? "" : jsonObject.optString("realName"));
		setIsRealName(jsonObject.isNull("isRealName") ? 0 : jsonObject.getInt("isRealName"));
		setAvatarURL(jsonObject.isNull("avatarURL") ? "" : jsonObject.optString("avatarURL"));
		setLandloardStatus(jsonObject.isNull("landloardStatus") ? 0 : jsonObject.getInt("landloardStatus"));
		setRenterStatus(jsonObject.isNull("renterStatus") ? 0 : jsonObject.getInt("renterStatus"));
		return this;
	}
}
