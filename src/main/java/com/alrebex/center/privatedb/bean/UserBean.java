/*
 * Holds one user's account record as a mutable bean: identity verification, login and payment
 * password state with strength codes, bank card and contact details, cached page data kept as
 * strings, a gesture password expiry, a token, tax status and renter and landlord permission
 * codes. Every field is private and exposed through a getter and setter that store and return
 * values unchecked, so unset fields read as null. Three getDefault methods give fixed fallbacks
 * for hasRealName, hasSafeCard and taxType without touching the fields; applying them is left to
 * the caller.
 */
package com.alrebex.center.privatedb.bean;

import java.util.Date;

public class UserBean {

	private Long id;

	/**
	 * verified_id_type
	 * 实名认证 id 类型，1:身份证 2：军官证 3:护照 4:台湾居住证 5:港澳居住证
	 */
	private String verifiedIdType;

	/**
	 * id_card_no
	 * <p>
	 * 实名认证 证件号码
	 */
	private String idCardNo;

	/**
	 * has_password
	 */
	private Integer hasPassword;

	/**
	 * 0 弱
	 * <p>
	 * 1 中
	 * <p>
	 * 2 强
	 * <p>
	 * password_strength
	 */
	private Integer passwordStrength;

	/**
	 * invite_code
	 */
	private String inviteCode;

	/**
	 * has_bank_card
	 * <p>
	 * 是否绑定银行卡 0,没有绑定 1,绑定
	 */
	private Integer hasBankCard;

	/**
	 * has_payment_pwd
	 * <p>
	 * 是否有支付密码
	 */
	private Integer hasPaymentPwd;

	/**
	 * 0 弱
	 * <p>
	 * 1 中等
	 * <p>
	 * 2 强
	 * <p>
	 * pay_password_strength
	 */
	private Integer payPasswordStrength;

	/**
	 * certificated_level 个人 : 1 , 公司 ： 2
	 */
	private Integer certificatedLevel;

	/**
	 * user_no
	 */
	private String userNo;

	/**
	 * member_no
	 */
	private String memberNo;

	/**
	 * member_type
	 * 客户类型,1:国家公务人员 2:大中城市居民 3:特定非国家工作人员 4:内地其它个人 5:公司
	 */
	private Integer memberType;

	/**
	 * email
	 * <p>
	 * 邮箱
	 */
	private String email;

	/**
	 * phone_number 手机
	 */
	private String phoneNumber;

	/**
	 * real_name 真实的姓名
	 */
	private String realName;

	/**
	 * cookies_in_json
	 */
	private String cookiesInJson;

	/**
	 * 手势密码过期时间
	 */
	private Date gestureExpireDate;

	/**
	 * 我的资产 - 初始化数据
	 */
	private String myAssetsData;

	/**
	 * 是否含有真实姓名
	 * <p>
	 * boolean 值
	 */
	private Boolean hasRealName;

	/**
	 * Returns false whatever hasRealName holds; getHasRealName still yields null when the field
	 * was never set.
	 */
	public Boolean getDefaultHasRealName() {
		return false;
	}

	/**
	 * The avatar address has no comment or default; its accessors are getAvatarURL and
	 * setAvatarURL, and by the JavaBeans naming rule the property name is avatarURL.
	 */
	private String avatarURL;

	/**
	 * my_home_data 初始化数据
	 */
	private String myHomeData;

	/**
	 * 不需要脱敏处理的 姓名 给UI的数据
	 */
	private String noMaskRealName;

	/**
	 * 是否问过安全卡问题
	 */
	private Integer hasSafeCard;

	// 0 从来没有问过问题
	public Integer getDefaultHasSafeCard() {
		// The fallback 0 is returned without reading hasSafeCard, whose getter stays null until it
		// is set.
		return 0;
	}

	/**
	 * tax_type
	 */
	private Integer taxType;

	/*
	tax_type:0,	 --"不是纳税人",
	tax_type:1,	--"是纳税人",
	tax_type=-1：--"从来没有答复过"
     */
	public Integer getDefaultTaxType() {
		// The same -1 as SettingBean.getDefaultTaxType, so both beans report an unanswered tax
		// status the same way when a caller applies the fallbacks.
		return -1;
	}

	/**
	 * 打开投资页
	 */
	private String token;

	/**
	 * 租客权限申请状态
	 *
	 0:	 未申请
	 1: 	等待审核 , 显示: “审核中”
	 2： 审核通过,显示：“马上注册”
	 3： 审核拒绝，可重试
	 4： 授权过期，可重试
	 5： 解除授权，可重试
	 6： 永久拒绝
	 */
	private Integer renterStatus;

	/**
	 * 房东权限申请状态
	  未申请：0
	  等待审核：1，——》 “审批中”
	  审核通过：2，——》 “马上订阅”
	  审核拒绝：3，——》 “马上订阅”
	  授权过期：4，——》 “马上订阅”
	  解除授权：5，——》 “马上订阅”
	 */
	private Integer landloardStatus;

