package com.leaf.burma.printer.jpl;

import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.printer.Port;

import java.nio.charset.StandardCharsets;

/**
 * Barcodes on the current page. The printer draws Code 128 in code set B: start, 11 modules per character,
 * check character and a 13-module stop.
 */
public class Barcode {

    public enum BAR_UNIT {x1, x2, x3, x4}

    public enum BAR_ROTATE {ANGLE_0, ANGLE_90, ANGLE_180, ANGLE_270}

    private final Port port;
    private final Page page;

    Barcode(Port port, Page page) {
        this.port = port;
        this.page = page;
    }

    /**
     * Draws data as Code 128 at height y, placed across the page width by align.
     */
    public boolean code128(JQPrinter.ALIGN align, int y, int height, BAR_UNIT unit, BAR_ROTATE rotate, String data) {
        int dots = unit.ordinal() + 1;
        boolean upright = rotate == BAR_ROTATE.ANGLE_0 || rotate == BAR_ROTATE.ANGLE_180;
        int extent = upright ? (11 * (data.length() + 2) + 13) * dots : height;
        int x = 0;
        if (align == JQPrinter.ALIGN.CENTER) x = Math.max(0, (page.width - extent) / 2);
        else if (align == JQPrinter.ALIGN.RIGHT) x = Math.max(0, page.width - extent);
        return port.write(JPL.command(0x1A, 0x30, 0x00).u16(x).u16(y).u8(dots).u8(rotate.ordinal()).u16(height)
                .string(data.getBytes(StandardCharsets.US_ASCII)).bytes());
    }
}
