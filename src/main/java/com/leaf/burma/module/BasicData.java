/*
 * Maps a name/value pair to an ORMLite table whose primary key only_id is assigned by the caller,
 * not generated.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class BasicData implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public int only_id;

    @DatabaseField
    public String ItemName;

    @DatabaseField
    public String ItemValue;
}
