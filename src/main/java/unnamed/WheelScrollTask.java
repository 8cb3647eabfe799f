/*
 * Runs one tick of a WheelView fling per call. The first call clamps the starting velocity to
 * ±2000. Each tick moves totalScrollY by velocity/100, eases velocity 20 toward zero and sends
 * message 1000 to the view's handler. Once |velocity| is 20 or less, the tick calls b() and sends
 * 2000 instead.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public float currentVelocity;
    public final float initialVelocity;
    public final WheelView wheelView;

    public WheelScrollTask(WheelView wheel, float velocity) {
        this.wheelView = wheel;
        this.initialVelocity = velocity;
        this.currentVelocity = 2.14748365E9f;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == 2.14748365E9f) {
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                this.currentVelocity = this.initialVelocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f) {
            this.wheelView.b();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncates toward zero: at velocity 2000 the step is 20 and velocity then becomes 1980.
        // Below 100 in magnitude the step is 0, so the last ticks only decay velocity.
        int i = (int) (this.currentVelocity / 100.0f);
        WheelView wheel = this.wheelView;
        float totalScrollY = wheel.getTotalScrollY();
        float step = i;
        wheel.setTotalScrollY(totalScrollY - step);
        if (!this.wheelView.j()) {
            float itemHeight = this.wheelView.getItemHeight();
            float initPosition = (-this.wheelView.getInitPosition()) * itemHeight;
            float itemsCount = ((this.wheelView.getItemsCount() - 1) - this.wheelView.getInitPosition()) * itemHeight;
            // When totalScrollY comes within a quarter item of the top limit or passes it, the
            // limit becomes totalScrollY + step, the position before this tick, so a step is
            // undone below; the bottom end mirrors this.
            if (this.wheelView.getTotalScrollY() - (itemHeight * 0.25d) < initPosition) {
                initPosition = this.wheelView.getTotalScrollY() + step;
            } else if (this.wheelView.getTotalScrollY() + (itemHeight * 0.25d) > itemsCount) {
                itemsCount = this.wheelView.getTotalScrollY() + step;
            }
            if (this.wheelView.getTotalScrollY() <= initPosition) {
                // Velocity 40 drops to 20 at the end of this tick, so the next run stops the fling
                // at the limit; -40 below does the same at the other end.
                this.currentVelocity = 40.0f;
                this.wheelView.setTotalScrollY((int) initPosition);
            } else if (this.wheelView.getTotalScrollY() >= itemsCount) {
                this.wheelView.setTotalScrollY((int) itemsCount);
                this.currentVelocity = -40.0f;
            }
        }
        if (this.currentVelocity < 0.0f) {
            this.currentVelocity += 20.0f;
        } else {
            this.currentVelocity -= 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
