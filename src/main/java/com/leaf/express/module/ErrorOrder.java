/*
 * Status stus plus a list of waybill numbers paired with error descriptions.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	public String stus;
	public ArrayList<ErrorTransNo> errTransno;

	/**
	 * Non-static inner class, so each instance needs an enclosing ErrorOrder.
	 */
	public class ErrorTransNo {
		public String Transno;
		public String Desc;
	}
}
