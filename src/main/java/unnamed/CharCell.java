package unnamed;

/**
 * Character cell
 *
 */
final class CharCell {
    char key;
    int index;
    Glyph topLeft, topRight, bottomLeft, bottomRight;
}
