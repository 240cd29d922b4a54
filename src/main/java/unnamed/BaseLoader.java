package unnamed;

/**
 * Common type of the widget loaders; the Midlet maps each widget type of a link to its loader.
 */
public abstract class BaseLoader {
}
