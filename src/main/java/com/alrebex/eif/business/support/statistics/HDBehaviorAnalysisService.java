/*
 * Forwards analytics calls to Umeng's MobclickAgent through one shared instance, and holds the
 * event id strings that callers pass in. Each event and error call looks up the application's
 * current activity through HDCenterApp at the moment of the call and uses it as the context; the
 * page calls need no context. The int overload wraps its number in a one-entry map under the key
 * "position", while the String overload hands its text straight to MobclickAgent's three-argument
 * form. The instance has no instance fields, so nothing carries over from one call to the next.
 */
package com.alrebex.eif.business.support.statistics;

import android.app.Activity;

import com.alrebex.center.app.HDCenterApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * No constructor is declared, so Java's default public constructor can also create instances
 * besides sharedInstance; any of them behaves the same, since there is no per-instance state.
 */
public class HDBehaviorAnalysisService {

	/**
	 * Creates the instance on first use; synchronized keeps two threads that call at the same
	 * moment from each creating one. The static field can be declared below this method because
	 * Java resolves it when the body runs.
	 */
	public static synchronized HDBehaviorAnalysisService sharedInstance() {
		if (s_instance == null) {
			s_instance = new HDBehaviorAnalysisService();
		}
		return s_instance;
	}
	
	/**
	 * Starts null and is filled only by sharedInstance.
	 */
	private static HDBehaviorAnalysisService s_instance = null;

	/**
	 * Sends a bare event with no attributes. The context is whichever activity is current when the
	 * call runs, not one fixed when the instance was made.
	 */
	public void onEvent(String event_id) {
		Activity context = HDCenterApp.getContext().getCurrentActivity();
		MobclickAgent.onEvent(context, event_id);
	}
	
	/**
	 * Sends the caller's key-value map as the attributes of the event.
	 */
	public void onEvent(String event_id, Map<String, String> m) {
		Activity context = HDCenterApp.getContext().getCurrentActivity();
		MobclickAgent.onEvent(context, event_id, m);
	}
	
	/**
	 * Builds a fresh map on every call holding only "position"; for example, position 3 becomes
	 * {"position": "3"}, which matches calling the Map overload with that map.
	 */
	public void onEvent(String event_id, int position) {
		Activity context = HDCenterApp.getContext().getCurrentActivity();
		Map<String, String> m = new HashMap<String, String>();
		m.put("position", String.valueOf(position));
		MobclickAgent.onEvent(context, event_id, m);
	}
	
	/**
	 * Unlike the int overload, the text is not put under a "position" key; it goes in as
	 * MobclickAgent's third argument, so the same number sent through the two overloads is
	 * reported in different ways.
	 */
	public void onEvent(String event_id, String position) {
		Activity context = HDCenterApp.getContext().getCurrentActivity();
		MobclickAgent.onEvent(context, event_id, position);
	}
	
	/**
	 * Reports an error text with the current activity as its context.
	 */
	public void reportError(String error) {
		Activity context = HDCenterApp.getContext().getCurrentActivity();
		MobclickAgent.reportError(context, error);
	}
	
	/**
	 * Umeng times a page between onPageStart and onPageEnd, so each start needs a matching end
	 * with the same page name.
	 */
	public void onPageStart(String page_name) {
		MobclickAgent.onPageStart(page_name);
	}
	
	public void onPageEnd(String page_name) {
		MobclickAgent.onPageEnd(page_name);
	}
	
	/**
	 * Event ids follow. The string value, not the Java field name, is what reaches MobclickAgent,
	 * so renaming a field leaves the reported data unchanged, while editing a value starts a
	 * separate event in the statistics.
	 */
	public static final String BEHAVIOR_ON_START_PV = "BEHAVIOR_ON_START_PV";
	
	/**
	 * Numeric suffixes keep the ids in a group distinct; two fields with the same value would be
	 * counted as one event.
	 */
	public static final String BEHAVIOR_register_button_01 = "register_button_01";
	public static final String BEHAVIOR_register_button_02 = "register_button_02";
	public static final String BEHAVIOR_login_button_01 = "login_button_01";
	
	public static final String BEHAVIOR_invest_segment_01 = "invest_segment_01";
	public static final String BEHAVIOR_invest_segment_02 = "invest_segment_02";
	public static final String BEHAVIOR_invest_segment_03 = "invest_segment_03";
	public static final String BEHAVIOR_invest_segment_04 = "invest_segment_04";
	
