/*
 * Order subtype stored by ORMLite with Station, plate and StationName columns, keyed by the
 * inherited Transno.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SendOrder extends Order implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String Station;

    @DatabaseField
    public String plate;

    @DatabaseField
    public String StationName;

    public SendOrder() {//无参构造方法必须添加
    }

    /**
     * Sets Station and plate but not StationName, which stays null until assigned.
     */
    public SendOrder(String transno, String station, String plate, String UserID) {
        this.Transno = transno;
        this.Station = station;
        this.plate = plate;
        this.UserID = UserID;
    }
}
