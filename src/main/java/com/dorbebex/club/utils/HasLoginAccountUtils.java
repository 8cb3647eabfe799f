/*
 * Queries an account content provider off the main thread to learn whether a user is signed in,
 * and hands "1" or "0" to a listener on the main thread. doInBackground reads the hasLogin column
 * from the provider's first row. onPostExecute then passes that string to the OnAsyncTaskListener,
 * which must be set with setOnAsyncTaskListener before the task completes.
 */
package com.dorbebex.club.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class HasLoginAccountUtils extends AsyncTask<String, Integer, String>{
    private static final String TAG = "TAG";
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final int SUCCESS = 1;
    public Context mContext;
    private String result;
    private OnAsyncTaskListener onAsyncTaskListener;
    public HasLoginAccountUtils(Context context){
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        ContentResolver localContentResolver = mContext.getContentResolver();
        Uri accountUri = Uri.parse("content://com.huawei.hwid.api.provider/has_login");
        // Stays 0 when the cursor is null, has no rows, or the query throws, so every failure is
        // reported as not signed in.
        int hasLogin = 0;
        if (accountUri != null) {
            Cursor localCursor = null;
            try {
                localCursor = localContentResolver.query(accountUri, null, null, null, null);
                if (localCursor != null) {
                    if (localCursor.moveToFirst()) {
                        hasLogin = localCursor.getInt(localCursor.getColumnIndex("hasLogin"));
                    }
                }
            } catch (Exception localexp) {
                localexp.printStackTrace();
                Log.w(TAG, "Could not set accont login state");
            } finally {
                if (localCursor != null)
                    localCursor.close();
            }
        }
        // Only the exact value SUCCESS (1) maps to "1"; any other integer, such as 2, gives "0".
        if(hasLogin == SUCCESS){
            result = "1";
        }else{
            result = "0";
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread and calls the listener directly, so it has to be registered
        // before execute is called.
        onAsyncTaskListener.requestResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    /**
     * 设置AsyncTask结果监听器
     * @param onAsyncTaskListener
     */
    public void setOnAsyncTaskListener(OnAsyncTaskListener onAsyncTaskListener) {
        this.onAsyncTaskListener = onAsyncTaskListener;
    }

    /**
     * 自定义AsyncTask结果监听器
     */
    public interface OnAsyncTaskListener{
        public void requestResult(String result);
    }

}
