package com.syvorio.bookclublounge.common;

@SuppressWarnings("unused")
public class Constants
{
    //==============================================================================//
    //  상수 기본값
    //==============================================================================//
    public static final String
        BLANK           = "";

    /**
     * Declared without final, so these two base addresses can be reassigned at runtime, and
     * readers get whatever was set last rather than an inlined literal. Both end in a slash, so a
     * relative path with no leading slash, such as most of the api/v1 paths further down, joins by
     * plain concatenation with exactly one slash between host and path.
     */
    public static String
        BASE            = "https://mobile.storyapp.example/",

        API_BASE = "https://rest.storyapp.example/"
;


    //==============================================================================//
    //  업데이트 파일
    //==============================================================================//
    public static final String
        CONFIG_FILE_NAME        = "/DDALGICONG_ANDROID_CONFIG.XML",
        CONFIG_FILE_NAME_DEV    = "/DDALGICONG_ANDROID_CONFIG_DEV.XML",
        CONFIG_FILE_SERVER      = "http://files.publisher.example/STORYAPP/CONFIG/";


    //==============================================================================//
    //  컨텐츠
    //==============================================================================//
    public static final String
        BARCODE_PATH            = "/barcode",
        BARCODE_IMAGE_NAME      = "barcode.png",
        IMAGE_PATH              = "http://files.publisher.example",
        BASE_DOWN_URL           = "http://files.publisher.example";


    //==============================================================================//
    //  결제
    //==============================================================================//
    public static final String URL_PAYMENT          = "https://xpay";
    /**
     * Scheme and host only, with no path and no trailing slash.
     */
    public static final String URL_CJ               = "http://nexs.cjgls.com";
    /**
     * Plain-HTTP form of a host whose secure form is the next field.
     */
    public static final String URL_KCB_OK_NAME      = "http://safe.ok-name.co.kr";
    /**
     * Same host as the field above with only the scheme changed, so a check meant to cover both
     * schemes must test both fields, and changing the host means editing the pair together.
     */
    public static final String URL_KCB_OK_NAME_SSL  = "https://safe.ok-name.co.kr";

    /**
     * Bare token with no scheme, dot or slash, so it is a fragment of a host or path rather than a
     * full address; a substring test for it also matches the dev value below, because blegacy-dev
     * contains blegacy.
     */
    public static final String URL_LEGACY           = "blegacy";
    /**
     * Dev counterpart of the token above. Because it begins with that token, any startsWith or
     * contains check on the production value also succeeds for this one, so a test that must tell
     * them apart has to check this value first.
     */
    public static final String URL_LEGACY_DEV       = "blegacy-dev";

    /**
     * Custom URI scheme prefix of an external payment app. It ends in ://, so a startsWith test
     * against a full link matches any link of that scheme, whatever path follows.
     */
    public static final String LGU_PAY                  = "lguthepay://";
    /**
     * Android package name of the same payment app, in the form the package manager and launch
     * intents use.
     */
    public static final String LGU_PACKAGE              = "com.lguplus.paynow";
    /**
     * Store link for the package above; its id query parameter repeats the package name exactly,
     * so the two fields must change together.
     */
    public static final String LGU_MARKET               = "market://details?id=com.lguplus.paynow";

    /**
     * Custom URI scheme prefix of a second external payment app, following the same scheme,
     * package and store-link pattern as the group above.
     */
    public static final String ISP_PAY                  = "ispmobile://";
    /**
     * Package name of that app; unlike the other groups, its store link below does not repeat this
     * name.
     */
    public static final String ISP_PAY_PACKAGE          = "kvp.jjy.MispAndroid320";
    public static final String ISP_PAY_MARKET           = "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp";

    /**
     * Scheme prefix of a third external payment app; the hyphen inside the scheme name is allowed
     * by URI syntax.
     */
    public static final String SMART_XPAY               = "smartxpay-transfer://";
    /**
     * Package name matching the id parameter of the store link below.
     */
    public static final String SMART_XPAY_PACKAGE       = "kr.co.uplus.ecredit";
    /**
     * Store link whose id equals the package above; it must be kept in step with that field.
     */
    public static final String SMART_XPAY_MARKET        = "market://details?id=kr.co.uplus.ecredit";

