/*
 * Flat record of one order in which every value, including money, weights, counts, dates and
 * coordinates, is typed as String, so callers must parse numbers themselves and handle null for
 * any field never filled.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class OrderItem implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;

    //运单号
    public String TransNo;

    public String Realname;

    public String OrderStatus;

    //基本
    public String Id;
    public String IsNeedInvoice;
    public String InvoiceType;
    public String ClassOfInvoice;

    public String Memo;
    public String SortCode;
    public String AcptCityName;

    public String CustomerId;
    public String InvoiceCompanyName;
    public String OrderNo;
    public String CreateEmpl;
    public String CreateDate;
    public String ContactPhoneNumber;

    public String CustomerName;
    public String GetGoodsAddress;
    public String GetGoodsEmpl;
    public String GetGoodsDate;

    /**
     * The pickup position is split into separate X and Y strings; SignInPositionX and
     * SignInPositionY below follow the same pattern, while SignInPosition is one more separate
     * string.
     */
    public String GetGoodsPositionX;
    public String GetGoodsPositionY;
    public String DeliverAddress;
    public String UpdateEmpl;
    public String UpdateDate;

    public String TemplateType;
    public String OrderFrom;


//-----------以下为服装洗涤信息---------//

    public String ClothesCount;

    public String WashingInfo;
    public String InsureFee;

    //交易
    public String DistributionWgt;
    public String Wgt;

    public String PayMode;
    public String PayType;

    /**
     * Every amount here is a string, so adding, say, TransPrice and TransferMoney needs both
     * parsed first.
     */
    public String TransPrice;//配送费
    public String InFactPay;//实付金额
    public String CollectMoney;//货代金
    public String TransferMoney;//中转费
    public String Payment;//已付金额
    public String TotallyPay;

    public String MustPay;

    public String Count;
    public String AdjunctCount;

    //签收
    public String SignerPhoneNumber;
    public String AcptSource;
    public String AcptProvince;

    public String SenderCityName;
    public String InFactGetMoney;

    public String SendGoodsDate;
    public String DxKeep;
    public String GoodName;

    public String SenderProvince;
    public String Ispay;

    public String DeletionStateCode;

    public String SignInPositionX;
    public String SignInPositionY;

    public String SignInPosition;

    public String Signer;
}
