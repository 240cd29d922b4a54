/*
 * Receives a sender's value changes with the changed property's name.
 */
package unnamed;

public interface ChangeListener extends StateListener {
    public void onValueChanged(Object sender, String name);
}