	/**
	 * Several values in this group differ from their field names, e.g. BEHAVIOR_home_home_hide
	 * sends "home_hide" and BEHAVIOR_home_new_user_guide sends "home_newbie"; search by value when
	 * matching reported names to code.
	 */
	public static final String BEHAVIOR_home_top_button = "home_top_button";
	public static final String BEHAVIOR_home_new_user_guide = "home_newbie";
	public static final String BEHAVIOR_home_login = "home_login";
	public static final String BEHAVIOR_home_home_hide = "home_hide";
	public static final String BEHAVIOR_home_more = "home_more";
	public static final String BEHAVIOR_home_adtop = "home_adtop";
	public static final String BEHAVIOR_home_adhead = "home_adhead";
	public static final String BEHAVIOR_home_head = "home_head";
	public static final String BEHAVIOR_home_topinvest = "home_topinvest";
	/**
	 * The capital R in "home_topRefresh" is part of the id and must be kept exactly when the value
	 * is copied elsewhere.
	 */
	public static final String BEHAVIOR_home_topRefresh = "home_topRefresh";
	public static final String BEHAVIOR_home_adbottom = "home_adbottom";
	public static final String BEHAVIOR_home_guess = "home_guess";
	public static final String BEHAVIOR_home_news = "home_news";

	//首页推荐产品主题化相关打点
	public static final String BEHAVIOR_home_recom = "home_recom";
	public static final String BEHAVIOR_home_recom_pro_main = "home_recom_pro_main";
	public static final String BEHAVIOR_home_other_recom_pro = "home_other_recom_pro";

	public static final String BEHAVIOR_risk_eva_quickset = "risk_eva_quickset";
	public static final String BEHAVIOR_risk_eva_set = "risk_eva_set";

	public static final String BEHAVIOR_coupon_confirm = "coupon_confirm";
	/**
	 * These two values, like the later group detail page ids, are Chinese text rather than ASCII
	 * identifiers; they are sent as written, so the source must keep compiling under the same
	 * encoding for the reported ids to stay the same.
	 */
	public static final String BEHAVIOR_group_member_page = "参团成员列表页";
	public static final String BEHAVIOR_join_in_group_page = "参团邀请码输入页面";
	/**
	 * The numbers do not follow field order here: new_group sends "groupon_invite_02" and confirm
	 * sends "groupon_invite_01".
	 */
	public static final String BEHAVIOR_join_in_group_new_group = "groupon_invite_02";
	public static final String BEHAVIOR_join_in_group_confirm = "groupon_invite_01";
	
	public static final String BEHAVIOR_real_name_button_01 = "realname_button_01";
	public static final String BEHAVIOR_financelist_card = "financelist_card";
	public static final String BEHAVIOR_financelist_ad = "financelist_ad";
	/**
	 * The field name starts with financelist, but the value starts with "zhuanrang", so reports
	 * list it under that prefix.
	 */
	public static final String BEHAVIOR_financelist_zhuanrang_adtop = "zhuanrang_adtop";

	public static final String BEHAVIOR_financelist_filter_01 = "financelist_filter_01";
	public static final String BEHAVIOR_financelist_filter_02 = "financelist_filter_02";
	public static final String BEHAVIOR_financelist_filter_03 = "financelist_filter_03";

	/**
	 * Single id in this spot; no numbered variants sit next to it.
	 */
	public static final String BEHAVIOR_fund_search = "fund_search";
	
	public static final String BEHAVIOR_setbankcard_button_01 = "setbankcard_button_01";
	public static final String BEHAVIOR_confirmsms_button_03 = "confirmsms_button_03";
	
	/**
	 * All ids in this group share the "faxian_" prefix, which is how they group together in
	 * reports.
	 */
	public static final String BEHAVIOR_faxian_login = "faxian_login";
	public static final String BEHAVIOR_faxian_notice = "faxian_notice";
	public static final String BEHAVIOR_faxian_activity = "faxian_activity";
	public static final String BEHAVIOR_faxian_news = "faxian_news";
	public static final String BEHAVIOR_faxian_ad = "faxian_ad";
	public static final String BEHAVIOR_faxian_reward = "faxian_reward";
	public static final String BEHAVIOR_faxian_integral = "faxian_integral";
	public static final String BEHAVIOR_faxian_more = "faxian_more";
	