    /**
     * Scheme prefix of a fourth payment app, following the same scheme, package and store-link
     * pattern.
     */
    public static final String PAY_IN                   = "paypin://";
    /**
     * Package name, repeated as the id parameter in the store link below.
     */
    public static final String PAY_IN_PACKAGE           = "com.skp.android.paypin";
    /**
     * Store link whose id parameter equals the package above; after the id it carries an extra
     * query parameter and a fragment, kept verbatim.
     */
    public static final String PAY_IN_MARKET            = "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ..";


    //==============================================================================//
    //  URL
    //==============================================================================//
    public static final String
        URL_INIT                            = "/login/accredit.wjthb",
        URL_MAIN                            = "/talk/talkMain.wjthb",
        URL_KCB_CONTROLLER                  = "/login/kcbStep2.wjthb",
        URL_NOTICE                          = "/notice/main.wjthb",
        URL_SETTING                         = "/setting/setting.wjthb",
        URL_QUESTION                        = "/contactUs/contactUsMain.wjthb",
        URL_QUESTION_CONFIRM                = "/contactUs/contactUsCheck.wjthb",
        URL_SETTING_DATA                    = "/appApi/getAppRightMenuInfo.wjthb",
        URL_CHANNEL_TALK_MENU               = "/appApi/getChannelTalkMenuInfo.wjthb",
        URL_CHATTING                        = "/contactUs/channelTalkChatConsult.wjthb",
        URL_PUSH_RETURN                     = "/push/redirect.wjthb?returnUrl=",
        URL_CONTRACT_INFO                   = "/appApi/getMemberShipInfo.wjthb",
        URL_MEMBERSHIP_EDIT                 = "/membership/memberShipInfo.wjthb?userSeq=%s&contractNumber=%s",
        URL_POINT_DETAIL                    = "/membership/myMembership.wjthb?userSeq=%s&contractNumber=%s",
        URL_CHANGE_MEMBERSHIP               = "/appApi/setMainContract.wjthb",
        URL_UPDATE                          = "/install.wjthb",
        URL_PASSWORD_CHANGE_DATE            = "/login/threeMonthUpdatePw.wjthb",
        URL_PASSWORD_CHANGE                 = "/login/newPw.wjthb",
        URL_POST_WRITE                      = "/diary/diarySave.wjthb",
        URL_DELETE_IMAGE                    = "/diary/diaryImgDel.wjthb",
        URL_LOGIN_SUCCESS                   = "/login/loginSuccess.wjthb",
        URL_UPDATE_FCM_TOKEN                = "/appApi/updateFcmPushToken.wjthb",
        URL_BUY_LIST                        = "/buyHistory/buyHistoryList.wjthb",
        URL_AFFILIATES                      = "/appApi/getAffiliates.wjthb",
        URL_AFFILIATE                       = "/alliance/alliance.wjthb?allianceSeq=%s",
        URL_AFFILIATE_LIST                  = "/alliance/list.wjthb"+"?fromPage=rightMenu",
        URL_MESSAGE_MAIN                    = "https://talk.publisher.example:8098/msg.wjth?method=INDEX",
        URL_PM_CHECK                        = "/bookclub/pm/pm_lounge_dev.json",
        KAKAO_SHARE_URL                     = "https://mobile.storyapp.example/flow-area/741";


    //==============================================================================//
    //  서비스 톡
    //==============================================================================//
    public static String
        SERVICE_TALK                        = "talk-dev.publisher.example/msg.wjth?method=INDEX_NEW",
        SERVICE_TALK_LIST                   = "talk-dev.publisher.example/msg.wjth?method=INDEX";



    //==============================================================================//
    //  공통 파라메터
    //==============================================================================//
    public static final String
        PARAM_LAST_IDX                      = "LAST_IDX",
        PARAM_LAST_AFFILIATE_KEY            = "LAST_AFFILIATE_KEY",
        PARAM_REQ_TIME                      = "U_REQ_DTIME",
        PARAM_DEVICE_TOKEN                  = "U_DEVICE_TOKEN",
        PARAM_DEVICE_UUID                   = "U_UUID",
        PARAM_OLD_TOKEN                     = "U_OLD_DEVICE_TOKEN",
        PARAM_PUSH_TOKEN                    = "U_PUSH_TOKEN",
        PARAM_APP_NAME                      = "U_APP_NAME",
        PARAM_APP_VERSION                   = "U_APP_VERSION",
        PARAM_APP_OS                        = "U_APP_OS",
        PARAM_USER_SEQ                      = "USER_SEQ";



