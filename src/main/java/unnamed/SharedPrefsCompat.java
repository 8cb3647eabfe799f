/*
 * Applies SharedPreferences edits through a lazily created shared instance. That instance
 * delegates to an EditorApplier, which tries the asynchronous apply() and falls back to the
 * synchronous commit().
 */
package unnamed;

import android.content.SharedPreferences;

@Deprecated
public final class SharedPrefsCompat {

    @Deprecated
    public static final class SharedPrefsEditorCompat {

        public static SharedPrefsEditorCompat instance;
        /**
         * Created with each instance, so the single shared instance holds one applier for all
         * callers.
         */
        public final EditorApplier committer = new EditorApplier();

        @Deprecated
        public static SharedPrefsEditorCompat getInstance() {
            if (instance == null) {
                instance = new SharedPrefsEditorCompat();
            }
            return instance;
        }

        @Deprecated
        public void apply(@NonNull SharedPreferences.Editor editor) {
            committer.apply(editor);
        }

        public static class EditorApplier {

            // Falls back to commit() where the editor has no apply()
            public void apply(@NonNull SharedPreferences.Editor editor) {
                try {
                    editor.apply();
                } catch (AbstractMethodError e) {
                    // commit() writes synchronously, and its boolean success result is discarded.
                    editor.commit();
                }
            }
        }
    }
}
