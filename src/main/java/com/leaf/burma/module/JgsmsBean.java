/*
 * Three string fields: JgSms text, a mobile number and a creation date.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class JgsmsBean implements Serializable {

    public String JgSms;
    public String Mobile;
    public String CreateDate;
}
