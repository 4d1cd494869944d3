/*
 * One bill entry: a transno and its acceptTime, both kept as strings.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class BillInfo implements Serializable {
	public String transno;
	public String acceptTime;
}