	/**
	 * Leaves every field null, including the three fields that have getDefault fallbacks.
	 */
	public UserBean() {
		super();
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public UserBean(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Takes all 28 fields by position in declaration order. Long runs of the same type, such as
	 * hasPassword and passwordStrength, or userNo and memberNo, mean a misordered call still
	 * compiles. Values are stored unchecked, and gestureExpireDate keeps the caller's Date object
	 * itself.
	 */
	public UserBean(Long id, String verifiedIdType, String idCardNo,
			Integer hasPassword, Integer passwordStrength, String inviteCode,
			Integer hasBankCard, Integer hasPaymentPwd, Integer payPasswordStrength,
			Integer certificatedLevel, String userNo, String memberNo,
			Integer memberType, String email, String phoneNumber,
			String realName, String cookiesInJson, Date gestureExpireDate,
			String myAssetsData, Boolean hasRealName, String avatarURL,
			String myHomeData, String noMaskRealName, Integer hasSafeCard, Integer taxType,
			String token,
			Integer renterStatus, Integer landloardStatus) {
		super();
		this.id = id;
		this.verifiedIdType = verifiedIdType;
		this.idCardNo = idCardNo;
		this.hasPassword = hasPassword;
		this.passwordStrength = passwordStrength;
		this.inviteCode = inviteCode;
		this.hasBankCard = hasBankCard;
		this.hasPaymentPwd = hasPaymentPwd;
		this.payPasswordStrength = payPasswordStrength;
		this.certificatedLevel = certificatedLevel;
		this.userNo = userNo;
		this.memberNo = memberNo;
		this.memberType = memberType;
		this.email = email;
		this.phoneNumber = phoneNumber;
		this.realName = realName;
		this.cookiesInJson = cookiesInJson;
		// This is a reference assignment, so later changes the caller makes to that Date object
		// also change this bean's expiry.
		this.gestureExpireDate = gestureExpireDate;
		this.myAssetsData = myAssetsData;
		this.hasRealName = hasRealName;
		this.avatarURL = avatarURL;
		this.myHomeData = myHomeData;
		this.noMaskRealName = noMaskRealName;
		this.hasSafeCard = hasSafeCard;
		this.taxType = taxType;
		this.token = token;
		this.renterStatus = renterStatus;
		this.landloardStatus = landloardStatus;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getVerifiedIdType() {
		return verifiedIdType;
	}

	public void setVerifiedIdType(String verifiedIdType) {
		this.verifiedIdType = verifiedIdType;
	}

	/**
	 * Returns the document number exactly as stored; no masking happens in this bean.
	 */
	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public Integer getHasPassword() {
		return hasPassword;
	}

	public void setHasPassword(Integer hasPassword) {
		this.hasPassword = hasPassword;
	}

	public Integer getPasswordStrength() {
		return passwordStrength;
	}

	public void setPasswordStrength(Integer passwordStrength) {
		this.passwordStrength = passwordStrength;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public Integer getHasBankCard() {
		return hasBankCard;
	}

	public void setHasBankCard(Integer hasBankCard) {
		this.hasBankCard = hasBankCard;
	}

	/**
	 * Unlike SettingBean's field of the same name, this carries no 0/1 rule in its comment; the
	 * getter passes through whatever integer or null was stored.
	 */
	public Integer getHasPaymentPwd() {
		return hasPaymentPwd;
	}

	public void setHasPaymentPwd(Integer hasPaymentPwd) {
		this.hasPaymentPwd = hasPaymentPwd;
	}

	public Integer getPayPasswordStrength() {
		return payPasswordStrength;
	}

	public void setPayPasswordStrength(Integer payPasswordStrength) {
		this.payPasswordStrength = payPasswordStrength;
	}

	public Integer getCertificatedLevel() {
		return certificatedLevel;
	}

	public void setCertificatedLevel(Integer certificatedLevel) {
		this.certificatedLevel = certificatedLevel;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public Integer getMemberType() {
		return memberType;
	}

	public void setMemberType(Integer memberType) {
		this.memberType = memberType;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	/**
	 * Returns the raw string; nothing here parses or checks that it holds JSON.
	 */
	public String getCookiesInJson() {
		return cookiesInJson;
	}

	public void setCookiesInJson(String cookiesInJson) {
		this.cookiesInJson = cookiesInJson;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates the result changes this
	 * bean's expiry too.
	 */
	public Date getGestureExpireDate() {
		return gestureExpireDate;
	}

	/**
	 * Keeps the passed Date reference rather than a copy; later changes to that object show
	 * through getGestureExpireDate.
	 */
	public void setGestureExpireDate(Date gestureExpireDate) {
		this.gestureExpireDate = gestureExpireDate;
	}

	/**
	 * Returned as stored; nothing here builds, parses or refreshes this data.
	 */
	public String getMyAssetsData() {
		return myAssetsData;
	}

	public void setMyAssetsData(String myAssetsData) {
		this.myAssetsData = myAssetsData;
	}

	public Boolean getHasRealName() {
		return hasRealName;
	}

	public void setHasRealName(Boolean hasRealName) {
		this.hasRealName = hasRealName;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public String getMyHomeData() {
		return myHomeData;
	}

	public void setMyHomeData(String myHomeData) {
		this.myHomeData = myHomeData;
	}

	public String getNoMaskRealName() {
		return noMaskRealName;
	}

	public void setNoMaskRealName(String noMaskRealName) {
		this.noMaskRealName = noMaskRealName;
	}

	public Integer getHasSafeCard() {
		return hasSafeCard;
	}

	public void setHasSafeCard(Integer hasSafeCard) {
		this.hasSafeCard = hasSafeCard;
	}

	public Integer getTaxType() {
		return taxType;
	}

	public void setTaxType(Integer taxType) {
		this.taxType = taxType;
	}

	/**
	 * Returned unchanged; nothing in this bean sets, checks or expires the token.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns the raw status code or null; nothing here maps it to display text or checks that it
	 * is one of the listed codes.
	 */
	public Integer getRenterStatus() {
		return renterStatus;
	}

	public void setRenterStatus(Integer renterStatus) {
		this.renterStatus = renterStatus;
	}

	/**
	 * Returns the raw code or null; according to the field comment, codes 2 to 5 share one label,
	 * so only this code tells those states apart.
	 */
	public Integer getLandloardStatus() {
		return landloardStatus;
	}

	public void setLandloardStatus(Integer landloardStatus) {
		this.landloardStatus = landloardStatus;
	}
}
