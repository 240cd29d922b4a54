package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * A storage class for the common J2ME properties that provides mapping
 * between key-value names. The implementation of manager is based on
 * <code>RecordStore</code>.
 */
public class PropertyStore {
	/** The storage collection for properties. */
	private Hashtable props = new Hashtable();

	/**
	 * Sets the value of a key name to a specified value.
	 *
	 * @param key key to add or change in the storage
	 * @param value value associated with the key
	 * @return this object for chaining properties
	 */
	public final PropertyStore setProperty(String key, String value) {
		// Nulls are rejected up front because Hashtable refuses null keys and values.
		if(key == null)
			throw new IllegalArgumentException("null key");
		if(value == null)
			throw new IllegalArgumentException("null value");

		props.put(key, value);
		return this;
	}

	/**
	 * Returns property value for the specified key.
	 *
	 * @param key key name of property
	 * @return property value associated with key
	 */
	public final String getProperty(String key) {
		Object obj = props.get(key);
		return obj == null ? null : obj.toString();
	}

	/**
	 * Converts property items to text, one item per line, where key and
	 * value are delimited with equal-sign symbol.
	 */
	public final String toPropertyText() {
		StringBuffer str = new StringBuffer();

		// Line order follows Hashtable enumeration, which is unspecified.
		for(Enumeration e = props.keys(); e.hasMoreElements();) {
			String key = e.nextElement().toString();
			String value = props.get(key).toString();

			str.append(key).append("=").append(value).append('\n');
		}

		return str.toString();
	}

	/**
	 * Loads property values from an input stream. This operation is
	 * progressive, that is, it will merge with existing data. If the same
	 * key is already defined, the old value will be replaced with the new
	 * one.
	 *
	 * @param in input stream containing property description as text
	 * @throws IOException read error detected
	 */
	public final void load(InputStream in) throws IOException {
		// A leading U+FEFF mark is skipped. '\r' is dropped and only \n and \\ are escapes; any
		// other escaped character is dropped. The key is the text before the first '=', and later
		// '=' signs stay in the value. A line is stored only when its key is non-empty and it ends
		// with '\n', so a last line without one is not stored.
		Utf8Reader reader = new Utf8Reader(in);
		StringBuffer buffer = new StringBuffer();
		String key = null;
		boolean escape = false, delim = false;

		// unicode header
		int i = reader.read();
		if(i == -1)
			return;

		if(i != 0xFEFF)
			buffer.append((char) i);

		// read data
		while((i = reader.read()) != -1) {
			if(escape) {
				if(i == 'n')
					buffer.append('\n');
				else if(i == '\\')
					buffer.append('\\');

				escape = false;
				continue;
			}

			if(i == '\r')
				continue;

			else if(i == '\n') {
				if(key != null && key.length() > 0)
					props.put(key, buffer.toString());
				buffer = new StringBuffer();
				key = null;
				delim = false;
			}

			else if(i == '=' && !delim) {
				key = buffer.toString();
				delim = true;
				buffer = new StringBuffer();
			}

			else if(i == '\\')
				escape = true;

			else
				buffer.append((char) i);
		}
	}

	/**
	 * Initializes property values from the associated record store manager.
	 *
	 * @return <code>true</code> if properties loaded with no exceptions thrown
	 */
	public final boolean loadFromStore() {
		RecordStore rs = null;
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		boolean state = true;

		try {
			// A missing store is not an error: it returns true with nothing loaded. All data lives
			// in record 1.
			rs = RecordStore.openRecordStore("cf_storemanager", false);

			if(rs.getNumRecords() > 0) {
				byte[] blob = rs.getRecord(1);
				bais = new ByteArrayInputStream(blob);
				dis = new DataInputStream(bais);

				// stream format: <cnt> <cnt x <key> <value>>
				// string format: <len> <len utf-16 characters>

				int count = dis.read();

				// The count is a single byte.
				for(int j = 0; j < count; j++)
					props.put(readUtf(dis), readUtf(dis));

				dis.close();
				bais.close();
			}
		}

		catch(RecordStoreNotFoundException e) {
		}

		catch(RecordStoreException e) {
			e.printStackTrace();
			state = false;
		}

		catch(Exception e) {
			e.printStackTrace();
			state = false;
		}

		finally {
			if(dis != null) {
				try {
					dis.close();
					bais.close();
				}
				catch(Exception e) {}
			}

			if(rs != null) {
				try {
					rs.closeRecordStore();
				}
				catch(Exception ignored) {}
			}
		}

		return state;
	}

	/**
	 * Writes current property data to the record store manager. All the keys
	 * and values are preserved, and existing records will be overwritten if
	 * they existed before this method was invoked.
	 *
	 * @return <code>true</code> if properties saved with no exception thrown
	 */
	public final boolean saveToStore() {
		RecordStore rs = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		boolean state = true;

		try {
			// The store is created if absent, and record 1 is overwritten or added so
			// loadFromStore finds it.
			rs = RecordStore.openRecordStore("cf_storemanager", true);
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// stream format: <cnt> <cnt x <key> <value>>
			// string format: <len> <len utf-16 characters>

			dos.write(props.size());

			for(Enumeration e = props.keys(); e.hasMoreElements();) {
				Object key = e.nextElement();
				writeUtf(dos, key.toString());
				writeUtf(dos, props.get(key).toString());
			}

			// The layout matches what loadFromStore reads: a one-byte count, then key and value
			// pairs.
			byte[] blob = baos.toByteArray();
			if(rs.getNumRecords() > 0)
				rs.setRecord(1, blob, 0, blob.length);
			else
				rs.addRecord(blob, 0, blob.length);
		}

		catch(IOException e) {
			e.printStackTrace();
			state = false;
		}

		catch(RecordStoreException e) {
			state = false;
		}

		finally {
			if(dos != null) {
				try {
					dos.close();
					baos.close();
				}
				catch(Exception e) {}
			}

			if(rs != null) {
				try {
					rs.closeRecordStore();
				}
				catch(Exception e) {}
			}
		}

		return state;
	}

	/**
	 * Writes specified <code>String</code> object as UTF-16 to a stream,
	 * preceded by its length.
	 *
	 * @param os output stream
	 * @param str string to write
	 * @throws IOException write error detected
	 */
	private static void writeUtf(OutputStream os, String str) throws IOException {
		// Writes a big-endian two-byte length, then two bytes per char, e.g. "ab" gives 00 02 00
		// 61 00 62.
		char[] text = str.toCharArray();
		int len = text.length;
		os.write(len >> 8);
		os.write(len);
		for(int i = 0; i < text.length; i++) {
			char c = text[i];
			os.write(c >> 8);
			os.write(c);
		}
	}

	/**
	 * Recovers UTF-16 encoded string from a stream. This method works
	 * conjunction with <code>writeUtf</code> method.
	 *
	 * @param is input stream
	 * @return decoded <code>String</code> object
	 * @throws IOException read error detected
	 */
	private static String readUtf(DataInputStream is) throws IOException {
		// Shift binds tighter than |, so this reads the high byte and then the low byte, mirroring
		// writeUtf.
		int len = is.read() << 8 | is.read();
		char[] text = new char[len];
		for(int i = 0; i < text.length; i++)
			text[i] = (char) (is.read() << 8 | is.read());
		return new String(text);
	}
}
