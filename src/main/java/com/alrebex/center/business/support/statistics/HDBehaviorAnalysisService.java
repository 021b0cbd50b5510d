/*
 * Funnels the app's analytics calls through one shared object that forwards each call to the
 * MobclickAgent library. Callers get the instance from sharedInstance(), then call onEvent with
 * one of the string constants declared below as the event id, optionally with a map, an integer
 * position or a single label. Event and error calls look up the app's current activity at call
 * time and hand it to the library, while the page calls pass only a page name. The instance holds
 * no fields of its own, so every call is independent apart from the current activity it reads.
 */
package com.alrebex.center.business.support.statistics;

import android.app.Activity;

import com.alrebex.center.app.HDCenterApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless wrapper whose methods each forward straight to a MobclickAgent static call; the string
 * constants below are the event ids and page names that callers pass in.
 */
public class HDBehaviorAnalysisService {

    /**
     * Filled lazily by the first sharedInstance() call and never reset afterwards.
     */
    private static HDBehaviorAnalysisService s_instance = null;

    /**
     * Synchronized so two threads calling this at the same moment cannot both see null and build
     * two instances; every later call returns the same object.
     */
    public static synchronized HDBehaviorAnalysisService sharedInstance() {
        // Only the first call gets here with null; from then on the stored instance is returned as
        // is.
        if (s_instance == null) {
            s_instance = new HDBehaviorAnalysisService();
        }

        return s_instance;
    }


    /**
     * Records a bare event with no attributes, for example onEvent(BEHAVIOR_login_button_01) sends
     * the id "login_button_01".
     */
    public void onEvent(String eventID) {
        // The context is whichever activity the app reports as current when this line runs, not
        // one captured earlier, so an event fired after a screen change is tied to the new screen.
        Activity context = HDCenterApp.getContext().getCurrentActivity();
        MobclickAgent.onEvent(context, eventID);

    }

    /**
     * Passes the caller's attribute map through unchanged, so the keys and values reported are
     * exactly those the caller put in it.
     */
    public void onEvent(String eventID, Map<String, String> map) {
        Activity context = HDCenterApp.getContext().getCurrentActivity();
        MobclickAgent.onEvent(context, eventID, map);
    }

    /**
     * Turns an integer into a one-entry attribute map, so a caller reporting which item in a list
     * was tapped only has to pass its index.
     */
    public void onEvent(String eventID, int att) {
        Activity context = HDCenterApp.getContext().getCurrentActivity();
        // A fresh map is built on each call, so nothing carries over between events.
        HashMap<String,String> attributes = new HashMap<String,String>();
        // The integer is stored as text under the fixed key "position"; for example att = 3 gives
        // {"position": "3"}, and a negative index is sent as "-3" just the same.
        attributes.put("position",String.valueOf(att));
        MobclickAgent.onEvent(context, eventID,attributes);
    }

    /**
     * Unlike the int overload, the string is handed to the library as a single label rather than
     * wrapped in a map, so it is not reported under "position".
     */
    public void onEvent(String eventID, String att) {
        Activity context = HDCenterApp.getContext().getCurrentActivity();
        MobclickAgent.onEvent(context, eventID, att);

    }

