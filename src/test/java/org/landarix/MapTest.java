package org.landarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ControlScreen;
import unnamed.NeighborNavigator;
import unnamed.NoticeView;
import unnamed.Widget;

public class MapTest {
    /** One pixel in degrees at zoom 1 (a 128-pixel tile over 0.08 by -0.04 degrees); zoom 2 halves it. */
    private static final double LNG = 0.08 / 128, LAT = -0.04 / 128;

    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /**
     * A map document gives a NoticeScreen with the config's zoom levels and the locate pan; with no
     * marker in view the arrows pan 15 px.
     */
    @Test
    public void loadsZoomLevelsAndLocatePanAndPansByKey() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-plain.xml:locate:10.03:50.02"));
        assertArrayEquals(new float[] {1, 2}, map.getZoomLevels(), 0);
        assertEquals(10.03f, map.getPanX(), 1e-6);
        assertEquals(50.02f, map.getPanY(), 1e-6);
        AppHarness.gameKey(Canvas.RIGHT);
        AppHarness.gameKey(Canvas.DOWN);
        assertEquals(10.03f + 15 * LNG, map.getPanX(), 1e-6);
        assertEquals(50.02f + 15 * LAT, map.getPanY(), 1e-6);
    }

    /** A place outside the map is held at the level's edges (latitude falls down the map). */
    @Test
    public void locateIsHeldInsideTheMap() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-plain.xml:locate:11:49"));
        assertEquals(10.08f, map.getPanX(), 1e-6);
        assertEquals(50.0f, map.getPanY(), 1e-6);
    }

    /** # and * cycle the zoom levels both ways; each level's tile is loaded and the mini-map is drawn. */
    @Test
    public void zoomKeysCycleTheLevelsAndShowTheirTiles() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-city.xml"));
        Widget mini = null;
        for (int i = 0; i < map.getChildCount(); i++) {
            mini = map.getChild(i) instanceof ControlScreen ? map.getChild(i).getChild(0) : mini;
        }
        assertEquals(0xFFFFFF, pixel(mini.getX(), mini.getY()));
        float[] zooms = {2, 1, 2, 1};
        int[] keys = {Canvas.KEY_POUND, Canvas.KEY_POUND, Canvas.KEY_STAR, Canvas.KEY_STAR};
        for (int i = 0; i < keys.length; i++) {
            assertNotEquals("placeholder tile at the centre", 0xC8C8C8, pixel(88, 88));
            AppHarness.key(keys[i]);
            assertEquals(zooms[i], map.getZoom(), 0);
        }
    }

    /** Dragging pans the map so that it follows the pointer (swipes and back: BackTest). */
    @Test
    public void dragPansTheMap() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-city.xml"));
        AppHarness.drag(40, 100, 100, 60);
        assertEquals(10.04 - 60 * LNG, map.getPanX(), 1e-6);
        assertEquals(50.02 + 40 * LAT, map.getPanY(), 1e-6);
    }

    /** While a marker lies that way the arrow moves the highlight, else it pans and the markers follow. */
    @Test
    public void arrowsGoToTheMarkersFirst() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-city.xml"));
        NeighborNavigator markers = null;
        for (int i = 0; i < map.getChildCount(); i++) {
            markers = map.getChild(i) instanceof NeighborNavigator ? (NeighborNavigator) map.getChild(i) : markers;
        }
        assertEquals(4, markers.getChildCount());
        int[] x = new int[4];
        for (int i = 0; i < 4; i++) {
            x[i] = markers.getChild(i).getX();
        }
        for (int i = 0; i < 4; i++) {
            AppHarness.gameKey(Canvas.RIGHT);
            assertEquals(10.04, map.getPanX(), 1e-9);
        }
        AppHarness.gameKey(Canvas.RIGHT);
        assertEquals(10.04 + 15 * LNG, map.getPanX(), 1e-6);
        for (int i = 0; i < 4; i++) {
            assertEquals(x[i] - 15, markers.getChild(i).getX(), 1);
        }
    }

    /** A place with no style gets a marker without icon; a tile whose image is missing shows the placeholder. */
    @Test
    public void unstyledPlaceAndMissingTile() throws Exception {
        NoticeView map = map(AppHarness.open("widget:map:map-gap.xml"));
        int markers = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            markers += map.getChild(i) instanceof NeighborNavigator ? map.getChild(i).getChildCount() : 0;
        }
        assertEquals(1, markers);
        assertNotEquals(0xC8C8C8, pixel(88, 88));
        AppHarness.drag(150, 100, 22, 100);
        assertEquals(0xC8C8C8, pixel(88, 88));
    }

    private static int pixel(int x, int y) throws Exception {
        return AppHarness.render()[y * AppHarness.root().getWidth() + x] & 0xFFFFFF;
    }

    private static NoticeView map(Widget page) {
        assertTrue(page instanceof NoticeScreen);
        return (NoticeView) ((NoticeScreen) page).getContent();
    }
}
