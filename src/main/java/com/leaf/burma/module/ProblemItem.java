/*
 * Strings for one problem waybill plus two doubles, DeliverAddressX and DeliverAddressY, which
 * stay 0.0 when never set.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class ProblemItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String AcptAddr;
    public String AcptEmpl;
    public String AcptTel;
    public String Memo;
    public String CreateDate;
    public String TransNo;
    public double DeliverAddressX;
    public double DeliverAddressY;

}
