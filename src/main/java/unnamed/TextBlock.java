package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A paragraph of a page: StyledText with a page limit, framed unless told otherwise.
 */
public class TextBlock extends StyledText {
    private boolean framed = true;

    public TextBlock(String text) {
        super(text);
    }

    /** Page size in characters; -1 keeps the whole text on one page. */
    public void setLimit(int limit) {
        this.limit = limit;
        setText(getAllText());
    }

    public void setFramed(boolean framed) {
        this.framed = framed;
        requestRepaint();
    }

    protected void paint(Graphics g) {
        super.paint(g);
        if (framed) {
            g.setColor(getForeground());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
