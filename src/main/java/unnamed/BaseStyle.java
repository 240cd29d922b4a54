package unnamed;

/**
 * A widget's look: its normal and pressed renderables, read from the theme.
 */
public class BaseStyle {
    private Renderable normal;
    private Renderable down;

    public void setNormal(Renderable normal) {
        this.normal = normal;
    }

    public Renderable getNormal() {
        return normal;
    }

    public void setDown(Renderable down) {
        this.down = down;
    }

    public Renderable getDown() {
        return down;
    }

    public Renderable createDefault() {
        return Defaults.defaultRenderable;
    }

    public void applyStyle(Registry registry) {
    }

    /** Timer ticks arrive as event 3; styles that animate override this. */
    void dispatchEvent(int event) {
    }
}
