/*
 * Carries a stus string and a StatusMessage string, nothing else.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    public String stus;

    public String StatusMessage;
}
