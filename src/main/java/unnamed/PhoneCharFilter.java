/*
 * Treats only ASCII digits, code points 0x6F0 to 0x6F9 and '+' as phone characters; isNonPhoneChar
 * returns true for everything else.
 */
package unnamed;

public final class PhoneCharFilter {
	public final boolean isNonPhoneChar(int character) {
		if ((character >= '0' && character <= '9') || (character >= 0x6F0 && character <= 0x6F9) || character == '+') {
			return false;
		}

		// Reject all non-phone characters
		return (true);
	}
}
