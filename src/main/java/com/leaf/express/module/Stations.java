/*
 * ORMLite table of ItemName and ItemValue string pairs whose primary key only_id allows one stored
 * row per id.
 */
package com.leaf.express.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Stations implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	public int only_id;// 唯一标识

	@DatabaseField
	public String ItemName;

	@DatabaseField
	public String ItemValue;
}
