/*
 * Pairs a link url with an image URL for one banner entry.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class BannerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
	public String ImageUrl;
}
