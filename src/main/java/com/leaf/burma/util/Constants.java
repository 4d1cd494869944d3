/*
 * Shared constants: a scan request code, server path strings, persistence keys, device type names,
 * remote method names called through NetClient, and preference and config keys.
 */
package com.leaf.burma.util;

public class Constants {

    /**
     * Request code that identifies the scan activity's result.
     */
    public final static int REQUESTCODE_SCAN = 1001;
    // 网络访问默认controller
    public class Path {
        /**
         * Nested inner classes, but their compile-time constants are read as Constants.Path.X
         * without any instance.
         */
        public final static String COMMON_SEND_SMS_CODE = "common/sendSMSCode";
        public final static String USER_LOGIN = "user/login";
        public final static String USER_REGISTER = "user/create";
        public final static String BUSINESS_RESTAURANTS = "business/businesses";
        public final static String BUSINESS_DRINKS = "business/drinks";
        public final static String BUSINESS_STORES = "business/stores";
        public final static String BUSINESS_DETAIL = "business/business";
        public final static String BUSINESS_PRODUCT = "product/products";
    }

    // 持久化存储设置
    public class Persistence {
        public final static String USER_INFO = "app.leaf.userinfo";
        public final static String CUSTOMER_USER_INFO = "app.leaf.customer.userinfo";
    }


    /**
     * Both hold "PDA", so either can be compared against the stored device type.
     */
    public static final String SHARE_FLAG_DEVICE_TYPE = "PDA";
    public static final String DEVICE_TYPE_PDA = "PDA";

    public static final String DEVICE_TYPE_PHONE = "PHONE";
    public static final String PARAM_CUSTOMERNO = "CustomerNo";

    /**
     * Remote method names; the batch uploads in UploadService use "ArriveScanList" and
     * "SendScanList" literals rather than these single-scan names.
     */
    public static final String METHOD_LOGIN = "Login";
    public static final String METHOD_GETBILLROUTE = "GetBillRoute";
    public static final String METHOD_TRANSBILL = "NewTransBillNow2";
    public static final String METHOD_GETNEWMESSAGE = "GetNewMessage";
    public static final String METHOD_GETBANNER = "GetBanner";
    public static final String METHOD_ARRIVESCAN = "ArriveScan";
    public static final String METHOD_SIGN = "NewSignScan";
    public static final String METHOD_PROBLEMSCAN = "ProblemScan";
    public static final String METHOD_DELIVERSCAN = "DeliverScan";
    public static final String METHOD_SENDSCAN = "SendScan";
    public static final String METHOD_DELETEDATA = "DeleteData";
    public static final String METHOD_GETSENDLIST = "GetSendList";
    public static final String METHOD_GETSIGNLIST = "GetSignList";
    public static final String METHOD_GETNOWCOUNT = "GetNowCount";
    public static final String METHOD_GETCUSTNAMEBYNO = "GetCustNamebyNo";
    public static final String METHOD_APPVERSIONNO = "AppVersionNo";
    public static final String METHOD_GETPROBLEMLIST = "GetProblemList";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /*-----------------------------------SharedPreferences--------------------------------------*/

    public static final String LAST_CONNECT_PRINTER = "LAST_CONNECT_PRINTER";
    /**
     * Preference keys for the last connected printer and scale, read and written elsewhere by
     * name.
     */
    public static final String LAST_CONNECT_BALANCE = "LAST_CONNECT_BALANCE";

    /*-----------------------------------AppConfig--------------------------------------*/
    public static final String APP_SHOW_PRIVATE_NOTICE = "KEY_APP_SHOW_PRIVATE_NOTICE";

    /**
     * A specific customer number value that code compares against the logged-in customerNo.
     */
    public static final String CUSTOMERNO_HJSY = "hjsy";

}
