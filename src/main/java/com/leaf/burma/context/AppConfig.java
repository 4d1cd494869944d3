/*
 * Holds app-wide constants and paths: the server base and endpoints, network timeouts, storage
 * folders under the SD card root, and whether this install runs as a PDA build, read from shared
 * preferences.
 */
package com.leaf.burma.context;

import com.leaf.burma.ExpressApplication;
import com.leaf.burma.util.SDCardUtil;
import com.leaf.burma.util.SharedUtils;

import java.io.File;

public class AppConfig {
	
	public final static boolean DEBUG=false;
	
	public static String CUSTOMER_NO="ynzlkd";
	  
	/**
	 * 服务器地址，可用系统属性 leaf.server 改指（如 http://127.0.0.1:8002）
	 */
	public static final String SERVER_HOST = System.getProperty("leaf.server", "http://203.0.113.10:8002");

	/**
	 * Both endpoints are built from SERVER_HOST once at class load. Changing the property
	 * afterward has no effect.
	 */
	public static final String SERVER_URL = SERVER_HOST + "/Service1.asmx"; 
	
	public static final String UPDATE_URL = SERVER_HOST + "/APPPushDown.aspx"; 
	
	/**
	 * 网络超时时长
	 */
	public static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000;
	/**
	 * Connect waits up to 15 seconds and reads up to 20 seconds, both in milliseconds.
	 */
	public static final int READ_TIMEOUT_MILLIS = 20 * 1000;
	
	public static final String APP_NAME="ParcelApp";
	
	public static String getAppRootPath(){
	    return SDCardUtil.getRootPath() + File.separator + APP_NAME;
	}
	public static String getAppImagePath(){
	    // Creates the image folder, with any missing parents, on first call, so callers can write
	    // into the returned path directly.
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
		// The literal goes first, so an absent value gives false rather than a
		// NullPointerException.
		if("PDA".equals(sharedUtils.getString("PDA"))){
			return true;
		}else {
			return false;
		}
	}
}
