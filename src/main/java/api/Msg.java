/*
 * Groups integer message codes into nested constant holders, one per concern: push events near
 * 1000, network events at 2000–2002, call control in the 3000s, business messages from 4000 to
 * 5004, one service setting change at 6001, and whiteboard sharing events at 0x3A99–0x3A9D
 * (15001–15005). Each value is a static final int set by a constant expression, so Java copies it
 * into any code that reads it, and a changed value takes effect only where that code is
 * recompiled. No two constants here share a value, so a single int switch can tell every code
 * apart.
 */
package api;

/**
 * Holds no state and is never instantiated. Only its nested classes carry the codes, which callers
 * read as Msg.Push.WS_ACTIVE and so on.
 */
public final class Msg {

    /**
     * Private and empty so the holder cannot be constructed from outside. Most nested holders
     * repeat the same pattern.
     */
    private Msg() {
    }

    //服务推送事件
    public static final class Push {

        //服务连接成功
        public static final int WS_ACTIVE = 1000;
        //服务连接断开
        public static final int WS_INACTIVE = WS_ACTIVE + 1;
        //业务通道步骤提示
        public static final int WS_BUSINESS = WS_ACTIVE + 2;
        //KEY EVENT
        public static final int WS_REAL_NOTIFICATION = WS_ACTIVE + 3;
        //绑定成功，可以进行注册了
        public static final int WS_BIND = WS_ACTIVE + 4;

        /**
         * Every Push code is WS_ACTIVE plus an offset, so changing the base moves them all. With
         * the base at 1000 this is 1005, and the run 1000–1008 stays contiguous.
         */
        public static final int WS_SIGNALING = WS_ACTIVE + 5;

        public static final int WS_KICKED_OUT = WS_ACTIVE + 6;
        public static final int WS_MUST_UPDATE = WS_ACTIVE + 7;
        public static final int WS_MSG = WS_ACTIVE + 8;

        /**
         * Offset 99 gives 1099. New push codes added as WS_ACTIVE + 9 and up stay below it until
         * offset 98.
         */
        public static final int WS_DUMMY = WS_ACTIVE + 99;

        private Push() {

        }
    }


    //业务消息
    public static final class Business {

        //通知服务主动启动
        public static final int BS_START_PUSH = 4000;
        /**
         * Business values are not declared in numeric order: 4004 here comes before 4002 and 4003.
         * Reading the declarations top to bottom does not show which numbers are taken, so check
         * the whole class before picking a new value.
         */
        public static final int BS_REAL_NOTIFICATION = 4004;
        public static final int BS_STOP_PUSH = 4002;
        public static final int BS_WS_REGISTER = 4003;
        public static final int BS_WS_RE_CONNECT = 4005;
        public static final int BS_WS_PING = 4006;
        public static final int BS_REAL_TO_NOTIFICATION_BAR = 4007;
        public static final int BS_WS_ACK = 4008;

        //通话配置
        public static final int BS_SET_CALL_CONFIG = 4020;
        //通话质量报告
        public static final int BS_CDR_RESULT = 4021;

        //录音文件同步响应
        public static final int BS_RECORDING_FILE_RESPONSE = 4040;
        /**
         * 4049 sits apart from its non-sync partner 4040. The derived codes declared below are
         * BS_VOD_FILE_SERVER_RESPONSE (4042) plus 2, 4 and 5, giving 4044, 4046 and 4047.
         */
        public static final int BS_RECORDING_FILE_RESPONSE_SYNC = 4049;

        //最新的事件片段
        public static final int BS_NEW_KEY_EVENT = 4043;

        //事件片段同步响应
        public static final int SYNC_NEMO_KEY_EVENTS_RESP = 4041;

        //服务端口响应
        public static final int BS_VOD_FILE_SERVER_RESPONSE = 4042;

        //加入收藏响应
        public static final int BS_SET_FAVORITY_RESPONSE = BS_VOD_FILE_SERVER_RESPONSE + 2;

        //通知收藏和相册同步完成了
        public static final int BS_FAVORITE_MARKED = BS_VOD_FILE_SERVER_RESPONSE + 4;

        //同步相册容量
        public static final int BS_SYNC_VODSTORAGE_SPACE = BS_VOD_FILE_SERVER_RESPONSE + 5;

