/*
 * Draws one shipping label for an order onto the printer's JPL page, prints it, then waits for the
 * printer to finish. The print method lays out, from top to bottom: the last four characters of
 * the transaction number and of the signer's phone number, a Code128 barcode of the full
 * transaction number, both full values centered beneath it, and an optional memo wrapped by
 * getStringList. Every drawing call goes through drawNormalText and must fall between page.start
 * and page.end. After that the page is printed, the paper fed and the printer status polled.
 */
package com.leaf.burma.util;

import android.content.Context;
import android.text.TextUtils;

import com.leaf.burma.module.OrderItem;
import com.leaf.burma.printer.JQPrinter;
import com.leaf.burma.printer.jpl.Barcode;
import com.leaf.burma.printer.jpl.JPL;
import com.leaf.burma.printer.jpl.Page;
import com.leaf.burma.printer.jpl.Text;

public class PrintUtil {

    private static final int width_start = 10;
    private static final int height_start = 15;
    private static final int width_end = 450;
    private static final int space_height = 20;
    private static final int page_width = 455;

    private static final int font_huge = 50;
    private static final int font_big = 30;
    private static final int font_normal = 24;
    private static final int font_small = 16;

    private static final int line_height = 2;

    /**
     * Returns false only for a null item; otherwise it returns true once the status loop ends,
     * whatever the last status read was.
     */
    public static boolean print(Context context, JQPrinter printer, OrderItem item) {
        if (item == null)return false;

        int index = 0;
        // A memo needs room below the fixed part, so the page is 600 high instead of 300; the
        // first memo line starts at y = 330.
        if (TextUtils.isEmpty(item.Memo)) {
            printer.jpl.page.start(0, 0, page_width, 300, Page.PAGE_ROTATE.x0);
        } else {
            printer.jpl.page.start(0, 0, page_width, 600, Page.PAGE_ROTATE.x0);
        }


        String end = item.SignerPhoneNumber;
        // Values of four characters or fewer are printed whole; longer ones keep only their last
        // four, e.g. a phone ending in 5678 prints 5678.
        if (end.length() > 4) {
            end = end.substring(end.length() - 4);
        }
        String front = item.TransNo;
        if (front.length() > 4) {
            front = front.substring(front.length() - 4);
        }
        drawNormalText(printer, width_start, index + height_start, front, font_huge, true);
        // Right-aligns the phone suffix: its x is 450 minus its rendered width minus a 10-dot
        // margin.
        drawNormalText(printer, width_end - Text.calcTextWidth(font_huge, end) - 10, index + height_start, end, font_huge, true);

        // The barcode top sits at y = 15 + 50 + 20 = 85 and is 90 high, so the text below it
        // starts at 85 + 90 + 20 = 195.
        if (item.TransNo.length() <= 14)
            printer.jpl.barcode.code128(JQPrinter.ALIGN.CENTER, index + height_start + font_huge + space_height, 90, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, item.TransNo);
        else {
            printer.jpl.barcode.code128(JQPrinter.ALIGN.CENTER, index + height_start + font_huge + space_height, 90, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, item.TransNo);
        }
        int len = Text.calcTextWidth(font_big, item.TransNo);
        // Centers the text horizontally: with a rendered width of 255 the x would be (455 - 255) /
        // 2 = 100.
        int x = (page_width - len) / 2;
        drawNormalText(printer, x, index + height_start + font_huge + space_height + 90 + space_height, item.TransNo, font_big, true);
        len = Text.calcTextWidth(font_big, item.SignerPhoneNumber);
        x = (page_width - len) / 2;
        // The phone number line sits one big-font row plus a gap lower, at y = 195 + 30 + 20 =
        // 245.
        drawNormalText(printer, x, index + height_start + font_huge + space_height + 90 + space_height + font_big + space_height, item.SignerPhoneNumber, font_big, false);

        if (!TextUtils.isEmpty(item.Memo)) {
            String[] memo = getStringList(page_width - 20, "备注：" + item.Memo, font_big);
            for (int i = 0; i < memo.length; i++) {
                // Memo lines start 35 dots below the usual gap under the phone line, at 245 + 30 +
                // 20 + 35 = 330, and each further line adds 30.
                drawNormalText(printer, width_start, (index + height_start + font_huge + space_height + 90 + space_height + font_big + space_height + font_big + space_height + 35) + (font_big * i), memo[i], font_big, false);
            }
        }

        printer.jpl.page.end();
        printer.jpl.page.print();

        // After printing, the paper is fed to the next mark or gap before the status is read.
        printer.jpl.feedMarkOrGap(0);
        int count = 0;
        boolean result;
        // Polls the status at most 10 times, each after a 1.5 s wait. A failed read or a busy
        // printer shows a toast and waits another 0.5 s. The loop ends early as soon as a read
        // succeeds with the printer idle.
        do {
            if (count >= 10) {
                break;
            }
            try {
                Thread.sleep(1500); // 等待，以便能读取打印机状态信息
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            result = printer.getPrinterState(3000);
            if (!result) {
                ToastUtil.showToast("获取打印机状态失败");

                try {
                    Thread.sleep(500); // 等待，以便能读取打印机状态信息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (printer.printerInfo.isPrinting) {
                ToastUtil.showToast("正在打印");

                try {
                    Thread.sleep(500); // 等待，以便能读取打印机状态信息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
            count++;
        } while (true);


        ToastUtil.showToast("打印结束");

        return true;
    }


    /**
     * Draws unenlarged, unrotated text; the width parameter is passed as the font size, and only
     * bold can be switched on.
     */
    private static void drawNormalText(JQPrinter printer, int x, int y, String text, int width, boolean isBold) {
        printer.jpl.text.drawOut(x, y,
                text, width, isBold,
                false, false, false,
                Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                JPL.ROTATE.ROTATE_0);
    }

    /**
     * 自动分割字符串，按页面宽度和文字字号计算每行字数，返回字符串数组
     *
     * @param PageWidth 页面宽度
     * @param str       字符串
     * @param size      文字字号
     * @return 分行后的字符串数组
     */
    private static String[] getStringList(int PageWidth, String str, int size) {
        // Assumes every character is as wide as the font size, so 435 / 30 gives 14 characters per
        // line; PageWidth must be at least size or lineCount is zero.
        int lineCount = PageWidth / size;                        //获取一行可以打印的个数
        int startPosition = 0;
        // Ceiling division: a 30-character string gives 30 / 14 = 2 full lines plus one for the 2
        // leftover characters, so 3 lines; an empty string gives none.
        String[] tcontent = new String[str.length() / lineCount + ((str.length() % lineCount) > 0 ? 1 : 0)];    //初始化字符串数组长度
        for (int i = 0; i < tcontent.length; i++) {
            startPosition = lineCount * i;
            if (i == tcontent.length - 1) {
                // The last line takes everything left, which may be shorter than lineCount.
                tcontent[i] = str.substring(startPosition);
            } else {
                tcontent[i] = str.substring(startPosition, (i + 1) * lineCount);
            }
        }
        return tcontent;
    }
}