    //==============================================================================//
    //  공통 SharedPreference
    //==============================================================================//
    public static final String
        DEVICE_USER_INFO_PREF               = "DEVICE_USER_INFO_PREF",
        DEVICE_PLAYLIST_PREF                = "DEVICE_PLAYLIST_PREF",
        DEVICE_PLAYLIST_PID_PREF            = "DEVICE_PLAYLIST_PID_PREF",
        DEVICE_AUTHORIAZTION_PREF           = "DEVICE_AUTHORIAZTION_PREF",
        DEVICE_AUDIO_INDEX_PREF             = "DEVICE_AUDIO_INDEX_PREF",
        DEVICE_BEBE_AUDIO_INDEX_PREF        = "DEVICE_BEBE_AUDIO_INDEX_PREF",
        DEVICE_BEBE_AUTHORIAZTION_PREF      = "DEVICE_BEBE_AUTHORIAZTION_PREF",
        DEVICE_BEBE_PLAYLIST_PREF           = "DEVICE_BEBE_PLAYLIST_PREF",
        DEVICE_DDALGICONG_BEBEBOOK_AUDIO_PLAY_FLAG_PREF = "DEVICE_DDALGICONG_BEBEBOOK_AUDIO_PLAY_FLAG_PREF",


        DEVICE_REPEAT_MODE_PREF             = "DEVICE_REPEAT_MODE_PREF",
        DEVICE_SHUFFLE_PREF                 = "DEVICE_SHUFFLE_PREF",
        DEVICE_NEXT_PERV_FLAG_PREF          = "DEVICE_NEXT_PERV_FLAG_PREF",
        ENFORCE_UPDATE_PREF                 = "ENFORCE_UPDATE_PREF",
        RECOMMEND_UPDATE_PREF               = "RECOMMEND_UPDATE_PREF",
        VERSION_CODE_PREF                   = "VERSION_CODE_PREF",
        DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF = "DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF";


    //==============================================================================//
    //  공통 SharedPreference Key
    //==============================================================================//

    public static final String
        PREF_DEVICE_TOKEN                   = "DEVICE_TOKEN",
        PREF_NEW_DEVICE_TOKEN               = "NEW_DEVICE_TOKEN",
        PREF_CUSTOMER_NAME                  = "MEMBER_NAME",
        PREF_CUSTOMER_NUMBER                = "CUSTOMER_NUMBER",
        PREF_CONTRACT_NUMBER                = "CONTRACT_NUMBER",
        PREF_BARCODE_NO                     = "BARCODE_NO",
        PREF_PHONE_NO                       = "PHONE_NO",
        PREF_PUSH_CODE                      = "PUSH_CODE",
        PREF_USER_SEQ                       = "USER_SEQ",
        PREF_GCM_TOKEN                      = "GCM_TOKEN",
        PREF_TRUST_YN                       = "TRUST_YN",
        PREF_USER_EMAIL                     = "EMAIL",
        PREF_AUTO_LOGIN                     = "AUTO_LOGIN",
        PREF_IS_AUTO_LOGIN                  = "MEMBER_AUTO_LOGIN_STATE",
        PREF_IS_LOGIN                       = "MEMBER_LOGIN_STATE",
        PREF_BARCODE_USE                    = "IS_BARCODE_ENABLE",
        PREF_HIDE_CHANNEL_TALK_POPUP_SHOW   = "HIDE_CHANNEL_TALK_POPUP",
        PREF_WALK_VIEW                      = "WALK_VIEW_SHOW1",
        PREF_BADGE_COUNT                    = "badgeCount",
        PREF_TALK_BADGE_COUNT               = "badgeTalkCount",
        PREF_PERMISSION_REQUEST             = "badgeCount",
        PREF_INTRO_LOADING_TIME             = "PREF_LOADING_TIME",
        PREF_DEVICE_UUID                    = "deviceUUID",
        PREF_REMOVE_PLAY_LIST               = "REMOVE_PLAY_LIST",
        PREF_BARCODE_IMG                    = "BARCODE_IMG";


    /**
     * The size limits are computed in int arithmetic before widening to long: 1024 * 1024 * 50 =
     * 52,428,800 and 1024 * 1024 * 100 = 104,857,600, both well under the int maximum of
     * 2,147,483,647, so neither overflows. A multiplier above 2047 would overflow before the
     * widening, so a larger limit needs an L suffix on the first factor.
     */
    public static final long
        MAXIMUM_FILE_SIZE                   = 1024 * 1024 * 50,
        MAXIMUM_VIDEO_SIZE                  = 1024 * 1024 * 100,
        LIMITED_TIME                        = 30300;


