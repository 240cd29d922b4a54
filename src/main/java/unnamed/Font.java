package unnamed;

/**
 * A style's icon: the tile sheet and the tile index, set by StyleParser.
 */
public class Font {
    public TileSheet sheet;
    public int index;

    public Font(StyleParser parser) {
    }
}
