/*
 * A map layer that covers its bounds with a grid of Tile widgets inside one container and fills
 * them with images for the current view. On event id 8 it builds the grid with odd column and row
 * counts, so one tile sits at the center. onViewChanged asks the tile source which tile holds the
 * view point and gives every tile a key relative to that center tile. It reuses images already
 * loaded at the same zoom and loads the others as resources. Finally it shifts the container so
 * the view point lands at the layer's center.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class TileLayer extends MapItem {

    /**
     * Starts at -1 before any view is set, and onViewChanged reuses loaded images only when the
     * new zoom equals this value.
     */
    private float zoom = -1;
    /**
     * The grid size from the last layout; halving each gives the column and row of the center
     * tile.
     */
    private int tilesAcross, tilesDown;
    private Widget tileContainer;
    private TileSource tileSource;

    public TileLayer() {
        tileContainer = new Widget();
        add (tileContainer);
        setOrder(0);
    }

    public final TileSource getTileSource() {
        return tileSource;
    }

    public final void setTileSource(TileSource source) {
        tileSource = source;
    }

    public final boolean isTransparent() {
        return false;
    }

    public final void handleEvent(int id, Object data) {
        if (id == 8) {
            Bounds ext = getBounds();
            int width = ext.getWidth();
            int height = ext.getHeight();

            TileSource source = getTileSource();
            Point dim = source.getTileSize();

            int requiredCols = width/dim.getColumn();
            int requiredRows = height/dim.getRow();
            // Adds one extra tile when the size divides evenly or leaves a 1-pixel remainder, and
            // two otherwise. For example, width 100 with 32-pixel tiles gives 3 + 2 = 5 columns,
            // while width 96 gives 3 + 1 = 4.
            requiredCols+= width%dim.getColumn() > 1 ? 2:1;
            requiredRows+= height%dim.getRow() > 1 ? 2:1;

            // An odd count gives a single center tile, which tilesAcross/2 selects. For example, 4
            // becomes 5, and the center column is 2.
            if(requiredCols%2 == 0) requiredCols++;
            if(requiredRows%2 == 0) requiredRows++;

            width = requiredCols * dim.getColumn();
            height = requiredRows * dim.getRow();

            tileContainer.setSize (width, height);

            // These equal the odd counts computed above, because width and height were just set to
            // whole multiples of the tile size.
            tilesAcross = width/dim.getColumn();
            tilesDown = height/dim.getRow();

            tileContainer.relayout();
            for(int col = 0 ; col < tilesAcross ; col++) {
                for(int row = 0 ; row < tilesDown ; row++) {
                    Tile tile = new Tile(this);
                    tile.col = col;
                    tile.row = row;
                    // Each tile sits at its column and row times the tile size within the
                    // container.
                    tile.setBounds(dim.getColumn() * col, dim.getRow() * row, dim.getColumn(), dim.getRow());
                    tileContainer.add(tile);
                }

            }
        }
    }

    public final void onViewChanged(double lon, double lat, float zoom) {
        TileSource source = getTileSource();
        TileIndex index = source.tileAt(lon, lat, zoom);
        Tile[] tiles = getTiles();

        // tileAt returned null because the source has no level for this zoom, so every tile is
        // emptied and the container is not moved.
        if (index == null) {
            for(int i = 0 ; i < tiles.length ; i++) {
                tiles[i].key = null;
                tiles[i].image = null;
            }
        } else {
            Hashtable copy = new Hashtable();
            // At an unchanged zoom, loaded images are saved by key before the tiles are cleared,
            // so tiles whose key survives the pan get their image back without reloading.
            if (this.zoom == zoom) {
                for (int i = 0; i < tiles.length; i++) {
                    if (tiles [i].key!=null && tiles [i].image != null) {
                        copy.put(tiles[i].key, tiles[i].image);
                    }
                    tiles [i].image = null;
                    tiles [i].key = null;
                }
            } else {
                for (int i = 0; i < tiles.length; i++) {
                    tiles [i].image = null;
                    tiles [i].key = null;
                }
            }

            this.zoom = zoom;
            for (int i = 0; i < tiles.length; i++) {
                // Offsets are relative to the center tile: with 5 columns, column 0 becomes -2 and
                // column 4 becomes +2. A null key means the tile lies outside the level's tile
                // range.
                String key = source.keyFor(index, tiles[i].col - tilesAcross/2, tiles[i].row - tilesDown/2, zoom);
                if (key != null) {
                    tiles [i].key = key;
                    if (copy.containsKey(key)) {
                        tiles [i].image = (Image) copy.get(key);
                    } else {
                        try {
                            // The resource path is the source name followed by the key.
                            // putTileImage gives the image to the first tile holding that key,
                            // which was just assigned here. If loading fails, a message is printed
                            // and the tile's image stays null, so paint falls back to the source's
                            // shared image.
                            putTileImage(Image.createImage(source.getName() + key), key);
                        } catch (Exception ex) {
                            System.out.println("ResourceImageMapSource! Image not found: " + source.getName() + key);
                            ex.printStackTrace();
                        }
                    }
                } else {
                    tiles [i].key = null;
                    tiles [i].image = null;
                }
            }

            // Centers the container in the layer and then shifts it by the offset from tileAt. For
            // example, a 100-wide layer and a 160-wide container give -30 before the offset is
            // added.
            int offx = (getBounds().getWidth() - tileContainer.getWidth()) / 2;
            int offy = (getBounds().getHeight() - tileContainer.getHeight()) / 2;
            offx+= index.getOffsetX();
            offy+= index.getOffsetY();
            tileContainer.setPosition(offx, offy);
        }
    }

    private Tile[] getTiles() {
        // Every child of the container is cast to Tile, so any other child type would throw
        // ClassCastException.
        Tile[] tiles = new Tile[tileContainer.getChildCount()];
        for(int i = 0 ; i < tiles.length ; i++) {
            tiles[i] = (Tile) tileContainer.getChild(i);
        }
        return tiles;
    }

    public final void putTileImage(Image image, String key) {
        Tile [] tiles = getTiles();
        for(int i = 0 ; i < tiles.length ; i++) {
            // Only the first matching tile is updated, and a key that no tile holds is ignored.
            if(key.equals(tiles[i].key)) {
                tiles[i].image = image;
                break;
            }
        }
    }

}