    //==============================================================================//
    //  상수 웹에서 받아올 데이터
    //==============================================================================//
    public static final String
        DEEP_LINK_URL                       = "deeplinkUrl",
        DEEP_LINK_SUBVIEW_YN                = "deeplinkSubviewYn";

    //==============================================================================//
    //  인텐트 변수
    //==============================================================================//
    public static final String
        WEB_VIEW_TOP_TITLE                  = "webview_top_title",
        EXTRA_PUSH_URL                      = "extra_push_url",
        EXTRA_PUSH_TARGET_ID                = "extra_push_target_id",
        EXTRA_PUSH_USER_ID                  = "extra_push_user_id",
        EXTRA_DYNAMIC_LINK                  = "extra_dynamic_link",
        EXTRA_IS_PUSH                       = "extra_is_push",
        EXTRA_MESSAGE_DATA                  = "extra_message_data",
        EXTRA_RETURN_URL                    = "extra_return_url",
        EXTRA_BARCODE_NO                    = "extra_barcode_no",
        EXTRA_FAQ                           = "extra_faq",
        EXTRA_HEADER                        = "extra_header",
        EXTRA_FLAG_WOONGJIN_BOOKS           = "extra_flag_woongjin_books",
        EXTRA_WRITE_POST_DATA               = "extra_write_post_data",
        EXTRA_WRITE_POST_IMAGE              = "extra_write_post_image",
        EXTRA_WRITE_POST_INFO_AGE           = "extra_write_post_info_age",
        EXTRA_WRITE_POST_INFO_PROD          = "extra_write_post_info_prod",
        EXTRA_WRITE_POST_INFO_HASH_TAG      = "extra_write_post_info_hash_tag",
        EXTRA_WRITE_POST_MODIFY             = "extra_write_post_modify",
        EXTRA_ALLOW_URL                     = "extra_allow_url",
        EXTRA_SCHEME_URL                    = "extra_scheme_url",
        EXTRA_SCHEME_SUBVIEW                = "extra_scheme_subview",
        EXTRA_USE_MENU                      = "extra_use_menu",
        EXTRA_MY_BOOKCLUB_MENU              = "extra_my_bookclub_menu",
        EXTRA_MENU_LIST                     = "extra_menu_list",
        EXTRA_PUSH_TYPE                     = "extra_push_type",
        EXTRA_PUSH_TYPE_DEF                 = "APP",
        EXTRA_PUSH_TYPE_MESSAGE             = "MESSAGE",
        CONTAINS_CASH_CHARGE                = "cashCharge.wjthb",
        CONTAINS_BUY_HISTORY                = "buyHistory.wjthb",
        CONTAINS_PAY                        = "pay.publisher",
        CONTAINS_PAY_DEV                    = "pay-dev.publisher",
        CONTAINS_MEMBERSHIP                 = "memberShipInfo.wjthb",
        CONTAINS_POINT_ALL                  = "myMembership.wjthb",
        CONTAINS_POINT_DETAIL               = "membershipPoint.wjthb",
        CONTAINS_ALLIANCE                   = "alliance.wjthb";


    //==============================================================================//
    //  인텐트 변수 - 이벤트 버스
    //==============================================================================//
    public static final String
        EVENT_BUS_TAG_TO_DO_SET_AUDIO_LIST      = "toDoSetAudioList",
        EVENT_BUS_TAG_TO_DO_GET_AUDIO_LIST      = "toDoGetAudioList",
        EVENT_BUS_TAG_TO_DO_AUDIO_PLAY          = "toDoAudioPlay",
        EVENT_BUS_TAG_TO_DO_AUDIO_PAUSE         = "toDoAudioPause",
        EVENT_BUS_TAG_TO_DO_AUDIO_STOP          = "toDoAudioStop",
        EVENT_BUS_TAG_TO_DO_AUDIO_CLEAR         = "toDoAudioClear",
        EVENT_BUS_TAG_TO_DO_AUDIO_PREV          = "toDoAudioPrev",
        EVENT_BUS_TAG_TO_DO_AUDIO_NEXT          = "toDoAudioNext",
        EVENT_BUS_TAG_TO_DO_AUDIO_REMOVE        = "toDoAudioRemove",
        EVENT_BUS_LOUNGE_LOGIN                  = "bus_lounge_login",
        EVENT_BUS_LOUNGE_PAY                    = "bus_lounge_pay",
        EVENT_BUS_CLOSE_SUB_WEB_AND_GO_BookClubMain    = "EVENT_BUS_CLOSE_SUB_WEB_AND_GO_BookClubMain",

