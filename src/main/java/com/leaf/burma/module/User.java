package com.leaf.burma.module;

import com.leaf.burma.context.AppConfig;

import java.io.Serializable;

/**
 * The logged-in account. The login phone serves as both id and name.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String pwd;
    /** The program's customer number; saved users without one read it too. */
    public String customerNo = AppConfig.CUSTOMER_NO;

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
