/*
 * Summary of one waybill's route: date, memo, colour, stations and status name as strings, plus
 * its steps.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class BillRouteEntity implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;

    public String Date;
    public String Memo;
    public String Color;
    public String StartStation;
    public String DestStation;
    public String StusName;
    public String TransNo;
    /**
     * The field name BillRoue is the exact key any mapping into this list must use.
     */
    public List<BillRoute> BillRoue;

}
