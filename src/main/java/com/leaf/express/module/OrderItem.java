/*
 * Flat record of one waybill's full details, with every value, including money, weight, counts,
 * coordinates and dates, kept as a string, so callers must parse them and handle null or empty
 * text.
 */
package com.leaf.express.module;

import java.io.Serializable;

/**
 * 单个运单的实体
 */
public class OrderItem implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	public String Signer;
	public String AcptProvince;
	public String AcptCityName;
	public String GetGoodsDate;
	public String AcptSource;
	public String SenderCityName;
	public String SenderProvince;
	public String TransNo;
	public String Payment;
	public String SignInPosition;
	public String SignInPositionX;
	public String SignInPositionY;
	public String WashingInfo;
	public String InvoiceType;
	public String IsNeedInvoice;
	public String InFactPay;
	public String AdjunctCount;
	public String ClassOfInvoice;
	public String GetGoodsEmpl;
	public String Id;
	public String GetGoodsAddress;
	public String DeliverAddress;
	/**
	 * The X and Y values are separate strings, so a missing one must be checked on its own.
	 */
	public String GetGoodsPositionX;
	public String GetGoodsPositionY;
	public String Memo;
	public String InvoiceCompanyName;
	public String SortCode;
	public String TemplateType;
	public String TransferMoney;
	public String Ispay;
	public String DxKeep;
	/**
	 * Count, ClothesCount and AdjunctCount are independent fields; none is derived from the others
	 * here.
	 */
	public String Count;
	public String InsureFee;
	public String MustPay;
	public String ContactPhoneNumber;
	public String OrderFrom;
	public String CreateDate;
	public String CreateEmpl;
	public String ClothesCount;
	public String SendGoodsDate;
	public String GoodName;
	public String OrderNo;
	public String OrderStatus;
	public String PayType;
	public String Wgt;
	public String DeletionStateCode;
	public String Realname;
	public String PayMode;
	public String SignerPhoneNumber;
	public String InFactGetMoney;
	public String DistributionWgt;
	public String TransPrice;
	public String UpdateEmpl;
	public String UpdateDate;
	/**
	 * Money fields such as MustPay, InFactPay, CollectMoney and TotallyPay are independent
	 * strings; nothing here keeps them consistent.
	 */
	public String CollectMoney;
	public String CustomerId;
	public String TotallyPay;
	public String CustomerName;
}
