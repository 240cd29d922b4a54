/*
 * Tests the image gallery page. Opening "widget:images:gallery.html" through AppHarness gives a
 * StaticPanel whose content is a Spinner, and the right key, the left key and the Spinner's arrow
 * children step through its images. assertShows waits until the slide has stopped, which it learns
 * from the private static getDirection read by reflection. It then takes the item child at x 0 as
 * the image at rest, compares its pixels with the bundled image under /en/, and checks the
 * position label. The tests that open the gallery each push a new page over the ones before.
 */
package org.landarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.IconElement;
import unnamed.ImageHolder;
import unnamed.Spinner;
import unnamed.TextLabel;
import unnamed.Widget;

public class ImagesTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** A document with three img tags gives a StaticPanel showing the first; advancing shows the second. */
    @Test
    public void showsTheFirstImageAndAdvancesToTheSecond() throws Exception {
        // The label "1/3" shows that the gallery document holds three images, and the RIGHT game
        // key moves to the next one.
        Spinner spinner = (Spinner) ((StaticPanel) AppHarness.open("widget:images:gallery.html")).getContent();
        assertShows(spinner, "g1.png", "1/3");
        AppHarness.gameKey(Canvas.RIGHT);
        assertShows(spinner, "g2.png", "2/3");
    }

    /** The arrow buttons step forward and back; past the last and before the first nothing changes. */
    @Test
    public void arrowsStepThroughAndStopAtTheEnds() throws Exception {
        Spinner spinner = (Spinner) ((StaticPanel) AppHarness.open("widget:images:gallery.html")).getContent();
        // Child 2 steps forward and child 1 steps back. Three forward taps from the first image
        // give 2, then 3, and then the third tap stays on 3; two LEFT keys from 2 give 1 and then
        // stay on 1.
        AppHarness.tap(spinner.getChild(2));
        assertShows(spinner, "g2.png", "2/3");
        AppHarness.tap(spinner.getChild(2));
        AppHarness.tap(spinner.getChild(2));
        assertShows(spinner, "g3.png", "3/3");
        AppHarness.tap(spinner.getChild(1));
        assertShows(spinner, "g2.png", "2/3");
        AppHarness.gameKey(Canvas.LEFT);
        AppHarness.gameKey(Canvas.LEFT);
        assertShows(spinner, "g1.png", "1/3");
    }

    /** The image is drawn in the middle of the page. */
    @Test
    public void centresTheImage() throws Exception {
        IconElement shown = assertShows((Spinner) ((StaticPanel) AppHarness.open("widget:images:gallery.html")).getContent(), "g1.png", "1/3");
        int w = shown.getIcon().getWidth(), h = shown.getIcon().getHeight();
        Image drawn = Image.createImage(shown.getWidth(), shown.getHeight());
        shown.paint(drawn.getGraphics());
        int[] middle = new int[w * h];
        // Reads a w by h block offset by half the spare room, so a 176-wide element with a
        // 100-wide icon starts the read at x 38.
        drawn.getRGB(middle, 0, w, (shown.getWidth() - w) / 2, (shown.getHeight() - h) / 2, w, h);
        assertArrayEquals(pixels(shown.getIcon()), middle);
    }

    /** A document without images gives nothing. */
    @Test
    public void noImagesGiveNoPage() {
        // start.xml has no img tag, so prepareWidget returns null instead of a widget.
        assertNull(Midlet.instance.prepareWidget(null, "widget:images:start.xml"));
    }

    /** Waits until the slide has settled, checks the image at rest and the position label, and returns the image. */
    private static IconElement assertShows(Spinner spinner, String image, String position) throws Exception {
        // invoke returns a boxed Integer, so equals(0) holds only when the direction is 0, meaning
        // the slide is at rest. A reflection failure becomes an IllegalStateException, which
        // waitFor treats as false and retries until its timeout.
        Method direction = Spinner.class.getDeclaredMethod("getDirection", Spinner.class);
        direction.setAccessible(true);
        AppHarness.waitFor("slide", () -> {
            try {
                return direction.invoke(null, spinner).equals(0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        Widget items = spinner.getChild(0);
        IconElement shown = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            // The last item at x 0 wins; if none is at 0, shown stays null and the pixel check
            // below throws.
            shown = items.getChild(i).getX() == 0 ? (IconElement) items.getChild(i) : shown;
        }
        assertArrayEquals(image, pixels(Image.createImage("/en/" + image)), pixels(shown.getIcon()));
        assertEquals(position, ((TextLabel) spinner.getChild(3)).getText());
        return shown;
    }

    private static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    /**
     * An ImageHolder has no pixels to read, so it is drawn into a fresh image of its own size at
     * the origin and that image is read back.
     */
    private static int[] pixels(ImageHolder icon) {
        Image image = Image.createImage(icon.getWidth(), icon.getHeight());
        icon.draw(image.getGraphics(), 0, 0, 0);
        return pixels(image);
    }
}
