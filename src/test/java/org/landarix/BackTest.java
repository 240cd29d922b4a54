package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BooleanItem;
import unnamed.Widget;

/** Each test leaves the paging as it found it: the start page alone. */
public class BackTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Back by key and by the arrow each time shows the page below, which takes the focus. */
    @Test
    public void backByKeyAndByArrow() throws Exception {
        Widget start = AppHarness.top();
        Page first = (Page) AppHarness.open("elements.xml");
        Page second = (Page) AppHarness.open("start.xml");
        // Html pages are right aligned (transferflow), so RIGHT is their back key.
        assertTrue(second.isRightAligned());
        AppHarness.gameKey(Canvas.RIGHT);
        shows(first);
        assertTrue(first.isFocused());
        AppHarness.tap(first.getChild(1));
        shows(start);
        assertTrue(start.isFocused());
    }

    /**
     * Pages with back turned off ignore keys 2 and 5 but not -11; key 8 goes back where allowed; the
     * last page stays.
     */
    @Test
    public void backKeysFollowThePage() throws Exception {
        Widget start = AppHarness.top();
        Page mail = (Page) AppHarness.open("widget:email:friend@example.com:Hello");
        AppHarness.gameKey(Canvas.LEFT);
        AppHarness.gameKey(Canvas.RIGHT);
        stays(mail);
        AppHarness.key(-11);
        shows(start);
        Page map = (Page) AppHarness.open("widget:map:map-city.xml");
        AppHarness.gameKey(Canvas.RIGHT);
        stays(map);
        AppHarness.gameKey(Canvas.FIRE);
        shows(start);
        // The search page's own back key, which its input would take while it has the focus.
        Page search = (Page) AppHarness.open("widget:search:words");
        AppHarness.onUi(search.getChild(search.getChildCount() - 1)::requestFocus);
        AppHarness.gameKey(Canvas.RIGHT);
        shows(start);
        AppHarness.key(-11);
        stays(start);
        assertEquals(1, Midlet.pagingOf(Midlet.instance).getChildCount());
        // Key -11 that is also the page's back key goes back one page, not two.
        Page images = (Page) AppHarness.open("widget:images:gallery.html");
        Page top = (Page) AppHarness.open("widget:images:gallery.html");
        AppHarness.onUi(() -> top.handleKey(1, -11, Canvas.LEFT, false));
        shows(images);
        stays(images);
        AppHarness.key(-11);
        shows(start);
    }

    /**
     * A swipe past a quarter of the width, the page's way, goes back and clicks nothing under it;
     * where drag is off the page stays; a drag across a link does not open it, a tap does.
     */
    @Test
    public void swipeGoesBack() throws Exception {
        Widget start = AppHarness.top();
        Widget search = ((Page) start).getContent().getChild(2);
        int[] c = AppHarness.centre(search);
        AppHarness.drag(c[0] - 50, c[1], c[0] + 50, c[1]);
        stays(start);
        AppHarness.tap(search);
        AppHarness.after(start);
        AppHarness.onUi(() -> Midlet.instance.doCommand("back", null));
        shows(start);
        Page page = (Page) AppHarness.open("elements.xml");
        FormField tick = (FormField) page.getContent().getChild(6);
        BooleanItem box = (BooleanItem) tick.getContent();
        int y = tick.getY() + tick.getHeight() / 2;
        AppHarness.drag(20, 30, 150, 30);
        stays(page);
        AppHarness.drag(150, y, 20, y);
        shows(start);
        assertTrue("not clicked", box.isChecked());
        Page map = (Page) AppHarness.open("widget:map:map-city.xml");
        AppHarness.drag(150, 30, 20, 30);
        AppHarness.drag(20, 30, 150, 30);
        stays(map);
        AppHarness.gameKey(Canvas.FIRE);
        shows(start);
    }

    private static void shows(Widget page) throws InterruptedException {
        AppHarness.waitFor("page below", () -> AppHarness.top() == page && page.getX() == 0);
    }

    private static void stays(Widget page) throws InterruptedException {
        Thread.sleep(400);
        assertSame(page, AppHarness.top());
        assertEquals(0, page.getX());
    }
}
