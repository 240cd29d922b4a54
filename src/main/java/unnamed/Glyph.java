package unnamed;

/**
 * Represents a glyph (a character image in a particular font type).
 *
 *
 */
final class Glyph {

  /**
   * Plain data with public fields and no checks.
   */
  public char character;
  public int width;
  public int height;
  public int advance;
  public int baseline;
  public CharCell cell;

}
