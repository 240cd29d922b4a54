package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-line text. The text is split into pages of at most limit characters, shown one at a time
 * with previous and next buttons; the page is wrapped to the width and scrolled by keys, pointer
 * drags and scrollBy. Every place of the highlighted term is marked.
 */
public class StyledText extends Widget {
    private static final GlyphAttribute MARK = new GlyphAttribute(0xFFFF00);

    private String text;
    /** Page size in characters; -1 keeps the whole text on one page */
    int limit = 2000;
    /** Start index of each page in the text (Integer) */
    private final Vector pages = new Vector();
    private int page;
    private String[] lines = new String[0];
    /** Pixels the page is scrolled up */
    private int scroll;
    private int dragY;
    private String highlight;
    private int alignment;
    private boolean wrapping = true;
    private final Button previous = new Button("<");
    private final Button next = new Button(">");

    public StyledText() {
        this("");
    }

    public StyledText(String text) {
        ActionHandler handler = new ActionHandler(this);
        previous.setActionCommand("previous");
        previous.addListener(handler);
        next.setActionCommand("next");
        next.addListener(handler);
        add(previous);
        add(next);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        pages.removeAllElements();
        for (int start = 0; pages.isEmpty() || start < text.length();) {
            pages.addElement(new Integer(start));
            // A page ends after its last space or newline within the limit, else at the limit
            int end = limit < 0 || start + limit >= text.length() ? text.length()
                    : Math.max(text.lastIndexOf(' ', start + limit), text.lastIndexOf('\n', start + limit)) + 1;
            start = Math.max(end > start ? end : start + limit, start + 1);
        }
        page = 0;
        scroll = 0;
        relayout();
    }

    public String getAllText() {
        return text;
    }

    public String getPageText() {
        return text.substring(start(page), page + 1 < pages.size() ? start(page + 1) : text.length());
    }

    /** The lines in view, one per line. */
    public String getViewText() {
        StringBuffer view = new StringBuffer();
        int lh = getFont().getLineHeight();
        for (int i = scroll / lh; i < lines.length && i * lh - scroll < viewHeight(); i++) {
            view.append(lines[i]).append('\n');
        }
        return view.toString();
    }

    /** 1 when the text is one page, 2 when it is paged. */
    public int getMode() {
        return pages.size() > 1 ? 2 : 1;
    }

    /** Whether there is more to see, by scrolling or paging. */
    public boolean hasAction() {
        return maxScroll() > 0 || pages.size() > 1;
    }

    /** Whether the view shows the end of the last page. */
    public boolean isAtEnd() {
        return page + 1 == pages.size() && scroll >= maxScroll();
    }

