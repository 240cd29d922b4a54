package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list of SampleItem rows of one height with a selected row, scrolled to keep it in view. Up and
 * down move the selection and select chooses the row; a chosen row is selected and its event goes
 * to the list's listeners with the row as its item.
 */
public class ListBase extends Widget {
    private final Vector items = new Vector();
    private final ItemSelectHandler handler = new ItemSelectHandler(this);
    private Renderable selectedPainter;
    private int selected;
    private int top;
    private int rowHeight;
    private int styleFlags;

    public void applyStyle(Registry registry) {
        selectedPainter = registry.getComponent("SELECT-SELECTED");
        if (selectedPainter == null) selectedPainter = Painters.DFLT_PAINTER;
    }

    public void addItem(SampleItem item) {
        items.addElement(item);
        item.addListener(handler);
        add(item);
    }

    public SampleItem getItem(int index) {
        return (SampleItem) items.elementAt(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public void removeAllItems() {
        for (int i = 0; i < items.size(); i++) {
            removeChild(getItem(i));
        }
        items.removeAllElements();
        selected = 0;
        top = 0;
    }

    /** Selects a row and scrolls it into view. */
    public void select(int index) {
        selected = index;
        int rows = Math.max(getHeight() / getRowHeight(), 1);
        top = Math.max(Math.min(top, selected), selected - rows + 1);
        relayout();
    }

    public int getPosition() {
        return selected;
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /** Flag 16 shows the selection also while the list has no focus. */
    public void setStyleFlags(int styleFlags) {
        this.styleFlags = styleFlags;
    }

    /** The rows' height: as set, else one line. */
    private int getRowHeight() {
        return rowHeight > 0 ? rowHeight : getFont().getLineHeight();
    }

    void onItemSelected(ActionEvent evt) {
        select(items.indexOf(evt.getItem()));
        fireAction(evt);
    }

    public void handleEvent(int id, Object data) {
        if (id == 8 || id == 13) {
            for (int i = 0; i < items.size(); i++) {
                getItem(i).setBounds(0, (i - top) * getRowHeight(), getWidth(), getRowHeight());
            }
        }
    }

    public boolean wantsKey(int keyCode, int action) {
        return action == Canvas.UP || action == Canvas.DOWN || action == Canvas.FIRE;
    }

    public void handleKey(int type, int keyCode, int action, boolean repeated) {
        if (type == 2 || items.isEmpty()) {
            return;
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            select(Math.max(0, Math.min(selected + (action == Canvas.DOWN ? 1 : -1), items.size() - 1)));
        } else if (action == Canvas.FIRE) {
            getItem(selected).fireAction(getItem(selected).command);
        }
    }

    protected void paint(Graphics g) {
        if (selected < items.size() && (isFocused() || (styleFlags & 16) > 0)) {
            selectedPainter.paint(g, 0, (selected - top) * getRowHeight(), getWidth(), getRowHeight());
        }
    }

    static Vector getItems(ListBase list) {
        return list.items;
    }
}
