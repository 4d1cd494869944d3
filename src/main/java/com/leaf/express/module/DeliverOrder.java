/*
 * Waybill row for a delivery, adding deliverer name and id columns to the inherited Order columns.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DeliverOrder extends Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String deliverName;
	@DatabaseField
	public String deliverID;

	public DeliverOrder() {

	}

	/**
	 * deliverName is not set here and stays null.
	 */
	public DeliverOrder(String transno, String deliverID, String userID) {
		this.Transno = transno;
		this.deliverID = deliverID;
		this.UserID = userID;

	}

}
