package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Widget;

public class SendFormTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Taps the order form's link with that index, waits for "Sent" and returns the number and the sorted body lines sent. */
    private static String send(Widget content, int link) throws Exception {
        String before = AppHarness.read(AppHarness.smsOutbox);
        AppHarness.tap(content.getChild(link));
        AppHarness.waitFor("sent", () -> "Sent".equals(AppHarness.dialogText()));
        AppHarness.gameKey(Canvas.FIRE);
        return AppHarness.smsSince(before);
    }

    /** The order form's send link sends one message with a line per field to the link's number. */
    @Test
    public void sendformSendsTheFields() throws Exception {
        Widget content = ((Page) AppHarness.open("form.xml")).getContent();
        AppHarness.tap(content.getChild(1));
        AppHarness.type("Ann");
        AppHarness.tap(content.getChild(2));
        assertEquals("5550100 box=true name=Ann", send(content, 3));
    }

    /** With a prompt the dialog's action runs once before it shows, so the message goes out at once; a scheme other than sms sends nothing. */
    @Test
    public void promptAndOtherSchemes() throws Exception {
        Widget content = ((Page) AppHarness.open("form.xml")).getContent();
        assertEquals("5550100 box=false name=", send(content, 4));
        String before = AppHarness.read(AppHarness.smsOutbox);
        AppHarness.link("command:sendform:mail:5550100");
        Thread.sleep(500);
        assertNull(AppHarness.dialogText());
        assertEquals(before, AppHarness.read(AppHarness.smsOutbox));
    }
}
