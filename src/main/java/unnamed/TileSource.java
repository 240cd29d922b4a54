/*
 * Describes a tiled map: a resource name prefix, a shared image, a tile size in pixels and one
 * ZoomLevel per supported zoom. Each ZoomLevel gives a longitude and latitude rectangle, tile
 * counts and a range of tile numbers. tileAt turns a coordinate into a tile column and row plus a
 * pixel offset, keyFor builds the resource key of a tile relative to that result, and fromPixel
 * converts a pixel distance back into degrees. Every lookup finds its level by exact equality of
 * the zoom value and returns null with a printed warning when none matches.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TileSource {

    private String name;
    private Image image;
    private int tileWidth;
    private int tileHeight;
    private ZoomLevel[] zoomTiles;


    public TileSource(String name, Image image, int tileWidth, int tileHeight, ZoomLevel[] zoomTiles) {
        this.name = name;
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.zoomTiles = zoomTiles;
    }

    public final  Point getTileSize () {
        return new Point(tileWidth, tileHeight);
    }

    public final TileIndex tileAt(double lon, double lat, float zoom) {

        int indexZoom = indexOfZoom(zoom);

        // xac dinh vi tri hien tai thuoc zoom nao
        if (indexZoom < 0) {
            System.out.println ("Warning! Zoom not support");
            return null;
        }

        final ZoomLevel zoomTile = zoomTiles [indexZoom];

        // chieu rong, chieu dai cua hinh chu nhat mac dinh
        double width = zoomTile.getEndLng() - zoomTile.getStartLng();
        double height = zoomTile.getEndLat() - zoomTile.getStartLat();

        // quy doi ra chieu cao, chieu rong
        double mWidth = (lon - zoomTile.getStartLng()) * zoomTile.getTileCountX() / width;
        // Scales the distance from the level's start corner into fractional tiles. For example,
        // start 100, end 110 and 10 tiles turn longitude 103.25 into 3.25.
        double mHeight = (lat - zoomTile.getStartLat()) * zoomTile.getTileCountY() / height;

        // cat lay phan nguyen
        double colF = Math.floor(mWidth);
        double rowF = Math.floor(mHeight);

        Point tileSize = getTileSize();

        // The pixel offset is the distance from the point to the center of its tile, scaled by the
        // tile size. With 3.25 and 256-pixel tiles, (3 + 0.5 - 3.25) * 256 = 64, and the int cast
        // truncates toward zero.
        return new TileIndex((int)colF, (int)rowF, (int) (((colF + 0.5d - mWidth) * tileSize.getColumn())), (int) (((rowF + 0.5d - mHeight) * tileSize.getRow())));

    }

    public final String keyFor(TileIndex index, int col, int row, float zoom) {

        // The zoom is multiplied by 100 and cut to an int, so zoom 1.5 becomes "150".
        String strZoom = Integer.toString((int) (zoom*100));

        int indexZoom = indexOfZoom(zoom);

        if(indexZoom<0){
            System.out.println ("Warning! Error in zoom");
            return null;
        }

        ZoomLevel zoomTile = zoomTiles[indexZoom];

        // Adds the level's first tile number to the index from tileAt and the relative column and
        // row. A key is produced only inside the level's start-to-end range, both ends inclusive.
        int tx = index.getCol() + col + zoomTile.getStartX();
        int ty = index.getRow() + row + zoomTile.getStartY();

        if((tx >= zoomTile.getStartX()) && (tx <= zoomTile.getEndX())){
            // For example, zoom 2 with tx 5 and ty 7 gives "200/" followed by the prefix, 5, the
            // splitter, 7 and the postfix.
            if((ty >= zoomTile.getStartY()) && (ty <= zoomTile.getEndY()))
                return strZoom + "/" + zoomTile.getPrefix() + tx + zoomTile.getSplitter() + ty + zoomTile.getPostfix();
        }

        return null;
    }

    public final String getName () {
        return name;
    }

    public final Image getImage () {
        return image;
    }

    public final Size fromPixel(Point pixel, float zoom) {
        
        int indexZoom = indexOfZoom(zoom);

        if (indexZoom < 0) {
            System.out.println ("Warning in fromPixel! Error in zoom");
            return null;
        }

        ZoomLevel zoomTile = zoomTiles[indexZoom];

        // The level's full grid size in pixels. For example, 10 degrees over 10 tiles of 256
        // pixels gives 10/2560 degrees per pixel, so 256 pixels map to 1 degree.
        int gridWidth = zoomTile.getTileCountX()*tileWidth;
        int gridHeight = zoomTile.getTileCountY()*tileHeight;

        double mwidth = zoomTile.getEndLng() - zoomTile.getStartLng();
        double mheight = zoomTile.getEndLat() - zoomTile.getStartLat();

        double width = pixel.getColumn()*mwidth/gridWidth;
        double height = pixel.getRow()*mheight/gridHeight;

        return new Size(width, height);
    }

    public final GeoBounds getZoomTile (float zoom) {

        int indexZoom = indexOfZoom(zoom);

        // xac dinh vi tri hien tai thuoc zoom nao
        if (indexZoom < 0) {
            System.out.println ("Warning! Error in zoom");
            return null;
        }

        return zoomTiles [indexZoom].getBounds ();
    }

    private int indexOfZoom(float zoom) {
        for (int i = 0 ; i < zoomTiles.length ; i++){
            // Exact float comparison, so the zoom passed in must equal a stored level exactly.
            if(zoomTiles[i].getLevel () == zoom)
                return i;
        }
        return -1;
    }

    public final float[] getZoomLevels() {
        // The levels are returned in their stored order.
        float[] zooms = new float[zoomTiles.length];
        for(int i = 0; i < zooms.length; i++) {
            zooms[i] = zoomTiles[i].getLevel();
        }
        return zooms;
    }

}
