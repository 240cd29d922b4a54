package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FontRenderer;
import unnamed.StyledText;
import unnamed.TextRenderer;

public class TextRenderTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Draws one line at x = 0 (anchor TOP | LEFT) and returns the characters left to right, then the first x. */
    private static String draw(FontRenderer font, String line, boolean rtl) {
        StringBuffer drawn = new StringBuffer();
        int[] left = {Integer.MAX_VALUE};
        font.drawText(new Graphics() {
            public void drawChar(char c, int x, int y, int anchor) {
                drawn.append(c);
                left[0] = Math.min(left[0], x);
            }
        }, line, null, -1, 0, 0, false, Graphics.TOP | Graphics.LEFT, rtl);
        return drawn + "@" + left[0];
    }

    /** A three-letter word takes its initial, medial and final forms; right to left mirrors parentheses. */
    @Test
    public void shapesAJoiningWordAndMirrorsParentheses() {
        // beh seen sheh: initial beh FE91, medial seen FEB4, final teh FE96, drawn from the right
        String drawn = draw(new TextRenderer(), "(\u0628\u0633\u062A)", true);
        assertEquals("(\uFE96\uFEB4\uFE91)", drawn.substring(0, drawn.indexOf('@')));
    }

    /**
     * A line reads in the direction of its first strong letter, with left-to-right runs kept; the
     * widget's direction places it and orders a line without one.
     */
    @Test
    public void aLineReadsInItsFirstStrongDirection() throws Exception {
        StyledText chapter = (StyledText) ((Page) AppHarness.open("widget:text:persian.txt:Persian:-1:\u06A9\u062A\u0627\u0628")).getContent();
        String[] lines = chapter.getViewText().split("\n");
        // "ketab va bagh": the joined words from the right, placed from the left edge
        assertEquals("\uFECD\uFE8E\uFE91 \uFEED \uFE8F\uFE8E\uFE98\uFB90@0", draw(chapter.getFont(), lines[0], false));
        assertTrue("the long paragraph wraps at a word end", lines[2].endsWith(" "));
        FontRenderer font = new TextRenderer();
        assertEquals("\uFEED ABC \uFE8F\uFE8E\uFE98\uFB90@0", draw(font, "\u06A9\u062A\u0627\u0628 ABC \u0648", false));
        assertEquals("Hello (world).@0", draw(font, "Hello (world).", false));
        assertEquals("-)@0", draw(font, "-)", false));
        assertTrue(draw(font, "-)", true).startsWith("(-@"));
    }
}
