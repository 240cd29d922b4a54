package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GridWidget;
import unnamed.Widget;

public class CalendarTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Two params give a GridWidget whose 49 cells fill seven rows below the header; one gives null. */
    @Test
    public void factoryLaysOutTheGridBelowTheHeader() {
        Widget grid = Midlet.instance.prepareWidget(null, "widget:calendar:day:calendar");
        grid.setBounds(0, 0, 140, 160);
        assertEquals(49, grid.getChildCount());
        for (int i = 0; i < 49; i++) {
            Widget cell = grid.getChild(i);
            assertEquals(20 * (i % 7) + "," + 20 * (i / 7 + 1) + ",20,20",
                cell.getX() + "," + cell.getY() + "," + cell.getWidth() + "," + cell.getHeight());
        }
        assertNull(Midlet.instance.prepareWidget(null, "widget:calendar:day"));
    }

    /**
     * The start page's calendar opens a page holding the grid; the focus follows the down key, every
     * cell's value shows in the text colour whatever was painted before it, and a press clears a cell.
     */
    @Test
    public void calendarPageFromTheStartPage() throws Exception {
        Widget start = AppHarness.top(), link = null;
        for (int i = 0; i < ((Page) start).getContent().getChildCount(); i++) {
            Widget w = ((Page) start).getContent().getChild(i);
            link = "calendar.xml".equals(w.getAction()) ? w : link;
        }
        AppHarness.tap(link);
        Widget grid = AppHarness.after(start).getContent().getChild(0);
        assertTrue(grid instanceof GridWidget);
        assertTrue(grid.getChild(0).isFocused());
        AppHarness.gameKey(Canvas.DOWN);
        assertTrue(grid.getChild(1).isFocused());
        assertTrue("value of the cell before the focus", dark(grid, grid.getChild(0)) > 0);
        AppHarness.tap(grid.getChild(0));
        assertEquals("cleared", 0, dark(grid, grid.getChild(0)));
    }

    /** Dark pixels inside the cell's border on the canvas (the page and its content sit at 0, 0). */
    private static int dark(Widget grid, Widget cell) throws Exception {
        int[] rgb = AppHarness.render();
        int w = AppHarness.root().getWidth(), n = 0;
        for (int y = 1; y < cell.getHeight() - 1; y++) {
            for (int x = 1; x < cell.getWidth() - 1; x++) {
                int p = rgb[(grid.getY() + cell.getY() + y) * w + grid.getX() + cell.getX() + x];
                n += ((p >> 16 & 0xFF) + (p >> 8 & 0xFF) + (p & 0xFF)) < 0x180 ? 1 : 0;
            }
        }
        return n;
    }
}
