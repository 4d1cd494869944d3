/*
 * Wraps a list of BannerBean entries in imagelist, null until assigned.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerList implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<BannerBean> imagelist;

}
