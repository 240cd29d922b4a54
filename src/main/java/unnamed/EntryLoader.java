/*
 * Loads a classpath resource as UTF-8 and parses it with HtmlTokenizer, while an EntryHandler
 * stores each entry's text as a property of this store.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class EntryLoader extends PropertyStore {

   public final void loadEntries(String path) {

      InputStream stream = getClass().getResourceAsStream(path);

      EntryHandler handler = new EntryHandler(this);

      try {

         new HtmlTokenizer(handler).parse(new Utf8Reader(stream));

      } catch (IOException ioexc) { ioexc.printStackTrace(); }
      finally { try { stream.close(); } catch (Exception e) { } }
   }

}
