// Stands in for the Baidu map SDK's Text overlay: a text label placed at a position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {

    private final int fontSize;
    private final int fontColor;
    private final String text;
    private final LatLng position;

    Text(TextOptions options) {
        fontSize = options.fontSize;
        fontColor = options.fontColor;
        text = options.text;
        position = options.position;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }
}
