/*
 * Gives the default renderable a shared name, DFLT_PAINTER, for painting.
 */
package unnamed;

public class Painters {
    public static final Renderable DFLT_PAINTER = Defaults.defaultRenderable;
}
