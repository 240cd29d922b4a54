package org.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.landarix.AppHarness.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ChapterListAction;
import unnamed.MatchRange;
import unnamed.SampleForm;
import unnamed.StringUtil;
import unnamed.StyledText;
import unnamed.Widget;

/** Search by sample: the index words.txt, chapters ch1.txt, ch2.txt (text) and ch3.xml (page). */
public class SearchTest {
    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start();
        dismissRegister();
    }

    private static String firstViewLine(Page text) {
        return ((StyledText) text.getContent()).getViewText().split("\n")[0];
    }

    /** "w" selects water; its chapter 2 has one match, so the text opens at it. */
    @Test
    public void typedPrefixFindsTheTermAndOneMatchOpensTheText() throws Exception {
        Page search = (Page) open("widget:search:words");
        key('9');
        assertEquals("water", ((SampleForm) search.getContent()).getSampleValue());
        gameKey(Canvas.FIRE);
        Page chapters = after(search);
        tap(chapters.getContent().getChild(1));
        assertTrue(firstViewLine(after(chapters)).indexOf("water") >= 0);
    }

    /** Up and down move the selection; a tapped row becomes it; tapping it again lists its chapters. */
    @Test
    public void keysAndTapsPutTheSelectedTermIntoTheInput() throws Exception {
        Page search = (Page) open("widget:search:words");
        SampleForm form = (SampleForm) search.getContent();
        gameKey(Canvas.DOWN);
        assertEquals("form", form.getTextInput().getText());
        Widget rows = form.getChild(1);
        tap(rows.getChild(4));
        assertEquals("river", form.getTextInput().getText());
        assertEquals("ch1.txt|ch2.txt", form.getSampleTitle());
        assertSame(search, top());
        tap(rows.getChild(4));
        assertEquals(2, after(search).getContent().getChildCount());
    }

    /**
     * Several matches ("Mill" folded too) list their places and the picked one opens; a chapter
     * that a stale index lists without a match opens nothing.
     */
    @Test
    public void severalMatchesAreListedAndNoMatchOpensNothing() throws Exception {
        Page search = (Page) open("widget:search:stale");
        gameKey(Canvas.FIRE);
        Page chapters = after(search);
        tap(chapters.getContent().getChild(0));
        Thread.sleep(500);
        assertSame(chapters, top());
        search = (Page) open("widget:search:words");
        key('6');
        gameKey(Canvas.FIRE);
        chapters = after(search);
        tap(chapters.getContent().getChild(0));
        Page matches = after(chapters);
        assertEquals(4, matches.getContent().getChildCount());
        tap(matches.getContent().getChild(1));
        assertTrue(firstViewLine(after(matches)).indexOf("mill") >= 0);
    }

    /** An .xml chapter opens as a page. */
    @Test
    public void xmlChapterOpensAsAPage() throws Exception {
        Page search = (Page) open("widget:search:words");
        key('3');
        key('3');
        key('3');
        gameKey(Canvas.FIRE);
        Page chapters = after(search);
        tap(chapters.getContent().getChild(0));
        assertEquals("Order form of the old mill", ((StyledText) after(chapters).getContent().getChild(0)).getAllText());
    }

    /** Letters are compared after folding, other characters inside a match are skipped, a match cut off by the end is none, a one-letter term is found, and a match inside a failed one is found. */
    @Test
    public void matchesFoldLettersAndSkipOtherCharacters() {
        ChapterListAction markers = new ChapterListAction();
        Vector matches = StringUtil.findAllMatches("Wa-ter, WATER and wat", "water", markers.getLetters(), markers.getFolding());
        assertEquals(2, matches.size());
        assertEquals(6, ((MatchRange) matches.elementAt(0)).getLength());
        assertEquals(8, ((MatchRange) matches.elementAt(1)).getStart());
        assertEquals("a one-letter term", 2, StringUtil.findAllMatches("A bay", "a", markers.getLetters(), markers.getFolding()).size());
        assertEquals("inside a failed match", 1, StringUtil.findAllMatches("wwater", "water", markers.getLetters(), markers.getFolding()).size());
    }
}