        /**
         * Numbered 4030 although declared among the 404x codes. The offsets taken from 4042 skip 1
         * and 3 because BS_NEW_KEY_EVENT holds 4043 and BS_DELETE_RECORD_FILE_RESULT holds 4045,
         * so a new offset of 1 or 3 would collide.
         */
        public static final int BS_SET_AUDIO_CONFIG = 4030;


        //查询公有url
        public static final int BS_GEN_VOD_PUBLIC_URL = 4050;

        //撤销公有url
        public static final int BS_REMOVE_VOD_PUBLIC_URL = 4051;

        //删除meta记录
        public static final int BS_REMOVE_METADATA = 4052;

        //修改录音备注
        public static final int BS_UPDATE_FAVO_NAME = 4053;


        //唯一标识添加到相册中
        public static final int BS_ADD_RECORD_TO_ALBUM = 4054;

        //加入收藏
        public static final int BS_ADD_FAVORITE_VOD_RESPONSE = 4055;

        //移除收藏
        public static final int BS_REMOVE_FAVORITE_VOD = 4056;

        //未知来源的录音文件
        public static final int BS_HOMOLESS_VOD_RESPONSE = 4057;
        /**
         * Paired one above BS_HOMOLESS_VOD_RESPONSE: 4057 then 4058.
         */
        public static final int BS_HOMOLESS_VOD_RESPONSE_SYNC = 4058;

        //删除废弃的未分类的录音文件
        public static final int BS_DELETE_HOMELESS_FILE_RESULT = 4059;

        //删除废弃的录音文件
        public static final int BS_DELETE_UPLOAD_FILE = 4060;

        //删除录音文件
        public static final int BS_DELETE_RECORD_FILE_RESULT = 4045;

        /**
         * 4111 falls in the 4100s run of device and nemo codes, though it is declared among the
         * 406x codes. Its neighbours 4110 and 4112 are declared further down.
         */
        public static final int BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE = 4111;

        public static final int BS_CONTACT_UPDATED = 4062;

        /**
         * 4061 is declared after 4062. BS_AGREE_FRIEND_RESPONSE below is BS_ADD_FREND_RESPONSE +
         * 1, which gives 4066 and fills the gap between 4065 and 4067.
         */
        public static final int BS_REGISTRATION_RESPONSE = 4061;

        //获取通讯录中的所有联系人
        public static final int BS_CONTACT_RESPONSE = 4063;

        //添加联系人
        public static final int BS_ADD_FREND_RESPONSE = 4065;

        //查询联系人
        public static final int BS_QUERY_USER_RESPONSE = 4064;

        //修改好友备注
        public static final int BS_CHANGE_DISPLAY_NAME_RESPONSE = 4067;

        //上传联系人头像
        public static final int BS_UPLOAD_PROFILE_PICTURE_RESPONSE = 4068;

        //同步联系人与nemo 列表
        public static final int BS_RELOAD_CONTACT_AND_DEVICE = 4103;

        //同意加联系人
        public static final int BS_AGREE_FRIEND_RESPONSE = BS_ADD_FREND_RESPONSE + 1;

        //联系人被请求添加
        public static final int BS_CONTACT_REQUESTED_RESPONSE = 4069;

        //删除联系人
        public static final int BS_REMOVE_FREND_RESPONSE = 4070;

        //邀请联系人列表
        public static final int BS_INVITE_FREND_RESPONSE = 4071;

        //邀请联系人同步
        public static final int BS_SYNC_INVITE_FREND_RESPONSE = 4072;

        //邀请同意
        public static final int BS_AGREE_INVITE_FREND_RESPONSE = 4073;


        //查询用户所有配置信息
        public static final int BS_QUERY_USER_CONFIG_RESPONSE = 4074;

        //联系人被请求修改nemo状态
        public static final int BS_NEMO_REQUESTED_RESPONSE = 4075;

        //nemo 上传头像
        public static final int BS_UPLOAD_NEMO_AVATAR_RESPONSE = 4076;
        /**
         * One above BS_UPLOAD_NEMO_AVATAR_RESPONSE: 4076 then 4077.
         */
        public static final int BS_NEMO_AVATAR_CHANGED_RESPONSE = 4077;

        //保存录音
        public static final int BS_SAVE_RECORD_RESPONSE = 4078;

        /**
         * 4081 is declared before 4080 and 4082. The login, activation and password codes fill
         * 4080–4088, also out of declaration order.
         */
        public static final int BS_SEND_ACTIVATION_CODE_RESPONSE = 4081;

        //手机用户在终端登录后通知
        public static final int BS_LOGIN_RESPONSE = 4080;

