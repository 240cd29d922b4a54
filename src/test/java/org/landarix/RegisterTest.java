package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;


public class RegisterTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
    }

    /** Presses the dialog's first button and returns the number and the sorted lines it sent once the dialog shows that message. */
    private static String confirm(String message) throws Exception {
        String before = AppHarness.read(AppHarness.smsOutbox);
        AppHarness.gameKey(Canvas.FIRE);
        AppHarness.waitFor(message, () -> message.equals(AppHarness.dialogText()));
        return AppHarness.smsSince(before);
    }

    /** The start-up dialog's OK sends the property text to the register number and saves registered=true. */
    @Test
    public void confirmingRegisters() throws Exception {
        assertTrue(AppHarness.root().getLastChild() instanceof RegisterDialog);
        assertEquals("5550199 name=Landarix platform=" + System.getProperty("microedition.platform") + " screen=[176,220]"
            + " touch=true version=1.0.0 zone=" + java.util.TimeZone.getDefault().getID(), confirm("Registered. Thank you."));
        AppHarness.gameKey(Canvas.FIRE);
        AppHarness.waitFor("saved", () -> "true".equals(AppHarness.saved("registered")));
    }

    /** When the register number cannot be dialled the dialog shows the failure, and OK sends again. */
    @Test
    public void failureThenOkSendsAgain() throws Exception {
        AppHarness.onUi(() -> new RegisterDialog().show(Midlet.instance.getCanvas(), Midlet.instance.getPaging()));
        AppConfig.getInstance().setSetting("registernumber", "\u06f5");
        assertEquals("", confirm("Registration failed. Try again?"));
        AppConfig.getInstance().setSetting("registernumber", "5550111");
        assertTrue(confirm("Registered. Thank you.").startsWith("5550111 name=Landarix "));
        AppHarness.gameKey(Canvas.FIRE);
        AppConfig.getInstance().setSetting("registernumber", "5550199");
    }
}
