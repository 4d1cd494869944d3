/*
 * Flat set of string fields for one waybill plus a status stus; IsImportantTips is also a string,
 * not a boolean.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class OcrOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	public String stus;
	public String TransNo;
	public String Sender;
	public String AcptEmpl;
	public String SenderTel;
	public String AcptAddr;
	public String AcptTel;
	public String Content;
	public String IsImportantTips;

}