        EVENT_BUS_FRIDA_DETECTOR                    = "EVENT_BUS_FRIDA_DETECTOR",

        CONTRACT_PAGER_ADAPTER_ON_PAGE_SELECTED     = "contractPagerAdapterOnPageSelected";

    //==============================================================================//
    //  안드로이드 서버 전송 변수
    //==============================================================================//
    public static final String
        HEADER_APP_OS                       = "APP_OS",
        HEADER_DEVICE_KEY                   = "DEVICE_KEY",
        HEADER_SERVICE_ID                   = "SERVICE_ID",
        HEADER_USER_ID                      = "USER_ID",
        HEADER_USER_NAME                    = "USER_NAME",
        HEADER_TARGET_ID                    = "TARGET_ID",
        HEADER_TARGET_NAME                  = "TARGET_NAME";


    //==============================================================================//
    //  Handler 메시지 상수
    //==============================================================================//
    public static final int
        MSG_FINISH_APP                      = 9999,

        MSG_MENU_OPEN_LEFT                  = 1000,
        MSG_MENU_CLOSE_LEFT                 = 1001,         // 메뉴 닫기
        MSG_TODO_REGISTER                   = 1002,
        MSG_TODO_LOGOUT                     = 1003,
        MSG_TODO_GET_TOKEN                  = 1004,
        MSG_TODO_SET_PUSH                   = 1005,
        MSG_TODO_SET_SMS                    = 1006,
        MSG_TODO_SET_AUTO_LOGIN             = 1007,
        MSG_TODO_GET_VERSION                = 1008,
        MSG_TODO_GET_VERSION2               = 1016,

        MSG_TODO_DELETE_USER_INFO           = 1009,
        MSG_TODO_GO_MAIN                    = 1010,
        MSG_TODO_BACK_KEY                   = 1011,
        MSG_MENU_OPEN_RIGHT                 = 1012,
        MSG_VISIBLE_POPUP                   = 1013,
        MSG_IN_VISIBLE_POPUP                = 1014,
        MSG_GET_EMAIL                       = 1015,

        MSG_FIRST_CHECK_WALK_THROUGH        = 1017,
        MSG_RELOAD                          = 1018,
        MSG_FULLSCREEN_IMAGE                = 1019,

        MSG_USER_HABIT                      = 1020,

        MSG_TODO_GO_MESSAGE                 = 1021,
        MSG_TODO_HISTORY_CLEAR              = 1022,
        MSG_TODO_QR_READER                  = 1023,
        MSG_TODO_RELOAD                     = 1024,

        MSG_TODO_DIARY_WRITE                = 1025,
        MSG_TODO_DIARY_MODIFY               = 1026,

        MSG_NOLBAL_LOAD_LINK                = 2014,
        MSG_TODO_EXTERNAL                   = 1029,
        MSG_TODO_REFRESH                    = 1030,
        MSG_TODO_LOAD_URL                   = 1031,

        MSG_TODO_NOLBAL_MAIN                = 1027,
        MSG_TODO_NOLBAL_CONTENT             = 1028,

        MSG_TO_DO_SET_AUDIO_LIST            = 2000,
        MSG_TO_DO_AUDIO_REMOVE_WITH_PARAM   = 2001,
        MSG_TO_DO_AUDIO_PLAY                = 2002,
        MSG_TO_DO_AUDIO_PAUSE               = 2003,
        MSG_TO_DO_AUDIO_STOP                = 2004,
        MSG_TO_DO_AUDIO_CLEAR               = 2005,
        MSG_TO_DO_AUDIO_PREV                = 2006,
        MSG_TO_DO_AUDIO_NEXT                = 2007,
        MSG_TO_DO_AUDIO_REMOVE              = 2008,
        MSG_TO_DO_GET_AUDIO_LIST            = 2009,
        MSG_TO_DO_AUDIO_PLAY_WITH_PARAM     = 2010,

        MSG_TO_DO_SET_MUSIC_LIST            = 2011,

