/*
 * Carries a stus field and four counts, all held as strings rather than numbers.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BatchNoCount implements Serializable {

    public String stus;

    public String SendCount;

    public String ArriveCount;

    public String NoSendCount;

    public String NoArriveCount;
}
