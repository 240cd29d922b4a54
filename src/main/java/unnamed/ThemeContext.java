package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Turns theme elements into Registry entries, keyed by their name attribute:
 * number (value) gives an Integer; painter gives a NinePatch when it has src (up to 13
 * comma-separated image names, relative to the theme's directory, empty for none) and fill,
 * otherwise a BorderPainter of border and fill. Colours are #RRGGBB or #AARRGGBB.
 */
final class ThemeContext implements ParserListener {
	private final ThemeLoader loader;
	private final Registry registry;
	private final Hashtable images;
	private final String baseDir;

	ThemeContext(ThemeLoader loader, Registry registry, Hashtable images, String baseDir) {
		this.loader = loader;
		this.registry = registry;
		this.images = images;
		this.baseDir = baseDir;
	}

	public final void startElement(String name, Hashtable attributes) {
		String key = attributes == null ? null : (String) attributes.get("name");
		if (key == null) {
			return;
		}
		if ("number".equals(name)) {
			registry.put(key, new Integer(ThemeLoader.sizeOf(loader, attributes.get("value"))));
		} else if ("painter".equals(name)) {
			int fill = ThemeLoader.colorOf(loader, attributes.get("fill"));
			Object src = attributes.get("src");
			if (src != null) {
				String[] names = StringUtil.split(src.toString(), ",");
				Image[] parts = new Image[13];
				for (int i = 0; i < names.length && i < parts.length; i++) {
					if (names[i].length() > 0) {
						parts[i] = ThemeLoader.imageOf(loader, images, baseDir, names[i]);
					}
				}
				registry.put(key, new NinePatch(parts, fill));
			} else {
				BorderPainter painter = new BorderPainter(ThemeLoader.colorOf(loader, attributes.get("border")));
				painter.setBackground(fill);
				registry.put(key, painter);
			}
		}
	}

	public final void characters(String text) {
	}

	public final void endElement(String name) {
	}
}