        MSG_TO_DO_SHOW_MUSIC_PLAYER         = 2012,
        MSG_TO_DO_HIDE_MUSIC_PLAYER         = 2013,
        MSG_TO_DO_CHANGE_TALK_COUNT         = 2016,
        MSG_TO_DO_GET_IS_ADMIN_APP          = 2017,

        MSG_TODO_BADGE_CLEAR                = 1032,
        MSG_TODO_BADGE_STATUS               = 1033,
        MSG_TODO_PDF_LOAD_VIEW              = 1034,
        MSG_TODO_IMAGE_ZOOM                 = 1035,
        MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD   = 1036,
        MSG_TODO_GET_DEVICE_TOKEN           = 1037,
        MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN   = 2018,
        MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN_ADD_TITLE    = 2019,

        MSG_TO_DO_SET_MULTI_IMAGE           = 2015,
        MSG_AUTH_ERROR                      = 4000,
        MSG_TO_DO_OPEN_APP                  = 2024,
        MSG_TO_DO_CALL_BACK_FNC             = 2020,
        MSG_TO_DO_CLOSE_PAYWEB          = 2021,
        MSG_TO_DO_CLEAR_DEEP_LINK_URL       = 2022,
        MSG_TO_DO_GO_BOOK_CLUB_MAIN         = 2023;



    //==============================================================================//
    //  Javascript 콜백 함수명
    //==============================================================================//
    public static final String
        JS_RECEIVE_TOKEN                    = "login.callbackReceiveToken",
        JS_BACK_KEY                         = "fnBackKey",
        JS_PAY_CLOSE                        = "onBackPressed",
        JS_BACK_KEY2                        = "pop",
        JS_SET_EMAIL                        = "login.callbackSendEmail",
        JS_SET_QRINFO                       = "toDoSetQrInfo",
        JS_SET_VERSION                      = "callbackSetVersion",
        JS_CLOSE_POPUP                      = "callbackClosePopup",
        JS_PUSH_CHECK                       = "callbackPushCheck",
        JS_CALL_BACK_AUDIO_LIST             = "callbackAudioList",
        JS_CALL_BACK_DEVICE_TOKEN           = "setting.callbackSetDeviceToken",
        JS_CALL_NO_MEMBER_FIRST_LAYER_OPEN  = "noMemberFirstLayerOpen",

        JS_CALL_BACK_SET_BADGE                      = "callbackSetBadge",
        JS_CALL_DEEP_LINK                           = "callGoDeepLink",
        JS_CALL_TALK_LIST_PAGE                      = "goToListPage",
        JS_CALL_TALK_REFRESH                        = "getNewMsgCount",
        JS_ON_PAUSE                                 = "disConnect",
        JS_ON_RESUEM                                = "connect",
        JS_REALTIME_CHAT_PUSH_RECEIVE               = "realTimeChatPushReceive",
        JS_REALTIME_CHAT_OUT                        = "realTimeChatOut",
        JS_CALL_OPEN_LOGIN                          = "loungeLoginOpen()",
        JS_CALL_BACK_ADMIN_APP                      = "callbackIsAdminApp";



    //==============================================================================//
    //  Badge
    //==============================================================================//
    public static final String
        BADGE_COUNT_UPDATE                  = "android.intent.action.BADGE_COUNT_UPDATE",
        EXTRA_BADGE_COUNT                   = "badge_count",
        EXTRA_BADGE_PACKAGE                 = "badge_count_package_name",
        EXTRA_BADGE_LAUNCH                  = "badge_count_class_name";

    //==============================================================================//
    //  OS
    //==============================================================================//
    public static final String
        MOBILE_PLAFORM                  = "Android",
        EMAIL_VALIDATE                  = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
        OPEN_PLAYER_RECEIVER            = "android.intent.action.CLOSE_SYSTEM_DIALOGS";


    //==============================================================================//
    //  채널톡
    //==============================================================================//
    public static String
        chattingBotIsEnable         = "N",
        chattingBotPopUpImageUrl    = "";


    //==============================================================================//
    //  환경설정
    //==============================================================================//
    public static String
        WRITING_PATH                    = "writing",
        SETTING_INTEREST                = "setting-interest",
        RECORD_STUDIO                   = "record-studio",
        CHILDREN_INFORMATION_PATH       = "children-information",
        ADVISORY_ADD_PATH               = "advisory",
        URL_STAR_REWARD                 = "/star/rewardMain.wjthb",
        EDIT_PATH                       = "post-edit",
        MY_PAGE_PATH                    = "my-page";


