/*
 * Subclass of BasicData that adds no fields, so it shares BasicData's three columns.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class ExpressType extends BasicData implements Serializable {
    private static final long serialVersionUID = 1L;

}
