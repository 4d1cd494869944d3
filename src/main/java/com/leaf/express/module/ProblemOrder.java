/*
 * Waybill row for a problem report, adding type, memo and contact columns to the inherited Order
 * columns.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ProblemOrder extends Order implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String ProblemType;// 异常类型
	@DatabaseField
	public String ProblemMemo;// 异常备注
	@DatabaseField
	public String ProblemName;// 联系人

	public ProblemOrder() {

	}

	/**
	 * ProblemName, Piece and Desc are not set here and stay null.
	 */
	public ProblemOrder(String transno, String problemType, String problemMemo, String userID) {
		this.Transno = transno;
		this.ProblemType = problemType;
		this.ProblemMemo = problemMemo;
		this.UserID = userID;

	}

}
