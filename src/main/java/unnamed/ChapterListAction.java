/*
 * Builds a TransferPage that lists chapters taken from "|"-separated event data and pushes it onto
 * the app's paging. Each entry shows a registered title or a name derived from its file path. It
 * carries a TagRecord with the sample value, path and name, and all entries share one
 * LinkActionHandler listener. loadText reads a resource for the configured language as UTF-8 text.
 */
package unnamed;

import java.io.IOException;

import org.landarix.AppConfig;
import org.landarix.Midlet;
import org.landarix.TransferPage;

public final class ChapterListAction extends ActionBase {

   private static String loadText(String path) {

      try {
         String language = AppConfig.getInstance().getSetting("language");

         StringBuffer data = new StringBuffer();

         Utf8Reader reader = new Utf8Reader(Midlet.instance.getStream(language, path));
         
         int c;

         while ((c = reader.read()) > -1)
            data.append((char)c);

         reader.close();

         return data.toString();

      } catch (IOException ioexc) { ioexc.printStackTrace(); }
      // Reached only after an IOException, so a missing file and an empty file both give "".
      return "";
   }

   static String readText(ChapterListAction action, String path) {

      return loadText(path);
   }
   
   public final void onAction(ActionEvent evt) {


      // The event source must be a SampleForm, or the cast throws.
      final SampleForm page = (SampleForm) evt.getSource();

      TransferPage view = new TransferPage();

      final LinkActionHandler listener = new LinkActionHandler(this);

      String[] chapters = StringUtil.split(evt.getData().toString(), "|");
                           
      final String sample = page.getSampleValue();

      for (int i = 0; i < chapters.length; i++) {

         String path = chapters[i];
         String name = Midlet.instance.getTitle(path);

         // without a registered title, fall back to the file name minus its extension
         if (name == null) {

            name = path.toLowerCase();

            // The check uses lower case but cuts the original path, so "Intro.TXT" becomes
            // "Intro", while "notes.md" stays whole.
            if (name.endsWith(".xml") || name.endsWith(".txt"))
               name = path.substring(0, name.length() - 4);

            else
               name = path;
         }

         SelectItem item = view.addStyledField(name, "text");

         item.setTag(new TagRecord(this,sample,path,name,-1));
         item.addListener(listener);
      }

      Midlet.instance.getPaging().add(view);
   }
}