    /**
     * Sends a free-form error text, tagged with the current activity in the same way the event
     * methods are.
     */
    public void reportError(String error) {
        Activity context = HDCenterApp.getContext().getCurrentActivity();
        MobclickAgent.reportError(context, error);
    }
    /**
     * Starts timing a named page; it needs a matching onPageEnd with the exact same name string,
     * since the two calls are paired only by that name.
     */
    public void onPageStart(String mPagename){
        MobclickAgent.onPageStart(mPagename);
    }
    /**
     * Ends the page started under the same name; neither page method reads the current activity.
     */
    public void onPageEnd(String mPagename){
        MobclickAgent.onPageEnd(mPagename);
    }
    /**
     * Event ids from here on: the string value, not the field name, is what gets reported, so a
     * value must stay as it is for its counts to keep adding up with those already recorded, while
     * the field name can change freely.
     */
    public static final String BEHAVIOR_real_name_button_01="realname_button_01";
    public static final String BEHAVIOR_setbankcard_button_01="setbankcard_button_01";
    public static final String BEHAVIOR_pay_password="pay_password";
    public static final String BEHAVIOR_pay_sms="pay_sms";
    public static final String BEHAVIOR_payment_change = "payment_change";//余额转化为投资（支付页面，余额账户点击更改转入金额按钮）‘投资支付’页更换支付金额
    public static final String BEHAVIOR_replacement="replacement";
    public static final String BEHAVIOR_payment="payment";
    public static final String BEHAVIOR_payment_button_01="payment_button_01";
    public static final String BEHAVIOR_risk_eva_quickset="risk_eva_quickset";
    public static final String BEHAVIOR_risk_eva_set="risk_eva_set";
    public static final String BEHAVIOR_confirmsms_button_03="confirmsms_button_03";
    public static final String BEHAVIOR_register_button_01="register_button_01";
    public static final String BEHAVIOR_register_button_02="register_button_02";
    public static final String BEHAVIOR_login_button_01="login_button_01";
    public static final String BEHAVIOR_invest_button_01="invest_button_01";
    public static final String BEHAVIOR_invest_button_02="invest_button_02";
    public static final String BEHAVIOR_recharge="recharge";
    public static final String BEHAVIOR_addcard="addcard";
    public static final String BEHAVIOR_removecard="removecard";
    public static final String BEHAVIOR_transferlist_card = "transferlist_card";
    /**
     * These invite ids are mixed case, unlike most others, and are sent exactly as written;
     * changing the case would report them as different events.
     */
    public static final String BEHAVIOR_invite_sharecode_qq="Invite_ShareCode_QQ";
    public static final String BEHAVIOR_invite_sharecode_pyq="Invite_ShareCode_PYQ";
    public static final String BEHAVIOR_invite_sharecode_qzone="Invite_ShareCode_Qzone";
    public static final String BEHAVIOR_invite_sharecode_weixin="Invite_ShareCode_weixin";
    public static final String BEHAVIOR_home_head="home_head";
    /**
     * The value differs from the field name ("home_newbie"), so search for the value, not the
     * field name, when matching reported events to code.
     */
    public static final String BEHAVIOR_home_new_user_guide = "home_newbie";
    public static final String BEHAVIOR_home_news="home_news";
    public static final String BEHAVIOR_home_recom="home_recom";
    public static final String BEHAVIOR_home_login="home_login";//首页未登录状态-马上登录按钮
    public static final String BEHAVIOR_home_topinvest="home_topinvest";
    public static final String BEHAVIOR_home_more="home_more";
    public static final String BEHAVIOR_financelist_card="financelist_card";
    public static final String BEHAVIOR_fund_search="fund_search";//投资列表-搜索（点击“搜索图标”）
    public static final String BEHAVIOR_assets_service="assets_service";
    public static final String BEHAVIOR_assets_privateequity="assets_privateequity";
    public static final String BEHAVIOR_coupon_confirm = "coupon_confirm";//我的优惠券使用手册
    public static final String BEHAVIOR_assets_huo="assets_huo";
    public static final String BEHAVIOR_assets_ding="assets_ding";
    public static final String BEHAVIOR_assets_news="assets_news";
    public static final String BEHAVIOR_assets_jijin="assets_jijin";
    public static final String BEHAVIOR_assets_coupon="assets_coupon";
    public static final String BEHAVIOR_assets_help="assets_help";
    public static final String BEHAVIOR_assets_hide="assets_hide";
    public static final String BEHAVIOR_assets_invest_button="assets_invest_button";
    public static final String BEHAVIOR_assets_balance="assets_balance";
    public static final String BEHAVIOR_assets_deal="assets_deal";
    public static final String BEHAVIOR_assets_transferdetail="assets_transferdetail";
    /**
     * Here too the value ("assets_mygroupon") is longer than the field name suggests.
     */
    public static final String BEHAVIOR_assets_mygroup = "assets_mygroupon";
    public static final String BEHAVIOR_assets_invited="assets_invited";
    public static final String BEHAVIOR_assets_setbankcard_button="assets_setbankcard_button";//账户中心-未设置银行卡按钮
    public static final String BEHAVIOR_assets_transferdetail_01="assets_transferdetail_01";//账户中心-转让协议（点击“转让协议”）
    public static final String BEHAVIOR_assets_transferdetail_02="assets_transferdetail_02";
    public static final String BEHAVIOR_assets_detail_transfer="assets_detail_transfer";//账户中心-详情（点击转让）
    public static final String BEHAVIOR_investresult_button_01="investresult_button_01";
    public static final String BEHAVIOR_investresult_button_02="investresult_button_02";
    public static final String BEHAVIOR_investresult_button_03="investresult_button_03";
    public static final String BEHAVIOR_investresult_button_04="investresult_button_04";
    public static final String BEHAVIOR_investresult_button_05="investresult_button_05";
    public static final String BEHAVIOR_invest_button_01cur="invest_button_01cur";
    public static final String BEHAVIOR_invest_button_01per="invest_button_01per";
    public static final String BEHAVIOR_invest_button_02cur="invest_button_02cur";
    public static final String BEHAVIOR_invest_button_zdq01="invest_button_zdq01";
    public static final String BEHAVIOR_invest_button_zdq02="invest_button_zdq02";
    public static final String BEHAVIOR_invest_button_zdq03="invest_button_zdq03";
    public static final String BEHAVIOR_invest_button_zdq04="invest_button_zdq04";
    public static final String BEHAVIOR_investresult_cur="investresult_cur";
    public static final String BEHAVIOR_investresult_suc_cur="investresult_suc_cur";
    public static final String BEHAVIOR_investresult_fail_cur="investresult_fail_cur";
    public static final String BEHAVIOR_investresult_ing_cur="investresult_ing_cur";
    public static final String BEHAVIOR_investresult_fail_per="investresult_fail_per";
    public static final String BEHAVIOR_investresult_per="investresult_per";
    public static final String BEHAVIOR_investresult_ing_per="investresult_ing_per";
    public static final String BEHAVIOR_investresult_suc_per="investresult_suc_per";
    public static final String BEHAVIOR_investresult_zdq="investresult_zdq";
    public static final String BEHAVIOR_investresult_transfer="investresult_transfer";
    public static final String BEHAVIOR_indetail_current="indetail_current";
    public static final String BEHAVIOR_indetail_perio="indetail_perio";
    public static final String BEHAVIOR_indetail_zhongduanqi="indetail_zhongduanqi";
    public static final String BEHAVIOR_set_perioreturn="set_perioreturn";
    public static final String BEHAVIOR_transferdetail_cancel="transferdetail_cancel";
    public static final String BEHAVIOR_investresult_groupon = "investresult_groupon";//投资结果页面_团购入口
    public static final String BEHAVIOR_invest_Return="invest_Return";//款项来源-返回
    public static final String BEHAVIOR_invest_DR_activity="invest_DR_activity";
    public static final String BEHAVIOR_home_topRefresh="home_topRefresh";
    public static final String BEHAVIOR_home_top_button="home_top_button";
    public static final String BEHAVIOR_home_recom_pro_main="home_recom_pro_main";
    public static final String BEHAVIOR_home_other_recom_pro="home_other_recom_pro";
    public static final String BEHAVIOR_home_guess="home_guess";
    public static final String BEHAVIOR_home_adhead="home_adhead";
    public static final String BEHAVIOR_home_adtop="home_adtop";
    public static final String BEHAVIOR_home_home_hide="home_hide";//首页-按钮（点击“眼睛图标”）
    public static final String BEHAVIOR_home_adbottom="home_adbottom";
    public static final String BEHAVIOR_buttombar_01="buttombar_01";
    public static final String BEHAVIOR_buttombar_02="buttombar_02";
    public static final String BEHAVIOR_buttombar_03="buttombar_03";
    public static final String BEHAVIOR_buttombar_04="buttombar_04";
    public static final String BEHAVIOR_buttombar_05="buttombar_05";
    public static final String BEHAVIOR_buttombar_06="buttombar_06";
    public static final String BEHAVIOR_pop_ad="pop_ad";
    public static final String BEHAVIOR_faxian_activity="faxian_activity";
    public static final String BEHAVIOR_faxian_news="faxian_news";
    public static final String BEHAVIOR_faxian_notice="faxian_notice";
    public static final String BEHAVIOR_faxian_more="faxian_more";
    public static final String BEHAVIOR_faxian_ad="faxian_ad";
    public static final String BEHAVIOR_faxian_login="faxian_login";//发现-未登录状态(点击“登录 注册》”)
    public static final String BEHAVIOR_faxian_integral="faxian_integral";//发现－积分（点击“积分商城”）
    public static final String BEHAVIOR_faxian_reward="faxian_reward";
    public static final String BEHAVIOR_floating_ad="floating_ad";
    public static final String BEHAVIOR_rating_five_star="rating_five_star";
    public static final String BEHAVIOR_rating_feedback="rating_feedback";
    public static final String BEHAVIOR_rating_cancel="rating_cancel";
    /**
     * Not an event id: the name marks it as a key, so it fits the attribute keys of the map
     * overload of onEvent rather than the eventID argument.
     */
    public static final String BEHAVIOR_DR_EXCHANGE_ID_KEY ="exchangeId";
    public static final String BEHAVIOR_DR_popup_confirm = "invest_DR_popup_confirm";
    public static final String BEHAVIOR_DR_popup_cancel ="invest_DR_popup_cancel";
    public static final String BEHAVIOR_transfer_detail_button = "transfer_detail_button";//资产页面-持有详情页-转让按钮
    public static final String BEHAVIOR_transfer_confirm_button="transfer_confirm_button";
    public static final String BEHAVIOR_amount_zhongduanqi="amount_zhongduanqi";//中短期产品channel标识
    public static final String BEHAVIOR_invest_segment_01="invest_segment_01";
    public static final String BEHAVIOR_invest_segment_02="invest_segment_02";
    public static final String BEHAVIOR_invest_segment_03="invest_segment_03";
    public static final String BEHAVIOR_invest_segment_04="invest_segment_04";
    public static final String BEHAVIOR_amount_perio="amount_perio";
    public static final String BEHAVIOR_amount_cur="amount_cur";
    /**
     * The field name has an extra "huoqi_" prefix that the reported value "amount_cur_allin" does
     * not have.
     */
    public static final String BEHAVIOR_huoqi_amount_cur_allin="amount_cur_allin";
    public static final String BEHAVIOR_invest_transfer_button_01="invest_transfer_button_01";//分段页-转让按钮
    public static final String BEHAVIOR_financelist_zhuanrang_adtop="zhuanrang_adtop";//转让list-页头alert
    public static final String BEHAVIOR_financelist_filter_01="financelist_filter_01";
    public static final String BEHAVIOR_financelist_filter_02="financelist_filter_02";
    public static final String BEHAVIOR_financelist_filter_03="financelist_filter_03";
    public static final String BEHAVIOR_transfer_transferlist_filter_01="transferlist_filter_01";
    public static final String BEHAVIOR_transfer_transferlist_filter_02="transferlist_filter_02";
    public static final String BEHAVIOR_transfer_transferlist_filter_03="transferlist_filter_03";
    public static final String BEHAVIOR_invest_button_02per="invest_button_02per";
    public static final String BEHAVIOR_invest_button_03per="invest_button_03per";
    public static final String BEHAVIOR_financelist_ad="financelist_ad";//定期列表-轮播
    public static final String BEHAVIOR_selectcoupon_popup_02="selectcoupon_popup_02";
    /**
     * Its value is its own field name in upper case, so it does not follow the lowercase pattern
     * of the ids around it.
     */
    public static final String BEHAVIOR_ON_START_PV = "BEHAVIOR_ON_START_PV";

