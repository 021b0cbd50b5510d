/*
 * Holds one member's settings record as a mutable bean: identity and contact details, bank card
 * binding, automatic investing, payment password state, risk assessment score, level and status,
 * and a tax status. Each field is private and reached only through its getter and setter, which
 * neither check nor convert values, so a field that was never set reads as null. The getDefault
 * methods return fixed fallback values, but nothing in the class writes them into the fields; a
 * caller that wants a fallback must call them and apply it itself.
 */
package com.alrebex.center.privatedb.bean;

public class SettingBean {

	private Long id;

	/**
	 * "member_no"
	 */
	private String memberNo;

	/**
	 * "certificated_level"
	 * <p>
	 * 认证类型： 1 为个人， 2 为公司
	 */
	private Integer certificatedLevel;

	/**
	 * "portrait_url"
	 * <p>
	 * 实名认证上传的头像
	 */
	private String portraitUrl;

	/**
	 * "phone_number"
	 * <p>
	 * 手机
	 */
	private String phoneNumber;

	/**
	 * "real_name":
	 * <p>
	 * 姓名
	 */
	private String realName;

	/**
	 * "bank_card_number":
	 */
	private String bankCardNumber;

	/**
	 * "bank_card_name":
	 * <p>
	 * "中国建设银行"
	 */
	private String bankCardName;

	/**
	 * "is_automatic_invest",
	 * <p>
	 * 是否自动投资
	 * <p>
	 * Boolean
	 */
	private Boolean isAutomaticInvest;

	/**
	 * Returns false whatever isAutomaticInvest holds; getIsAutomaticInvest still returns null on a
	 * bean whose flag was never set.
	 */
	public Boolean getDefaultIsAutomaticInvest() {
		return false;
	}

	/**
	 * "has_payment_pwd"
	 * <p>
	 * 是否有支付密码
	 * <p>
	 * 0 false, 1 true
	 */
	private Integer hasPaymentPwd;

	/**
	 * "is_realName",实名认证 0: 未实名认证 1：非给授权实名认证 2：给授权实名认证
	 */
	private Integer isRealName;

	/**
	 * "is_bind_bank_card",绑卡认证
	 */
	private Integer isBindBankCard;

	/**
	 * 风险评测的分数(能力)
	 * <p>
	 * "risk_score"
	 */
	private Integer riskScore;

	/**
	 * "risk_level",
	 * <p>
	 * 风险等级 保守型 稳健型 成长型 进取型 激进型
	 */
	private String riskLevel;

	/**
	 * 风险评测结果的描述
	 */
	private String riskLevelDesc;

	/**
	 * "risk_level_status"
	 * <p>
	 * 0,风险评测
	 * <p>
	 * 1, 通过
	 * <p>
	 * 2, 不通过
	 */
	private Integer riskLevelStatus;

	/**
	 * The fallback 0 is the first riskLevelStatus code listed above; the field itself is never
	 * read here.
	 */
	public Integer getDefaultRiskLevelStatus() {
		return 0;
	}

	/**
	 * 风险评测是否能够重新测评
	 */
	private Integer reRiskEvaluationable;

	/**
	 * Returns 2 whatever the field holds; the field has no initializer, so getReRiskEvaluationable
	 * returns null until a setter or constructor fills it.
	 */
	public Integer getDefaultReRiskEvaluationable() {
		return 2;
	}

	/**
	 * "bank_card_count_desc"
	 * <p>
	 * "78张+"
	 */
	private String bankCardCountDesc;

	/**
	 * The fallback is an empty string rather than null, so a caller that substitutes it can
	 * display or concatenate it without a null check.
	 */
	public String getDefaultBankCardCountDesc() {
		return "";
	}

	/**
	 * 风险等级过期
	 * <p>
	 * 0 : 没过期
	 * <p>
	 * 1 : 过期
	 */
	private Integer riskExpired;

	/**
	 * The fallback 0 is the not-expired code from the field's comment.
	 */
	public Integer getDefaultRiskExpired() {
		return 0;
	}

	/**
	 * 用户税收版本的状态
	 */
	private Integer taxType;

	/**
	 * The fallback -1 lies outside the values documented here; UserBean.getDefaultTaxType returns
	 * the same -1, so both beans give the same fallback.
	 */
	public Integer getDefaultTaxType() {
		return -1;
	}

