/*
 * Pairs a waybill number with its acceptance time, both kept as strings.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BillInfo implements Serializable {

    public String transno;//运单号
    public String acceptTime;//收件时间

}
