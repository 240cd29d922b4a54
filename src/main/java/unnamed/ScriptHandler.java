package unnamed;

import java.util.Hashtable;

import org.landarix.Midlet;

/**
 * Reads the app's script: the start page address (attribute start of the root) and one title per
 * content file (title elements with a src attribute), and hands them to the Midlet at the root's
 * end tag.
 */
final class ScriptHandler implements ParserListener {
	private final Hashtable titles = new Hashtable();
	private String start;
	private String src;

	ScriptHandler(ScriptLoader loader) {
	}

	public final void startElement(String name, Hashtable attributes) {
		if ("script".equals(name)) {
			start = (String) attributes.get("start");
		} else if ("title".equals(name)) {
			src = (String) attributes.get("src");
		}
	}

	public final void characters(String text) {
		if (src != null) {
			titles.put(src, text.trim());
			src = null;
		}
	}

	public final void endElement(String name) {
		if ("script".equals(name)) {
			Midlet.instance.setScript(start, titles);
		}
	}
}