        //手机验证码
        public static final int BS_CHECK_ACTIVATION_CODE_RESPONSE = 4082;

        //修改登录密码

        public static final int BS_CHANGE_PWD_RESPONSE = 4083;

        public static final int BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE = 4084;

        //退出登陆
        public static final int BS_LOGOUT = 4086;

        //重置密码
        public static final int BS_RESET_PWD_RESPONSE = 4085;

        //注册响应
        public static final int BS_REGISTER_PUSH_NOTIFICATION_RESPONSE = 4088;

        //启动配置
        public static final int BS_SERVER_CONFIG_RESPONSE = 4087;

        /**
         * Declared far from the other circle codes further down. Together they take every number
         * from 4120 to 4125.
         */
        public static final int BS_DELETE_CIRCLE_MEMBER_RESULT = 4123;

        //绑定设备
        public static final int BS_BIND_DEVICE_RESPONSE = 4101;

        //修改nemo名称
        public static final int BS_UPDATE_NEMO_NAME = 4105;

        //修改nemo自动录制
        public static final int BS_UPDATE_ENABLE_AUTO_RECORD = 4115;


        //退出圈子
        public static final int BS_EXIT_CIRCLE_RESPONSE = 4108;

        /**
         * Every number from 4100 to 4116 is taken by some constant in this class. 4107 sits
         * between 4106 and 4108, which are declared elsewhere.
         */
        public static final int BS_BIND_DEVICE_BY_CODE_RESPONSE = 4107;

        //设备呼叫在线响应
        public static final int BS_DEVICE_SEEN_RESPONSE = 4100;


        //解绑设备
        public static final int BS_UNBIND_DEVICE_RESPONSE = 4102;

        //设备在线状态更新
        public static final int BS_DEVICE_PRESENCE_UPDATE = 4104;

        //device关联联系人
        public static final int BS_ADD_NEMO_BY_NUMBER = 4109;

        //同意device关联
        public static final int BS_AGREE_ADD_NEMO_REQ = 4110;

        //query nemo 根据号码
        public static final int BS_QUERY_NEMO_BY_NUMBER = 4112;

        //query nemo 关联的联系人
        public static final int BS_QUERY_VIRTUAL_NEMO_BY_USERID = 4113;
        /**
         * One above BS_QUERY_VIRTUAL_NEMO_BY_USERID: 4113 then 4114.
         */
        public static final int BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE = 4114;

        //更新设备
        public static final int BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE = 4106;

        //配置的nemo
        public static final int BS_CHANE_NEMO_CONFIG = 4116;


        /**
         * Starts the circle run at 4120. BS_DELETE_CIRCLE_MEMBER_RESULT, declared much earlier,
         * supplies 4123.
         */
        public static final int BS_NEMO_CIRCLE_LOADED = 4120;

        public static final int BS_NEMO_CIRCLE_SAVE_RESULT = 4121;

        public static final int BS_ADD_CIRCLE_MEMBER_RESULT = 4122;

        public static final int BS_OPT_CIRCLE_MEMBER_AUTH = 4124;

        public static final int BS_CHANGE_MANAGER_RESULT = 4125;


        //nemo相册同步完成
        public static final int BS_NEMO_ALBUM_LOADED = 4200;

        //nemo相册同步中
        public static final int BS_NEMO_ALBUM_LOADEDING = 4203;

        //相册上传响应
        public static final int BS_UPLOAD_ALBUM_RESPONSE = 4201;

        /**
         * The album codes take 4200–4203, declared in the order 4200, 4203, 4201, 4202.
         */
        public static final int BS_DELETE_ALBUM_FROM_NEMO = 4202;

        //活动推送
        public static final int BS_OPERATION_ACTIVITY_RESPONSE = 4220;
        /**
         * Promotion codes span 4211–4214 but are declared as 4211, 4214, 4212, 4213.
         */
        public static final int BS_PROMOTION_RESPONSE = 4211;
        public static final int BS_STOP_PROMOTION = 4214;
        public static final int BS_RECEIVE_NEW_PROMOTION = 4212;
        public static final int BS_UPDATE_PROMOTION_TO_READ = 4213;

        /**
         * With the activity response above and the welcome-image code below, 4220–4223 are all
         * taken.
         */
        public static final int BS_LAYER_OPERATION_RESPONSE = 4221;
        //获取广告页图
        public static final int BS_GET_ADVERT_URL_RESPONSE = 4222;

