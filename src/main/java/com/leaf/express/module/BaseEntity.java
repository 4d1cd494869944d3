/*
 * Generic result wrapper: an ok flag plus a DotNet list whose element type T the caller chooses.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class BaseEntity<T> implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	public boolean ok;
	public List<T> DotNet;

}
