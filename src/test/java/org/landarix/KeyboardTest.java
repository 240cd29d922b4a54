package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.landarix.AppHarness.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ScreenKeyboard;
import unnamed.TextInput;

/** Text entry in the SMS message field with the layouts /keyboards/en.txt and fa.txt. */
public class KeyboardTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        dismissRegister();
    }

    /** Opens the SMS page and moves the focus from the number to the message field, whose hint goes. */
    private static TextInput messageField(Page sms) throws InterruptedException {
        gameKey(Canvas.DOWN);
        TextInput field = (TextInput) sms.getContent().getChild(1);
        assertEquals("", field.getText());
        return field;
    }

    private static void keys(String keys) throws InterruptedException {
        for (int i = 0; i < keys.length(); i++) {
            key(keys.charAt(i));
            Thread.sleep(100);
        }
    }

    @Test
    public void multiTapTypesTheLayoutsLettersAndHashSwitchesLayout() throws Exception {
        TextInput field = messageField((Page) open("widget:sms"));
        keys("4433");
        assertEquals("he", field.getText());
        keys("#2");
        assertEquals("he\u0628", field.getText());
    }

    /** The multi-tap ends after a pause; star deletes; arrows move the caret; fire and other keys insert. */
    @Test
    public void keysEditAtTheCaret() throws Exception {
        TextInput field = messageField((Page) open("widget:sms"));
        keys("4");
        Thread.sleep(1700);
        keys("4*");
        assertEquals("g", field.getText());
        gameKey(Canvas.LEFT);
        keys("A");
        gameKey(Canvas.FIRE);
        assertEquals("A\ng", field.getText());
    }

    /** The toggle shows the first keyboard, the second radio item swaps in its keyboard, whose keys type. */
    @Test
    public void onScreenKeyboardTypesIntoTheInput() throws Exception {
        Page sms = (Page) open("widget:sms");
        TextInput field = messageField(sms);
        tap(sms.getChild(1));
        ScreenKeyboard keyboard = (ScreenKeyboard) sms.getLastChild();
        assertEquals("en", keyboard.getTitle());
        tap(sms.getChild(3));
        keyboard = (ScreenKeyboard) sms.getLastChild();
        assertEquals("fa", keyboard.getTitle());
        tap(keyboard);
        assertEquals("\u06cc", field.getText());
        tap(sms.getChild(1));
        assertTrue(!(sms.getLastChild() instanceof ScreenKeyboard));
        assertEquals(sms.getHeight(), sms.getContent().getHeight());
    }
}