        public static final int BS_DOWNLOAD_WELCOME_IMAGE_RESPONSE = 4223;

        //客户端有新版本
        public static final int BS_CLIENT_HAS_NEW_VERSION = 4401;

        //查询cmr
        public static final int BS_CMR_RESPONSE = 4520;
        //建立cmr
        public static final int BS_CMR_ADDED = 4522;
        /**
         * Declared after 4522 though it lies between 4520 and 4522. Together with 4523–4525 below,
         * the 452x run covers 4520–4525.
         */
        public static final int BS_CMR_UPDATED = 4521;

        //添加vod到相册
        public static final int BS_CMR_VOD_ADDED = 4604;
        //删除vod到相册
        public static final int BS_CMR_VOD_REMOVED = 4605;

        //呼叫成功后的查询
        public static final int BS_QUERY_USER_CMR = 4523;

        //更新个人信息
        public static final int BS_UPDATE_MY_INFO = 4524;

        //cmr vod状态变化
        public static final int BS_CMR_VOD_STATUS_CHANGE = 4525;

        //cmr observer 权限变化
        public static final int BS_OBSERVER_PERMISSION_UPDATED = 4610;

        /**
         * The observer codes 4610 and 4611 follow the 4600–4606 run, all seven of which are taken.
         */
        public static final int BS_REQUEST_CMR_SHARE_URL = 4611;

        //cmr录音查询
        public static final int BS_CMR_VOD_RESPONSE = 4602;

        public static final int BS_DELETE_CMR_VOD_RESULT = 4603;


        /**
         * 4501–4504 are all taken, declared as 4501, 4504, 4502, 4503.
         */
        public static final int BS_FAMILY_ALBUM_STATUS_CHANGE = 4501;

        public static final int BS_UPDATE_NEW_FEATURE = 4504;

        public static final int BS_NEMO_NETTOOLE_ADVICE = 4502;

        public static final int BS_NEMO_NETTOOLE_ADVICE_HAS_READ = 4503;

        //查询是否为用户
        public static final int BS_QUERY_NUMBER_RESPONSE = 4600;

        public static final int BS_CHECK_NUMBER_PWD_RESPONSE = 4601;

        //清除
        public static final int BS_CLEAR_CMR_VOD = 4606;


        //query
        public static final int BS_QUERY_TMPKEY_RESPONSE = 4904;


        /**
         * This pair, 4700 and 4701, is the only use of the 47xx range.
         */
        public static final int BS_ENTERPRISE_CONTACT_RESPONSE = 4700;

        public static final int BS_ENTERPRISE_CONTACT_RESET = 4701;



        //录音权限
        public static final int BS_CHECK_RECORDING_PERMISSION = 5002;

        public static final int BS_CHECK_RECORDING_STORAGE = 5003;

        //openapi
        public static final int BS_OPEN_API_CREATE_CONF_RESPONSE = 5000;

        /**
         * 5000–5004 are all used, declared in the order 5002, 5003, 5000, 5001, 5004.
         */
        public static final int BS_OPEN_API_CREATE_USER_RESPONSE = 5001;


        public static final int BS_GET_LIVE_AUDIENCE_COUNT_RESPONSE = 5004;


        //举手
        public static final int BS_HANDUP = 4905;
        //降手
        public static final int BS_HANDDOWN = 4906;


        /**
         * In the 4900–4906 range, only 4900, 4901, 4904, 4905 and 4906 are used. No constant here
         * holds 4902 or 4903.
         */
        public static final int BS_ECHO = 4901;

        public static final int BS_COMMON_RESPONSE = 4900;


        /**
         * Blocks instantiation; Business serves only as a namespace for the codes above.
         */
        private Business() {

        }
    }

    /**
     * Holds the only code in the 6000s. Declaring the constructor before the constant has no
     * effect on its value.
     */
    public static final class Service {

        private Service() {

        }

        //service配置信息改变
        public static final int SV_DEBUG_SETTING_CHANGED = 6001;
    }

