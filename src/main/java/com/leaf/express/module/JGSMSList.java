/*
 * Pairs a status string stus with a Jgsms list of JgsmsBean records.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class JGSMSList implements Serializable {

	public String stus;
	public List<JgsmsBean> Jgsms;
}
