/*
 * One problem waybill's details as strings, plus delivery coordinates as doubles that stay 0.0
 * when never set.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class ProblemItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String TransNo;
	public String AcptEmpl;
	public String CreateDate;
	public String AcptTel;
	public String AcptAddr;
	public String Memo;
	public double DeliverAddressX;
	public double DeliverAddressY;

}
