/*
 * Holds app-wide constants for the remote service, the update endpoint and the network timeouts.
 * It also builds storage paths on the device under a folder named after APP_NAME. isPDA reads a
 * stored flag that tells scanner-device mode apart from normal phone mode.
 */
package com.leaf.express.context;

import com.leaf.express.ExpressApplication;
import com.leaf.burma.util.SDCardUtil;
import com.leaf.burma.util.SharedUtils;

import java.io.File;

public class AppConfig {
    //项目配置信息
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "http://203.0.113.10:8002/Service1.asmx";
    public static final String APP_NAME = "DemoCarrier";
    //客户编码
    public static String CUSTOMER_NO = "ynzlkd";
    //升级更新地址
    public static final String UPDATE_URL = "http://203.0.113.10:8002/APPPushDown.aspx";

    /**
     * Both values are in milliseconds: 1000 * 15 = 15000 for connecting and 1000 * 20 = 20000 for
     * reading.
     */
    public static final int CONNECT_TIMEOUT_MILLIS = 1000 * 15; // 连接过期
    public static final int READ_TIMEOUT_MILLIS = 1000 * 20; // 读取过期

    public static String getAppRootPath() {
        return SDCardUtil.getRootPath() + File.separator + APP_NAME;
    }

    public static String getAppImagePath() {
        // The image folder and any missing parent folders are created on first use, so a caller
        // can write straight into the returned path.
        String path = getAppRootPath() + File.separator + "image";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        return path;
    }

    public static boolean isPDA() {
        // Returns true only when the stored "PDA" preference equals exactly "PDA". A missing or
        // different value means phone mode.
        if ("PDA".equals(SharedUtils.instance(ExpressApplication.getRootContext()).getString("PDA")))
            return true;
        else
            return false;
    }
}
