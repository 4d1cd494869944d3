// Stands in for the Baidu map SDK's Overlay: one thing drawn on a map (this map renders nothing; it keeps them).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
