/*
 * Receives MediaDrm events for one decode channel. It forwards only key-required and key-expired
 * events to OTTCA.processDrmOnEvent on its own handler thread, not on the thread that delivered
 * the event. The thread is created on the first forwarded event, and stop quits its looper. The
 * message carries the channel id in arg1, the DRM type in arg2, the session id in obj and the
 * event code in what.
 */
package com.huawei.ca;

import android.media.MediaDrm;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.dmpbase.DmpLog;

public class DrmOnEventListener
    implements MediaDrm.OnEventListener
{
    public static final String TAG = "HuaweiDrm";

    /**
     * Stays -1 only if a caller resets it; the constructor always sets it.
     */
    public int decChannelId = -1;

    public int drmType = -1;
    
    public HandlerThread onEventThread = null;
    
    public Handler onEventHandler = null;
    
    public DrmOnEventListener(int channelId, int mediaDrmType)
    {
        decChannelId = channelId;
        drmType = mediaDrmType;
    }

    @Override
    public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data)
    {
        // only key required and key expired events are forwarded
        if (event != MediaDrm.EVENT_KEY_REQUIRED
            && event != MediaDrm.EVENT_KEY_EXPIRED)
        {
            return;
        }
        
        // Set up only on the first forwarded event; if setup throws, that event is dropped.
        if (onEventThread == null) {
            try {
                onEventThread = new HandlerThread("MediaDrmOnEventThread");
                onEventThread.start();
                onEventHandler = new OnEventHandle(onEventThread.getLooper());
            } catch (RuntimeException e) {
                DmpLog.eLogcat(TAG, "MediaDrm OnEvent RuntimeException, create handle failed!");
                return;
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "MediaDrm OnEvent failed, create handle failed!");
                return;
            }
        }
        
        if (onEventHandler != null) {
            // The message is taken from Android's message pool and targeted at onEventHandler.
            Message msg = Message.obtain(onEventHandler, event, decChannelId, drmType, sessionId);
            onEventHandler.sendMessage(msg);
        }
    }

    private static final class OnEventHandle extends Handler
    {
        private OnEventHandle(Looper looper)
        {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // Unpacks the same slots that onEvent filled: arg1 is the channel, arg2 the DRM type,
            // obj the session id and what the event code.
            OTTCA.processDrmOnEvent(msg.arg1, msg.arg2, (byte[])msg.obj, msg.what);
        }
    }

    public void stop() {
        // The thread and handler fields stay set after the looper quits, so a later onEvent does
        // not start a new thread.
        if (onEventThread != null) {
            onEventThread.getLooper().quit();
        }
    }
}
