/*
 * Order subtype stored by ORMLite that adds problem type, memo and name columns, keyed by the
 * inherited Transno.
 */
package com.leaf.burma.module;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ProblemOrder extends Order implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String ProblemType;

    @DatabaseField
    public String ProblemMemo;

    @DatabaseField
    public String ProblemName;

    public ProblemOrder() {//无参构造方法必须添加
    }

    /**
     * The problem argument goes into ProblemType; ProblemName is not set here and stays null.
     */
    public ProblemOrder(String transno, String problem, String memo, String userID) {
        this.Transno = transno;
        this.ProblemType = problem;
        this.ProblemMemo = memo;
        this.UserID = userID;
    }
}
