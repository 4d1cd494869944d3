/*
 * Holds a bill's route as the traces list of BillRoute steps, null until assigned.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class BillRouteList implements Serializable {
	private static final long serialVersionUID = 4165092931511369798L;

	public List<BillRoute> traces;
}
