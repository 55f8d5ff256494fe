/*
 * Holds the endpoint addresses the app calls, split across two hosts: api.health.example paths for
 * data requests and web.health.example paths for pages. Every field is public static but not
 * final, so any code can reassign one at runtime and later readers see the new value. Callers
 * build a request by reading a field and, for those ending in a query key or a slash, appending a
 * value.
 */
package com.dradavel.ding192.base360.constants;

public class Constants {
    //签到地址
    public static String SIGN_URL = "http://web.health.example/checkin?uid=";
    //评估地址
    public static String BIRTH_COMMENT_URL = "http://web.health.example/evaluationnew/index?uid=";
    //资讯列表
    public static String NEWS_LIST_URL = "http://api.health.example/news/list";
    //资讯图片
    public static String NEWS_LIST_IMAGE_URL = "http://api.health.example/uploads/";
    //用户头像照片
    public static String PHOTO_PRE_URL = "http://api.health.example/uploads/";
    /**
     * Unlike PHOTO_PRE_URL just above, this prefix has no trailing slash, so a joined path must
     * start with one: prefix plus "/a.png" gives .../uploads/a.png, while "a.png" would give
     * .../uploadsa.png.
     */
    public static String PIC_PRE_URL = "http://api.health.example/uploads";
    //资讯详情地址
    public static String NEWS_ITEM_URL = "http://web.health.example/news/viewa?id=";

    //上传报告相关
    public static String CREATE_REPORT_DOC_URL = "http://api.health.example/public/doc";
    /**
     * Each address is a full literal with no shared base field, so moving to another host means
     * editing every string separately.
     */
    public static String CREATE_REPORT_UPLOAD_URL = "http://api.health.example/report/createupload";
    //获取历史报告列表地址
    public static String REPORT_LIST_URL = "http://api.health.example/report/list";
    //获取历史报告详情地址
    public static String REPORT_VIEW_URL = "http://api.health.example/report/view";
    /**
     * SERVICE_LIST_URL is an api path with no query part, while the next field is a web prefix
     * ending in "/" to which a value is appended directly: prefix plus "12" yields .../service/12.
     */
    public static String SERVICE_LIST_URL = "http://api.health.example/service/getbycid";
    public static String SERVICE_VIEW_URL = "http://web.health.example/service/";
    //用户登录相关
    public static String GET_SMS_URL = "http://api.health.example/user/getsms";
    public static String LOGIN_FAST_URL = "http://api.health.example/user/outh";
    public static String LOGIN_URL = "http://api.health.example/user/login";
    public static String REGISTER_URL = "http://api.health.example/user/register";
    //个人信息相关
    public static String USER_INFO_URL = "http://api.health.example/user/show";
    public static String UPDATE_USER_INFO_URL = "http://api.health.example/user/update";
    public static String UPLOAD_USER_AVATAR_URL = "http://api.health.example/public/avatar";
    //意见反馈
    public static String UPLOAD_ADVICE_URL = "http://api.health.example/advice/create";
    //用户档案相关
    public static String USER_FILE_URL = "http://api.health.example/user/getusercase";
    public static String SET_USER_FILE_URL = "http://api.health.example/user/setusercase";
    public static String USER_SCORE_URL = "http://api.health.example/user/getscore";
    //咨询相关
    public static String USER_CONSULT_URL = "http://api.health.example/consult/list";
    public static String CREATE_CONSULT_URL = "http://api.health.example/consult/create";
    public static String CANCEL_CONSULT_URL = "http://api.health.example/consult/cancel";
    public static String DELETE_CONSULT_URL = "http://api.health.example/consult/del";
    //支付相关
    public static String WX_PAY_ORDER_URL = "http://api.health.example/pay/wxpayorder";
    public static String ALI_PAY_ORDER_URL = "http://api.health.example/pay/alipayorder";
    public static String USER_BALANCE_URL = "http://api.health.example/pay/balance";
    public static String USER_ORDER_LIST_URL = "http://api.health.example/pay/orderlist";
    public static String USER_ORDER_DETAIL_URL = "http://api.health.example/pay/getorder";
    public static String WX_RE_PAY_ORDER_URL = "http://api.health.example/pay/rewxpay";
    public static String ALI_RE_PAY_ORDER_URL = "http://api.health.example/pay/realipay";
    public static String BALANCE_PAY_URL = "http://api.health.example/pay/paybalance";
    public static String FIRST_CONSULT_URL = "http://api.health.example/consult/isconsultfirst";
    public static String HOME_VIDEO_URL = "http://api.health.example/news/video";
    /**
     * EXPERT_CONSULT_URL and SERVICE_PROTOCOL_URL point at the web host while neighbouring fields
     * use the api host; the host is fixed per string, not per group.
     */
    public static String EXPERT_CONSULT_URL = "http://web.health.example/consultation/about";
    public static String SHOW_NEW_URL = "http://api.health.example/consult/shownew";
    public static String RESET_PWD_URL = "http://api.health.example/user/isexist";
    public static String GET_BYN_URL = "http://api.health.example/report/getbyn";
    /**
     * Ends in "uid=", so the caller appends the value with no separator: prefix plus "42" yields
     * ...search?uid=42; an empty value leaves the key present but blank.
     */
    public static String OTHER_WAY_URL = "http://web.health.example/report/search?uid=";
    public static String CAN_CREATE_NEW_CONSULT_URL = "http://api.health.example/consult/isconsult";
    public static String SERVICE_PROTOCOL_URL = "http://web.health.example/agreement";
    public static String DELETE_REPORT_URL = "http://api.health.example/report/del";
    public static String APP_UPDATE_URL = "http://api.health.example/public/version";
    ///////////////////评论相关///////////////////////////
    public static String NEWS_ZAN_LIST_URL = "http://api.health.example/news/zan";
    /**
     * The fields in this group end in a bare path with no query key or trailing slash, unlike
     * SIGN_URL or NEWS_ITEM_URL.
     */
    public static String NEWS_HAVE_ZAN_URL = "http://api.health.example/news/havezan";
    public static String COMMENT_DETAIL_URL = "http://api.health.example/topic/view";
    public static String SEND_COMMENT_URL = "http://api.health.example/topic/reply";
    public static String COMMENT_LIST_URL = "http://api.health.example/topic/list";
    public static String CREATE_COMMENT_URL = "http://api.health.example/topic/addtopic";
    public static String INDEX_COMMENT_URL = "http://api.health.example/topic/index";
    public static String JUBAO_URL = "http://api.health.example/topic/tips";
    public static String MY_COMMENT_URL = "http://api.health.example/topic/mytopic";
    public static String MY_REPLY_COMMENT_URL = "http://api.health.example/topic/myposttopic";
    /**
     * JOIN_MEMBER_URL sits under the user root although it is grouped with the topic paths above.
     */
    public static String JOIN_MEMBER_URL = "http://api.health.example/user/addmember";
    /////////////////////////营养餐搭配相关///////////////////////
    public static String MEALS_STATUS_URL = "http://api.health.example/user/mealstatus";
    /**
     * GET_MEALS_LIST_URL uses the consult root while its neighbours use user, so each path must be
     * read individually rather than inferred from its group.
     */
    public static String GET_MEALS_LIST_URL = "http://api.health.example/consult/meal";
    public static String GET_BIRTH_CHECK_LIST_URL = "http://api.health.example/user/forecast";
}
