/*
 * Name/value lookup row stored by ORMLite; only_id is an assigned integer primary key.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TransType implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;
}
