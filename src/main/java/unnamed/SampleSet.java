package unnamed;

import java.util.Vector;

/**
 * A window of rows over a sorted search index. The index "name" is the resource
 * "index/name.txt" of the language: UTF-8 lines "term\tchapter|chapter...", sorted by
 * String.compareTo. The title of a term is its chapter list.
 */
public final class SampleSet {
	private final Vector terms = new Vector();
	private final Vector titles = new Vector();
	private final int rows;
	private int start, row;

	public SampleSet(String name, int rows) {
		this.rows = rows;
		String[] lines = StringUtil.split(ChapterListAction.readText(null, "index/" + name + ".txt"), "\n");
		for (int i = 0; i < lines.length; i++) {
			int tab = lines[i].indexOf('\t');
			if (tab > 0) {
				terms.addElement(lines[i].substring(0, tab));
				titles.addElement(lines[i].substring(tab + 1).trim());
			}
		}
	}

	/**
	 * Selects the first term not before text (the first with that prefix) and starts the window there.
	 */
	public final void setInput(String text) {
		int i = 0;
		while (i < terms.size() - 1 && ((String) terms.elementAt(i)).compareTo(text) < 0)
			i++;
		setStart(i);
		row = i - start;
	}

	/**
	 * Moves the window to start at first, as far as the index allows, keeping the selected row.
	 */
	public final void setStart(int first) {
		start = Math.max(0, Math.min(first, terms.size() - rows));
		row = Math.min(row, terms.size() - 1 - start);
	}

	/**
	 * Moves the selection by delta terms; the window follows it.
	 */
	public final void moveSelection(int delta) {
		int i = Math.max(0, Math.min(start + row + delta, terms.size() - 1));
		if (i < start)
			start = i;
		else if (i >= start + rows)
			start = i - rows + 1;
		row = i - start;
	}

	public final int getStart() {
		return start;
	}

	public final String getCurrentValue() {
		return row < 0 ? null : (String) terms.elementAt(start + row);
	}

	public final String getCurrentTitle() {
		return row < 0 ? null : (String) titles.elementAt(start + row);
	}

	/**
	 * The number of rows in the window.
	 */
	public final int getCount() {
		return rows;
	}

	/**
	 * Copies the terms of the window; rows past the end of the index get "".
	 */
	public final void copyNames(String[] names) {
		for (int i = 0; i < names.length; i++)
			names[i] = start + i < terms.size() ? (String) terms.elementAt(start + i) : "";
	}

	/**
	 * The row of the selection in the window.
	 */
	public final int getSelectedIndex() {
		return row;
	}
}
