/*
 * Turns the pre-condition query reply into tokens, risk-assessment flags, user info, fund details
 * and two readiness flags, each with its own default when its key is missing or JSON null. Integer
 * flags are stored raw and read through boolean getters, most of which test for exactly 1. parse
 * fills the fields itself and returns this.
 */
package com.alrebex.eif.net.models.auth;

import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryPreConditionResponse extends HDBaseMtpResponse {
	/** 临时支付密码token */
	private String newTransPasswordToken;
	/** 临时绑卡token */
	private String newBindCardToken;

	/** 是否可以跳过风险测评 1：是 */
	private int ignoreRiskStatus;
	/** 是否强制匹配 1：是 */
	private int forceMatchStatus;
	/** 产品风险描述 */
	private String productRiskLevelDesc;
	/** 是否已风险测评 1：已测评 */
	private int riskLevelStatus;
	/** 是否风险匹配 1：匹配 */
	private int riskMatchStatus;
	/** 用户信息 */
	HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();
	/** 是否拥有基金账号 */
	private int fundAccount;
	/** 基金代码 */
	private String fundCode;
	/** 基金名称 */
	private String fundName;

	/** 信息是否完善 */
	private int adequancyInfoReady;
	/** 是否强制风险测评 */
	private int forceRiskEvaluation;

	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
        // Both tokens become null, not "", when absent or JSON null, so callers must check them
        // for null.
        newTransPasswordToken = raw.isNull("newTransPasswordToken") ? null : raw.optString("newTransPasswordToken");
        newBindCardToken = raw.isNull("newBindCardToken") ? null : raw.optString("newBindCardToken");

		productRiskLevelDesc = raw.isNull("productRiskLevelDesc") ? ""
				: raw.optString("productRiskLevelDesc");

		// ignoreRiskStatus defaults to 1 when missing, unlike the other status flags, which
		// default to 0, so a reply without the key makes canIgnoreRiskStatus return true.
		ignoreRiskStatus = raw.isNull("ignoreRiskStatus") ? 1 : raw
				.optInt("ignoreRiskStatus");

		forceMatchStatus = raw.isNull("forceMatchStatus") ? 0 : raw
				.optInt("forceMatchStatus");

		riskLevelStatus = raw.isNull("riskLevelStatus") ? 0 : raw
				.optInt("riskLevelStatus");

		riskMatchStatus = raw.isNull("riskMatchStatus") ? 0 : raw
				.optInt("riskMatchStatus");

		// optJSONObject yields null when userInfo is missing or is not an object, and that value
		// is handed straight to the preset bean's parse.
		loginUserInfo.parse(raw.optJSONObject("userInfo"));

		// Unlike optInt above, getInt throws JSONException when fundAccount is present but not a
		// number, and that stops parsing of every field after it.
		fundAccount = raw.isNull("fundAccount") ? 0 : raw
				.getInt("fundAccount");

		fundCode = raw.isNull("fundCode") ? "" : raw.optString("fundCode");

		fundName = raw.isNull("fundName") ? "" : raw.optString("fundName");


		// Both readiness flags are read through HDJsonParseNull rather than through the isNull
		// pattern used above.
		adequancyInfoReady = HDJsonParseNull.parseInt("adequancyInfoReady", raw);
		forceRiskEvaluation = HDJsonParseNull.parseInt("forceRiskEvaluation", raw);

		return this;
	}

	public String getNewTransPasswordToken() {
		return newTransPasswordToken;
	}

	public void setNewTransPasswordToken(String newTransPasswordToken) {
		this.newTransPasswordToken = newTransPasswordToken;
	}
	
	public String getNewBindCardToken() {
		return newBindCardToken;
	}

	public void setNewBindCardToken(String newBindCardToken) {
		this.newBindCardToken = newBindCardToken;
	}

	public HDLoginUserInfoNetBean getLoginUserInfo() {
		return loginUserInfo;
	}

	public void setLoginUserInfo(HDLoginUserInfoNetBean loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}

	public boolean canIgnoreRiskStatus() {
		// Only the exact value 1 counts, so a stored 2 returns false here.
		return (ignoreRiskStatus == 1);
	}

	public boolean isForceMatchStatus() {
		return (forceMatchStatus == 1);
	}

	public String getProductRiskLevelDesc() {
		return productRiskLevelDesc;
	}

	public void setProductRiskLevelDesc(String productRiskLevelDesc) {
		this.productRiskLevelDesc = productRiskLevelDesc;
	}

	public boolean hasRiskLevelStatus() {
		return riskLevelStatus == 1;
	}

	public boolean isRiskMatchStatus() {
		return riskMatchStatus == 1;
	}

	public int getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(int fundAccount) {
		this.fundAccount = fundAccount;
	}
	
	public boolean isHasFundAccount() {
		// A fundAccount of 1 gives true; 0, its default when the key is absent, gives false.
		return fundAccount == 1;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setForceMatchStatus(int forceMatchStatus) {
		this.forceMatchStatus = forceMatchStatus;
	}

	public void setRiskLevelStatus(int riskLevelStatus) {
		this.riskLevelStatus = riskLevelStatus;
	}

	public void setRiskMatchStatus(int riskMatchStatus) {
		this.riskMatchStatus = riskMatchStatus;
	}

	public void setIgnoreRiskStatus(int ignoreRiskStatus) {
		this.ignoreRiskStatus = ignoreRiskStatus;
	}
	
	public boolean isAdequancyInfoReady() {
		// Any nonzero value counts as ready, so a stored 2 returns true here, unlike the == 1
		// checks in the risk getters.
		return adequancyInfoReady!=0;
	}

	public boolean isForceRiskEvaluation() {
		// Like isAdequancyInfoReady, any nonzero value gives true.
		return forceRiskEvaluation!=0;
	}
}
