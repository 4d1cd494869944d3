/*
 * Plain holder for a waybill and the details a screen needs; four constructors each fill a
 * different subset and leave the rest null.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;

    public String transNo;//运单号
    public boolean delFlag = false;//是否显示删除标识,内部逻辑使用

    public String station;//站点名称
    public String signer;//签收人
    public String problemType;//问题件类型
    public String deliver;//派送员
    public String receive_name;
    public String receive_phone;
    public String receive_addr;
    public String send_name;
    public String send_phone;
    public String send_addr;

    public OrderInfo(String transNo) {//构造函数
        this.transNo = transNo;
    }

    /**
     * Sets only transNo and station; signer, problemType, deliver and every contact field stay
     * null.
     */
    public OrderInfo(String transNo, String station) {//构造函数
        this.transNo = transNo;
        this.station = station;
    }

    /**
     * Sets signer and problemType; station and deliver remain null.
     */
    public OrderInfo(String transNo, String signer, String problemType) {//构造函数
        this.transNo = transNo;
        this.signer = signer;
        this.problemType = problemType;
    }

    /**
     * Receiver values come first, then sender values; passing them in the other order would store
     * sender data as receiver data.
     */
    public OrderInfo(String transNo, String r_name, String r_phone, String r_addr, String s_name, String s_phone, String s_addr) {//构造函数
        this.transNo = transNo;
        this.receive_name = r_name;
        this.receive_phone = r_phone;
        this.receive_addr = r_addr;
        this.send_name = s_name;
        this.send_phone = s_phone;
        this.send_addr = s_addr;
    }
}
