/*
 * Holds a stus string and a list of BillInfo entries.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class HistoryBillList implements Serializable {

    public String stus;

    public List<BillInfo> BillInfo;

}
