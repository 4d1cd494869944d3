/*
 * Order subtype storing the signer and a signature image as text, keyed by the inherited Transno;
 * LONG_STRING lets ORMLite hold text longer than a normal string column.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SignOrder extends Order implements Serializable {
    private static final long serialVersionUID = 1L;

    //签收图片，保持图片源
    @DatabaseField(dataType = DataType.LONG_STRING)
    public String imgBytesIn;

    //签收人
    @DatabaseField
    public String Signer;

    public SignOrder() {//无参构造方法必须添加
    }

    /**
     * Stores imgBytesIn exactly as passed; no encoding or conversion happens here.
     */
    public SignOrder(String transno, String imgBytesIn, String signer, String UserID) {
        this.Transno = transno;
        this.imgBytesIn = imgBytesIn;
        this.Signer = signer;
        this.UserID = UserID;
    }
}
