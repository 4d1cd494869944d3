/*
 * Reuses BasicData's only_id, ItemName and ItemValue columns without adding any of its own.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class Dec extends BasicData implements Serializable {
    private static final long serialVersionUID = 1L;

}
