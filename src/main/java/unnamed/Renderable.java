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
    public void paint(Graphics g, int xo, int yo, int ox, int oy);

    /**
     * Returns the style object of this Renderable.
     * 
     * @return The style object of this Renderable
     */
    public Margins getStyle();

    /**
     * Measures the size of this Renderable.
     * 
     * @param ref the referenced geometry object
     */
    public abstract Bounds2 measure(final Bounds2 ref);

    /**
     * Returns the measured height of this component.
     * 
     * @return The height of this renderable
     */
    public abstract int getHeight2();    
}
