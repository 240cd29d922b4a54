/*
 * Draws a scroll thumb whose size and offset are the visible length and the position, scaled from
 * total to the widget's height in mode 1 or its width in other modes. applyStyle takes the painter
 * and thickness from the registry, and setScroll and setMode request a repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Widget {
	private Renderable painter;
    private int thickness;
    private int total;
    private int length;
    private int position;
    private int mode;

    public ScrollBar(int mode) {
        // Starts at 1 so paint can divide by it before setScroll is called.
        this.total = 1;
        this.setFocusable(false);
        this.setMode(mode);
    }

	public final void applyStyle (Registry registry) {
		this.painter = registry.getComponent("SCROLL");
		Integer themeThickness = registry.getNumber("SCROLL-THICKNESS");
		// Without a theme value, the bar is 3 pixels thick.
		this.thickness = (themeThickness == null) ? 3 : themeThickness.intValue();
		super.applyStyle(registry);
	}

	public final Point getPreferredSize() {
		return new Point(thickness, thickness);
	}
	   
    protected final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(this.getForeground());
        int size;
        // mode 1 scrolls along the height, any other mode along the width
        if(this.mode == 1) {
        	// Integer scaling rounds down. For example, length 20, position 40 and total 100 on a
        	// height of 50 give a 10-pixel thumb at offset 20.
        	size = this.length * height / this.total;
        	int offset = this.position * height / this.total;
	    	if (this.painter != null) {
		        this.painter.paint(g, 0, offset, width, size);
		    } else {
		        g.fillRect(0, offset, width, size);
		    }
        } else {
        	size = this.length * width / this.total;
        	int offset = this.position * width / this.total;
	    	if (this.painter != null) {
		        this.painter.paint(g, offset, 0, size, height);
		    } else {
		        g.fillRect(offset, 0, size, height);
		    }
        }
    }
    
    public final void setMode(int mode) {
        // Repaints only on a real change. The field starts at 0, so constructing with mode 0 does
        // not request a repaint.
        if(this.mode != mode) {
            this.mode = mode;
            requestRepaint();
        }

    }

    public final int getMode() {
        return this.mode;
    }

    public final void setScroll(int position, int length, int total) {
        this.position = position;
        this.length = length;
        this.total = total;
        requestRepaint();
    }

    public final void setPosition(int position) {
        // Keeps the current length and total.
        this.setScroll(position, this.length, this.total);
    }
}
