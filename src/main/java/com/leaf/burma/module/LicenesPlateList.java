/*
 * Response shape with an ok flag and a DotNet list of license plates, each with a creation-date
 * string.
 */
package com.leaf.burma.module;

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
