/*
 * Holds the settings of one tile set and opens its tiles as classpath resources.
 */
package unnamed;

import java.io.InputStream;

public final class TileSource2 {
    private final Archive archive;
    private int baseIndex;
    private int zoomLevel;
    private int maxIndex;
    private String extension;

    public TileSource2(Archive archive, String name, int baseIndex, int zoomLevel, int maxIndex, String extension) {
        this.archive = archive;
        this.baseIndex = baseIndex;
        this.zoomLevel = zoomLevel;
        this.maxIndex = maxIndex;
        this.extension = extension;
    }

    static String getExtension(TileSource2 source) {
        return source.extension;
    }

    static InputStream openTile(TileSource2 source, int index) {
        // The tile path is the archive's base path followed by baseIndex + index as a decimal
        // number. For example, base "/t/", baseIndex 100 and index 5 give "/t/105".
        return source.getClass().getResourceAsStream(new StringBuffer().append(source.archive.getBasePath()).append(source.baseIndex + index).toString());
    }

    static int getMaxIndex(TileSource2 source) {
        return source.maxIndex;
    }

    static int getZoomLevel(TileSource2 source) {
        return source.zoomLevel;
    }
}
