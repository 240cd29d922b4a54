package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the toolkit: a rectangle in its parent's coordinates with children, focus, style,
 * listeners and the event hooks. Painting, pointer events and getBounds() are in local coordinates.
 * Events: 8 bounds changed, 11 focus gained, 12 focus lost, 13 child appended, 14 child removed.
 * Keys: type 1 pressed, 2 released, 3 repeated. Pointer: 4 press, 5 release, 6 click, 7 drag.
 */
public class Widget {
    private static FontRenderer defaultFont;

    Widget parent;
    private final Vector children = new Vector();
    private Widget focus;
    private int x, y, width, height;
    private boolean focusable = true, selectable = true, visible = true, active = true;
    private boolean focused;
    private boolean styled;
    private int updating;
    private Vector listeners;
    private Layout layout;
    private FontRenderer font;
    private Renderable background = Defaults.defaultRenderable;
    private Object tag, value, action;
    private String command;

    public Widget() {
    }

    // Geometry

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The own rectangle in local coordinates. */
    public Bounds getBounds() {
        return new Bounds(0, 0, width, height);
    }

    /** The own rectangle less the padding. */
    public Bounds getContentBounds() {
        return getPadding().measure(getBounds());
    }

    public Point getSize() {
        return new Point(width, height);
    }

    /** Moves and sizes the widget; a new size sends event 8. */
    public void setBounds(int x, int y, int width, int height) {
        boolean resized = width != this.width || height != this.height;
        if (!resized && x == this.x && y == this.y) {
            return;
        }
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        if (resized) {
            handleEvent(8, null);
        }
        if (parent != null) {
            parent.requestRepaint();
        }
    }

    public void setPosition(int x, int y) {
        setBounds(x, y, width, height);
    }

    public void setSize(int width, int height) {
        setBounds(x, y, width, height);
    }

    public Point getPreferredSize() {
        return new Point(width, height);
    }

    public int measureHeight(int width) {
        return getPreferredSize().getRow();
    }

    // Children

    /** Appends a child; the parent gets event 13. */
    public void add(Widget child) {
        insertChild(child, children.size());
    }

    public void insertChild(Widget child, int index) {
        if (child.parent != null) {
            child.parent.removeChild(child);
        }
        children.insertElementAt(child, index);
        child.parent = this;
        if (!child.styled) {
            child.styled = true;
            child.applyStyle(Registry.getInstance());
        }
        handleEvent(13, child);
        requestRepaint();
    }

    /** Removes a child; focus moves to the last focusable child and the parent gets event 14. */
    public void removeChild(Widget child) {
        if (!children.removeElement(child)) {
            return;
        }
        child.parent = null;
        if (focus == child) {
            focus = null;
            child.setFocused(false);
            Widget next = next(null, -1);
            if (focused && next != null) {
                next.requestFocus();
            }
        }
        handleEvent(14, child);
        requestRepaint();
    }

    public int getChildCount() {
        return children.size();
    }

    public Widget getChild(int index) {
        return (Widget) children.elementAt(index);
    }

    public Widget getFirstChild() {
        return children.isEmpty() ? null : (Widget) children.firstElement();
    }

    public Widget getLastChild() {
        return children.isEmpty() ? null : (Widget) children.lastElement();
    }

    public Enumeration getChildren() {
        return children.elements();
    }

    /** Holds repaints back until the matching endUpdate. */
    public void beginUpdate() {
        updating++;
    }

