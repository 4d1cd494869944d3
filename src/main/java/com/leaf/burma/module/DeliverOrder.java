/*
 * Order subtype persisted by ORMLite with extra deliverID and deliverName columns, keyed by the
 * inherited Transno.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DeliverOrder extends Order implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String deliverID;

    @DatabaseField
    public String deliverName;

    public DeliverOrder() {//无参构造方法必须添加
    }

    /**
     * Fills key, deliverID and user ID; deliverName, Piece and Desc stay null until set directly.
     */
    public DeliverOrder(String transno, String deliverID, String UserID) {
        this.Transno = transno;
        this.deliverID = deliverID;
        this.UserID = UserID;
    }
}
