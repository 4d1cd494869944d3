package com.leaf.burma.module;

import java.io.Serializable;

/**
 * The logged-in account. The login phone serves as both id and name.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String pwd;
    public String customerNo;

    public User() {
    }

    public User(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }
}
