/*
 * Generic response wrapper: an ok flag plus a DotNet list whose element type T each caller picks.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class BaseEntity<T> implements Serializable {

    private static final long serialVersionUID = 4165092931511369798L;
    /**
     * 服务器返回的对象封装在DotNet中
     */
    public List<T> DotNet;

    public boolean ok;
}
