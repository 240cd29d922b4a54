package unnamed;

final class TextShaper {

	public static void shapeText(ShapingContext rules, char[] chars, Glyph[] glyphs, GlyphAttribute[] attrs, GlyphAttribute[] charAttrs, boolean rightToLeft, boolean reorder) {
		{
			int vowelCount = 1;
			CharCell segment[] = new CharCell[2];

			// Convert characters to glyphs among initial, middle, final, and isolated state
			for (int i = 0; i < glyphs.length; i++) {
				CharCell cell = null;

				{
					cell = (CharCell) rules.cellMap.get(new Character(chars[i]));

					// Fall back to the wildcard cell
					if (cell == null) {
						cell = (CharCell) rules.cellMap.get(new Character('\u0001'));
						glyphs[i] = cell.isolatedForm;

						// Advance pipeline
						segment[0] = segment[1];
						segment[1] = cell;
						continue; } }

				// Do not ligaturize first character
				if (i == 0 || cell.spacing == 0) {
					glyphs[i] = cell.isolatedForm;
				} else if (cell.finalForm != null || cell.medialForm != null) {
					if (i > 1 && segment[1] != null && segment[1].medialForm != null && segment[0] != null && (segment[0].initialForm != null || segment[0].medialForm != null)) {

						glyphs[i - vowelCount] = segment[1].medialForm;
					} else if (segment[1].initialForm != null) {
						glyphs[i - vowelCount] = segment[1].initialForm;
					}

					if (segment[1].medialForm != null || segment[1].initialForm != null) {
						if (cell.finalForm != null) {
							glyphs[i] = cell.finalForm;
						} else {
							glyphs[i] = cell.medialForm;
						}
					} else {
						glyphs[i] = cell.isolatedForm;
					}
				} else {
					glyphs[i] = cell.isolatedForm;
				} if (cell.spacing == 0) {
					vowelCount++;
				} else {
					vowelCount = 1;
					segment[0] = segment[1];
					segment[1] = cell;
				}
			}

			// Reorder the runs when asked
			{
				if (reorder == true) {
					// Clone glyphs as source glyphs
					Glyph source[] = new Glyph[glyphs.length];
					System.arraycopy(glyphs, 0, source, 0, glyphs.length);

					// Reverse runs of the copy into glyphs
					if (rightToLeft == true) {
						reverseRuns(rules, source, glyphs, attrs, charAttrs, 0, glyphs.length, 1, -1, rightToLeft);

						// Mirror parentheses
						for (int i = 0; i < glyphs.length; i++) {
							if (glyphs[i].character == ')') {
								glyphs[i] = ((CharCell) rules.cellMap.get(new Character('('))).isolatedForm;
							} else if (glyphs[i].character == '(') {
								glyphs[i] = ((CharCell) rules.cellMap.get(new Character(')'))).isolatedForm;
							}
						}
					} else {
						reverseRuns(rules, source, glyphs, attrs, charAttrs, 0, glyphs.length, 2, -1, rightToLeft);
					}
				}
			}
		}
	}

	/**
	 * Reverses runs of glyphs of the given direction class within a range.
	 */
	private static void reverseRuns(ShapingContext rules, Glyph[] inputText, Glyph[] outputText, GlyphAttribute[] inputAttributes, GlyphAttribute[] outputAttributes, int start, int end, int markerClass, int subClauseBase, boolean rightToLeft) {
		{
			int precedingClass = rightToLeft ? 2 : 1;

			int runStart = (-1);
			int last = 0;

			// Process *inputText* until the end of subrange
			for (int cursor = start; cursor <= end; cursor++) {
				int glyphClass = 0;
				int nextClass = 0;

				{
					if (cursor < end) {
						glyphClass = inputText[cursor].cell.directionClass;
					} nextClass = glyphClass;

					// Trace ahead for the next non-transparent class
					for (int i = cursor; i < end; i++) {
						if ((inputText[i].cell.directionClass & 0xc) == 0) {
							nextClass = inputText[i].cell.directionClass;
							break;
						}
					} }

				// Detect glyph belonging to a run of the marker class
				if (cursor < end && glyphClass != 16
						&& ((glyphClass & markerClass) > 0 || (glyphClass & 4) > 0 && (precedingClass & markerClass) > 0
						|| (glyphClass & 8) > 0 && precedingClass == markerClass && nextClass == markerClass)) {
					if (runStart == -1) {
						runStart = cursor;
					}
				} else {
					if (runStart > -1) {
						// Copy the run in reverse order
						int outputIndex = cursor - 1;

						for (int i = runStart; i < cursor; i++) {
							outputText[i] = inputText[outputIndex];

							// Provide character attribute index
							if (outputAttributes != null) {
								outputAttributes[i] = inputAttributes[outputIndex];
							} outputIndex--;
						}

						if (cursor < end) {
							outputText[cursor] = inputText[cursor];

							// Provide character attribute index
							if (inputAttributes != null) {
								outputAttributes[cursor] = inputAttributes[cursor];
							} }
					} else if (cursor == end) {
						// Copy the remaining glyphs unchanged
						for (int i = last; i < end; i++) {
							outputText[i] = inputText[i];

							// Provide character attribute index
							if (inputAttributes != null) {
								outputAttributes[i] = inputAttributes[i];
							}
						}
					} else {
						outputText[cursor] = inputText[cursor];

						// Provide character attribute index
						if (inputAttributes != null) {
							outputAttributes[cursor] = inputAttributes[cursor];
						}
					}

					runStart = -1;
					last = cursor;
				}

				{
					if ((glyphClass & 0xc) == 0) {
						precedingClass = glyphClass;
					}
				}
			}
		}
	}

}
