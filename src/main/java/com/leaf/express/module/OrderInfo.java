/*
 * In-memory waybill record; each constructor fills only its own subset of fields and leaves the
 * rest null, with delFlag starting false.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	public String transNo;

	public String station;
	public String signer;
	public String problemType;
	public String deliver;
	public boolean delFlag = false;// 是否已经失效

	public String receive_name;
	public String receive_phone;
	public String receive_addr;
	public String send_name;
	public String send_phone;
	public String send_addr;

	/**
	 * Sets only the number and station; signer, problem and contact fields stay null.
	 */
	public OrderInfo(String transNo, String station) {
		this.transNo = transNo;
		this.station = station;
	}

	public OrderInfo(String transNo, String signer, String problemType) {// 异常标记
		this.transNo = transNo;
		this.signer = signer;
		this.problemType = problemType;
	}

	public OrderInfo(String transNo) {
		this.transNo = transNo;
	}

	/**
	 * Fills the receiver and sender contact fields; station, signer, problemType and deliver stay
	 * null.
	 */
	public OrderInfo(String transNo, String receive_name, String receive_phone, String receive_addr, String send_name,
			String send_phone, String send_addr) {
		super();
		this.transNo = transNo;
		this.receive_name = receive_name;
		this.receive_phone = receive_phone;
		this.receive_addr = receive_addr;
		this.send_name = send_name;
		this.send_phone = send_phone;
		this.send_addr = send_addr;
	}
}