	public static final String BEHAVIOR_assets_help = "assets_help";
	public static final String BEHAVIOR_assets_hide = "assets_hide";
	public static final String BEHAVIOR_assets_service = "assets_service";
	public static final String BEHAVIOR_assets_invited = "assets_invited";
	
	/**
	 * BEHAVIOR_assets_mygroup at the end of this group sends "assets_mygroupon", which is longer
	 * than its field name suggests.
	 */
	public static final String BEHAVIOR_assets_balance = "assets_balance";
	public static final String BEHAVIOR_assets_deal = "assets_deal";
	public static final String BEHAVIOR_assets_news = "assets_news";
	public static final String BEHAVIOR_assets_coupon = "assets_coupon";
	public static final String BEHAVIOR_assets_transferdetail = "assets_transferdetail";
	public static final String BEHAVIOR_assets_transferdetail_01 = "assets_transferdetail_01";
	public static final String BEHAVIOR_assets_transferdetail_02 = "assets_transferdetail_02";
	public static final String BEHAVIOR_assets_privateequity = "assets_privateequity";
	public static final String BEHAVIOR_assets_ding = "assets_ding";
	public static final String BEHAVIOR_assets_huo = "assets_huo";
	public static final String BEHAVIOR_assets_jijin = "assets_jijin";
	public static final String BEHAVIOR_assets_detail_transfer = "assets_detail_transfer";
	public static final String BEHAVIOR_assets_mygroup = "assets_mygroupon";

	//资产详情页
	public static final String  BEHAVIOR_assets_setbankcard_button = "assets_setbankcard_button";
	public static final String  BEHAVIOR_assets_invest_button = "assets_invest_button";

	
	/**
	 * The investresult_button ids continue below with 04 and 05; all five share one numbering even
	 * though they are declared apart.
	 */
	public static final String BEHAVIOR_invest_transfer_button_01 = "invest_transfer_button_01";
	public static final String BEHAVIOR_investresult_button_01 = "investresult_button_01";
	public static final String BEHAVIOR_investresult_button_02 = "investresult_button_02";
	public static final String BEHAVIOR_investresult_button_03 = "investresult_button_03";

	/**
	 * This value has no numeric suffix, unlike the nearby groupon ids.
	 */
	public static final String BEHAVIOR_mygroupon_detail = "mygroupon_detail";


	//团购红包文案打点
	public static final String BEHAVIOR_groupon_fast_guide_invest= "groupon_fast_guide_invest";
	public static final String BEHAVIOR_groupon_fast_guide_close= "groupon_fast_guide_close";
	//新手引导产品页
	public static final String BEHAVIOR_groupon_fast_guide = "groupon_fast_guide";

	/**
	 * Two ad ids share the "_ad" ending but are separate events.
	 */
	public static final String BEHAVIOR_pop_ad = "pop_ad";
	public static final String BEHAVIOR_floating_ad = "floating_ad";

	//复投成功后分享得奖励
	public static final String BEHAVIOR_groupon_invest_success_inviteH5 = "groupon_invest_success_inviteH5";

	public static final String BEHAVIOR_investresult_button_04 = "investresult_button_04";
	public static final String BEHAVIOR_investresult_button_05 = "investresult_button_05";
	
	/**
	 * Six ids numbered 01 to 06; the values keep the "buttombar" spelling, and any change to it
	 * would create new ids.
	 */
	public static final String BEHAVIOR_buttombar_01 = "buttombar_01";
	public static final String BEHAVIOR_buttombar_02 = "buttombar_02";
	public static final String BEHAVIOR_buttombar_03 = "buttombar_03";
	public static final String BEHAVIOR_buttombar_04 = "buttombar_04";
	public static final String BEHAVIOR_buttombar_05 = "buttombar_05";
	public static final String BEHAVIOR_buttombar_06 = "buttombar_06";
	
	/**
	 * The values keep mixed capitals such as "Invite_ShareCode_PYQ", while the field names are all
	 * lower case and do not show this.
	 */
	public static final String BEHAVIOR_invite_sharecode_weixin = "Invite_ShareCode_weixin";
	public static final String BEHAVIOR_invite_sharecode_pyq = "Invite_ShareCode_PYQ";
	public static final String BEHAVIOR_invite_sharecode_qzone = "Invite_ShareCode_Qzone";
	public static final String BEHAVIOR_invite_sharecode_qq = "Invite_ShareCode_QQ";

