package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Character translation tables loaded from a property file.
 */
public final class KeyboardMap {
	private char[] lowerChars = null;
	private char[] upperChars = null;
	private char[] numberChars = null;

	private char[] otherKeys = null;
	private char[] otherValues = null;

	private String[] numberNames = null;

	private String synonym = null;

	public KeyboardMap(InputStream in) throws IOException {
		PropertyStore properties = new PropertyStore();

		// Load property file
		properties.load(in);

		// Parse mapping configuration
		// Only version "1" loads the tables; any other version leaves every table null.
		if ("1".equals(properties.getProperty("version")) == true) {
			synonym = properties.getProperty("synonym");

			// Parse map-able strings
			lowerChars = properties.getProperty("lower").toCharArray();
			upperChars = properties.getProperty("upper").toCharArray();
			numberChars = properties.getProperty("numbers").toCharArray();

			otherKeys = properties.getProperty("otherkeys").toCharArray();
			otherValues = properties.getProperty("others").toCharArray();

			// Load reverse-lookup numbers
			numberNames = new String[10];

			// Number names are read from the keys "0" through "9".
			for (int i = 0; i < 10; i++) {
				numberNames[i] = properties.getProperty(Integer.toString(i));
			}
		}
	}

	/**
	 * The name of the layout.
	 */
	public final String getSynonym() {
		return (synonym);
	}

	/**
	 * Returns the reverse-lookup string configured for a number (0-9).
	 */
	public final String getNumberName(int number) {
		// number must be 0 to 9, or the array index is out of range.
		return (numberNames[number]);
	}

	/**
	 * Maps a key character through the configured tables.
	 */
	public final char mapChar(int key) {
		// Ranges are tried in the order a, A, '1', and the index is the offset from the range
		// start, so 'c' reads index 2.
		if (key >= 'a' && (key - 'a') < lowerChars.length) {
			return (lowerChars[key - 'a']);
		} else if (key >= 'A' && (key - 'A') < upperChars.length) {
			return (upperChars[key - 'A']);
		} else if (key >= '1' && (key - '1') < numberChars.length) {
			return (numberChars[key - '1']);
		}
		int n = 0;

		// Replace remaining characters with match
		while (n < otherKeys.length) {
			if (otherKeys[n] == key) { return (otherValues[n]); }
			n++;
		}

		// Return identical
		return ((char) key);
	}
}
