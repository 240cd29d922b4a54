package unnamed;

final class TagRecord {
    /**
     * The action argument is not stored; index is kept.
     */
    public TagRecord(ChapterListAction chapterListAction, String name, String path, String value, int index) {
        this.name = name;
        this.path = path;
        this.value = value;
        this.index = index;
    }

    String name, path, value;
    int index;
}
