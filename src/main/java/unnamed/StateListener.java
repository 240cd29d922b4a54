/*
 * A marker subtype of Listener that declares no methods of its own.
 */
package unnamed;

public interface StateListener extends Listener {
}
