/*
 * Name/value lookup row stored by ORMLite, with the same three columns as BasicData but not
 * extending it.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Currency implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;

}
