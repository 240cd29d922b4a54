/*
 * A parser callback that gathers the src attribute of every img element, in document order, and
 * returns them as a string array. Text and end tags are ignored, and the loader argument is not
 * kept.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

final class ImageSrcCollector implements ParserListener {

	private Vector sources;

	ImageSrcCollector(StreamLoader loader) {
		this.sources = new Vector();
	}

	public final void startElement(String name, Hashtable attributes) {
		String src;
		// The name match is case-sensitive, and img elements without a src are skipped.
		if ("img".equals(name) && (src = (String) attributes.get("src")) != null) {
			sources.addElement(src);
		}
	}

	public final void characters(String text) {
	}

	public final void endElement(String name) {
	}

	public final String[] getSources() {
		String[] result = new String[sources.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = sources.elementAt(i).toString();
		}
		return result;
	}
}
