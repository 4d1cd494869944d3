/*
 * One trace step of a bill; the time is kept as text, so any sorting by time must parse it first.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class BillRoute implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	// AcceptAddress地点 AcceptTime時間 Remark备注
	public String acceptAddress;
	public String acceptTime;
	public String remark;
}
