/*
 * Integer codes and string keys for the advertising feature. Scene codes name the screen where an
 * ad may appear, with -1 meaning none. Rule codes name how often an ad may be shown: on cold
 * start, only once, or each day.
 */
package com.alrebex.eif.constants;

/*
* 此类仅限广告使用
*
* */
public class HDAdvertisementConstants {
    //场景 -1 none    1 首页   2 理财首页    3 个人中心    4 我的优惠    5 产品信息详情    6 闪屏界面 7 基金首页 8 发现页 9 二级市场 256 借款
    public static final int SCENE_NONE               = -1;
    public static final int SCENE_HOME_PAGE          =  1;
    public static final int SCENE_FINANCIAL_HOME     =  2;
    public static final int SCENE_PERSONAL_ASSETS    =  3;
    public static final int SCENE_MY_COUPON          =  4;
    public static final int SCENE_PRODUCT_INFO       =  5;
    public static final int SCENE_SPLASH_PAGE        =  6;
    public static final int SCENE_FUND_PAGE          =  7;
    public static final int SCENE_DISCOVER           =  8;
    public static final int SCENE_SECONDARY_MARKET   =  9;
    /**
     * The loan scene is 256, outside the 1 to 9 run, so scene checks cannot assume the codes are
     * contiguous.
     */
    public static final int SCENE_LOAN               =  256;
    public static final String SHOW_PERFORM = "show_perform";

    public static final String AD_BOTTOM_DISTANCE = "ad_bottom_distance";
    public static final String AD_DIALOG_TAG = "ad_dialog_tag";

    //广告展示规则
    public static final int RULE_APP_COLD_START = 1;   //APP启动规则
    /**
     * Rule codes 1 to 3 are numbered apart from scene codes, so the same int means a scene or a
     * rule depending on the field that holds it.
     */
    public static final int RULE_DISPLAY_ONLY_ONE = 2;   //单次规则
    public static final int RULE_EVERYDAY = 3;   //每日规则

}
