package unnamed;

/**
 * Character cell
 *
 */
final class CharCell {
    char key;
    int spacing;
    // Direction class read by TextShaper: 1 left-to-right, 2 right-to-left, 4 mark, 8 neutral
    int directionClass;
    Glyph isolatedForm, finalForm, initialForm, medialForm;
}
