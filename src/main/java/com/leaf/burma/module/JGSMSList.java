/*
 * Holds a stus string and a list of BillRouteEntity entries named BillInfo.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class JGSMSList implements Serializable {

    public String stus;

    public List<BillRouteEntity> BillInfo;

}
