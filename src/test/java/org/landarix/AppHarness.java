package org.landarix;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Widget;

/**
 * Starts the real Midlet once per JVM in MicroEmulator's headless host (fresh in-memory RMS, the
 * SMS stand-in, the built JAD's attributes) and drives it as the device would: links, keys and
 * pointer events go through the Display's event queue to the MidletCanvas.
 */
final class AppHarness {
    /** The SMS stand-in's outbox: one line "number<TAB>text" a message sent (see read). */
    static File smsOutbox;

    /** Starts the MIDlet unless it runs, and waits until the splash is gone and a page is shown. */
    static synchronized void start() throws Exception {
        if (Midlet.instance == null) {
            smsOutbox = File.createTempFile("sms-outbox", ".txt");
            smsOutbox.deleteOnExit();
            System.setProperty("sms.outbox", smsOutbox.getPath());
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--impl", "standin.SmsStandIn", "--propertiesjad", "target/landarix.jad",
                Midlet.class.getName()});
        }
        waitFor("start-up", () -> Midlet.instance != null && top() != null && top().getX() == 0
            && !contains(root(), SplashPage.class));
    }

    static Widget root() {
        return Midlet.instance.getCanvas().getRoot();
    }

    /** The paging's top page, or null. */
    static Widget top() {
        return Midlet.pagingOf(Midlet.instance) == null ? null : Midlet.pagingOf(Midlet.instance).getLastChild();
    }

    static boolean contains(Widget parent, Class type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChild(i))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the task on the event thread between the queued key and pointer events, and waits. */
    static void onUi(Runnable task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(Midlet.instance).callSerially(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        assertTrue("event thread", done.await(10, TimeUnit.SECONDS));
    }

    static void link(String link) throws InterruptedException {
        onUi(() -> Midlet.instance.actionLink(link));
    }

    /** Runs a link that pushes a page and returns the page once it has slid in. */
    static Widget open(String link) throws InterruptedException {
        Widget before = top();
        link(link);
        return after(before);
    }

    /** Waits until a page other than before has slid in and returns it. */
    static Page after(Widget before) throws InterruptedException {
        waitFor("a new page", () -> top() != before && top().getX() == 0);
        return (Page) top();
    }

    /** Closes the registration dialog shown at start (the setting registered is not "true"). */
    static void dismissRegister() throws InterruptedException {
        for (int i = root().getChildCount() - 1; i >= 0; i--) {
            if (root().getChild(i) instanceof RegisterDialog) {
                RegisterDialog dialog = (RegisterDialog) root().getChild(i);
                onUi(() -> dialog.setDismissed(false));
            }
        }
    }

    private static DisplayAccess device() {
        return MIDletBridge.getMIDletAccess(Midlet.instance).getDisplayAccess();
    }

    /** Presses and releases a key code (negative: MicroEmulator's soft keys). */
    static void key(int keyCode) throws InterruptedException {
        device().keyPressed(keyCode);
        device().keyReleased(keyCode);
        onUi(() -> { });
    }

    /** Presses the keys of the characters one after another. */
    static void type(String keys) throws InterruptedException {
        for (char c : keys.toCharArray()) {
            key(c);
        }
    }

    /** Presses and releases the key of a game action (Canvas.LEFT, FIRE, ...). */
    static void gameKey(int action) throws InterruptedException {
        key(Midlet.instance.getCanvas().getKeyCode(action));
    }

    /**
     * Presses at (x, y) in canvas coordinates, drags in steps to (x2, y2) and releases there. Each
     * step waits for the one before: MicroEmulator merges a queued drag into the next one and then
     * delivers the first one's point.
     */
    static void drag(int x, int y, int x2, int y2) throws InterruptedException {
        device().pointerPressed(x, y);
        for (int i = 1; i <= 4; i++) {
            device().pointerDragged(x + (x2 - x) * i / 4, y + (y2 - y) * i / 4);
            onUi(() -> { });
        }
        device().pointerReleased(x2, y2);
        onUi(() -> { });
    }

    /** Taps the centre of a widget shown on the canvas. */
    static void tap(Widget w) throws InterruptedException {
        int[] c = centre(w);
        device().pointerPressed(c[0], c[1]);
        device().pointerReleased(c[0], c[1]);
        onUi(() -> { });
    }

    /** The centre of a widget shown on the canvas, in canvas coordinates. */
    static int[] centre(Widget w) {
        int[] c = centre(root(), w, 0, 0);
        assertTrue("shown", c != null);
        return c;
    }

    private static int[] centre(Widget p, Widget w, int x, int y) {
        if (p == w) {
            return new int[] {x + w.getWidth() / 2, y + w.getHeight() / 2};
        }
        for (int i = 0; i < p.getChildCount(); i++) {
            Widget c = p.getChild(i);
            int[] found = centre(c, w, x + c.getX(), y + c.getY());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits up to 15 s; a condition that throws (widgets changing on an animation thread) is retried. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Paints the canvas into an image as the device does and returns its pixels, row by row. */
    static int[] render() throws Exception {
        int w = root().getWidth(), h = root().getHeight();
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(w, h);
        java.lang.reflect.Method paint = unnamed.ScreenCanvas.class.getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        onUi(() -> {
            try {
                paint.invoke(Midlet.instance.getCanvas(), image.getGraphics());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        return rgb;
    }

    /**
     * The message of the dialog on top of the canvas root layer, or null when none is shown, or it
     * does not hold the focus yet, or its first button is not yet laid out for its flags (a dialog
     * shown or updated on another thread takes OK only after both).
     */
    static String dialogText() {
        Widget top = root().getLastChild();
        return top instanceof unnamed.MapView && top.isFocused() && top.getChild(0).getChild(4).isVisible() == ((((unnamed.MapView) top).getButtons() & 1) == 0)
            ? ((unnamed.StyledText) top.getChild(0).getChild(1)).getAllText() : null;
    }

    /** The value of a setting in the record store, where AppConfig loads it from at start. */
    static String saved(String key) {
        unnamed.PropertyStore store = new unnamed.PropertyStore();
        store.loadFromStore();
        return store.getProperty(key);
    }

    /** The SMS sent since the outbox held before: its number, then its text's lines sorted, joined by spaces. */
    static String smsSince(String before) throws Exception {
        String[] sent = read(smsOutbox).substring(before.length()).trim().split("\t|\\\\n");
        java.util.Arrays.sort(sent, 1, sent.length);
        return String.join(" ", sent);
    }

    static String read(File f) throws Exception {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
