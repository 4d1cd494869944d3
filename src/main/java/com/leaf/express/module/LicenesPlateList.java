/*
 * Result with an ok flag and DotNet entries, each holding a LicensePlate and its CreateDate as
 * text.
 */
package com.leaf.express.module;

import java.io.Serializable;
import java.util.List;

public class LicenesPlateList implements Serializable {
	public boolean ok;
	public List<DotNetBean> DotNet;

	public static class DotNetBean {
		public String LicensePlate;
		public String CreateDate;
	}
}
