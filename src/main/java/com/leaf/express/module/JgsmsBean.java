/*
 * One record with Mobile, JgSms text and CreateDate, all kept as strings.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class JgsmsBean implements Serializable {
	public String Mobile;
	public String JgSms;
	public String CreateDate;
}
