/*
 * Holds the fields of a token response; expires_in is the only numeric one, the rest are strings.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class BaiduToken implements Serializable {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String scope;
    public String session_key;
    public String session_secret;
}
