/*
 * Waybill row for a signing, storing the signer and an image as text beside the inherited Order
 * columns.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SignOrder extends Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String Signer;

	/**
	 * LONG_STRING maps to a long text column, so the image text is not held to the default ORMLite
	 * string width.
	 */
	@DatabaseField(dataType=DataType.LONG_STRING)
	public String imgBytesIn;

	public SignOrder() {

	}

	public SignOrder(String transno, String imgBytesIn, String signer, String userID) {
		this.Transno = transno;
		this.imgBytesIn = imgBytesIn;

		this.Signer = signer;
		this.UserID = userID;

	}

}
