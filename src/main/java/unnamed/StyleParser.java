/*
 * Reads a UTF-8 XML style document into a table of CssStyle objects keyed by style name, which
 * getStyles exposes. load runs a KXmlParser over a Utf8Reader and hands each styles element to
 * parseStyles. parseStyles fills one CssStyle per style element from its icon, background-color
 * and direction children. Relative icon src paths are prefixed with baseUrl, which the
 * one-argument constructor ends with a slash. Parse errors are printed and end the load, and
 * styles stored before the error stay in the table.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public final class StyleParser {
  private Hashtable styles;
  private String baseUrl;

  public StyleParser() {
    this.styles = new Hashtable();
    this.baseUrl = "";
  }

  public StyleParser(String baseUrl) {
    this.styles = new Hashtable();
    this.baseUrl = "";
    
    // A base of "maps" becomes "maps/", so icon src "a.png" resolves to "maps/a.png".
    if(!baseUrl.endsWith("/")) {
      baseUrl += "/";
    }
    this.baseUrl = baseUrl;
  }
  
  public final Hashtable getStyles() {
    return styles;
  }

  public final void load(InputStream is) {
    // A null stream leaves the table as it is; otherwise the reader, and through it the stream, is
    // closed when reading ends, even after an error.
    if(is != null) {
      Reader reader = null;
      boolean done = false;
      try {
        reader = new Utf8Reader(is);
         
        KXmlParser parser = new KXmlParser();
        parser.setInput(reader);
        while (!done) {
          switch(parser.next()) {
          case XmlPullParser.START_TAG:
            if("styles".equals(parser.getName()))
              styles = this.parseStyles(parser);
            break;
          case XmlPullParser.END_DOCUMENT:
            done = true;
            break;
          }
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      finally {
        try {
      if(reader != null) reader.close();
        } catch(Exception e) {}
      }
    }
  }

  /**
   * Styles are put into the styles field, and that same table is returned. sheets only caches tile
   * sheets by src within one call.
   */
  private Hashtable parseStyles(KXmlParser parser) throws IOException, org.xmlpull.v1.XmlPullParserException {
    boolean done = false;
    String name = null;
    // Properties accumulate in this style until the closing style tag stores it and starts a fresh
    // one.
    CssStyle style = new CssStyle(this);
    Hashtable sheets = new Hashtable();
    while(!done) {
      switch (parser.next()) {
      case XmlPullParser.START_TAG:
        if("style".equals(parser.getName())) {
          for(int i = 0; i < parser.getAttributeCount(); i++) {
            if("name".equals(parser.getAttributeName(i))) {
              name = parser.getAttributeValue(i);
            }
          }
        }
        else if("icon".equals(parser.getName())) {
          String src = null;
          int    width = 0;
          int    height = 0;
          int    index = 0;
          for(int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if("src".equals(attribute)) {
              src = parser.getAttributeValue(i);
              if(!src.startsWith("/")) {
                src = baseUrl + src;
              }
            } else if("width".equals(attribute)) {
              // A non-numeric width, height or index throws out of parseStyles and ends the load.
              width = Integer.parseInt(parser.getAttributeValue(i));
            } else if("height".equals(attribute)) {
              height = Integer.parseInt(parser.getAttributeValue(i));
            } else if("index".equals(attribute)) {
              index = Integer.parseInt(parser.getAttributeValue(i));
            }
          }
          // A failure while building the icon is printed and parsing continues, and the style
          // keeps whatever icon fields were set before it.
          try {
            style.icon = new Icon(this);

            // get the tile sheet.
            style.icon.sheet = (TileSheet)sheets.get(src);
            if(style.icon.sheet == null) {
              style.icon.sheet = new TileSheet(src, width, height);
              sheets.put(src, style.icon.sheet);
            }
            style.icon.index = index;
          }
          catch(Exception e) {
            e.printStackTrace();
          }
        }
        else if("background-color".equals(parser.getName())) {
          // The text is read as hex through a long, so eight digits such as FF336699 fit before
          // the cast to int keeps their bits; the value lands in style.width.
          style.width = new Integer((int)Long.parseLong(parser.nextText(), 16));
        }
        else if("direction".equals(parser.getName())) {
          // Text "rtl" stores 1 in style.height, any other text 0.
          style.height = new Integer("rtl".equals(parser.nextText()) ? 1 : 0);
        }
        break;

      case XmlPullParser.END_TAG:
        if("style".equals(parser.getName())) {
          // name is not cleared, so a style without a name attribute is stored under the previous
          // style's name; before any named style it is not stored.
          if(name != null) styles.put(name, style);
          style = new CssStyle(this);
        } else if("styles".equals(parser.getName())) {
          done = true;
        }
        break;
      case XmlPullParser.END_DOCUMENT:
        done = true;
        break;
      }
    }
    return styles;
  }
}
