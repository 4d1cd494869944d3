/*
 * Result with an ok flag and DotNet entries, each holding a BatchNumber and its CreateDate as
 * text.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class BatchNoList implements Serializable {
	public boolean ok;
	public List<DotNetBean> DotNet;

	public static class DotNetBean {
		public String BatchNumber;
		public String CreateDate;
	}
}
