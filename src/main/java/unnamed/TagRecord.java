package unnamed;

final class TagRecord {
    /**
     * The action argument is not stored; syllabusType is kept as index.
     */
    public TagRecord(ChapterListAction chapterListAction, String name, String path, String value, int syllabusType) {
        this.name = name;
        this.path = path;
        this.value = value;
        index = syllabusType;
    }

    String name, path, value;
    int index;
}