    //==============================================================================//
    //  오디오 재생 상태
    //==============================================================================//
    public static final String
        AUDIO_PID_PAUSE                         = "PAUSE",
        AUDIO_PID_START                         = "START",
        AUDIO_PID_COMPLETE                      = "COMPLETE";


    //==============================================================================//
    //  API Content Type
    //==============================================================================//
    public static final String
        API_CONTENT_TYPE_APPLICATION_JSON       = "application/json";


    //==============================================================================//
    //  Alert, Confirm
    //==============================================================================//
    public static final int
        TYPE_ALERT                  = 100,
        TYPE_CONFIRM                = 101;


    //==============================================================================//
    //  Secure Contents
    //==============================================================================//
    public static final String
        SECURE_CONTENT_PATH         = "http://cdn.publisher.example/auth/OpenApi.Stream.php?userID=stream@storyapp&domain=secure.publisher.example&pubName=secureurl&prefix=mp4&ttl=36000000&file=%s&a=streaming&playType=iphone";



    //==============================================================================//
    //  공용 변수
    //==============================================================================//
    public static final String
        STORAGE_PICTURES            = "/storage/emulated/0/Pictures/";



    public static final String
        MARKET_BOOKCLUB_EXPERIENCE =  "market://details?id=air.com.syvorio.mbook2.experience";



    //==============================================================================//
    //  결제
    //==============================================================================//
    public static final String
        SKUDETAIL_PRODUCT_1200               = "product_1200",
        SKUDETAIL_PRODUCT_2500               = "product_2500",
        SKUDETAIL_SUBSCRIPTION_7900          = "subscription_7900";

    //==============================================================================//
    //  Play 서버 전송 변수
    //==============================================================================//
    public static final String
        HEADER_PLAY_USER_SEQ               = "sequence",
        HEADER_PLAY_USER_EMAIL             = "email",
        HEADER_PLAY_USER_PHONE             = "phone",
        HEADER_PLAY_USER_NAME              = "realname";

    //==============================================================================//
    //  Javascript 함수명
    //==============================================================================//
    public static final String
        LOAD_BOOKS_PAGE         = "loadBooksPage",
        RETURN_BOOKS            = "returnBooks";


    //==============================================================================//
    //  URL
    //==============================================================================//
    public static String
        BEBE_URL_BASE               = "https://toddler.storyapp.example/",
        BEBE_API_BASE               = "https://toddler-rest.storyapp.example/";

    /**
     * The type and state tags here are plain strings, several holding their own field name as
     * text. Values arriving from preferences, intents or the server are separate String objects,
     * so comparisons against these tags need equals rather than ==, which only reliably holds
     * between interned literals. Most api/v1 paths carry no leading slash; the record-save path
     * ends in a slash, so text appended to it becomes the last path segment, e.g. an id of 42
     * gives api/v1/studio/record/save/42.
     */
    public static final String
        PLAY_TYPE_BEBEBOOK          = "PLAY_TYPE_BEBEBOOK",
        PLAY_TYPE_DDALGICONG        = "PLAY_TYPE_DDALGICONG",

        CURRENT_PLAY_BEBE           = "CURRENT_PLAY_BEBE",
        CURRENT_PLAY_AUDIO          = "CURRENT_PLAY_AUDIO",

        TYPE_STUDIO                 = "STUDIO",
        TYPE_BEBEBOOK               = "BEBEBOOK",
        TYPE_PRODUCT                = "PRODUCT",

        ADIOBOOK_PLAY_LIST_INFO               = "api/v1/audiobook/player/content",
        BEBEBOOK_PLAY_LIST_INFO               = "api/v1/bebe/contentDetail",

