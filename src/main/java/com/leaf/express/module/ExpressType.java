/*
 * Reuses the only_id key and ItemName/ItemValue columns of BasicData, adding no fields.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class ExpressType extends BasicData implements Serializable {
	private static final long serialVersionUID = 1L;
}
