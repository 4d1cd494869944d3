/*
 * Response shape with an ok flag and a DotNet list where each entry holds only a TransNo.
 */
package com.leaf.burma.module;

import java.io.Serializable;
import java.util.List;

public class BatchNoDetailList implements Serializable {
    public boolean ok;
    public List<DotNetBean> DotNet;

    public static class DotNetBean {
        public String TransNo;
    }
}
