/*
 * Holds fixed strings for a customer client: Chinese display titles for home-screen entries and
 * lists, path fragments that callers finish with an id, and absolute web page addresses. Every
 * field is a public static final String, so each is a compile-time constant that javac copies into
 * the classes reading it; changing a value means recompiling those classes too. Home entries pair
 * by suffix, each TITLE_HOME_ name sharing its ending with a URL_HOME_ name.
 */
package com.galnelor.diet.customer.util;

public class MyConstant {
    public static final String TITLE_HOME_DINGZUO = "餐厅订座";
    public static final String TITLE_HOME_WAIMAI = "快餐外卖";
    public static final String TITLE_HOME_SHICAI = "食材市场";
    public static final String TITLE_HOME_YIDI = "异地点餐";
    public static final String TITLE_HOME_ZHUCE = "会员注册";
    public static final String TITLE_HOME_YOUHUI = "特别优惠";
    public static final String TITLE_HOME_PEISONG = "配送中心";
    public static final String TITLE_HOME_JIAMENG = "商家加盟";

    /**
     * Both fragments end with a slash after an id key, so a caller appends the id value directly;
     * they carry no host and must be joined to a base address.
     */
    public static final String SUB_URL_ORDERSHOW = "/ordershow/orderid/";
    public static final String SUB_URL_SHOPSHOW = "/shopshow/typelx/wm/id/";

    public static final String TITLE_SHOP_LIST = "商家列表";
    public static final String TITLE_PRODUCT_LIST = "产品列表";

    /**
     * Ends with id=, so the record id is concatenated as the query value; URL_ADD_ADDRESS below is
     * the same action with no id.
     */
    public static final String SUB_URL_EDIT_ADDRESS = "/index.php?ctrl=wxsite&action=editaddress&id=";

    public static final String URL_LOGIN_SUCC = "http://u.shop-server.example/index.php?ctrl=wxsite&action=member";

    public static final String URL_USER_CENTER = "http://u.shop-server.example/wxsite/member";
    public static final String URL_ORDER = "http://u.shop-server.example/wxsite/order";
    /**
     * Same string as URL_HOME_YIDI, so editing one without the other makes the two entry points
     * diverge.
     */
    public static final String URL_ADDRESS = "http://u.shop-server.example/wxsite/choice";
    public static final String URL_MEMCARD = "http://u.shop-server.example/wxsite/memcard";
    public static final String URL_MYACCOUNT = "http://u.shop-server.example/wxsite/myaccount";
    public static final String URL_LOGIN = "http://u.shop-server.example/wxsite/login";
    public static final String URL_SEARCH = "http://u.shop-server.example/wxsite/search";
    public static final String URL_MEMCARD_XF = "http://u.shop-server.example/wxsite/memcard_xf";
    /**
     * These two differ only in the final type path segment, 3 versus 2.
     */
    public static final String URL_COST_XF_DETAIL = "http://u.shop-server.example/wxsite/costlog/type/3";
    public static final String URL_COST_XJ_DETAIL = "http://u.shop-server.example/wxsite/costlog/type/2";
    public static final String URL_MY_ADDRESS = "http://u.shop-server.example/wxsite/address";

    public static final String URL_HOME_DINGZUO = "http://u.shop-server.example/wxsite/dingtai";
    public static final String URL_HOME_WAIMAI = "http://u.shop-server.example/wxsite/waimai";
    public static final String URL_HOME_SHICAI = "http://u.shop-server.example/wxsite/marketlist";
    public static final String URL_HOME_YIDI = "http://u.shop-server.example/wxsite/choice";
    public static final String URL_HOME_ZHUCE = "http://u.shop-server.example/wxsite/reg";
    public static final String URL_HOME_YOUHUI = "http://u.shop-server.example/wxsite/cxwaimai";
    /**
     * Unlike the other home entries, this one, and URL_HELP, use hosts other than the one shared
     * by the rest.
     */
    public static final String URL_HOME_PEISONG = "http://ps.shop-server.example/index.php/Home/Index/login";
    public static final String URL_HOME_JIAMENG = "http://u.shop-server.example/wxsite/openshop";

    public static final String URL_MY_CARD = "http://u.shop-server.example/member/cardlist";
    public static final String URL_ADD_CARD = "http://u.shop-server.example/member/addcard";
    public static final String URL_ADD_ADDRESS = "http://u.shop-server.example/index.php?ctrl=wxsite&action=editaddress";
    public static final String URL_HELP = "http://help.portal.example/index.php/Home/Index/help";

}
