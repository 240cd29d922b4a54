/*
 * Opens chapter text screens with links of the form widget:text:file:title:-1:term and checks
 * where the view starts, scroll ticks, the auto-scroll keys and paging. The tick helper runs one
 * AnimationTask directly on the UI thread, so scrolling advances one step per call instead of on a
 * timer. The text and firstLine helpers read the StyledText content and the first line of its
 * view.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.StyledText;
import unnamed.Widget;

public class TextReaderTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    private static StyledText text(Widget screen) {
        return (StyledText) ((Page) screen).getContent();
    }

    private static String firstLine(Widget screen) {
        return text(screen).getViewText().split("\n")[0];
    }

    private static void tick(TransferTextScreen screen) throws InterruptedException {
        // A new task is run synchronously for each tick, so every call advances exactly one step.
        AppHarness.onUi(() -> new AnimationTask(screen).run());
    }

    /** A text link with a term opens the chapter at the term's line; a scroll tick moves it on. */
    @Test
    public void opensAtTheTermAndATickScrolls() throws Exception {
        TransferTextScreen screen = (TransferTextScreen) AppHarness.open("widget:text:ch1.txt:Chapter one:-1:river");
        String[] view = text(screen).getViewText().split("\n");
        // The line itself is the assert message, so a failure shows where the view opened.
        assertTrue(view[0], view[0].contains("river"));
        tick(screen);
        // One tick moves the view by one line, so the old second line becomes the first.
        assertEquals(view[1], firstLine(screen));
    }

    /** Key 1 turns auto-scroll on; # makes the next tick a pause, * is cleared by one; the end turns it off. */
    @Test
    public void autoScrollCounterAndEnd() throws Exception {
        TransferTextScreen screen = (TransferTextScreen) AppHarness.open("widget:text:ch2.txt:Chapter two:-1:zzz");
        String top = text(screen).getViewText();
        // The term zzz is absent, so the first view line is the start of the whole text.
        assertTrue("a term not in the text starts at the top", text(screen).getAllText().startsWith(firstLine(screen).trim()));
        AppHarness.key('1');
        // A checked pager means stopped, so unchecked after key 1 means running.
        assertFalse("running", TransferTextScreen.getPager(screen).isChecked());
        AppHarness.key('#');
        tick(screen);
        AppHarness.key('*');
        tick(screen);
        // The ticks after # and after * both leave the view unchanged, and the third tick moves
        // it.
        assertEquals("paused two ticks", top, text(screen).getViewText());
        tick(screen);
        assertFalse(top.equals(text(screen).getViewText()));
        // The loop is capped at 50 ticks, so a text that never reaches its end fails instead of
        // hanging.
        for (int i = 0; i < 50 && !TransferTextScreen.getPager(screen).isChecked(); i++) {
            tick(screen);
        }
        assertTrue("stopped at the end", TransferTextScreen.getPager(screen).isChecked() && text(screen).isAtEnd());
        AppHarness.key('#');
        assertEquals("# counts only while it runs", 0, TransferTextScreen.getTickCount(screen));
    }

    /** Chapter one, longer than a page, pages with next and with the keys; back and swipe are off then. */
    @Test
    public void pagesForwardAndBack() throws Exception {
        TransferTextScreen screen = (TransferTextScreen) AppHarness.open("widget:text:ch1.txt:Chapter one:-1:river");
        String first = text(screen).getPageText();
        // Both are off because chapter one is longer than a page.
        assertFalse(screen.isBackAllowed() || screen.isDragEnabled());
        AppHarness.tap(text(screen).getChild(1));
        assertFalse(first.equals(text(screen).getPageText()));
        // LEFT pages back to the first page and RIGHT pages forward again.
        AppHarness.gameKey(Canvas.LEFT);
        assertEquals(first, text(screen).getPageText());
        AppHarness.gameKey(Canvas.RIGHT);
        assertFalse(first.equals(text(screen).getPageText()));
        assertTrue("still open", AppHarness.top() == screen);
    }
}
