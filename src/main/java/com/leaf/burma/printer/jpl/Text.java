package com.leaf.burma.printer.jpl;

import com.leaf.burma.printer.Port;

import java.nio.charset.Charset;

/**
 * Text on the current page, sent in GBK.
 */
public class Text {

    public enum TEXT_ENLARGE {x1, x2, x3, x4}

    private static final Charset GBK = Charset.forName("GBK");

    private final Port port;

    Text(Port port) {
        this.port = port;
    }

    /**
     * Width in dots: ASCII characters are half the font height wide, others the full height.
     */
    public static int calcTextWidth(int fontHeight, String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x80 ? fontHeight / 2 : fontHeight;
        }
        return width;
    }

    public boolean drawOut(int x, int y, String text, int fontHeight, boolean bold, boolean reverse, boolean underline,
                           boolean deleteLine, TEXT_ENLARGE w, TEXT_ENLARGE h, JPL.ROTATE rotate) {
        int flags = (bold ? 1 : 0) | (reverse ? 2 : 0) | (underline ? 4 : 0) | (deleteLine ? 8 : 0);
        return port.write(JPL.command(0x1A, 0x54, 0x01).u16(x).u16(y).u16(fontHeight).u8(flags)
                .u8(w.ordinal() << 4 | h.ordinal()).u8(rotate.ordinal()).string(text.getBytes(GBK)).bytes());
    }
}
