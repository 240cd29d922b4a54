package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;

/**
 * Loads a plain text document into a text screen.
 *
 */
public final class TextLoader extends BaseLoader {
    /**
     * Reads the whole reader into one string. resource, when given, holds [0] title, [1] question
     * number (empty means -1) and [2] logo directory. Returns null on IOException.
     */
    public final Widget readDocument(Reader reader, Object[] resource) {
        try {
            StringBuffer chars = new StringBuffer();
            int b = reader.read();
            // Skip a leading byte order mark
            if (b != 0xfeff && b != -1) {
                // The first character is kept unless it is U+FEFF or the stream is empty.
                chars.append((char) b);
            }
            char[] buf = new char[1024];
            int i = 0;
            while ((i = reader.read(buf)) > 0) {
                chars.append(buf, 0, i);
            }

            if (resource != null) {
                String title = resource.length > 0 ? resource[0].toString() : null;
                // A non-numeric second element throws NumberFormatException, which is not caught
                // here.
                int questionNo = resource.length > 1 && resource[1].toString().length() > 0 ? Integer
                        .parseInt(resource[1].toString()) : -1;
                String logoDir = resource.length > 2 ? resource[2].toString() : null;
                return new org.landarix.TransferTextScreen(chars.toString(), title, questionNo, logoDir);
            }

            return new org.landarix.TransferTextScreen(chars.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public final Widget loadFromSource(KXmlParser source, Object[] params) {
        return null;
    }
}
