// Stand-in for the AWS S3 transfer utility (not served): the code only holds and hands on the instance; the upload itself goes through the app's uploader to the server's stand-in.
package com.amazonaws.mobileconnectors.s3.transferutility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private final Map<Integer, Runnable> transfers = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    /** Keeps how to stop a transfer that the app's uploader runs, and answers its id (never 0). */
    public int track(Runnable stop) {
        int id = lastId.incrementAndGet();
        transfers.put(id, stop);
        return id;
    }

    public boolean cancel(int id) {
        Runnable stop = transfers.remove(id);
        if (stop == null) {
            return false;
        }
        stop.run();
        return true;
    }
}
