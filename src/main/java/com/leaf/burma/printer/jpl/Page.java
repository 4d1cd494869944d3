package com.leaf.burma.printer.jpl;

import com.leaf.burma.printer.Port;

/**
 * A label page: drawing commands between start() and end() land on it, print() prints it.
 */
public class Page {

    public enum PAGE_ROTATE {x0, x90}

    private final Port port;
    int width;

    Page(Port port) {
        this.port = port;
    }

    public boolean start(int x, int y, int width, int height, PAGE_ROTATE rotate) {
        this.width = width;
        return port.write(JPL.command(0x1A, 0x5B, 0x01).u16(x).u16(y).u16(width).u16(height).u8(rotate.ordinal()).bytes());
    }

    public boolean end() {
        return port.write(JPL.command(0x1A, 0x5D, 0x00).bytes());
    }

    public boolean print() {
        return port.write(JPL.command(0x1A, 0x4F, 0x00).bytes());
    }
}
