package com.leaf.burma.printer.jpl;

import com.leaf.burma.printer.Port;

import java.io.ByteArrayOutputStream;

/**
 * Page-mode label commands. Numbers are 16-bit little-endian unless noted; strings end with 0x00.
 * <pre>
 * page start   1A 5B 01  x y width height  rotate(1 byte: 0 = 0°, 1 = 90°)
 * page end     1A 5D 00
 * page print   1A 4F 00
 * text         1A 54 01  x y fontHeight  flags(1: bit0 bold, bit1 reverse, bit2 underline, bit3 strike-through)
 *                        enlarge(1: width-1 in the high nibble, height-1 in the low)  rotate(1: 0..3 = 0..270°)  GBK text 00
 * code128      1A 30 00  x y  unit(1: module width in dots)  rotate(1: 0..3)  height  ASCII data 00
 * feed         1A 0C 00  length (0 = to the next mark or gap)
 * </pre>
 * The status query and its answer are in JQPrinter.
 */
public class JPL {

    public enum ROTATE {ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270}

    public final Page page;
    public final Barcode barcode;
    public final Text text;
    private final Port port;

    public JPL(Port port) {
        this.port = port;
        page = new Page(port);
        barcode = new Barcode(port, page);
        text = new Text(port);
    }

    public boolean feedMarkOrGap(int length) {
        return port.write(command(0x1A, 0x0C, 0x00).u16(length).bytes());
    }

    static Command command(int... head) {
        Command c = new Command();
        for (int b : head) c.write(b);
        return c;
    }

    static class Command extends ByteArrayOutputStream {
        Command u8(int v) {
            write(v);
            return this;
        }

        Command u16(int v) {
            write(v);
            write(v >> 8);
            return this;
        }

        Command string(byte[] data) {
            write(data, 0, data.length);
            write(0);
            return this;
        }

        byte[] bytes() {
            return toByteArray();
        }
    }
}
