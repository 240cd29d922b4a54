package unnamed;

/**
 * Character cell
 *
 */
final class CharCell {
    char key;
    int index;
    // Direction class read by TextShaper: 1 left-to-right, 2 right-to-left, 4 mark, 8 neutral
    int joiningType;
    Glyph isolatedForm, finalForm, initialForm, medialForm;
}
