/*
 * Persists the logged-in User as a preference object under one key. A user counts as logged in
 * exactly when that object reads back non-null.
 */
package com.leaf.burma.context;

import com.leaf.burma.module.User;
import com.leaf.burma.util.PreferenceUtil;

public class AppCookie { 
	
	public static boolean isLoggin(){
		return getUserInfo()!=null;
	}
	
	public static void saveUserInfo(User user){
		PreferenceUtil.set("app.leaf.userinfo", user);
	}
	
	public static User getUserInfo(){
		return PreferenceUtil.getObject("app.leaf.userinfo", User.class);
	}

}
