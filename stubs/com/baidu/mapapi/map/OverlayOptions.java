// Stands in for the Baidu map SDK's OverlayOptions: what a map is asked to draw.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
