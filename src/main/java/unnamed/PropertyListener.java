/*
 * A Listener told of a property change: which sender, which property name.
 */
package unnamed;

public interface PropertyListener extends Listener {
    public void onPropertyChanged(Object sender, String name);
}
