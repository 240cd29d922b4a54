package unnamed;

import java.util.Hashtable;

/**
 * Shaping rules: the character cell of each character (Character to CharCell).
 */
final class ShapingContext {
    public Hashtable cellMap = new Hashtable();
}
