package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Label that paints a single line of text, scrolling it when it is wider than the label
 *
 */
public class TextLabel extends Widget {
    /**
     * The text I display, default is as empty string.
     */
    private String text;

    /**
     * Flags
     */
    private boolean autoScroll = true, scrolling;

    /**
     * Scroll offset
     */
    private int scrollOffset, textWidth, alignment;

    /**
     * Constructs
     */
    public TextLabel() {
        this("", 4);
    }

    /**
     * Constructs a label
     *
     * @param text Label text
     */
    public TextLabel(String text) {
        this(text, 4);
    }

    /**
     * Constructs a label
     *
     * @param text Label text
     * @param alignment Ignored, the default alignment is used
     */
    private TextLabel(String text, int alignment) {
        setSelectable(false);
        this.text = text;
        // The alignment argument is ignored. 4 is neither 2 nor 8, so paint adds no alignment
        // offset until alignCenter is called.
        this.alignment = 4;
    }

    /**
     * Get text
     *
     * @return Text
     */
    public final String getText() {
        return text;
    }

    /**
     * Set text
     *
     * @param text Text
     */
    public final void setText(String text) {
        if (text == null) {
            throw new IllegalArgumentException("null");
        }

        this.text = text;
        // Every new text restarts scrolling from half the label width.
        scrollOffset = getWidth() / 2;

        // Compute dimension
        if (scrolling || autoScroll) {
            textWidth = getFont().getTextWidth(this.text);
            // Before layout the width is 0, so the scrolling state is left unchanged.
            if (autoScroll && getWidth() > 0) {
                if (textWidth > getContentBounds().getWidth()) {
                    // Text wider than the label starts scrolling
                    if (!scrolling) {
                        scrolling = true;
                        textWidth = getFont().getTextWidth(this.text);
                        scrollOffset = getWidth() / 2;
                        new Thread(new ScrollTask(this, 5, 80)).start();
                    }
                } else {
                    // Text that now fits stops scrolling by clearing the flag.
                    scrolling = false;
                }
            }
        }

        /* Trigger layout relocation */
        relayout();
        firePropertyChanged("Text");
    }

    /**
     * Centers the text
     *
     * @param alignment Ignored
     */
    public final void alignCenter(int alignment) {
        this.alignment = 2;
    }

    /**
     * Computes the preferred size of this label.
     *
     * @return Preferred size of this widget.
     */
    public final Point getPreferredSize() {
        Margins margins = getPadding().getMargins();

        return new Point((text == null ? 0 : getFont().getTextWidth(text))
                + margins.left + margins.right, getFont().getLineHeight() + margins.top
                + margins.bottom);
    }

    /**
     * Determine preferred item height if layout is applied at given width.
     *
     * @param width The layout width
     * @return preferred item preferred height.
     */
    public final int measureHeight(int width) {
        return getFont().getLineHeight() + getPadding().getMargins().top
                + getPadding().getMargins().bottom;
    }

    /**
     * Paints the text with its alignment and scroll offset.
     *
     * @param g Graphics object
     */
    protected final void paint(Graphics g) {
        Bounds bounds = getContentBounds();
        g.setColor(getForeground());

        if (text != null) {
            int offset = 0;
            if (alignment == 2) // center aligned
            {
                // e.g. content width 100 and text width 60 give offset 20; text wider than the
                // content gives 0.
                offset = Math.max(
                        (bounds.getWidth() - getFont().getTextWidth(text)) / 2, 0);
            } else if (alignment == 8) {
                // Right alignment uses the full widget width, not the content bounds.
                offset = Math.max(getWidth() - getFont().getTextWidth(text), 0);
            }
            if (scrolling) {
                offset += scrollOffset;
            }
            g.setColor(getForeground());
            if (isRightToLeft()) {
                // Right-to-left labels are drawn right to left, measured back from the content width.
                getFont().drawTextLine(g, text, bounds.getWidth() - bounds.getX() - offset, bounds.getY(), true);
            } else {
                getFont().drawTextLine(g, text, bounds.getX() + offset, bounds.getY(), false);
            }
        }
    }

    /**
     * Fires the label's action on a pointer click (type 6) when it is enabled and focusable.
     *
     * @param type Pointer event type
     * @param x X position
     * @param y Y position
     * @param extra 1 on a click
     */
    public void handleInput(int type, int x, int y, int extra) {
        // Disabled or unfocusable labels ignore the pointer; only a click (6) fires the action.
        if (!isActive() || !isFocusable()) {
            return;
        }
        switch (type) {
        case 6:
            fireAction(null);
            break;
        default:
            break;
        }
    }

    /**
     * Fires the label's action on a released FIRE when it is enabled and focusable.
     *
     * @param type Key event type
     * @param keyCode The key code
     * @param action The game action of the key
     * @param repeated Whether the key is repeated
     */
    public final void handleKey(int type, int keyCode, int action, boolean repeated) {
        if (!isActive() || !isFocusable()) {
            return;
        }
        // Only a release (type 2) of FIRE fires the action.
        if (type == 2) {
            switch (action) {
            case Canvas.FIRE:
                fireAction(null);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Static accessors give package code, such as a scroll task, access to the scroll state.
     */
    static boolean isScrolling(TextLabel label) {
        return label.scrolling;
    }

    static int getScrollOffset(TextLabel label) {
        return label.scrollOffset;
    }

    static int getTextWidth(TextLabel label) {
        return label.textWidth;
    }

    static int addScrollOffset(TextLabel label, int pixels) {
        // Returns the offset after adding.
        return label.scrollOffset += pixels;
    }

    static int setScrollOffset(TextLabel label, int scrollOffset) {
        label.scrollOffset = scrollOffset;
        return scrollOffset;
    }
}
