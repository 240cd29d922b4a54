package unnamed;

/**
 * Gets the property changes ("Focused", "Text") of the widgets it is registered with.
 */
public interface FocusListener extends Listener {
    public void onFocusEvent(Object sender, String name);
}
