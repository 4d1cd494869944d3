/*
 * Carries a single status string stus whose codes are listed below.
 */
package com.leaf.express.module;

import java.io.Serializable;

public class BindTelEntity implements Serializable {
	public String stus;
	// 0 查无此人
	// 1 成功
	// 9 输入错误信息
}
