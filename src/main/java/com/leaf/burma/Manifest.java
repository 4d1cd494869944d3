/*
 * Custom permission name strings, all under the app's package prefix, that push messaging
 * components use to guard their broadcasts and content providers.
 */
package com.leaf.burma;

public final class Manifest {

  public static final class permission {

    //接收 JPush 推送的广播权限。
    public static final String JPUSH_MESSAGE = "com.leaf.burma.permission.JPUSH_MESSAGE";

    public static final String PROCESS_PUSH_MSG = "com.leaf.burma.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.leaf.burma.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.leaf.burma.permission.PUSH_WRITE_PROVIDER";

    public static final String MIPUSH_RECEIVE = "com.leaf.burma.permission.MIPUSH_RECEIVE";
  }
}