	/**
	 * Short ids without a group prefix; each is a separate event.
	 */
	public static final String BEHAVIOR_recharge = "recharge";
	public static final String BEHAVIOR_payment = "payment";
	public static final String BEHAVIOR_removecard = "removecard";
	public static final String BEHAVIOR_addcard = "addcard";
	public static final String BEHAVIOR_replacement = "replacement";
	public static final String BEHAVIOR_pay_sms="pay_sms";
	public static final String BEHAVIOR_pay_password="pay_password";
	public static final String BEHAVIOR_amount_cur="amount_cur";
	public static final String BEHAVIOR_amount_perio="amount_perio";
	public static final String BEHAVIOR_amount_zhongduanqi="amount_zhongduanqi";
	public static final String BEHAVIOR_indetail_current="indetail_current";
	public static final String BEHAVIOR_indetail_perio="indetail_perio";
	public static final String BEHAVIOR_indetail_zhongduanqi="indetail_zhongduanqi";
	public static final String BEHAVIOR_payment_button_01 = "payment_button_01";
	public static final String BEHAVIOR_payment_change = "payment_change";

	public static final String BEHAVIOR_invest_button_02 = "invest_button_02"; //短期理财投资按钮
	public static final String BEHAVIOR_invest_button_01 = "invest_button_01"; //短期理财的立即投资按钮
	public static final String BEHAVIOR_invest_button_01per = "invest_button_01per"; //短期理财的立即投资按钮复投
	public static final String BEHAVIOR_invest_button_02per = "invest_button_02per"; //短期理财投资按钮复投
	/**
	 * Extends the 01per and 02per pair above with a third id of the same form.
	 */
	public static final String BEHAVIOR_invest_button_03per = "invest_button_03per";

	public static final String BEHAVIOR_invest_button_zdq01 = "invest_button_zdq01";//中短期理财的立即投资按钮复投
	public static final String BEHAVIOR_invest_button_zdq02 = "invest_button_zdq02";//中短期理财的立即投资按钮复投
	public static final String BEHAVIOR_invest_button_zdq03 = "invest_button_zdq03";//中短期理财的立即投资按钮复投
	public static final String BEHAVIOR_invest_button_zdq04 = "invest_button_zdq04";//中短期理财的立即投资按钮复投

	public static final String BEHAVIOR_set_perioreturn = "set_perioreturn";//设置复投方式
	public static final String BEHAVIOR_invest_DR_activity = "invest_DR_activity";//多日投资按钮
	public static final String BEHAVIOR_invest_Return = "invest_Return";

	/**
	 * One id each for the cur, per, zdq and groupon variants.
	 */
	public static final String BEHAVIOR_investresult_cur = "investresult_cur";
	public static final String BEHAVIOR_investresult_per = "investresult_per";
	public static final String BEHAVIOR_investresult_zdq = "investresult_zdq";
	public static final String BEHAVIOR_investresult_groupon = "investresult_groupon";


	public static final String BEHAVIOR_investresult_suc_cur = "investresult_suc_cur";//活期投资成功
	public static final String BEHAVIOR_investresult_suc_per = "investresult_suc_per";//短期投资成功
	public static final String BEHAVIOR_investresult_fail_cur = "investresult_fail_cur";//活期投资失败
	public static final String BEHAVIOR_investresult_fail_per = "investresult_fail_per";//短期投资失败

	/**
	 * Paired with the suc_ and fail_ ids above, using the same cur and per endings.
	 */
	public static final String BEHAVIOR_investresult_ing_cur = "investresult_ing_cur";
	public static final String BEHAVIOR_investresult_ing_per = "investresult_ing_per";

	/**
	 * BEHAVIOR_group_detail_page in this group is another Chinese value.
	 */
	public static final String BEHAVIOR_investresult_transfer = "investresult_transfer";
	public static final String BEHAVIOR_invest_button_02cur = "invest_button_02cur";//投资记录
	public static final String BEHAVIOR_invest_button_01cur = "invest_button_01cur";//投资记录
	public static final String BEHAVIOR_transfer_detail_button = "transfer_detail_button";//债权详情
	public static final String BEHAVIOR_transfer_confirm_button = "transfer_confirm_button";//挂牌
	public static final String BEHAVIOR_group_detail_page = "团购详情页";

