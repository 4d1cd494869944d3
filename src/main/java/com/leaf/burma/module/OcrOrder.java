/*
 * Flat strings for one waybill: TransNo, sender and phone, AcptAddr, AcptEmpl, AcptTel, content,
 * IsImportantTips and stus, with no ORMLite annotations.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class OcrOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public String TransNo;

    public String Sender;

    public String SenderTel;

    public String AcptAddr;

    public String AcptEmpl;

    public String AcptTel;

    public String Content;

    public String IsImportantTips;

    public String stus;
}
