/*
 * Stores an order as an ORMLite row keyed by the inherited Transno, with one extra batchNo column.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

//到港数据库
public class ArriveOrder extends Order implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String batchNo;//批次号

    public ArriveOrder() {
    }//无参构造方法必须添加

    /**
     * Fills only the key, batch and user columns, so Piece and Desc stay null.
     */
    public ArriveOrder(String transno, String batchNo, String UserID) {
        this.Transno = transno;
        this.batchNo = batchNo;
        this.UserID = UserID;
    }
}
