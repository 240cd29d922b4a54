package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SelectItem;
import unnamed.StyledText;
import unnamed.Widget;

public class TransferMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        AppHarness.dismissRegister();
    }

    /** Taps the menu entry with that title on the top page and returns the page it opens. */
    static Widget pick(String title) throws Exception {
        Widget content = ((Page) AppHarness.top()).getContent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChild(i) instanceof SelectItem && title.equals(((SelectItem) content.getChild(i)).getTitle())) {
                Widget before = AppHarness.top();
                AppHarness.tap(content.getChild(i));
                return AppHarness.after(before);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private static String titles(Widget page) {
        StringBuffer titles = new StringBuffer();
        Widget content = ((Page) page).getContent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChild(i) instanceof SelectItem) {
                titles.append(((SelectItem) content.getChild(i)).getTitle()).append('\n');
            }
        }
        return titles.toString();
    }

    private static String sms(Widget page) {
        return ((SmsTransferScreen) ((TextInputPage) page).getContent()).getMessageText();
    }

    /** A text's menu lists SMS and both e-mails; its SMS entry opens the SMS screen with the page's text. */
    @Test
    public void pageBySmsCarriesThePageText() throws Exception {
        TransferTextScreen screen = (TransferTextScreen) AppHarness.open("widget:text:ch1.txt:Chapter one:-1:river");
        AppHarness.key('3');
        assertEquals("Text on screen\nThis page\nWhole text\nBack\n", titles(AppHarness.after(screen)));
        assertEquals("SMS\nE-mail - text\nE-mail - html\nBack\n", titles(pick("This page")));
        assertEquals(((StyledText) screen.getContent()).getPageText(), sms(pick("SMS")));
    }

    /** Whole text by HTML e-mail gives the fixed-body notice, not an editable body. */
    @Test
    public void totalHtmlEmailHasAFixedBody() throws Exception {
        Widget screen = AppHarness.open("widget:text:ch2.txt:Chapter two:-1:river");
        AppHarness.tap(((Page) screen).getLastChild());
        AppHarness.after(screen);
        pick("Whole text");
        Widget mail = ((Page) pick("E-mail - html")).getContent();
        boolean notice = false;
        for (int i = 0; i < mail.getChildCount(); i++) {
            notice |= mail.getChild(i) instanceof StyledText
                && "This page is sent as it is.".equals(((StyledText) mail.getChild(i)).getAllText());
        }
        assertTrue(notice);
    }

    /** With transferflow true a transfer page's refresh button offers view/total over its own entries. */
    @Test
    public void refreshSendsThePagesEntries() throws Exception {
        AppHarness.open("widget:text:ch1.txt:Chapter one:-1:river");
        AppHarness.key('3');
        AppHarness.waitFor("transfer page", () -> AppHarness.top() instanceof TransferPage && AppHarness.top().getX() == 0);
        Widget menu = AppHarness.top();
        AppHarness.tap(((Page) menu).getLastChild());
        assertEquals("Text on screen\nWhole text\nBack\n", titles(AppHarness.after(menu)));
        pick("Text on screen");
        assertEquals(titles(menu), sms(pick("SMS")));
    }

    /** A transfer link builds the menu for a document's text: no HTML e-mail, SMS with the text. */
    @Test
    public void transferLinkOffersTheDocument() throws Exception {
        Widget menu = AppHarness.open("widget:transfer:ch2.txt");
        assertEquals("SMS\nE-mail - text\nBack\n", titles(menu));
        String text = AppHarness.read(new java.io.File("src/main/resources/en/ch2.txt"));
        assertEquals(text, sms(pick("SMS")));
    }

    /** A document of over 1 KB that starts with a four-byte character (a surrogate pair) reaches the SMS whole. */
    @Test
    public void documentStartingWithAPairKeepsItsText() throws Exception {
        AppHarness.open("widget:transfer:wheat.txt");
        assertEquals(AppHarness.read(new java.io.File("src/test/resources/en/wheat.txt")), sms(pick("SMS")));
    }
}
