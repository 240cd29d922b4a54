package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Contract interface for rendering components.
 *
 *
 */
public interface Renderable {

    /**
     * Renders this Renderable.
     * 
     * @param g the destination graphics object
     */
    public void paint(Graphics g, int x, int y, int width, int height);

    /**
     * Returns the margins of this Renderable.
     * 
     * @return The margins of this Renderable
     */
    public Margins getMargins();

    /**
     * Returns the area left inside the given bounds once this Renderable's margins are taken off.
     * 
     * @param bounds the outer bounds
     */
    public abstract Bounds measure(final Bounds bounds);

    /**
     * Returns the fill colour of this component.
     * 
     * @return The fill colour (0xAARRGGBB); a zero top byte means no fill
     */
    public abstract int getFillColor();    
}
