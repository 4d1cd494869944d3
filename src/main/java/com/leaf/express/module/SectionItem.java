/*
 * One menu entry: a display name, an image resource id and a message count.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class SectionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;

	public int imgResourceID;

	public int msgCount = 0;

	public SectionItem() {

	}

	/**
	 * Both constructors set the same two fields; only the parameter order differs.
	 */
	public SectionItem(int imgResourceID, String name) {
		this.imgResourceID = imgResourceID;
		this.name = name;

	}

	public SectionItem(String name, int imgResourceID) {
		this.imgResourceID = imgResourceID;
		this.name = name;

	}
}
