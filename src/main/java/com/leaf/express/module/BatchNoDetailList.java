/*
 * Result with an ok flag and a DotNet list whose entries each carry one TransNo string.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class BatchNoDetailList implements Serializable {
	public boolean ok;
	public List<DotNetBean> DotNet;

	public static class DotNetBean {
		public String TransNo;
	}
}
