/*
 * Flat holder for one scan record, with every value, including weights, counts and dates, kept as
 * a string.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class Record implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	// 扫单记录界面
	public String Id;// 记录ID
	public String NextStation;// 下一站
	public String ScanStation;// 上一站
	public String Memo;
	public String CreateEmpl;
	public String SortCode;
	public String DeletionStateCode;
	public String Temperature;
	public String TheDriver;
	public String IsBack;
	public String BackTransNo;
	public String Wgt;

	public String Deliver;// 配送员Id
	public String Count;// 件数
	public String SignDate;// 签收时间
	public String signer;// 签收人员
	public String LicensePlate;// 牌照
	public String TransNo;
	/**
	 * createdate and CreateDate are separate fields, as are transno and TransNo, so filling one
	 * leaves the other null.
	 */
	public String createdate;// 创建时间
	public String CreateDate;
	public String DeliverName;// 配送员名
	public String nextname;
	public String scanname;
	public String transno;
	public String BackTransTime;
}
