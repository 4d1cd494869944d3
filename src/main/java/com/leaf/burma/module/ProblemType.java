/*
 * Name/value row persisted by ORMLite under an integer only_id key, separate from ProblemOrder's
 * string ProblemType column.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ProblemType implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;
}
