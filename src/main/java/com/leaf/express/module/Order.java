/*
 * Base row for locally stored waybill operations; subclasses add their own ORMLite columns and
 * inherit these annotated ones.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, so each table keeps at most one row per waybill number.
	 */
	@DatabaseField(id = true)
	public String Transno;// 运单编号

	@DatabaseField
	public String UserID;// userID

	@DatabaseField
	public String Desc;// 描述

	@DatabaseField
	public String Piece;// 件数

	/**
	 * No DatabaseField annotation, so the flag is never persisted and reads back false.
	 */
	public boolean delFlag = false;//是否被删除

	public Order(String transno, String piece) {
		this.Transno = transno;
		this.Piece = piece;
	}

	public Order() {

	}

	public Order(String transno) {
		this.Transno = transno;
	}

}
