/*
 * Describes one menu entry: an image resource ID, a name and a message count starting at zero.
 */
package com.leaf.burma.module;

import java.io.Serializable;

public class SectionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public int msgCount = 0;

    public SectionItem() {

    }

    public SectionItem(int imgResourceID, String name) {
        this.imgResourceID = imgResourceID;
        this.name = name;
    }

    /**
     * Takes the same two values as the other constructor in reverse order; both leave msgCount at
     * 0.
     */
    public SectionItem(String name, int imgResourceID) {
        this.imgResourceID = imgResourceID;
        this.name = name;
    }

    public int imgResourceID;
    public String name;
}
