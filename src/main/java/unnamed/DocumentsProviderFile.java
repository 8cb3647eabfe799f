/*
 * Wraps one document URI and answers each query about it by passing the stored context and URI to
 * DocumentsUtils. Create, create-directory, list and rename always throw
 * UnsupportedOperationException, so an instance can serve only metadata reads, permission checks
 * and deletion. The optional parent goes to the DocumentFile base class and is not read here.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Represents a single document addressed by its URI.
 *
 * <p>Creating, listing and renaming documents is not supported.
 *
 * @see DocumentsContract
 */
@RequiresApi(19)
public class DocumentsProviderFile extends DocumentFile {

    /**
     * Both fields are public and mutable, and every query reads them at call time, so reassigning
     * uri redirects all later calls.
     */
    public Context context;
    public Uri uri;

    public DocumentsProviderFile(@Nullable DocumentFile parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean isVirtual() {
        // This class caches nothing, so each query reflects the document's state at the moment it
        // is called.
        return DocumentsUtils.isVirtual(context, uri);
    }

    @Override
    public boolean isFile() {
        return DocumentsUtils.isFile(context, uri);
    }

    @Override
    public boolean isDirectory() {
        return DocumentsUtils.isDirectory(context, uri);
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        // Throws for every input, so callers must not treat this object as a writable directory.
        throw new UnsupportedOperationException();
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DocumentFile[] listFiles() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canRead() {
        return DocumentsUtils.canRead(context, uri);
    }

    @Override
    public boolean canWrite() {
        return DocumentsUtils.canWrite(context, uri);
    }

    @Override
    public boolean delete() {
        // Any exception thrown by the resolver becomes false, so a failed delete shows up only in
        // the return value.
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists() {
        return DocumentsUtils.exists(context, uri);
    }

    @Nullable
    @Override
    public String getType() {
        return DocumentsUtils.getType(context, uri);
    }

    @Nullable
    @Override
    public String getName() {
        return DocumentsUtils.getName(context, uri);
    }

    @Override
    public long lastModified() {
        return DocumentsUtils.lastModified(context, uri);
    }

    @Override
    public long length() {
        return DocumentsUtils.length(context, uri);
    }

    @Override
    public boolean renameTo(String displayName) {
        throw new UnsupportedOperationException();
    }
}
