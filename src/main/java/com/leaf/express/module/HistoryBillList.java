/*
 * A status string stus plus a list of BillInfo entries; the field shares its type's name.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class HistoryBillList implements Serializable {
	public String stus;
	public List<BillInfo> BillInfo;
}