    //呼叫控制
    public static final class Call {
        /**
         * Call codes ascend with declaration order from 3001 to 3053. No constant here uses 3007,
         * 3008, 3015, 3016, 3024 or 3027.
         */
        public static final int CA_CALL_MSG_SEND_REQUEST = 3001;
        public static final int CA_INCOMMING_CALL = 3002;
        public static final int CA_CALL_STATE_CHANGED = 3003;
        public static final int CA_RECORDING_STATE_CHANGED = 3004;
        public static final int CA_VIDEO_STREAM_REQUESTED = 3005;
        public static final int CA_VIDEO_STREAM_RELEASED = 3006;
        public static final int CA_AUDIO_STREAM_REQUESTED = 3009;
        public static final int CA_AUDIO_STREAM_RELEASED = 3010;
        public static final int CA_AUDIO_STREAM_RECEIVED = 3011;
        public static final int CA_AUDIO_STREAM_REMOVED = 3012;
        public static final int CA_REPORT_CALL_EVENT = 3013;
        public static final int CA_ADDING_CALL = 3014;
        public static final int CA_ACTIVE_SPEAKER_CHANGED = 3017;
        public static final int CA_ENTER_OBSERVER_MODE = 3018;
        public static final int CA_OBSERVER_LIST_CHANGED = 3019;
        public static final int CA_PREPARE_CALL_INDEX = 3020;
        public static final int CA_CALL_EXCEPTION = 3021;
        public static final int CA_AUDIO_READY = 3022;
        public static final int CA_AUDIO_DESTROY = 3023;
        public static final int CA_LAYOUT_CHANGED = 3025;
        public static final int CA_HOWLING_DETECTED = 3026;
        public static final int CA_TAKE_SHOT = 3028;
        public static final int CA_ON_EVENT_REPORT = 3029;
        public static final int CA_SET_AUDIO_EVENT = 3030;
        public static final int CA_SET_AUDIO_FEATURES = 3031;
        public static final int CA_ON_UPLOAD_FILE = 3032;
        public static final int CA_VIDEO_STATUS_CHANGE = 3033;
        public static final int CA_AUDIO_DISABLED = 3034;
        public static final int CA_CONFEREE_STATE_CHANGED = 3035;
        public static final int CA_CONF_CALL = 3036;
        public static final int CA_CALL_REPLACE = 3037;
        public static final int CA_CALL_PREPARE_RESULT = 3038;
        public static final int CA_SAVE_DUMP = 3039;
        public static final int CA_CONTENT_STATE_CHANGED = 3040;
        public static final int CA_CONF_MGMT = 3041;
        public static final int CA_CONTENT_START = 3042;
        public static final int CA_CONTENT_STOP = 3043;
        public static final int CA_MINIMIZE = 3044;
        public static final int CA_CONF_MGMT_OPERATION = 3045;
        public static final int CA_WHITE_BOARD_STATE_CHANGED = 3046;
        public static final int CA_OUT_CALL = 3047;
        public static final int CA_START_WHITE_BOARD = 3048;
        public static final int CA_CALL_EVENT_REPORT = 3049;
        public static final int CA_SET_AUDIO_DEVICE_PARAM = 3050;
        public static final int CA_SET_AUDIO_OUT_DRC_PARAM = 3051;

        /**
         * 3052 and 3053 follow 3051. A new call code of 3054 would keep the run ascending without
         * reusing a number.
         */
        public static final int CA_RECORDING_NOTTIFICATION = 3052;
        public static final int CA_SET_CONTENT_SUPPORT = 3053;

        private Call() {

        }
    }

    //资源共享功能事件
    public static final class SharingModule {

        //白板消息
        public static final int RESOURCE_SHARING_WHITEBOARD_MESSAGE = 0x3A99;

        /**
         * Whiteboard codes are written in hex. 0x3A99 through 0x3A9D are consecutive, 15001 to
         * 15005, each one above the previous and above every other code in Msg.
         */
        public static final int RESOURCE_SHARING_WHITEBOARD_START = 0x3A9A;

        public static final int RESOURCE_SHARING_WHITEBOARD_STOP = 0x3A9B;

        public static final int RESOURCE_SHARING_WHITEBOARD_ERROR = 0x3A9C;
        //批量添加白板消息。
        public static final int RESOURCE_SHARING_WHITEBOARD_MESSAGES = 0x3A9D;

    }

    /**
     * Network codes occupy 2000–2002, between the push and call ranges.
     */
    public static final class Network {

        private Network() {

        }

        /**
         * Base of the network range; the two codes below are 2001 and 2002.
         */
        public static final int NW_CHANGED = 2000;
        //当前没有网络连接了
        public static final int NW_NO_NETWORK = 2001;
        //wifi切换到3g
        public static final int NW_SWITCH_TO_MOBILE = 2002;
    }

}
