/*
 * Waybill row for an arrival, adding a batchNo column to the inherited Order columns.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ArriveOrder extends Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String batchNo;
	/**
	 * ORMLite needs this no-argument constructor to build objects from rows.
	 */
	public ArriveOrder(){
		
	}
	public ArriveOrder(String transno,String batchNo,String userID){
		this.Transno=transno;
		this.batchNo=batchNo;
		this.UserID=userID;
		
	}

}
