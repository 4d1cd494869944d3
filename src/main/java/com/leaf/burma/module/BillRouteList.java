/*
 * Wraps only a list of BillRoute steps under traces, with no status flag of its own.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class BillRouteList implements Serializable {
    private static final long serialVersionUID = 4165092931511369798L;
    /**
     * 服务器返回的对象封装在traces中
     */
    public List<BillRoute> traces;
}
