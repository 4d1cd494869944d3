/*
 * Pairs an image URL with a second url string for one banner entry.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private static final long serialVersionUID  = 1L;

    public String ImageUrl;
    public String url;
}
