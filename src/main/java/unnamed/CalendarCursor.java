package unnamed;

/**
 * State of a calendar cell: whether the cursor shows and whether the cell is selected.
 */
class CalendarCursor {
    boolean visible;
    boolean selected;
}
