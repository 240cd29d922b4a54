/*
 * Tests the SMS screen opened by the widget:sms link. Its content has the number input at child 0,
 * the message input at 1 and the send button at 3. Each sent message is appended to the harness
 * outbox as number, tab, text and newline. Tests snapshot the outbox before sending and compare
 * only what follows. Result dialogs are read with dialogText and answered with FIRE on the first
 * button.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MapView;
import unnamed.TextInput;
import unnamed.TextLabel;

public class SmsTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Send delivers the typed number and text through SmsSender and onStart reports it; an empty message sends nothing. */
    @Test
    public void sendDeliversTheMessage() throws Exception {
        SmsTransferScreen screen = (SmsTransferScreen) ((Page) AppHarness.open("widget:sms")).getContent();
        AppHarness.tap(screen.getChild(0));
        // The letter is dropped on sending, so the outbox shows +123.
        AppHarness.type("+1a23");
        AppHarness.tap(screen.getChild(1));
        AppHarness.type("hello");
        String before = AppHarness.read(AppHarness.smsOutbox);
        AppHarness.tap(screen.getChild(3));
        AppHarness.waitFor("sent", () -> "Sent".equals(AppHarness.dialogText()));
        // FIRE dismisses the Sent dialog so that later taps reach the screen.
        AppHarness.gameKey(Canvas.FIRE);
        assertEquals("+123\thello\n", AppHarness.read(AppHarness.smsOutbox).substring(before.length()));
        // The test waits for the registered setting to read true after a send.
        AppHarness.waitFor("saved", () -> "true".equals(AppHarness.saved("registered")));
        // A message of spaces only counts as empty, so the outbox must stay unchanged.
        AppHarness.onUi(() -> ((TextInput) screen.getChild(1)).setText("  ", true));
        AppHarness.tap(screen.getChild(3));
        Thread.sleep(500);
        assertNull(AppHarness.dialogText());
        assertEquals(before + "+123\thello\n", AppHarness.read(AppHarness.smsOutbox));
    }

    /** A number the device cannot dial gives the retry dialog; its first button sends again with the fields as they are. */
    @Test
    public void failedSendOffersRetry() throws Exception {
        SmsTransferScreen screen = (SmsTransferScreen) ((Page) AppHarness.open("widget:sms")).getContent();
        // The fields are set directly on the UI thread instead of being typed.
        AppHarness.onUi(() -> {
            ((TextInput) screen.getChild(0)).setText("\u06f5\u06f5", true);
            ((TextInput) screen.getChild(1)).setText("again", true);
        });
        AppHarness.tap(screen.getChild(3));
        AppHarness.waitFor("failed", () -> "Sending failed. Retry?".equals(AppHarness.dialogText()));
        MapView dialog = (MapView) AppHarness.root().getLastChild();
        assertEquals(4, dialog.getButtons());
        // The number is changed while the retry dialog is open, and the retry sends 555 because it
        // reads the fields as they are then.
        AppHarness.onUi(() -> ((TextInput) screen.getChild(0)).setText("555", true));
        AppHarness.gameKey(Canvas.FIRE);
        AppHarness.waitFor("sent", () -> "Sent".equals(AppHarness.dialogText()));
        assertFalse(AppHarness.read(AppHarness.smsOutbox).indexOf("555\tagain\n") < 0);
        AppHarness.gameKey(Canvas.FIRE);
    }

    /** The footer counter follows the message field: len/segments at 70 characters a segment; a message field left empty gets its hint back. */
    @Test
    public void counterAndHint() throws Exception {
        TextInputPage page = (TextInputPage) AppHarness.open("widget:sms");
        SmsTransferScreen screen = (SmsTransferScreen) page.getContent();
        AppHarness.tap(screen.getChild(1));
        assertEquals("", ((TextInput) screen.getChild(1)).getText());
        StringBuffer text = new StringBuffer();
        // This builds 75 characters cycling a to z. Since 75 exceeds one 70-character segment, the
        // counter reads 75/2.
        for (int i = 0; i < 75; i++) {
            text.append((char) ('a' + i % 26));
        }
        AppHarness.type(text.toString());
        assertEquals("75/2", ((TextLabel) page.getLastChild()).getText());
        AppHarness.onUi(() -> ((TextInput) screen.getChild(1)).setText("", true));
        // An empty message still counts as one segment, and the counter text is padded with
        // spaces.
        assertEquals("  0/1 ", ((TextLabel) page.getLastChild()).getText());
        // Focus leaves the empty message field, which then shows its hint.
        AppHarness.tap(screen.getChild(0));
        assertEquals("(sms)", ((TextInput) screen.getChild(1)).getText());
    }
}
