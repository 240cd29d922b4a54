/*
 * Reads map settings from an XML resource on the classpath with the kXML pull parser and keeps
 * them for the getters. load opens the resource as UTF-8 and hands the parser to parse, which
 * walks the events until the end of the document. Attributes of a zooms element set the tile size,
 * pattern and default position. Child elements fill local variables, and each closing zoom or
 * zoom-gmap element turns the current values into a ZoomLevel appended to zooms.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Map settings read from an XML resource: tile size, name pattern, default position, and
 * the zoom levels in document order.
 */
public final class MapConfig {
	private int tileWidth, tileHeight;
	private String pattern;
	private double defaultLng, defaultLat;
	/**
	 * Starts as an empty array, so getZooms returns a non-null array even when load is never
	 * called or finds no resource.
	 */
	private ZoomLevel [] zooms = new ZoomLevel[0];
	
	public MapConfig () {
		
	}
	
	public final int getTileWidth() {
		return tileWidth;
	}

	public final int getTileHeight() {
		return tileHeight;
	}

	public final String getPattern() {
		return pattern;
	}

	public final double getDefaultLat() {
		return defaultLat;
	}

	public final double getDefaultLng() {
		return defaultLng;
	}

	/**
	 * Returns the stored array itself, so writes to it by a caller change this config.
	 */
	public final ZoomLevel[] getZooms() {
		return zooms;
	}

	
	
	/**
	 * A missing resource returns quietly and leaves earlier values in place. A parse or
	 * number-format error is printed and stops parsing, but zoom levels appended before it are
	 * kept.
	 */
	public final void load (String file) {
		InputStream in = getClass().getResourceAsStream(file);
		if (in == null) {
			return;
		}
		Reader reader = null;
		try {
			// Closing this reader in the finally block also closes the wrapped stream.
			reader = new InputStreamReader(in, "UTF-8");
			KXmlParser parser = new KXmlParser(); 
			parser.setInput(reader);
			parse (parser);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ex) {
				}
			}
		}
	}
	
	private void parse (KXmlParser parser) throws IOException, org.xmlpull.v1.XmlPullParserException {
		boolean end = false;
		// These values belong to the zoom being read. They are not reset when a zoom closes, so a
		// later zoom that leaves out an element inherits the previous value.
		float level = 0;
		float startLng = 0, startLat = 0;
		float endLng = 0, endLat = 0;
		int tilex = 0, tiley = 0;
		int startX = 0, startY = 0, endX = 0, endY = 0;
		String prefix = "", postfix = "", splitter = "";
		do {
			int type = parser.next();
			switch (type) {
			case XmlPullParser.START_TAG:
				// Tile size can come from these attributes or from tilewidth and tileheight
				// elements, and whichever the parser meets last wins.
				if ("zooms".equals(parser.getName())) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						String key = parser.getAttributeName(i);
						if ("tilewidth".equals(key)) {
							tileWidth = Integer.parseInt(parser.getAttributeValue(i));
						} else if ("tileheight".equals(key)) {
							tileHeight = Integer.parseInt(parser.getAttributeValue(i));
						} else if ("pattern".equals(key)) {
							pattern = parser.getAttributeValue(i);
						} else if ("defaultlng".equals(key)) {
							this.defaultLng = Double.parseDouble(parser.getAttributeValue(i));
						} else if ("defaultlat".equals(key)) {
							this.defaultLat = Double.parseDouble(parser.getAttributeValue(i));
						}
					}
				} else if ("level".equals(parser.getName())) {
					// nextText returns the element's text and moves the parser onto that element's
					// end tag.
					level = Float.parseFloat(parser.nextText());
				} else if ("startlng".equals(parser.getName())) {
					startLng = Float.parseFloat(parser.nextText());
				} else if ("startlat".equals(parser.getName())) {
					startLat = Float.parseFloat(parser.nextText());
				} else if ("endlng".equals(parser.getName())) {
					endLng = Float.parseFloat(parser.nextText());
				} else if ("endlat".equals(parser.getName())) {
					endLat = Float.parseFloat(parser.nextText());
				} else if ("tilewidth".equals(parser.getName())) {
					tileWidth = Integer.parseInt(parser.nextText());
				} else if ("tileheight".equals(parser.getName())) {
					tileHeight = Integer.parseInt(parser.nextText());
				} else if ("tileinx".equals(parser.getName())) {
					tilex = Integer.parseInt(parser.nextText());
				} else if ("tileiny".equals(parser.getName())) {
					tiley = Integer.parseInt(parser.nextText());
				} else if ("startx".equals(parser.getName())) {
					startX = Integer.parseInt(parser.nextText());
				} else if ("starty".equals(parser.getName())) {
					startY = Integer.parseInt(parser.nextText());
				} else if ("endx".equals(parser.getName())) {
					endX = Integer.parseInt(parser.nextText());
				} else if ("endy".equals(parser.getName())) {
					endY = Integer.parseInt(parser.nextText());
				} else if ("perfix".equals(parser.getName())) {
					prefix = parser.nextText();
				} else if ("postfix".equals(parser.getName())) {
					postfix = parser.nextText();
				} else if ("spliter".equals(parser.getName())) {
					splitter = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				ZoomLevel zoom = null;
				// A plain zoom always starts at tile (1,1) and uses fixed name parts. For example,
				// level 0.5 with tileinx 3 and tileiny 2 gives tiles (1,1) to (4,3), prefix "50_",
				// postfix ".png" and splitter "_".
				if ("zoom".equals(parser.getName())) {
					zoom = new ZoomLevel(level
							, startLng, startLat
							, endLng, endLat
							, 1, 1
							, tilex + 1, tiley + 1
							, Integer.toString((int) (level * 100)) + "_", ".png", "_");
				} else if ("zoom-gmap".equals(parser.getName())) {
					zoom = new ZoomLevel(level
							, startLng, startLat
							, endLng, endLat
							, startX, startY
							, endX, endY
							, prefix, postfix, splitter);				
				}
				if (zoom != null) {
					// Grows the array by one for each zoom, so the levels stay in document order.
					ZoomLevel [] newitems = new ZoomLevel[zooms.length + 1];
					System.arraycopy(zooms, 0, newitems, 0, zooms.length);
					newitems[zooms.length] = zoom;
					zooms = newitems;
				}
				break;
			}
			// Only END_DOCUMENT ends the loop; unknown tags and text events are skipped.
			end = type == XmlPullParser.END_DOCUMENT;
		} while (!end);		
	}
	
	
}
