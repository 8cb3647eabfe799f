/*
 * Shows short text messages as toasts built from a custom layout, callable from any thread. The
 * public static show overloads resolve string resources through the application context, skip
 * empty text, and post to a Handler on the main looper. There a CustomBuilder inflates the view,
 * and the private show posts again to cancel the toast currently held, record the new one and
 * display it. A lazily created single instance holds that Handler and the current Toast, so each
 * new message replaces the previous one rather than queuing behind it.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

public class ToastUtils {

    /**
     * volatile 易变的/挥发性的
     * 1、保证此变量对所有线程的可见性，
     * 当一个线程修改了此变量，此修改对于其他线程是即时可见的
     * <p>
     * 2、禁止指令重排，使用volatile修饰变量后，
     * 在对此volatile变量的写操作在指令序列中一定在读操作之前
     */
    private volatile static ToastUtils instance;

    private Handler mMainHandler;
    private Toast mToast;

    protected ToastUtils() {
    }

    /**
     * Double-checked locking: the outer null check avoids taking the class lock on every call, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    private static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                    instance.mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return instance;
    }

    public static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Cancels the held toast before storing and showing the new one, so a new message at once
     * replaces one that is still visible.
     */
    private void show(final Toast toast) {
        getInstance().mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancleToast();
                getInstance().mToast = toast;
                getInstance().mToast.show();
            }
        });
    }

    public synchronized static void cancleToast() {
        if (getInstance().mToast != null) {
            getInstance().mToast.cancel();
        }
    }

    /**
     * 显示指定的内容
     * {@link Toast#LENGTH_SHORT 显示短时间}
     * synchronized 防止因为多线程引起的并发问题
     *
     * @param resId 要显示的资源ID
     */
    public final static synchronized void show(int resId) {
        show(getContext().getString(resId));
    }

    public final static synchronized void show(int resId, int duration) {
        show(getContext().getString(resId), duration);
    }

    public final static synchronized void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Empty messages are dropped before anything is posted; the toast is then built inside the
     * posted Runnable, so its view is inflated on the main thread.
     */
    public final static synchronized void show(final String msg, final int duration) {
        if (StringUtil.isEmpty(msg))
            return;

        getInstance().mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().show(new CustomBuilder().setMsg(msg).builder(duration));
            }
        });
    }

    public static class Builder {
        String msg;

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Toast builder(int duration) {
            return Toast.makeText(getContext(), msg, duration);
        }
    }

    public static final class CustomBuilder extends Builder {
        @Override
        public CustomBuilder setMsg(String msg) {
            super.setMsg(msg);
            return this;
        }

        @Override
        public Toast builder(int duration) {
            Toast toast = new Toast(getContext());
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            TextView textView = (TextView) customView.findViewById(R.id.message);
            textView.setText(this.msg);

            toast.setView(customView);
            toast.setDuration(duration);
            // Anchors the toast at bottom centre, raised by 70 dip converted to pixels through
            // FansCommon.dip2px.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, FansCommon.dip2px(getContext(), 70.0F));
            return toast;
        }
    }
}