	/**
	 * Leaves every field null; after this, setters are the only way to fill the bean.
	 */
	public SettingBean() {
		super();
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public SettingBean(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Takes all 20 fields by position in declaration order. Neighbouring parameters often share a
	 * type, such as riskLevelStatus and reRiskEvaluationable, so swapping two of them still
	 * compiles; keep call sites in step when a field is added. A null argument is stored as null,
	 * not replaced by the matching getDefault value.
	 */
	public SettingBean(
			Long id, String memberNo, Integer certificatedLevel,
			String portraitUrl, String phoneNumber, String realName,
			String bankCardNumber, String bankCardName, Boolean isAutomaticInvest, Integer hasPaymentPwd, Integer isRealName,
			Integer isBindBankCard, Integer riskScore,
			String riskLevel, String riskLevelDesc, Integer riskLevelStatus,
			Integer reRiskEvaluationable, String bankCardCountDesc, Integer riskExpired,Integer taxType) {
		super();
		this.id = id;
		this.memberNo = memberNo;
		this.certificatedLevel = certificatedLevel;
		this.portraitUrl = portraitUrl;
		this.phoneNumber = phoneNumber;
		this.realName = realName;
		this.bankCardNumber = bankCardNumber;
		this.bankCardName = bankCardName;
		this.isAutomaticInvest = isAutomaticInvest;
		this.hasPaymentPwd = hasPaymentPwd;
		this.isRealName = isRealName;
		this.isBindBankCard = isBindBankCard;
		this.riskScore = riskScore;
		this.riskLevel = riskLevel;
		this.riskLevelDesc = riskLevelDesc;
		this.riskLevelStatus = riskLevelStatus;
		this.reRiskEvaluationable = reRiskEvaluationable;
		this.bankCardCountDesc = bankCardCountDesc;
		this.riskExpired = riskExpired;
		this.taxType = taxType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public Integer getCertificatedLevel() {
		return certificatedLevel;
	}

	public void setCertificatedLevel(Integer certificatedLevel) {
		this.certificatedLevel = certificatedLevel;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getBankCardNumber() {
		return bankCardNumber;
	}

	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}

	public String getBankCardName() {
		return bankCardName;
	}

	public void setBankCardName(String bankCardName) {
		this.bankCardName = bankCardName;
	}

	/**
	 * Because the type is the Boolean wrapper, this returns null rather than false when the flag
	 * was never set.
	 */
	public Boolean getIsAutomaticInvest() {
		return isAutomaticInvest;
	}

	public void setIsAutomaticInvest(Boolean isAutomaticInvest) {
		this.isAutomaticInvest = isAutomaticInvest;
	}

	public Integer getHasPaymentPwd() {
		return hasPaymentPwd;
	}

	public void setHasPaymentPwd(Integer hasPaymentPwd) {
		this.hasPaymentPwd = hasPaymentPwd;
	}

	public Integer getIsRealName() {
		return isRealName;
	}

	public void setIsRealName(Integer isRealName) {
		this.isRealName = isRealName;
	}

	public Integer getIsBindBankCard() {
		return isBindBankCard;
	}

	public void setIsBindBankCard(Integer isBindBankCard) {
		this.isBindBankCard = isBindBankCard;
	}

	public Integer getRiskScore() {
		return riskScore;
	}

	public void setRiskScore(Integer riskScore) {
		this.riskScore = riskScore;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getRiskLevelDesc() {
		return riskLevelDesc;
	}

	public void setRiskLevelDesc(String riskLevelDesc) {
		this.riskLevelDesc = riskLevelDesc;
	}

	/**
	 * Returns the raw code or null; 0 here comes only from a setter or constructor, never from
	 * getDefaultRiskLevelStatus.
	 */
	public Integer getRiskLevelStatus() {
		return riskLevelStatus;
	}

	public void setRiskLevelStatus(Integer riskLevelStatus) {
		this.riskLevelStatus = riskLevelStatus;
	}

	public Integer getReRiskEvaluationable() {
		return reRiskEvaluationable;
	}

	public void setReRiskEvaluationable(Integer reRiskEvaluationable) {
		this.reRiskEvaluationable = reRiskEvaluationable;
	}

	public String getBankCardCountDesc() {
		return bankCardCountDesc;
	}

	public void setBankCardCountDesc(String bankCardCountDesc) {
		this.bankCardCountDesc = bankCardCountDesc;
	}

	public Integer getRiskExpired() {
		return riskExpired;
	}

	public void setRiskExpired(Integer riskExpired) {
		this.riskExpired = riskExpired;
	}

	/**
	 * Returns null, not -1, when unset; the -1 fallback is only available from getDefaultTaxType.
	 */
	public Integer getTaxType() {
		return taxType;
	}

	public void setTaxType(Integer taxType) {
		this.taxType = taxType;
	}
}
