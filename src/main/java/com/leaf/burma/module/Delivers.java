/*
 * Name/value row for ORMLite with a caller-assigned integer key only_id, laid out like the other
 * lookup tables.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Delivers implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;
}
