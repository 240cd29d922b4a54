package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.MailRelay;
import unnamed.TextInput;
import unnamed.Widget;

public class MailTest {
    /**
     * Only ever grows, so each check takes the substring after the length it had before.
     */
    private static File outbox;

    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
        // The relay stand-in on a free port, with the mailrelay setting pointed at it.
        outbox = File.createTempFile("mail-outbox", ".txt");
        outbox.deleteOnExit();
        // Port 0 lets the relay take a free port, which getPort reports for the setting's URL.
        MailRelay relay = new MailRelay(0, outbox.getPath());
        AppConfig.getInstance().setSetting("mailrelay", "http://127.0.0.1:" + relay.getPort() + "/service/mail.php");
    }

    /** Opens the start page's e-mail link, fills username, password and recipient, and presses the upper send command. */
    private static void send(String username, String password, String to) throws Exception {
        // The link holds the default recipient and the body text, which appears after the blank
        // line in the outbox record.
        send(((Page) AppHarness.open("widget:email:friend@example.com:Greetings from the valley")).getContent(), username, password, to);
    }

    private static void send(Widget screen, String username, String password, String to) throws Exception {
        // All three inputs are set in one event-thread task, so no queued key or pointer event
        // runs between them. Children 4, 5 and 6 are the username, password and recipient, and
        // child 0 is the send command.
        AppHarness.onUi(() -> {
            ((TextInput) screen.getChild(4)).setText(username, true);
            ((TextInput) screen.getChild(5)).setText(password, true);
            ((TextInput) screen.getChild(6)).setText(to, true);
        });
        AppHarness.tap(screen.getChild(0));
    }

    /**
     * With every field filled the relay gets the encoded form and the username and recipient are
     * saved; an empty field posts nothing; a chapter's HTML e-mail is black on the screen's white.
     */
    @Test
    public void sendEmailPostsTheForm() throws Exception {
        String before = AppHarness.read(outbox);
        send(" me+you@example.com ", "p&ss=w\u00f6rd", "a b@example.com");
        AppHarness.waitFor("sent", () -> "Sent".equals(AppHarness.dialogText()));
        AppHarness.gameKey(Canvas.FIRE);
        assertEquals("version: 1\ntype: gmail\nusername: me+you@example.com\npassword: p&ss=w\u00f6rd\nto: a b@example.com\nname: \n"
            + "\nGreetings from the valley\n.\n", AppHarness.read(outbox).substring(before.length()));
        // Saving may finish after the dialog shows, so the test waits. saved reads a fresh
        // PropertyStore from the record store.
        AppHarness.waitFor("saved", () -> "a b@example.com".equals(AppHarness.saved("transfer_email_to")));
        assertEquals("me+you@example.com", AppHarness.saved("transfer_email_username"));
        String sent = AppHarness.read(outbox);
        // A password of spaces counts as empty, so a notice is shown and nothing is posted.
        send("me@example.com", "  ", "you@example.com");
        AppHarness.waitFor("notice", () -> "Please fill in every field.".equals(AppHarness.dialogText()));
        AppHarness.gameKey(Canvas.FIRE);
        assertEquals(sent, AppHarness.read(outbox));
        Widget chapter = AppHarness.open("widget:text:ch2.txt:Chapter two:-1:river");
        // Key 3 on the chapter page opens the transfer menu, and pick chooses its entries by
        // label.
        AppHarness.key('3');
        AppHarness.after(chapter);
        TransferMenuTest.pick("Whole text");
        send(((Page) TransferMenuTest.pick("E-mail - html")).getContent(), "me@example.com", "pw", "you@example.com");
        AppHarness.waitFor("html sent", () -> "Sent".equals(AppHarness.dialogText()));
        AppHarness.gameKey(Canvas.FIRE);
        // The failed attempt posted nothing, so the HTML message starts where sent ends.
        String html = AppHarness.read(outbox).substring(sent.length());
        assertTrue(html, html.contains("<body style='color: #000000; background-color: #ffffff; "));
    }

    /** With the relay unreachable the dialog says failed and the saved username stays. */
    @Test
    public void relayDownFails() throws Exception {
        String relay = AppConfig.getInstance().getSetting("mailrelay");
        // The test expects nothing to listen on port 1, so the post fails.
        AppConfig.getInstance().setSetting("mailrelay", "http://127.0.0.1:1/service/mail.php");
        String username = AppConfig.getInstance().getSetting("transfer_email_username");
        send("other@example.com", "pw", "you@example.com");
        AppHarness.waitFor("failed", () -> "Sending failed".equals(AppHarness.dialogText()));
        AppHarness.gameKey(Canvas.FIRE);
        AppConfig.getInstance().setSetting("mailrelay", relay);
        // A failed send must not overwrite the saved username.
        assertEquals(username, AppConfig.getInstance().getSetting("transfer_email_username"));
    }
}
