// Stand-in for the luck PictureSelector 2.x picked-media entry.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** null unless compress(true) was asked for. */
    public String getCompressPath() {
        return compressPath;
    }
}
