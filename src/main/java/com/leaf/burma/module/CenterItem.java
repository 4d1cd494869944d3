/*
 * Holds one entry's title, image name and isShow flag. isShow has a getter but no setter, so it
 * stays 0 unless set by reflection.
 */
package com.leaf.burma.module;

public class CenterItem {

    private String title;
    private String imageName;
    /**
     * 1 shows the new-item tip.
     */
    private int isShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getIsShow() {
        return isShow;
    }
}
