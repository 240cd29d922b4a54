package unnamed;

import javax.microedition.lcdui.Image;

import org.landarix.AppConfig;
import org.landarix.Midlet;

/**
 * The images of a Spinner, loaded one at a time from their sources. A source prefixed with
 * "secure:" or "s:" is read from the secure archive.
 */
public final class StringSource {
	private final String[] srcs;
	private int position;

	public StringSource(String[] srcs) {
		this.srcs = srcs;
	}

	/**
	 * Returns the next image, or null after the last.
	 */
	public final Widget next() {
		return position < srcs.length ? load(srcs[position++]) : null;
	}

	/**
	 * Returns the previous image, or null at the first.
	 */
	public final Widget previous() {
		return position > 1 ? load(srcs[--position - 1]) : null;
	}

	public final int getCount() {
		return srcs.length;
	}

	/**
	 * The 1-based position of the current image.
	 */
	public final int getPosition() {
		return position;
	}

	private static Widget load(String name) {
		boolean secure = false;
		if (name.startsWith("secure:")) {
			name = name.substring("secure:".length());
			secure = true;
		} else if (name.startsWith("s:")) {
			name = name.substring("s:".length());
			secure = true;
		}
		// A missing or undecodable image is logged and shown empty.
		try {
			Image image = Image.createImage(Midlet.instance.getStream(AppConfig.getInstance().localize("context"), name, secure));
			return new IconElement(new ImageHolder(image));
		} catch (Exception e) {
			System.out.println("Image not found: " + name);
			e.printStackTrace();
			return new IconElement();
		}
	}
}
