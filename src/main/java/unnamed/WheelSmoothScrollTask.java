/*
 * Runs on a timer, once per tick, moving the wheel's scroll offset toward the centred item and
 * sending message 1000 to the wheel's handler after each step. The task keeps its own remaining
 * distance between runs. It ends the scroll by calling b() and sending message 3000, either when
 * the distance is used up or when the offset would pass the first or last item.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Snap step for the wheel (WheelView.smoothScroll): each run moves it a tenth of the distance left
 * to the centred item, until one unit or less remains.
 */
public final class WheelSmoothScrollTask extends TimerTask {

    public final WheelView wheelView;

    /**
     * Distance to travel, in the same units as totalScrollY; it may be negative.
     */
    public int flingDistance;

    public int remainingDistance;

    /**
     * The last step applied, kept so the bound check can undo it.
     */
    public int step;

    public WheelSmoothScrollTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.flingDistance = initialVelocity;
        // Integer.MAX_VALUE means the task has not run yet; the first run copies flingDistance.
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        int acceleration;
        float itemHeight;
        float minScrollY;
        if (this.remainingDistance == Integer.MAX_VALUE) {
            this.remainingDistance = this.flingDistance;
        }
        // For example, 5 remaining gives steps of 1 each, taking it through 4, 3, 2 and 1, and the
        // run at 1 ends the scroll; -3 steps by -1 the same way.
        int distance = this.remainingDistance;
        // Moves 10% of what remains on each tick. For example, 250 gives a step of 25, then 225
        // gives 22. Below 10 in magnitude the step truncates to 0 and is forced to ±1, so the
        // scroll still finishes.
        this.step = (int) ((float) distance * 0.1F);
        if (this.step == 0) {
            if (distance < 0) {
                acceleration = -1;
            } else {
                acceleration = 1;
            }

            this.step = acceleration;
        }

        // Stops once one unit or less remains.
        if (Math.abs(this.remainingDistance) <= 1) {
            this.wheelView.b();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            WheelView view = this.wheelView;
            view.setTotalScrollY(view.getTotalScrollY() + this.step);
            // When j() returns true, the bounds below are not checked.
            if (!this.wheelView.j()) {
                itemHeight = this.wheelView.getItemHeight();
                // For example, initPosition 2, 10 items and itemHeight 40 give bounds of -80 and
                // 280.
                minScrollY = (float) (-this.wheelView.getInitPosition()) * itemHeight;
                float maxScrollY = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                if (this.wheelView.getTotalScrollY() <= minScrollY || this.wheelView.getTotalScrollY() >= maxScrollY) {
                    view = this.wheelView;
                    // The step that reached a bound is undone before stopping.
                    view.setTotalScrollY(view.getTotalScrollY() - this.step);
                    this.wheelView.b();
                    this.wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
            // Reduced only when the step was applied.
            this.remainingDistance -= this.step;
        }
    }
}
