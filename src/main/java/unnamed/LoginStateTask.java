/*
 * AsyncTask that asks the account provider at a fixed content URI whether a user is logged in and
 * reports "1" or "0" to a listener on the main thread. doInBackground does the query, stores the
 * answer in result and returns it; onPostExecute hands it to the listener, so setListener must be
 * called before execute.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class LoginStateTask extends AsyncTask<String, Integer, String> {

    public static final String HTTP_GET = "GET";

    public static final String HTTP_POST = "POST";

    public static final String LOG_TAG = "TAG";

    public static final int LOGIN_STATE_LOGGED_IN = 1;

    public LoginStateListener listener;

    public Context context;

    public String result;

    public LoginStateTask(Context cx) {
        this.context = cx;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public String doInBackground(String... params) {
        int loginState = 0;

        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/has_login");
        if (uri != null) {

            Cursor cursor = null;

            try {

                // Any exception thrown by the query or the column read is logged and leaves
                // loginState at 0, so the task answers "0".
                cursor = cr.query(uri, null, null, null, null);

                // Only the first row is read; a null or empty cursor also means not logged in.
                if ((cursor != null) && cursor.moveToFirst()) {
                    if (LOGIN_STATE_LOGGED_IN == cursor.getInt(cursor.getColumnIndex("hasLogin"))) {
                        loginState = 1;
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
                Log.w(LOG_TAG, "Could not set accont login state");
            } finally {

                // The cursor is closed on every path, whether or not the read succeeded.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // 已登录
        if (loginState == LOGIN_STATE_LOGGED_IN) {

            result = "1";
        } else {
            //未登录

            result = "0";
        }

        return result;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        listener.onResult(result);
    }

    @Override
    public void onCancelled() {
    }

    public void setListener(LoginStateListener listener) {
        this.listener = listener;
    }

    public interface LoginStateListener {
        void onResult(String r);
    }
}