    public void endUpdate() {
        if (--updating <= 0) {
            updating = 0;
            requestRepaint();
        }
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    // Focus and flags

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    /** True while the widget is on the focus path from the canvas. */
    public boolean isFocused() {
        return focused;
    }

    protected boolean isSelected() {
        return focused;
    }

    /** The child on the focus path, or null. */
    public Widget getFocused() {
        return focus;
    }

    /** Puts this widget on the focus path up to the root, then its first focusable child. */
    public void requestFocus() {
        Widget p = parent;
        if (p == null) {
            return;
        }
        if (p.focus != this) {
            Widget old = p.focus;
            p.focus = this;
            if (old != null) {
                old.setFocused(false);
            }
        }
        p.requestFocus();
        setFocused(p.focused);
        if (focus == null) {
            moveFocus(1);
        }
    }

    void setFocused(boolean on) {
        if (focused == on) {
            return;
        }
        focused = on;
        if (focus != null) {
            focus.setFocused(on);
        }
        handleEvent(on ? 11 : 12, null);
        firePropertyChanged("Focused");
        requestRepaint();
    }

    /** Moves the focus to the next focusable widget in direction dir (1 or -1); false if none. */
    public boolean moveFocus(int dir) {
        if (focus != null && focus.moveFocus(dir)) {
            return true;
        }
        Widget c = next(focus, dir);
        if (c == null) {
            return false;
        }
        for (Widget d; (d = c.next(null, dir)) != null;) {
            c = d;
        }
        c.requestFocus();
        return true;
    }

    private Widget next(Widget from, int dir) {
        int n = children.size();
        int i = from == null ? (dir > 0 ? -1 : n) : children.indexOf(from);
        for (i += dir; i >= 0 && i < n; i += dir) {
            Widget c = (Widget) children.elementAt(i);
            if (c.visible && c.focusable) {
                return c;
            }
        }
        return null;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (parent != null) {
                parent.requestRepaint();
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Right-to-left layout, inherited from the parent. */
    public boolean isRightToLeft() {
        return parent != null && parent.isRightToLeft();
    }

    // Style and painting

    public FontRenderer getFont() {
        if (font == null) {
            if (defaultFont == null) {
                defaultFont = new TextRenderer();
            }
            return defaultFont;
        }
        return font;
    }

    public void setFont(FontRenderer font) {
        this.font = font;
    }

    public Renderable getBackground() {
        return background;
    }

    public void setBackground(Renderable background) {
        this.background = background;
        requestRepaint();
    }

    /** Text and lines are drawn black. */
    public int getForeground() {
        return 0x000000;
    }

    public Renderable getPadding() {
        return Defaults.defaultRenderable;
    }

    /** Reads the theme; called once when the widget is first attached to a parent. */
    public void applyStyle(Registry registry) {
    }

    /** Paints the own content; the Graphics is translated to the widget origin and clipped. */
    protected void paint(Graphics g) {
    }

    /** Paints background, content and children. */
    void draw(Graphics g) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(0, 0, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            int tx = g.getTranslateX(), ty = g.getTranslateY();
            background.paint(g, 0, 0, width, height);
            paint(g);
            g.translate(tx - g.getTranslateX(), ty - g.getTranslateY());
            for (int i = 0; i < children.size(); i++) {
                Widget c = (Widget) children.elementAt(i);
                if (c.visible) {
                    g.translate(c.x, c.y);
                    c.draw(g);
                    g.translate(-c.x, -c.y);
                }
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    public void requestRepaint() {
        repaintRegion(0, 0, width, height);
    }

    /** Passes a rectangle in local coordinates up to the canvas. */
    public void repaintRegion(int x, int y, int width, int height) {
        if (parent != null && updating == 0 && visible) {
            parent.repaintRegion(x + this.x, y + this.y, width, height);
        }
    }

    /** Lays the children out again and repaints; not before the first attach styles the widget. */
    public void relayout() {
        if (styled) {
            handleEvent(8, null);
        }
        requestRepaint();
    }

    // Events, keys and pointer

    public void handleEvent(int id, Object data) {
        if (layout != null && (id == 8 || id == 13)) {
            layout.layout(this);
        }
    }

    /** Routes a key down the focus path to the first widget that does not pass it on. */
    public void dispatchKey(int type, int keyCode, int action, boolean repeated) {
        if (focus != null && focus.wantsKey(keyCode, action)) {
            focus.dispatchKey(type, keyCode, action, repeated);
        } else {
            handleKey(type, keyCode, action, repeated);
        }
    }

    /** Whether the widget claims a key before its parent sees it. */
    public boolean wantsKey(int keyCode, int action) {
        return focus != null && focus.wantsKey(keyCode, action);
    }

    /** Up and down move the focus; other keys go on to the focused child. */
    public void handleKey(int type, int keyCode, int action, boolean repeated) {
        if (type != 2 && (action == Canvas.UP || action == Canvas.DOWN)
                && moveFocus(action == Canvas.DOWN ? 1 : -1)) {
            return;
        }
        if (focus != null) {
            focus.dispatchKey(type, keyCode, action, repeated);
        }
    }

    /** Pointer event for this widget, in local coordinates. */
    public void handleInput(int type, int x, int y, int extra) {
    }

    /**
     * Routes a pointer event. A press goes to the topmost child under the point, or is captured
     * here (location.child, with the press point in canvas coordinates); later events arrive in
     * the capturing widget's coordinates.
     */
    public void handlePointer(int type, int x, int y, long time, Placement location) {
        if (type == 4) {
            for (int i = children.size() - 1; i >= 0; i--) {
                Widget c = (Widget) children.elementAt(i);
                if (c.visible && x >= c.x && y >= c.y && x < c.x + c.width && y < c.y + c.height) {
                    c.handlePointer(type, x - c.x, y - c.y, time, location);
                    location.x += c.x;
                    location.y += c.y;
                    return;
                }
            }
            location.set(this, x, y);
            // The nearest focusable widget takes the focus unless it sits in an unselectable one.
            Widget f = this;
            while (f != null && !f.focusable) {
                f = f.parent;
            }
            for (Widget w = this; w != null && f != null; w = w.parent) {
                if (!w.selectable) {
                    f = null;
                }
            }
            if (f != null) {
                f.requestFocus();
            }
            handleInput(type, x, y, 0);
            return;
        }
        for (Widget w = this; w != null && w != location.child; w = w.parent) {
            x -= w.x;
            y -= w.y;
        }
        handleInput(type, x, y, 0);
        if (type == 5 && getBounds().contains(x, y)) {
            // A release is a click only within 6 pixels of the press, which location holds in
            // canvas coordinates, so a drag that ends on a widget does not act on it.
            int dx = x - location.x, dy = y - location.y;
            for (Widget w = this; w != null; w = w.parent) {
                dx += w.x;
                dy += w.y;
            }
            if (Math.abs(dx) < 7 && Math.abs(dy) < 7) {
                handleInput(6, x, y, 1);
            }
        }
    }

    // Listeners

    /** Registers any listener; events reach it by the interfaces it implements. */
    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    /** Sends an ActionEvent (data passed through when it is one) to the ActionListeners. */
    public void fireAction(Object data) {
        ActionEvent e = data instanceof ActionEvent ? (ActionEvent) data : new ActionEvent(this, data, 0, 0);
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            Object l = listeners.elementAt(i);
            if (l instanceof ActionListener) {
                ((ActionListener) l).onAction(e);
            }
        }
    }

    public void firePropertyChanged(String name) {
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            Object l = listeners.elementAt(i);
            if (l instanceof PropertyListener) {
                ((PropertyListener) l).onPropertyChanged(this, name);
            }
            if (l instanceof FocusListener) {
                ((FocusListener) l).onFocusEvent(this, name);
            }
            if (l instanceof ChangeListener) {
                ((ChangeListener) l).onValueChanged(this, name);
            }
        }
    }

    // User data

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Stores the action (a link) that getAction returns. */
    public void setAction(Object action) {
        this.action = action;
    }

    public Object getAction() {
        return action;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Object getCommandName() {
        return command;
    }
}
