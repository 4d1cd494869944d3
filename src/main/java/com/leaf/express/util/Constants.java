/*
 * Holds shared string and int constants: preference keys, device type labels, REST-style paths,
 * server method names and a request code. Nested classes group the persistence keys and paths, so
 * callers write forms such as Constants.Path.USER_LOGIN.
 */
package com.leaf.express.util;

public class Constants {

	
	/**
	 * Key strings that the app reads and writes by name; a changed value no longer finds data
	 * stored under the old one.
	 */
	public static final String APP_SHOW_PRIVATE_NOTICE="KEY_APP_SHOW_PRIVATE_NOTICE";
	public static final String LAST_CONNECT_PRINTER="LAST_CONNECT_PRINTER";
	
	public static final String LAST_CONNECT_BALANCE="LAST_CONNECT_BALANCE";
	
	/**
	 * A non-static inner class is allowed to hold these compile-time constant strings, and callers
	 * reach them through the class name without an instance.
	 */
	public class Persistence {
		public static final String USER_INFO = "app.leaf.userinfo";
		public static final String CUSTOMER_USER_INFO = "app.leaf.customer.userinfo";
	}
	
	
	/**
	 * Holds the same value as DEVICE_TYPE_PDA.
	 */
	public static final String SHARE_FLAG_DEVICE_TYPE = "PDA";

    // 百度地图标识
    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * Relative endpoint paths made of a resource segment and an action segment separated by "/".
     */
    public class Path {
        public static final String COMMON_SEND_SMS_CODE = "common/sendSMSCode";
        public static final String USER_LOGIN = "user/login";
        public static final String USER_REGISTER = "user/create";
        
        public static final String BUSINESS_STORES = "business/stores";
        
        public static final String BUSINESS_PRODUCT = "product/products";
        public static final String BUSINESS_RESTAURANTS = "business/businesses";
        public static final String BUSINESS_DRINKS = "business/drinks";
        public static final String BUSINESS_DETAIL = "business/business";
    }

	/**
	 * Parameter name spelled as the server expects it, with capital C and N.
	 */
	public static final String PARAM_CUSTOMERNO= "CustomerNo";
	
	 
	public static final String DEVICE_TYPE_PHONE="PHONE";//手机
	public static final String DEVICE_TYPE_PDA="PDA";
	
	/**
	 * Method names passed to the server as they stand. They are case-sensitive, so a change must
	 * match the server side.
	 */
	public static final String METHOD_LOGIN = "Login";
	public static final String METHOD_GETPROBLEMLIST = "GetProblemList";
	public static final String METHOD_ARRIVESCAN = "ArriveScan";
	public static final String METHOD_PROBLEMSCAN = "ProblemScan";
	public static final String METHOD_SENDSCAN = "SendScan";
	public static final String METHOD_SIGN = "NewSignScan";//签收
	public static final String METHOD_GETSENDLIST = "GetSendList";//获取当前时间派件任务量
	public static final String METHOD_GETSIGNLIST = "GetSignList";//获取当前时间签收任务及已完成量
	public static final String METHOD_GETNOWCOUNT = "GetNowCount";//获取当前时间到件任务量
	public static final String METHOD_DELIVERSCAN = "DeliverScan";//派件领取
	public static final String METHOD_APPVERSIONNO = "AppVersionNo";//获取最新版本号
	public static final String METHOD_GETCUSTNAMEBYNO = "GetCustNamebyNo";//获取客户名称
	public static final String METHOD_DELETEDATA = "DeleteData";//退件
	public static final String METHOD_TRANSBILL = "NewTransBillNow2";//运单图片上传
	public static final String METHOD_GETNEWMESSAGE = "GetNewMessage";//获取推送内容
	public static final String METHOD_GETBANNER="GetBanner";//获取banner图片
	public static final String METHOD_GETBILLROUTE="GetBillRoute";//获取物流动态信息
	
	
	/**
	 * A customer number compared by its exact text.
	 */
	public static final String CUSTOMERNO_HJSY="hjsy";
	
	
	/**
	 * request code for scan
	 */
	public static final int REQUESTCODE_SCAN = 1001;
	
	
	
}
