/*
 * Runs MediaStore video queries on its own background thread and delivers the results through
 * callbacks on that thread. The constructor starts the thread and binds a Handler to its looper,
 * so queries posted by queryVideoPaths run one after another, off the caller's thread. The Context
 * is held weakly; a query that runs after the Context is gone returns without calling back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class VideoThumbnailThread extends HandlerThread {
    public final Handler handler;
    public final WeakReference<Context> contextRef;
    public static final String THREAD_NAME = "VideoProcessThread";
    public VideoThumbnailThread(Context context) {
        // start must come before getLooper, which waits until the thread has prepared its looper
        // and returns null for a thread that was never started.
        super(THREAD_NAME);
        // 执行
        start();
        // 创建handler
        Looper looper = getLooper();
        handler = new Handler(looper);
        contextRef = new WeakReference<>(context);
    }
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface PathsCallback {
        void onPaths(ArrayList<String> paths);
    }


    public void queryVideoPaths(PathsCallback callback) {
        // 在handler线程中查询所有视频的路径
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the DATA column is read. With no selection and no sort order, every
                // external video row is listed in the provider's order.
                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                ArrayList<String> paths = new ArrayList<>();
                Context context = contextRef.get();
                if(context == null)
                    return;
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                while(cursor.moveToNext()){
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    paths.add(path);
                }
                cursor.close();
                // The callback runs on the handler thread, not the caller's thread, so any UI work
                // inside it must be posted to the main thread.
                if(callback != null){
                    callback.onPaths(paths);
                }
            }
        });
    }
}
