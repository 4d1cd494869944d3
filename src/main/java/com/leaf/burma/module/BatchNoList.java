/*
 * Response shape with an ok flag and a DotNet list of batch numbers, each paired with a
 * creation-date string.
 */
package com.leaf.burma.module;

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
