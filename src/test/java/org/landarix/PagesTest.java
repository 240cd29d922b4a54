/*
 * Drives pages built from XML through the AppHarness: each test opens a page, reads its content
 * widget's children by index, and checks item kinds, values and what pressing or tapping an item
 * opens. All tests share one started application, and later steps rely on back returning to the
 * opened page before the next press. The press helper focuses an item and fires, then waits for a
 * new page or a popup. The find helper searches a widget tree for a TextInput holding exact text.
 */
package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BaseCanvas;
import unnamed.BooleanItem;
import unnamed.ChoiceBox;
import unnamed.GridWidget;
import unnamed.HorizontalRule;
import unnamed.IconElement;
import unnamed.SampleItem;
import unnamed.SelectItem;
import unnamed.StyledText;
import unnamed.TextBlock;
import unnamed.TextInput;
import unnamed.Widget;

public class PagesTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        // The register dialog shows at start-up, so it can only be dismissed after start.
        AppHarness.dismissRegister();
    }

    /** The page with every element builds its items in document order; its link pushes the linked page. */
    @Test
    public void buildsEveryElementAndFollowsItsLink() throws Exception {
        Page page = (Page) AppHarness.open("elements.xml");
        Widget c = page.getContent();
        // The order fixes the indexes used below: 4 is the link, 5 to 8 are form fields, 9 the
        // choice box and 13 the back link.
        Class[] kinds = {TextBlock.class, IconElement.class, IconElement.class, HorizontalRule.class, SelectItem.class,
            FormField.class, FormField.class, FormField.class, FormField.class, ChoiceBox.class, GridWidget.class, SelectItem.class,
            SelectItem.class, SelectItem.class};
        // The count is checked first, so the loop never reads past the last child and an extra
        // item fails here.
        assertEquals(kinds.length, c.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            // getClass must match exactly, so a subclass of the expected kind fails.
            assertEquals("item " + i, kinds[i], c.getChild(i).getClass());
        }
        assertEquals("Every element of a page", ((TextBlock) c.getChild(0)).getAllText());
        assertEquals("start.xml", c.getChild(4).getAction());
        assertEquals("Some text", ((TextInput) field(c, 5)).getText());
        assertTrue(((BooleanItem) field(c, 6)).isChecked());
        assertFalse(((BooleanItem) field(c, 7)).isChecked());
        assertTrue(((BooleanItem) field(c, 8)).isChecked());
        assertEquals("Chapter two", ((ChoiceBox) c.getChild(9)).getSelectedItem().toString());
        assertEquals("command:back", c.getChild(13).getAction());

        // The link is the first item that takes the focus.
        AppHarness.gameKey(Canvas.FIRE);
        assertEquals("Choose what to do.", ((StyledText) AppHarness.after(page).getContent().getChild(0)).getAllText());
    }

    /** A tick, a radio and a picked option run their links with {this.value} filled in. */
    @Test
    public void formElementsRunTheirLinks() throws Exception {
        Page page = (Page) AppHarness.open("elements.xml");
        Widget c = page.getContent();

        // The tick at 6 starts checked, so pressing it clears it and its link receives false for
        // {this.value}.
        press(field(c, 6));
        assertTrue(find(AppHarness.top(), "The box is false"));
        back(page);

        press(field(c, 7));
        // Pressing radio 7 checks it and unchecks radio 8, which it would not do if the two were
        // in separate groups.
        assertFalse("one group for the radios", ((BooleanItem) field(c, 8)).isChecked());
        assertTrue(((StyledText) ((Page) AppHarness.top()).getContent()).getAllText().startsWith("Spring in the Valley"));
        back(page);

        // The choice box opens a popup canvas appended to the root instead of a new page, which
        // press's wait also accepts.
        press(c.getChild(9));
        Widget popup = AppHarness.root().getLastChild();
        assertTrue(popup instanceof BaseCanvas);
        assertTrue("popup on screen", popup.getY() >= 0 && popup.getY() + popup.getHeight() <= AppHarness.root().getHeight());
        int[] pixels = AppHarness.render();
        // Row-major pixel index, 10 rows above the popup's bottom at half its width: with a bottom
        // at 200, width 160 and a 176-wide root, it is 190 * 176 + 80 = 33520.
        int below = (popup.getY() + popup.getHeight() - 10) * AppHarness.root().getWidth() + popup.getWidth() / 2;
        // The mask drops the alpha byte so only the RGB colour is compared.
        assertEquals("popup background", 0xF4F6F8, pixels[below] & 0xFFFFFF);
        SampleItem option = (SampleItem) popup.getChild(0).getChild(2);
        assertEquals("Persian text", option.getText());
        AppHarness.tap(option);
        // x == 0 means the new page has finished sliding in.
        AppHarness.waitFor("chosen chapter", () -> AppHarness.top() instanceof TransferTextScreen && AppHarness.top().getX() == 0);
        assertTrue(((StyledText) ((Page) AppHarness.top()).getContent()).getAllText().startsWith("کتاب"));
        // Once the popup closes, the root's last child is the paging widget again.
        assertEquals("popup closed", Midlet.pagingOf(Midlet.instance), AppHarness.root().getLastChild());
        back(page);
    }

    /**
     * An empty paragraph, a missing image and an option without a value add nothing; a nested
     * page's items join this one.
     */
    @Test
    public void skipsWhatIsEmptyOrMissingAndFlattensNestedPages() throws Exception {
        Widget c = ((Page) AppHarness.open("builder.xml")).getContent();
        assertEquals("Kept", ((TextBlock) c.getChild(0)).getAllText());
        // The option without a value is skipped, which leaves one item.
        assertEquals(1, ((ChoiceBox) c.getChild(1)).getItemCount());
        // Items of the nested page sit at 2 and 3, directly in this page's content.
        assertEquals("Order by SMS", ((TextBlock) c.getChild(2)).getAllText());
        assertEquals("name", ((FormField) c.getChild(3)).getFieldName());
        assertEquals("command:back", c.getChild(c.getChildCount() - 1).getAction());
        assertEquals(8, c.getChildCount());
    }

    /** A link without a class, so without an icon, keeps the margin and padding of one with a 16-pixel icon. */
    @Test
    public void plainLinkKeepsTheFrame() throws Exception {
        Widget c = ((Page) AppHarness.open("plain.xml")).getContent();
        int line = c.getFont().getLineHeight();
        // The icon link is its frame plus max(line, 16) high, and the plain link is its frame plus
        // the line height. With a 14-pixel line, 16 + F - 16 = 14 + F - 14, so the two frames are
        // equal.
        assertEquals(c.getChild(1).getHeight() - Math.max(line, 16), c.getChild(0).getHeight() - line);
    }

    private static Widget field(Widget content, int index) {
        return ((FormField) content.getChild(index)).getContent();
    }

    /** Focuses an item (scrolling it into view) and presses fire on it; waits for what it opens. */
    private static void press(Widget item) throws Exception {
        // The current top is kept so the wait can tell when a different page arrives.
        Widget top = AppHarness.top();
        AppHarness.onUi(item::requestFocus);
        AppHarness.gameKey(Canvas.FIRE);
        // The wait ends on a different page fully slid in, or on a popup canvas at the end of the
        // root.
        AppHarness.waitFor("opened", () -> AppHarness.top() != top && AppHarness.top().getX() == 0
            || AppHarness.root().getLastChild() instanceof BaseCanvas);
    }

    private static void back(Widget page) throws Exception {
        AppHarness.onUi(() -> Midlet.instance.doCommand("back", null));
        // The wait requires both that the page is on top and that it has slid back to x = 0.
        AppHarness.waitFor("back", () -> AppHarness.top() == page && page.getX() == 0);
    }

    /**
     * Depth-first search that compares only TextInput text, so text held by other widget kinds is
     * never found.
     */
    private static boolean find(Widget w, String text) {
        if (w instanceof TextInput && text.equals(((TextInput) w).getText())) {
            return true;
        }
        for (int i = 0; i < w.getChildCount(); i++) {
            if (find(w.getChild(i), text)) {
                return true;
            }
        }
        return false;
    }
}