    /**
     * The three ids in this group share one prefix and differ only in their last word.
     */
    public static final String BEHAVIOR_hengcunjin_button_invest = "hengcunjin_button_invest";
    public static final String BEHAVIOR_hengcunjin_button_more = "hengcunjin_button_more";
    public static final String BEHAVIOR_hengcunjin_button_received = "hengcunjin_button_received";

    /**
     * These four values are written as escaped text rather than lowercase ids, and their names
     * mark them as pages, so they suit onPageStart and onPageEnd; the escape sequences must stay
     * exactly as they are, because a page is matched only by its exact name string.
     */
    public static final String BEHAVIOR_page_group_product = "\u56e2\u8d2d\u4ea7\u54c1\u8be6\u60c5\u9875";
    public static final String BEHAVIOR_group_detail_page = "\u56e2\u8d2d\u8be6\u60c5\u9875";
    public static final String BEHAVIOR_group_member_page = "\u53c2\u56e2\u6210\u5458\u5217\u8868\u9875";
    public static final String BEHAVIOR_join_in_group_page = "\u53c2\u56e2\u9080\u8bf7\u7801\u8f93\u5165\u9875\u9762";
    /**
     * From here the groupon field names describe the button, while the values are numbered ids
     * ("groupon_prodetail_01" and on), so the number in the value, not the field name, identifies
     * the event.
     */
    public static final String BEHAVIOR_groupon_invest_button_01 = "groupon_prodetail_01";
    public static final String BEHAVIOR_groupon_menu_new_group_button = "groupon_prodetail_02";
    public static final String BEHAVIOR_groupon_menu_joinin_button = "groupon_prodetail_03";
    public static final String BEHAVIOR_groupon_menu_confirm_button = "groupon_prodetail_04";
    public static final String BEHAVIOR_groupon_rules = "groupon_prodetail_05";
    public static final String BEHAVIOR_groupon_bonus_tips = "groupon_prodetail_06";
    public static final String BEHAVIOR_groupon_detail_profit_info = "groupon_detail_01";
    public static final String BEHAVIOR_groupon_detail_more_member = "groupon_detail_02";
    public static final String BEHAVIOR_groupon_detail_rule = "groupon_detail_03";
    public static final String BEHAVIOR_groupon_detail_invest = "groupon_detail_04";
    public static final String BEHAVIOR_groupon_detail_invite = "groupon_detail_05";
    /**
     * Member list and invite screen ids restart their numbering at 01 under their own prefix.
     */
    public static final String BEHAVIOR_groupon_member_more = "groupon_member_01";
    public static final String BEHAVIOR_join_in_group_confirm = "groupon_invite_01";
    public static final String BEHAVIOR_join_in_group_new_group = "groupon_invite_02";
    public static final String BEHAVIOR_groupon_asset_detail = "groupon_asset_detail";
    public static final String BEHAVIOR_groupon_fixed_detail = "groupon_fixed_detail";
    public static final String BEHAVIOR_mygroupon_detail = "mygroupon_detail";
    public static final String BEHAVIOR_groupon_invest_success_inviteH5 = "groupon_invest_success_inviteH5";
    public static final String BEHAVIOR_groupon_fast_guide = "groupon_fast_guide";
    public static final String BEHAVIOR_groupon_fast_guide_close = "groupon_fast_guide_close";
    public static final String BEHAVIOR_groupon_fast_guide_invest = "groupon_fast_guide_invest";

    /**
     * Current-product redemption ids: list, destination list and submit, sent as plain event ids
     * like the rest.
     */
    public static final String BEHAVIOR_huoqi_shuhui_liebiao = "huoqi_shuhui_liebiao";
    public static final String BEHAVIOR_huoqi_quxiangliebiao = "huoqi_quxiangliebiao";
    public static final String BEHAVIOR_huoqi_shuhui_tijiao = "huoqi_shuhui_tijiao";


}
