/*
 * Plays a frame animation on an ImageView and recycles each frame's bitmap once the next frame is
 * shown. loadFrames parses the item elements of an XML resource on a background thread, reads each
 * frame's raw bytes, then posts playFromStart to the view. showFrame shows one frame, decodes the
 * following one on a worker thread, and starts a timer for the current frame's duration. A
 * per-frame ready flag lets the second of those two events advance playback, looping to frame 0
 * after the last frame. setStopped(true) ends the chain at the next showFrame call.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@NBSInstrumented
public class FrameAnimator {
    /**
     * Created lazily by getInstance; its stopped and index fields are shared by every playback
     * that goes through it.
     */
    public static FrameAnimator instance;

    public boolean stopped = false;
    /**
     * Position of the frame on screen; it is set to -1 just before looping, so the next call shows
     * frame 0.
     */
    public int index;

    public static FrameAnimator getInstance() {
        if (instance == null) {
            synchronized (FrameAnimator.class) {
                if (instance == null) {
                    instance = new FrameAnimator();
                }
            }
        }

        return instance;
    }

    public final void showFrame(final List<Frame> frames, final ImageView view, final int i) {
        if (this.stopped) {
            view.clearAnimation();
            System.gc();
        } else {
            this.index = i;

            final Frame frame = frames.get(this.index);
            // Frame 0 is decoded here, on the calling thread, because the look-ahead decode only
            // targets index + 1 and the last frame has no successor. Frame 0's earlier bitmap was
            // recycled when frame 1 was shown.
            if (this.index == 0) {
                // Release the bitmap of the last frame when playback loops back
                Frame lastFrame = frames.get(frames.size() - 1);
                if (lastFrame != frame && lastFrame.drawable != null) {
                    ((BitmapDrawable) lastFrame.drawable).getBitmap().recycle();
                    lastFrame.drawable = null;
                }
                // Resetting ready lets the last frame's handshake start fresh on the next pass.
                lastFrame.ready = false;
                frame.drawable = new BitmapDrawable(view.getContext().getResources(), NBSBitmapFactoryInstrumentation.decodeByteArray(frame.data, 0, frame.data.length));
            } else {
                // Release the bitmap of the frame shown before this one
                Frame last = frames.get(this.index - 1);
                ((BitmapDrawable) last.drawable).getBitmap().recycle();
                last.drawable = null;
                last.ready = false;
            }

            view.setImageDrawable(frame.drawable);

            // The Handler binds to the calling thread's looper. On the shown paths showFrame is
            // reached only through view.post or this handler, so the ready flags are touched on
            // the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Advances only if the view still shows this frame, so replacing the drawable,
                    // for example by another playback on the same view, ends this chain.
                    if (view.getDrawable() == frame.drawable) { // Make sure we're still drawing this frame
                        if (index + 1 < frames.size()) {
                            final Frame next = frames.get(index+1);
                            // The timer and the next frame's decode each set ready if they finish
                            // first; whichever finishes second calls showFrame. For example, a 100
                            // ms frame whose successor takes 300 ms to decode stays on screen for
                            // about 300 ms.
                            if(next.ready)
                                showFrame(frames, view, index + 1);
                            else
                                next.ready = true;
                        } else
                            showFrame(frames, view, (index = -1) + 1);
                    }
                }
            }, frame.duration);

            final int nextIndex = this.index + 1;
            // No look-ahead is started after the last frame; its timer alone loops back to frame
            // 0.
            if (nextIndex < frames.size())
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Frame next = frames.get(nextIndex);
                        // The bitmap is decoded off the main thread, then handed back through
                        // view.post so the ready handshake stays on the main thread.
                        next.drawable = new BitmapDrawable(view.getContext().getResources(), NBSBitmapFactoryInstrumentation.decodeByteArray(next.data, 0, next.data.length));
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if(next.ready)
                                    showFrame(frames, view, nextIndex);
                                else
                                    next.ready = true;
                            }
                        });
                    }
                }).start();
        }
    }

    public void start(final int resId, ImageView view) {
        this.stopped = false;
        this.loadFrames(resId, view);
    }

    public final void loadFrames(final int resId, final ImageView view) {
        final Context context = view.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Frame> frames = new ArrayList<>();
                XmlResourceParser parser = context.getResources().getXml(resId);
                try {
                    for (int type = parser.getEventType(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
                        // Only item start tags become frames, kept in document order; other tags
                        // are skipped.
                        if (type != XmlResourceParser.START_DOCUMENT && type == XmlResourceParser.START_TAG && parser.getName().equals("item")) {
                            byte[] data = null;
                            // Duration in milliseconds, as passed to postDelayed; 1000 when the
                            // attribute is absent.
                            int duration = 1000;
                            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                                if (parser.getAttributeName(i).equals("drawable")) {
                                    // The attribute text loses its first character and the rest is
                                    // parsed as an integer resource id. That raw resource is read
                                    // fully into memory, still encoded.
                                    data = StreamUtils.readBytes(context.getResources().openRawResource(Integer.parseInt(parser.getAttributeValue(i).substring(1))));
                                } else if (parser.getAttributeName(i).equals("duration"))
                                    duration = parser.getAttributeIntValue(i, 1000);
                            }
                            Frame frame = new Frame();
                            frame.data = data;
                            frame.duration = duration;
                            frames.add(frame);
                        }
                    }

                    // Playback starts on the UI thread only after the whole file has parsed. On a
                    // read or parse error the exception is printed and nothing plays.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            playFromStart(frames, view);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final void playFromStart(final List<Frame> frames, final ImageView view) {
        showFrame(frames,view,0);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public static class Frame {
        /**
         * Encoded image bytes, kept for the whole playback so the bitmap can be decoded again on
         * each loop.
         */
        public byte[] data;
        public Drawable drawable;
        public int duration;
        /**
         * Handshake flag between the previous frame's timer and the decode of this frame; see
         * showFrame.
         */
        public boolean ready = false;
    }
}
