/*
 * Waybill row for a send operation, adding station, station name and plate columns to the
 * inherited Order columns.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SendOrder extends Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String Station;
	@DatabaseField
	public String StationName;
	@DatabaseField
	public String plate;

	public SendOrder() {

	}

	/**
	 * StationName is not set here and stays null until assigned.
	 */
	public SendOrder(String transno, String station, String plate, String userID) {
		this.Transno = transno;
		this.Station = station;
		this.plate = plate;
		this.UserID = userID;

	}

}
