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
     * Reads the whole reader into one string. params, when given, holds [0] title, [1] start
     * index (empty means -1) and [2] term to highlight. Returns null on IOException.
     */
    public final Widget readDocument(Reader reader, Object[] params) {
        try {
            StringBuffer chars = new StringBuffer();
            int first = reader.read();
            // Skip a leading byte order mark
            if (first != 0xfeff && first != -1) {
                // The first character is kept unless it is U+FEFF or the stream is empty.
                chars.append((char) first);
            }
            char[] buf = new char[1024];
            int count = 0;
            while ((count = reader.read(buf)) > 0) {
                chars.append(buf, 0, count);
            }

            if (params != null) {
                String title = params.length > 0 ? params[0].toString() : null;
                // A non-numeric second element throws NumberFormatException, which is not caught
                // here.
                int startIndex = params.length > 1 && params[1].toString().length() > 0 ? Integer
                        .parseInt(params[1].toString()) : -1;
                String term = params.length > 2 ? params[2].toString() : null;
                return new org.landarix.TransferTextScreen(chars.toString(), title, startIndex, term);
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
