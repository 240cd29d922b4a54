package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.EntryLoader;
import unnamed.Registry;
import unnamed.StyleParser;
import unnamed.StyledText;
import unnamed.ThemeLoader;

public class StartUpTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
    }

    /** After the script's onLoaded the splash has gone and the start page is the only page. */
    @Test
    public void startsOnTheStartPage() {
        assertEquals(1, Midlet.pagingOf(Midlet.instance).getChildCount());
        Page start = (Page) AppHarness.top();
        assertEquals("Choose what to do.", ((StyledText) start.getContent().getChild(0)).getAllText());
    }

    /** A theme or style image that is missing is skipped and loading goes on. */
    @Test
    public void missingImagesAreSkipped() throws Exception {
        Registry registry = new Registry();
        assertTrue(new ThemeLoader().load("/missing/theme.xml", registry));
        assertNotNull(registry.getComponent("GONE"));
        assertEquals(new Integer(7), registry.getInteger("AFTER"));
        StyleParser styles = new StyleParser("/missing");
        styles.load(new ByteArrayInputStream(("<styles><style name=\"gone\"><icon src=\"none.png\" width=\"16\" height=\"16\"/>"
            + "</style><style name=\"after\"/></styles>").getBytes("UTF-8")));
        assertTrue(styles.getStyles().containsKey("gone") && styles.getStyles().containsKey("after"));
    }

    /** Strings whose document ends inside the last entry keep that entry's text as written. */
    @Test
    public void stringsCutOffAtTheEndKeepTheirText() {
        EntryLoader strings = new EntryLoader();
        strings.loadEntries("/en/cut.xml");
        assertEquals("Last", strings.getProperty("last"));
    }
}
