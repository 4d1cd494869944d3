/*
 * Holds a status code stus and a StatusMessage, both as strings.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class LoginEntity implements Serializable {
	public String stus;
	public String StatusMessage;
}
