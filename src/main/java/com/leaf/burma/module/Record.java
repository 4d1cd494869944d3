/*
 * String-only sign-in record with two name sets: capitalised fields such as TransNo and lowercase
 * ones such as transno, each filled separately.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class Record implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;

    /**
     * 第一次签收信息返回的字段
     */
    public String TransNo;//运单号
    public String CreateDate;//签收时间
    public String Memo;//描述
    public String Deliver;//签收司机id
    public String DeliverName;//签收司机名字
    public String ScanStation;
    public String scanname;
    public String DeletionStateCode;
    public String IsBack;
    public String BackTransNo;
    public String CreateEmpl;
    public String SignDate;
    public String Id;
    public String Count;
    public String SortCode;
    public String Wgt;
    public String LicensePlate;

    public String BackTransTime;
    public String NextStation;
    public String TheDriver;
    public String Temperature;
    public String nextname;
    /**
     * 第二次或第三次签收信息返回的字段
     */
    public String transno;//运单号
    public String createdate;//签收时间
    public String signer;//签收人

}
