package unnamed;

/**
 * The painter used where the theme gives none: paints nothing, with 2-pixel margins.
 */
public class Defaults {
    public static final Renderable defaultRenderable = new BorderPainter(0);
    public static final Renderable EMPTY = defaultRenderable;
    public static final Renderable NONE = defaultRenderable;
}
