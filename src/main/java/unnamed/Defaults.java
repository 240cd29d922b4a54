package unnamed;

/**
 * The painter used where the theme gives none: paints nothing, with 2-pixel margins. Its colour
 * is the screen's, which ScreenCanvas paints under every widget; the top byte is zero, so the
 * painter itself still fills nothing.
 */
public class Defaults {
    public static final int SCREEN_COLOR = 0xFFFFFF;
    public static final Renderable defaultRenderable = new BorderPainter(0);

    static {
        ((BorderPainter) defaultRenderable).setBackground(SCREEN_COLOR);
    }
}
