/*
 * Wraps a list of BannerBean entries under the imagelist field.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class BannerList implements Serializable {

    private static final long serialVersionUID  = 1L;

    public List<BannerBean> imagelist;
}
