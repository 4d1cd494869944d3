/*
 * Base ORMLite row for scanned waybills; Transno is the primary key, so each waybill number maps
 * to at most one row per table.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Order implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public String Transno;//运单号

    @DatabaseField
    public String UserID;//用户ID

    @DatabaseField
    public String Piece;//件数

    @DatabaseField
    public String Desc;//描述

    public boolean delFlag;//是否显示删除标识,内部逻辑使用

    public Order() {//无参构造方法必须添加
    }

    public Order(String transno, String piece) {
        this.Transno = transno;
        this.Piece = piece;
    }

    public Order(String transno) {
        this.Transno = transno;
    }
}
