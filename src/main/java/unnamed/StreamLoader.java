/*
 * Runs HtmlTokenizer over the input stream so that an ImageSrcCollector gathers source strings,
 * then wraps them in a StaticPanel whose Spinner content is advanced once before the panel is
 * returned.
 */
package unnamed;

import java.io.InputStream;

import org.kxml2.io.KXmlParser;

/**
 * Stream loader
 *
 */
public final class StreamLoader extends BaseLoader {
    public final Widget loadFromStream(InputStream inputStream, Object[] params) {
        if (inputStream == null) {
            throw new IllegalArgumentException("null");
        }
        try {
            ImageSrcCollector collector = new ImageSrcCollector(this);
            new HtmlTokenizer(collector).parse(new ByteSource(inputStream));

            String[] sources = collector.getSources();
            if (sources.length > 0) {
                org.landarix.StaticPanel panel = new org.landarix.StaticPanel(new StringSource(sources));
                ((Spinner) panel.getContent()).advance();
                return panel;
            } else {
                System.out.println("Now image found!");
            }
        } catch (Exception ex) {
            // Any exception from parsing or building the panel is printed, and the method then
            // returns null, as it does when no sources were collected.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Parser input is not handled here; this method always returns null.
     */
    public final Widget loadFromSource(KXmlParser source, Object[] params) {
        return null;
    }
}
