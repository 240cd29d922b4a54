package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.landarix.Midlet;
import org.landarix.NoticeScreen;
import org.xmlpull.v1.XmlPullParser;

/**
 * A widget loader used to load map widgets.
 */
public final class MapLoader extends BaseLoader {
  /**
   * Builds a map screen from the document. A map tag sets up tiles from src + "map.xml", location
   * tags become MapMarkers for neighbor navigation, and params of the form {"locate", x, y} set the
   * initial pan.
   */
  public final Widget buildWidget(final KXmlParser parser, final Object[] params) {
    NoticeScreen page = new NoticeScreen();
    Vector  locationList = new Vector();
    CssStyle style = null;
    try {
      boolean done = false;
      String  label = null;
      String  lng = null;
      String  lat = null;
      int     index = 0;
      
      while(!done) {
        switch(parser.next()) {
        case XmlPullParser.START_TAG:
          if("map".equals(parser.getName())) {
            for(int i = 0; i < parser.getAttributeCount(); i++) {
              final String name = parser.getAttributeName(i);
              if("src".equals(name)) {
                String src = parser.getAttributeValue(i);
                // E.g. "maps/city" becomes "maps/city/" so that "maps/city/map.xml" is read.
                if(!src.endsWith("/")) 
                  src += "/";
                final NoticeView map = (NoticeView)page.getContent();

                // read the map description and build its tile source.
                final MapConfig config = new MapConfig();
                config.load(src + "map.xml");
                // The tile image comes from the /map/ resource folder named in the config, not
                // from src.
                final TileSource source = new TileSource(src,
                    Image.createImage("/map/" + config.getPattern()),
                    config.getTileWidth(), config.getTileHeight(), config.getZooms());
                final TileLayer tileLayer = new TileLayer();
                tileLayer.setTileSource(source);
 
                // add an event handler to the map
                final MapEventHandler handler = new MapEventHandler(map);
                map.setBounded(true);
                map.addChild(tileLayer);
                map.addChild(handler);

                // add a control layer
                map.addChild(new ControlScreen());
                
                // add the layer options
                map.addChild(new LayerOptions(3));
                
                // set the model
                map.setModel(source);
                
                // set the default pan coordinates
                map.setPan(config.getDefaultLng(), config.getDefaultLat());
                // The initial zoom is the first of the source's zoom levels.
                map.setZoom(source.getZoomLevels()[0]);
                
                map.relayout();
              }
              else if("class".equals(name)) {
                // The last class attribute read, on map or location, wins and supplies the icon
                // for every location. An unknown name gives null.
                String styleName = parser.getAttributeValue(i);
                style = (CssStyle)Midlet.
                    instance.getStyleParser().getStyles().get(styleName);
              }
            }
          }
          else if("location".equals(parser.getName())) {
            for(int i = 0; i < parser.getAttributeCount(); i++) {
              final String name = parser.getAttributeName(i);
              if("class".equals(name)) {
                String styleName = parser.getAttributeValue(i);
                style = (CssStyle)Midlet.
                    instance.getStyleParser().getStyles().get(styleName);
              }
            }
          }
          else if("label".equals(parser.getName()))
            label = parser.nextText();
          else if("lng".equals(parser.getName()))
            lng   = parser.nextText();
          else if("lat".equals(parser.getName()))
            lat   = parser.nextText();
          else if("index".equals(parser.getName()))
            index = Integer.parseInt(parser.nextText());
          break;
          
        case XmlPullParser.END_TAG:
          if("location".equals(parser.getName())) {
            // A location is kept only with label, lng and lat all present. These values are not
            // cleared, so a later location missing one reuses the earlier value.
            if(label != null && lng != null && lat != null) {
              final MapMarker marker = new MapMarker();
              // The label is not stored.
              marker.setListIndex(locationList.size());
              marker.setLongitude(Double.parseDouble(lng));
              marker.setLatitude(Double.parseDouble(lat));
              marker.setIconIndex(index);
              locationList.addElement(marker);
            }
          }
          break;
          
        case XmlPullParser.END_DOCUMENT:
          done = true;
          break;
        }
      }
    }
    catch(Exception e) { e.printStackTrace(); }
      
    // A parse error ends reading, but locations gathered so far are still used. With no style, an
    // unknown one or one without an icon, the markers get no icon.
    if(locationList.size() > 0) {
      final MapMarker[] locations = new MapMarker[locationList.size()];
      for(int i = 0; i < locations.length; i++) {
        locations[i] = (MapMarker)locationList.elementAt(i);
      }
      
      final SpatialQuery query = new SpatialQuery(locations);
      if(style != null && style.icon != null)
        query.setIcon(style.icon.sheet);
      final NeighborNavigator nav = new NeighborNavigator(query);
      ((NoticeView)page.getContent()).addChild(nav);
    }
    
    // At least three params are required, and only type "locate" pans. A non-numeric x or y throws
    // out of this method uncaught.
    if(params != null && params.length > 2) {
      final String type = params[0].toString();
      final String x    = params[1].toString();
      final String y    = params[2].toString();
   
      if("locate".equals(type))
        ((NoticeView)page.getContent()).setPan(Float.parseFloat(x), Float.parseFloat(y));
    }
    return page;
  }
}
