/*
 * Builds one VideoEditor2 for the given path at construction and always hands out that same
 * instance.
 */
package unnamed;

public class EditorHolder {

    private VideoEditor2 editor;
    private String path;

    public EditorHolder(String path) {
        this.path = path;
        editor = new VideoEditor2(path);
    }

    public VideoEditor2 getEditor() {
        return editor;
    }
}
