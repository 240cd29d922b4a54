/*
 * Parses a text document from a stream with an HtmlTokenizer driven by a ScriptHandler bound to
 * this loader, then notifies the listener. loadAsync hands a URL to an AsyncLoad thread instead.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads and parses text documents, optionally on a background thread.
 */
public final class ScriptLoader {

    private LoadListener listener;

    public final void loadAsync(String url) {
        new AsyncLoad(this, url).start();
    }

    public final void load(InputStream in, String enc) {
        if (in != null) {
            Reader reader = null;
            try {
                // UTF-8 is decoded by Utf8Reader; an unsupported encoding name makes
                // InputStreamReader throw, which the catch below prints.
                reader = ("UTF-8".equalsIgnoreCase(enc))
                        ? new Utf8Reader(in)
                        : new InputStreamReader(in, enc);
                new HtmlTokenizer(new ScriptHandler(this)).parse(reader);
                if (listener != null) {
                    // The listener is told only after a parse that raised no exception.
                    listener.onLoaded();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                // The raw stream is closed directly only when no reader could be built around it.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final Exception e) {
                    }
                } else {
                    try {
                        in.close();
                    } catch (final Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sets the listener notified after a document has been parsed.
     */
    public final void setListener(LoadListener loadListener) {
        listener = loadListener;
    }

    static LoadListener getListener(ScriptLoader loader) {
        return loader.listener;
    }
}