    /** Alignment of the lines: 2 centres them, other values start them at the leading edge. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        requestRepaint();
    }

    /** Whether lines wrap at the width; unwrapped text breaks only at newlines. */
    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
        relayout();
    }

    public void setHighlight(String term) {
        highlight = term;
        requestRepaint();
    }

    /** Scroll offset in pixels, kept within the page at the next layout. */
    public void setScrollPosition(int position) {
        scroll = position;
    }

    /** Shows the page holding the character at index, with that character's line on top. */
    public void setStartIndex(int index) {
        index = Math.min(index, text.length());
        for (page = 0; page + 1 < pages.size() && start(page + 1) <= index;) {
            page++;
        }
        relayout();
        setScroll((wrap(text.substring(start(page), index), getWidth()).length - 1) * getFont().getLineHeight());
    }

    /**
     * Scrolls by dy pixels; at the end of a page it goes on to the next page.
     *
     * @return the pixels and pages left to the end of the text, 0 at the end
     */
    public int scrollBy(int dy) {
        if (dy > 0 && scroll >= maxScroll() && page + 1 < pages.size()) {
            showNext(this);
        } else {
            setScroll(scroll + dy);
        }
        return maxScroll() - scroll + pages.size() - 1 - page;
    }

    static void showNext(StyledText text) {
        if (text.page + 1 < text.pages.size()) {
            text.page++;
            text.scroll = 0;
            text.relayout();
        }
    }

    void showPrevious() {
        if (page > 0) {
            page--;
            scroll = 0;
            relayout();
        }
    }

    public int measureHeight(int width) {
        return wrap(getPageText(), width).length * getFont().getLineHeight() + (pages.size() > 1 ? next.getPreferredSize().getRow() : 0);
    }

    public void handleEvent(int id, Object data) {
        super.handleEvent(id, data);
        if (id == 8) {
            boolean paged = pages.size() > 1, rtl = isRightToLeft();
            previous.setVisible(paged);
            next.setVisible(paged);
            if (paged) {
                Point size = next.getPreferredSize();
                previous.setBounds(rtl ? getWidth() - size.getColumn() : 0, getHeight() - size.getRow(), size.getColumn(), size.getRow());
                next.setBounds(rtl ? 0 : getWidth() - size.getColumn(), getHeight() - size.getRow(), size.getColumn(), size.getRow());
            }
            lines = wrap(getPageText(), getWidth());
            setScroll(scroll);
        }
    }

    public boolean wantsKey(int keyCode, int action) {
        return action == Canvas.UP && scroll > 0 || action == Canvas.DOWN && scroll < maxScroll()
                || (action == Canvas.LEFT || action == Canvas.RIGHT) && pages.size() > 1
                || super.wantsKey(keyCode, action);
    }

    /** Up and down scroll a line, left and right turn the page (mirrored right to left). */
    public void handleKey(int type, int keyCode, int action, boolean repeated) {
        if (type != 2 && (action == Canvas.UP || action == Canvas.DOWN) && wantsKey(keyCode, action)) {
            setScroll(scroll + (action == Canvas.DOWN ? 1 : -1) * getFont().getLineHeight());
        } else if (type != 2 && (action == Canvas.LEFT || action == Canvas.RIGHT) && pages.size() > 1) {
            if ((action == Canvas.RIGHT) != isRightToLeft()) {
                showNext(this);
            } else {
                showPrevious();
            }
        } else {
            super.handleKey(type, keyCode, action, repeated);
        }
    }

    /** A drag scrolls the page with the pointer. */
    public void handleInput(int type, int x, int y, int extra) {
        if (type == 7) {
            setScroll(scroll + dragY - y);
        }
        dragY = y;
    }

    protected void paint(Graphics g) {
        FontRenderer font = getFont();
        int lh = font.getLineHeight();
        boolean rtl = isRightToLeft();
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(0, 0, getWidth(), viewHeight());
        g.setColor(getForeground());
        for (int i = scroll / lh; i < lines.length && i * lh - scroll < viewHeight(); i++) {
            GlyphAttribute[] marks = highlight == null ? null : new GlyphAttribute[lines[i].length()];
            for (int k = marks == null ? -1 : lines[i].indexOf(highlight); k >= 0 && highlight.length() > 0;
                    k = lines[i].indexOf(highlight, k + 1)) {
                for (int j = k; j < k + highlight.length(); j++) {
                    marks[j] = MARK;
                }
            }
            font.drawText(g, lines[i], marks, -1, alignment == 2 ? getWidth() / 2 : rtl ? getWidth() : 0, i * lh - scroll,
                    false, alignment == 2 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT, rtl);
        }
        g.setClip(cx, cy, cw, ch);
    }

    private String[] wrap(String s, int width) {
        return wrapping ? getFont().wrapText(s, width, isRightToLeft(), null, isRightToLeft()) : StringUtil.split(s, "\n");
    }

    private int start(int n) {
        return ((Integer) pages.elementAt(n)).intValue();
    }

    private int viewHeight() {
        return getHeight() - (pages.size() > 1 ? next.getHeight() : 0);
    }

    private int maxScroll() {
        return Math.max(0, lines.length * getFont().getLineHeight() - viewHeight());
    }

    private void setScroll(int position) {
        scroll = Math.max(0, Math.min(position, maxScroll()));
        requestRepaint();
    }
}
