/*
 * Consists of a single stus string and nothing else.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BindTelEntity implements Serializable {

    public String stus;
}
