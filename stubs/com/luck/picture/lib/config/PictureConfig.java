// Stand-in for the luck PictureSelector 2.x request code constant.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
}
