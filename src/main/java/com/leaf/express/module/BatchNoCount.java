package com.leaf.express.module;

import java.io.Serializable;

public class BatchNoCount implements Serializable {
	// stus 1
	// ArriveCount 到达数
	// NoSendCount 未送数
	// SendCount 可送数
	// NoArriveCount 未达数
	public String stus;
	/**
	 * Counts are Strings; arithmetic needs parsing, which fails on empty or non-numeric text.
	 */
	public String ArriveCount;
	public String NoSendCount;
	public String SendCount;
	public String NoArriveCount;
}
