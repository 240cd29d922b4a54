package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads a byte stream as characters, one byte a character (ISO-8859-1). A null stream reads as empty.
 */
public class ByteSource extends Reader {
	private final InputStream in;

	public ByteSource(InputStream in) {
		this.in = in;
	}

	public int read() throws IOException {
		return in == null ? -1 : in.read();
	}

	public int read(char[] buf, int off, int len) throws IOException {
		int n = 0, c;
		while (n < len && (c = read()) != -1)
			buf[off + n++] = (char) c;
		return n == 0 && len > 0 ? -1 : n;
	}

	/**
	 * Returns the next line without its '\n' and with '\r' dropped, or null at the end of input.
	 */
	public String readLine() throws IOException {
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = read()) != -1 && c != '\n')
			if (c != '\r')
				line.append((char) c);
		return c == -1 && line.length() == 0 ? null : line.toString();
	}

	public void close() throws IOException {
		if (in != null)
			in.close();
	}
}