        ADIOBOOK_MEDIA_PLAYER_INIT            = "api/v1/user/media/player/init",
        ADIOBOOK_PLAYER_VALID                 = "api/v1/audiobook/player/valid",
        ADIOBOOK_INSPECTION_CHECK             = "api/v1/inspection/check",
        ADIOBOOK_USER_STATUS_PLAY_ACTIVE      = "api/v1/user/status/play/active",
        ADIOBOOK_USER_STUDIO_STATUS_PLAY_ACTIVE = "api/v1/user/studio/status/play/active",
        ADIOBOOK_PLAY_RECORD_SAVE               = "api/v1/studio/record/save/",
        ADIOBOOK_PLAY_USER_FCM_TOKEN            = "api/v1/user/fcm",
        ADIOBOOK_PLAY_GROUP_LIST_INFO           = "api/v1/studiolist/group/player/content",
        ADIOBOOK_PLAY_PRODUCT_SAVE              = "api/v1/studio/play/product/save",
        ADIOBOOK_PLAY_GROUP_MY                  = "api/v1/studio/play/group/my",
        ADIOBOOK_USER_INFO                      = "api/v1/user/information",
        ADIOBOOK_PLAY_PAYMENT_ANDROID           = "api/v1/payment/android",

        ADIOBOOK_USER_LIKE                      = "api/v1/user/like",
        ADIOBOOK_STUDIO_LIKE                    = "api/v1/studio/like",

        BEBEBOOK_PLAYER_VALID                   = "api/v1/bebe/player/valid",
        BEBEBOOK_PLAYER_ACTIVE                  = "api/v1/bebe/player/active",
        BEBEBOOK_USER_LIKE                      = "api/v1/bebe/favorite/save",
        BEBEBOOK_PLAYER_CONETNE                 = "api/v1/bebe/contentPlayer",

        ADIOBOOK_STUDIOBOOK_PART_PLAY_CONTENT   = "api/v1/studiobook/part/player/content",
        ADIOBOOK_STUDIO_VALID                   = "/api/v1/studiobook/valid";

    /**
     * Declared without final, so these route fragments can be reassigned at runtime. Fragments
     * ending in a slash (studio/, music/, audio-book/) take a value appended after them, e.g.
     * music/ plus 7 gives music/7, while the others are complete routes. Three of them hold the
     * same text as MY_PLAYLIST, MUSIC and AUDIO_BOOK further down, yet they are separate fields,
     * so reassigning one leaves its twin unchanged.
     */
    public static String
        ADIOBOOK_PLAY_INFO_LIBRARY = "library",
        ADIOBOOK_PLAY_INFO_MY = "my",
        ADIOBOOK_PLAY_INFO_MY_PLAYLIST = "my/playlist",
        ADIOBOOK_PLAY_INFO_RECORD = "record",
        ADIOBOOK_PLAY_INFO_SEARCH = "search",
        ADIOBOOK_PLAY_INFO_LOGIN = "login",
        ADIOBOOK_PLAY_INFO_STUDIO = "studio/",
        ADIOBOOK_PLAY_INFO_SEQ_MUCIS = "music/",
        ADIOBOOK_PLAY_INFO_SEQ_BOOK = "audio-book/",
        ADIOBOOK_PLAY_COOK_COOK = "cook-cook";


    /**
     * The skip step is 15,000, which is 15 seconds when read as milliseconds, as the name
     * suggests. The repeat modes are the consecutive ints 0, 1 and 2, each distinct, so any stored
     * mode outside that range matches none of them.
     */
    public static final int
        TIME_15S_SKIP = 15000,
        REPEAT_NONE = 0,
        REPEAT_ONE_TRACK = 1,
        REPEAT_ALL_TRACK = 2;

    /**
     * Fallback screen size of 360 by 640, a 9:16 ratio since 360 / 640 = 0.5625; scaling both
     * sides by the same factor keeps that ratio, e.g. doubling gives 720 by 1280.
     */
    public static final int
        DEFAULT_SCREEN_WIDTH        = 360,
        DEFAULT_SCREEN_HEIGHT       = 640;

    /**
     * Final and literal, so the text is inlined at each use. Unlike the neighbouring non-final
     * groups, it cannot be reassigned at runtime, so every reader in a run sees the same
     * AUDIO_BOOK value.
     */
    public static final String
        CHANEL_ID    = "AUDIO_BOOK";

    /**
     * Declared without final, so these storage and route fragments can change at runtime.
     * DOWNLOAD_AUDIO has slashes on both sides, so a root, this value and a file name join with no
     * extra separators. CHALLENGE_VIDEO starts with a hyphen, so appending it to a name such as
     * clip gives clip-challenge.
     */
    public static String
        DOWNLOAD_AUDIO              = "/Download/",
        AUDIO_BOOK                  = "audio-book/",
        CHALLENGE_VIDEO             = "-challenge",
        MUSIC                       = "music/",
        MY_PLAYLIST                 = "my/playlist";
}
