/*
 * Groups one trace step's time, place and remark as strings; BillRouteList and BillRouteEntity
 * both hold lists of it.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BillRoute implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;

    public String acceptTime;//任何操作发生的时间
    public String acceptAddress;//具体的任何操作发生的地点
    public String remark;//备注
}
