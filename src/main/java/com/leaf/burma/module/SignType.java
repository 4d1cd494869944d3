/*
 * Name/value row kept in its own ORMLite table, keyed by the integer only_id that callers assign.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

//签收情况
public class SignType implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;
}
