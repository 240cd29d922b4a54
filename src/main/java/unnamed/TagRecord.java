package unnamed;

final class TagRecord {
    /**
     * The action argument is not stored; index is kept.
     */
    public TagRecord(ChapterListAction chapterListAction, String term, String path, String title, int index) {
        this.term = term;
        this.path = path;
        this.title = title;
        this.index = index;
    }

    String term, path, title;
    int index;
}
