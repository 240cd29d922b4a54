/*
 * Form-encodes a string from its modified UTF-8 bytes. Letters, digits and . - * _ stay as they
 * are, a space becomes +, and every other byte becomes % with lowercase hex.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UrlEncoder {
   	public static String encode (String value) throws IOException {
   		ByteArrayOutputStream bo = new ByteArrayOutputStream();
   		DataOutputStream out = new DataOutputStream(bo);
   		StringBuffer buffer = new StringBuffer();
   		// writeUTF writes a two-byte length followed by modified UTF-8. It throws
   		// UTFDataFormatException when the encoded form exceeds 65535 bytes.
   		out.writeUTF(value);
   		ByteArrayInputStream in = new ByteArrayInputStream(bo.toByteArray());
   		// skip the two length bytes written by writeUTF
   		int t = in.read();
   		t = in.read();
   		t = in.read();
   		while (t >= 0) {
   			if ((t >= 'a' && t <= 'z')
   				|| (t >= 'A' && t <= 'Z')
   				|| (t >= '0' && t <= '9')
   				|| (t == '.') || (t == '-') || (t == '*') || (t == '_')) {
   				buffer.append((char) t);
   			} else if (t == 32) {
   				buffer.append('+');
   			} else if (t < 0x80) {
   				escape(t, buffer);
   			} else if (t < 0xe0) {
   				escape(t, buffer);
   				t = in.read();
   				escape(t, buffer);
   			} else if (t < 0xf0) {
   				escape(t, buffer);
   				t = in.read();
   				escape(t, buffer);
   				t = in.read();
   				escape(t, buffer);
   			} 
   			t = in.read();
   		}
   		return buffer.toString();
   	}
   	   	
   	private static void escape (int t, StringBuffer sb) {
   		sb.append('%');
   		// Pads to two digits, so 10 becomes "%0a".
   		if (t < 0x10) {
   			sb.append('0');
   		}
   		sb.append(Integer.toHexString(t));
   	}
}
