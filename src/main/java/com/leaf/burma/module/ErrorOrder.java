/*
 * Holds a stus string and an ArrayList of ErrorTransNo entries, each pairing a waybill number with
 * a description.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public String stus;

    public ArrayList<ErrorTransNo> errTransno;

    public class ErrorTransNo {

        public String Transno;
        public String Desc;

    }
}
