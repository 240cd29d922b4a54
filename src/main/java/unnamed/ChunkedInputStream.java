/*
 * Reads one archive entry as a single byte stream spread over consecutive frames. It opens frame
 * 0, skips to the entry's offset, and opens the next frame whenever the current one ends. position
 * counts the bytes handed out, so exactly length bytes are returned before -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class ChunkedInputStream extends InputStream {

	private ArchiveEntryRef entry;
	private int chunkIndex;
	private InputStream current;
	private int length;
	private int position;

	public ChunkedInputStream(ResourceSource archive, ArchiveEntryRef entry) {
		try {
			this.entry = entry;
			current = entry.openFrame(chunkIndex);
			length = entry.getLength();
			current.skip(entry.getOffset());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int read() throws IOException {
		// The counter is incremented before the check, so with length 3 the fourth call returns
		// -1.
		position++;
		if (position > length) {
			return -1;
		}
		int result = current.read();
		if (result == -1) {
			try {
				current.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The first byte of the next frame is returned in place of the -1 from the exhausted
			// frame.
			current = entry.openFrame(++chunkIndex);
			result = current.read();
		}
		return result;
	}

	public final int available() {
		return position < length ? length - position : 0;
	}
}
