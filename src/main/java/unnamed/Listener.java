package unnamed;

/**
 * Marker of everything Widget.addListener takes; events reach a listener by the interfaces it
 * implements.
 */
public interface Listener {
}
