/*
 * Pairs an image path with its raw bytes; the constructor keeps the array reference as given, so
 * later changes show through.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class PicData implements Serializable {
    private static final long serialVersionUID = -7914412533603211527L;

    public byte[] picData;

    public String picPath;

    public PicData() {
    }

    public PicData(String picPath, byte[] picData) {
        this.picPath = picPath;
        this.picData = picData;
    }
}
