package unnamed;

/**
 * A style's icon: the tile sheet and the tile index, set by StyleParser.
 */
public class Icon {
    public TileSheet sheet;
    public int index;

    public Icon(StyleParser parser) {
    }
}
