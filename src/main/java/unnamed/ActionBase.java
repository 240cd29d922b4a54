package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the search actions: the letters a search compares and the letter folding applied to the
 * searched text, in the forms StringUtil.findAllMatches takes.
 */
public abstract class ActionBase implements ActionListener {
	/**
	 * Characters compared inside a match, after folding: letters, space and newline. Any other
	 * character there (a vowel mark, a joiner, punctuation) is skipped.
	 */
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz \n"
		+ "\u0621\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0644\u0645\u0646\u0647\u0648\u067e\u0686\u0698\u06a9\u06af\u06cc";

	/** Folding: each character of FOLD_FROM is read as the one at the same place in FOLD_TO. */
	private static final String FOLD_FROM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u064a\u0643";
	private static final String FOLD_TO = "abcdefghijklmnopqrstuvwxyz\u06cc\u06a9";

	private final Vector letters = new Vector();
	private final Hashtable folding = new Hashtable();

	protected ActionBase() {
		for (int i = 0; i < LETTERS.length(); i++)
			letters.addElement(new Character(LETTERS.charAt(i)));
		for (int i = 0; i < FOLD_FROM.length(); i++)
			folding.put(new Character(FOLD_FROM.charAt(i)), new Character(FOLD_TO.charAt(i)));
	}

	public final Vector getLetters() {
		return letters;
	}

	public final Hashtable getFolding() {
		return folding;
	}
}
