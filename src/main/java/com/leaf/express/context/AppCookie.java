/*
 * Stores the logged-in User as one preference object under a fixed key. Login state is just
 * whether that object reads back as non-null.
 */
package com.leaf.express.context;

import com.leaf.burma.module.User;
import com.leaf.burma.util.PreferenceUtil;

public class AppCookie {

    public static boolean isLoggin() {
        return getUserInfo() != null;
    }

    public static void saveUserInfo(User user) {
        PreferenceUtil.set(Key_User, user);
    }

    public static User getUserInfo() {
        return PreferenceUtil.getObject(Key_User, User.class);
    }

    private static final String Key_User = "app.leaf.userinfo";
}
