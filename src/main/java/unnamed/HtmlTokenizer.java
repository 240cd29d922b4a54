/*
 * Splits markup from a Reader into text runs and tags and reports them to a ParserListener. parse
 * alternates readUntil('<') for text with readUntil('>') for tag bodies, then splits each tag body
 * into a lower-cased name and an attribute Hashtable. The first start tag seen becomes the root,
 * which is kept in a field across calls, and its matching end tag stops parsing. Running out of
 * input also stops it; both cases end through EndOfInputException.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public final class HtmlTokenizer {
	private Reader reader;
	private ParserListener handler;
	private String rootTag = null;
	private boolean lowerCaseNames;

	public HtmlTokenizer(ParserListener handler) {
		this.handler = handler;

		// Convert tag names to lower case
		lowerCaseNames = true;
	}

	private int readChar() throws IOException {
		int ch = reader.read();
		if (ch == -1) {
			return (-1);
		}

		// Return parsed character
		return (ch);
	}

	/**
	 * Returns the characters up to the limit, never including '<' or '>'. It throws
	 * EndOfInputException only when the stream is already exhausted, so trailing text with no
	 * limit is still returned once.
	 */
	private String readUntil(char limit) throws IOException, EndOfInputException {
		StringBuffer buf = new StringBuffer();
		{
			int ch = readChar();
			if (ch == -1) { throw new EndOfInputException(); }

			while (ch != -1 && ch != limit) {
				buf.append((char) ch);
				ch = readChar();
			}

			if (ch == '<' || ch == '>' || ch == -1) { } else {
				buf.append((char) ch);
			} }

		// Return processed string
		return buf.toString();
	}

	private static boolean isWhitespace(char ch) {
		if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
			return true;
		} else {
			return false;
		}
	}

	public final void parse(Reader in) throws IOException {

		// Stage HTML document
		reader = in;

		try { while (true) {
			{
				// Text before every tag is reported, even when it is empty, as between '><'.
				handler.characters(readUntil('<')); }

			{
				String stringToken = readUntil('>');

				// Tags starting with '?' produce no events.
				if (!stringToken.startsWith("?")) {
					boolean start = true;
					boolean end = false;

					{
						int index = 0;
						int length = stringToken.length();

						// For example "/b" becomes an end tag b, and "br/" becomes tag br marked
						// both started and ended.
						if (stringToken.startsWith("/")) {
							index++;
							start = false;
						} if (stringToken.endsWith("/")) {
							length--;
							end = true;
						} stringToken = stringToken.substring(index, length); }

					Hashtable attr = null;
					String tag = "";
					{
						int index = 0;

						// Find next whitespace and isolate tag
						for (index = 0; index < stringToken.length(); index++) {
							if (isWhitespace(stringToken.charAt(index)) == true) { break; }
						} tag = stringToken.substring(0, index);

						// Convert tag name to lower case
						if (lowerCaseNames == true) {
							tag = tag.toLowerCase();
						}

						if (index != stringToken.length()) {
							// For a c="x" d='y' e=z, each name is read up to '=', then the value
							// runs to its matching quote or, when unquoted, to whitespace, giving
							// c=x, d=y and e=z; names are lower-cased but values are not.
							String attrString = stringToken.substring(index + 1);

							attr = new Hashtable();
							{
								int offset = 0;
								int length = attrString.length();
								char attrNameEnd = '=';

								// Manually parse attributes
								while (offset < length) {
									StringBuffer buf = new StringBuffer();
									char ch = attrString.charAt(offset);

									// Align attribute name
									while (isWhitespace(ch) == true && offset < length) {
										if (++offset == length) { break; }
										ch = attrString.charAt(offset);
									} if (ch == '>') { break; } if (offset == length) { break; } while (ch != attrNameEnd) {
										buf.append(ch);

										if (++offset == length) { break; }
										ch = attrString.charAt(offset);
									} if (offset == length) { break; }
									String name = buf.toString();

									int markerType = 0;

									buf = new StringBuffer();

									// Skip whitespace before the value and detect its quote marker
									ch = attrString.charAt(++offset);

									while (isWhitespace(ch) == true && offset < length) {
										if (++offset == length) { break; }
										ch = attrString.charAt(offset);
									} if (ch == '"') {
										markerType = 1;
									} else if (ch == '\'') {
										markerType = 2;
									}

									if (markerType == 0) {
										buf.append(ch);
									}

									offset++;

									// Add string until whitespace or closing quote
									while (offset < length) {
										// offset moves past the closing quote or whitespace, so
										// the next pass starts after it.
										ch = attrString.charAt(offset++);

										if (((markerType == 0 && isWhitespace(ch) == true)
												|| (markerType == 1 && ch == '"') || (markerType == 2 && ch == '\''))) {
											break;
										}

										buf.append(ch);
									}
									// Add attribute name-value pair
									String value = buf.toString();
									attr.put(name.toLowerCase(), value);
								}
							}
						}
					}

					// Self-closing tags take both branches, so for them startElement is always
					// followed by endElement.
					if (start == true) {
						if (rootTag == null) {
							rootTag = tag;
						}

						handler.startElement(tag, attr);
					}

					if (end == true || start == false) {
						handler.endElement(tag);
						// Stopping at the root's end tag leaves any later input unread.
						if (rootTag != null && tag.equals(rootTag)) { throw new EndOfInputException(); }
					}
				} }
		}
		} catch (EndOfInputException e) { } }
}
