package unnamed;

/**
 * Attribute of one character of a drawn line; it follows its glyph through shaping.
 */
final class GlyphAttribute {
    /** Background colour drawn behind the glyph */
    int color;

    GlyphAttribute(int color) {
        this.color = color;
    }
}
