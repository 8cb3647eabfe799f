/*
 * Runs on its looper and turns message codes into WheelView actions. MSG_INVALIDATE redraws,
 * MSG_FLING continues a fling with smoothScroll, MSG_SCROLL_STOP reports the selected item, and
 * any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public static final int MSG_FLING = 2000;
    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_SCROLL_STOP = 3000;
    /**
     * The wheel is held for the handler's whole lifetime, so messages still queued can reach it
     * later.
     */
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != MSG_INVALIDATE ) {
            if (msg.what != MSG_FLING) {
                if (msg.what == MSG_SCROLL_STOP) {
                    this.wheelView.onItemSelected();
                }
            } else { // 2000
                this.wheelView.smoothScroll(WheelView.ACTION.FLING);
            }
        } else {  // 1000
            this.wheelView.invalidate();
        }
    }
}
