/*
 * Pairs a picture path with its raw bytes; the constructor keeps the given array itself, not a
 * copy.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class PicData implements Serializable {
	private static final long serialVersionUID = -7914412533603211527L;

	public String picPath;
	public byte[] picData;

	public PicData() {

	}

	public PicData(String picPath, byte[] picData) {
		this.picPath = picPath;
		this.picData = picData;

	}
}
