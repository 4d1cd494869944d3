package com.leaf.burma.context;

import com.leaf.burma.ExpressApplication;
import com.leaf.burma.util.SDCardUtil;
import com.leaf.burma.util.SharedUtils;

import java.io.File;

public class AppConfig {
	
	public final static boolean DEBUG=false;
	
	public static String CUSTOMER_NO="ynzlkd";
	  
	public static final String SERVER_URL = "http://203.0.113.10:8002/Service1.asmx"; 
	
	public static final String UPDATE_URL = "http://203.0.113.10:8002/APPPushDown.aspx"; 
	
	/**
	 * 网络超时时长
	 */
	public static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000;
	public static final int READ_TIMEOUT_MILLIS = 20 * 1000;
	
	public static final String APP_NAME="ParcelApp";
	
	public static String getAppRootPath(){
	    return SDCardUtil.getRootPath() + File.separator + APP_NAME;
	}
	public static String getAppImagePath(){
	    String imagePath=getAppRootPath() + File.separator + "image"; 
	    File file=new File(imagePath);
	    if(!file.exists()){
	    	file.mkdirs(); 
	    } 
		return imagePath;
	}
	
	/**
	 * 是否是PDA版本
	 */
	public static boolean isPDA(){
		SharedUtils sharedUtils=SharedUtils.instance(ExpressApplication.getRootContext());
		if("PDA".equals(sharedUtils.getString("PDA"))){
			return true;
		}else {
			return false;
		}
	}
}