	/**
	 * The field names add a transfer_ prefix that the filter values do not carry.
	 */
	public static final String BEHAVIOR_transferlist_card = "transferlist_card";
	public static final String BEHAVIOR_transfer_transferlist_filter_01 = "transferlist_filter_01";
	public static final String BEHAVIOR_transfer_transferlist_filter_02 = "transferlist_filter_02";
	public static final String BEHAVIOR_transfer_transferlist_filter_03 = "transferlist_filter_03";
	/**
	 * The field name's huoqi_ prefix is not in the value, which is "amount_cur_allin".
	 */
	public static final String BEHAVIOR_huoqi_amount_cur_allin = "amount_cur_allin";//全部投资
	public static final String BEHAVIOR_huoqi_quxiangliebiao = "huoqi_quxiangliebiao";
	public static final String BEHAVIOR_huoqi_shuhui_liebiao = "huoqi_shuhui_liebiao";
	public static final String BEHAVIOR_huoqi_shuhui_tijiao = "huoqi_shuhui_tijiao";

	public static final String BEHAVIOR_DR_popup_confirm = "invest_DR_popup_confirm";//多日定投协议弹框
	public static final String BEHAVIOR_DR_popup_cancel = "invest_DR_popup_cancel";//多日定投协议弹框
	/**
	 * Unlike its neighbors, the name ends in KEY and the value is a camelCase word, so check how
	 * callers use it before treating it as an event id.
	 */
	public static final String BEHAVIOR_DR_EXCHANGE_ID_KEY = "exchangeId";//定期转让标识

	/**
	 * Another Chinese value.
	 */
	public static final String BEHAVIOR_page_group_product= "团购产品详情页";

	/**
	 * The field names here are descriptive, while the values are only numbered groupon_detail ids,
	 * so the value is the only link to what a report shows.
	 */
	public static final String BEHAVIOR_groupon_detail_profit_info = "groupon_detail_01";//成功收益数详情
	public static final String BEHAVIOR_groupon_detail_more_member = "groupon_detail_02";//更多成员详情
	public static final String BEHAVIOR_groupon_detail_rule = "groupon_detail_03";//活动规则
	public static final String BEHAVIOR_groupon_detail_invest = "groupon_detail_04";//立即投资
	public static final String BEHAVIOR_groupon_detail_invite = "groupon_detail_05";
	/**
	 * The prodetail numbers do not follow field order: joinin sends 03, invest sends 01, new_group
	 * sends 02 and confirm sends 04.
	 */
	public static final String BEHAVIOR_groupon_menu_joinin_button = "groupon_prodetail_03";//参团接口请求
	public static final String BEHAVIOR_groupon_invest_button_01 = "groupon_prodetail_01";//产品详情我要参加
	public static final String BEHAVIOR_groupon_menu_new_group_button = "groupon_prodetail_02";//创建团购接口请求
	public static final String BEHAVIOR_groupon_menu_confirm_button ="groupon_prodetail_04";//产品详情—我要定期
	public static final String BEHAVIOR_groupon_rules = "groupon_prodetail_05";//产品详情—团购规则
	public static final String BEHAVIOR_groupon_bonus_tips = "groupon_prodetail_06";
	/**
	 * The field says member_more but the value is "groupon_member_01".
	 */
	public static final String BEHAVIOR_groupon_member_more = "groupon_member_01";
	public static final String BEHAVIOR_groupon_fixed_detail = "groupon_fixed_detail";
	public static final String BEHAVIOR_groupon_asset_detail = "groupon_asset_detail";


	/**
	 * Three ids that share the "hengcunjin_button_" prefix.
	 */
	public static final String BEHAVIOR_hengcunjin_button_received = "hengcunjin_button_received";//领取
	public static final String BEHAVIOR_hengcunjin_button_invest = "hengcunjin_button_invest";//立即投资
	public static final String BEHAVIOR_hengcunjin_button_more = "hengcunjin_button_more";//了解更多

	/**
	 * Ends in 02, but there is no matching 01 in this class.
	 */
	public static final String BEHAVIOR_selectcoupon_popup_02 = "selectcoupon_popup_02"; //选择优惠券不同意协议按钮


	//排队/转队中状态替换按钮
	public static final String BEHAVIOR_transferdetail_cancel = "transferdetail_cancel";

	//评价打点
	public static final String BEHAVIOR_rating_cancel = "rating_cancel";
	/**
	 * Part of the rating group, which shares the "rating_" prefix.
	 */
	public static final String BEHAVIOR_rating_feedback = "rating_feedback";
	/**
	 * Last rating id; any new event id added to the class follows the same pattern of a public
	 * static final String.
	 */
	public static final String BEHAVIOR_rating_five_star = "rating_five_star";
}
