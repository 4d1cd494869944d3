// Stand-in for the luck PictureSelector 2.x media type constants.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
