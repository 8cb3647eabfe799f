/*
 * Drives a scroll animation frame by frame on top of DynamicAnimation. Each frame either runs one
 * spring step toward a newly set target or advances the fling. Both paths pass their raw position
 * through computeNewPosition, which keeps lastPosition so that each frame measures movement from
 * the previous one. The scale field sets both the snap step and the stopping tolerance.
 */
package unnamed;

public class FlingScrollAnimation extends DynamicAnimation {
    /**
     * The previous raw frame position plus offset; reset sets it to Float.MAX_VALUE and the
     * constructors set it to 0, and startAnimation replaces either with the current position.
     */
    public float lastPosition;
    /**
     * Snap step and equilibrium tolerance, 1 until setScale changes it.
     */
    public float scale;

    public FlingScrollAnimation(FloatValueHolder result, float mStartValue, float mLastPosition, float minimumVisibleChange, float minAbsPosition) {
        super(result, mStartValue, mLastPosition, minimumVisibleChange, minAbsPosition);
        lastPosition = 0f;
        setScale(1);
    }

    public FlingScrollAnimation(FloatValueHolder floatValueHolder) {
        super(floatValueHolder);
        lastPosition = 0f;
        setScale(1);
    }

    public <K> FlingScrollAnimation(K object, FloatPropertyCompat<K> property) {
        super(object, property);
        lastPosition = 0f;
        setScale(1);
    }

    public <K> FlingScrollAnimation(K object, FloatPropertyCompat<K> property, SpringForce springForce) {
        super(object, property, springForce);
        lastPosition = 0f;
        setScale(1);
    }

    public <K> FlingScrollAnimation(K object, FloatPropertyCompat<K> property, float mStartValue, float mLastPosition, float minimumVisibleChange, float minAbsPosition) {
        super(object, property, mStartValue, mLastPosition, minimumVisibleChange, minAbsPosition);
        lastPosition = 0f;
        setScale(1);
    }

    public <K> FlingScrollAnimation(K object, FloatPropertyCompat<K> property, float mStartValue, float mLastPosition, float minimumVisibleChange, float minAbsPosition, float maxPosition) {
        super(object, property, mStartValue, mLastPosition, minimumVisibleChange, minAbsPosition, maxPosition);
        lastPosition = 0f;
        setScale(1);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        lastPosition = position;
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        // Float.MAX_VALUE means no spring target is pending; startSpringAnimation sets it back, so
        // the spring runs for one frame and later frames continue the fling.
        if (this.pendingTarget != Float.MAX_VALUE) {
            return this.startSpringAnimation(frameTime);
        } else {
            return this.updateFlingAnimation(frameTime);
        }
    }

    // Limits small moves to whole steps of the scale near the target
    public final float computeNewPosition(float newPosition) {
        // Far from the target (distance 10), a move of 0.3 becomes a 1-unit step. Near it, with
        // scale 1, distance 2.5 and move 0.4, the step is 1 * (2.5 % 1 + 1) = 1.5. A zero move
        // returns position unchanged.
        newPosition += getOffset();
        float moveDistance = newPosition - lastPosition;
        float distance = Math.abs(position - this.targetPosition);
        lastPosition = newPosition;
        if (Math.abs(distance) > 3) {
            if (Math.abs(moveDistance) >= 1) {
                return newPosition;
            }
            return (position + Math.signum(moveDistance) * 1);
        }
        if (Math.abs(moveDistance) > 1) {
            return newPosition;
        }
        return (position + Math.signum(moveDistance) * scale * (distance % scale + 1));
    }


    public final boolean startSpringAnimation(long frameTime) {
        this.targetPosition = this.pendingTarget;
        this.setVelocity(this.velocity);
        this.springValue = SpringHelper.computeSpring(this.springFactor);
        this.spring.setEndValue(this.targetPosition - this.springValue, this.velocity);
        AnimationFrames.Frame frame =
            this.spring.computeFrame(frameTime * 7L / 24L);
        this.position = computeNewPosition(frame.position);
        this.velocity = frame.velocity;
        this.pendingTarget = Float.MAX_VALUE;
        return false;
    }


    public final boolean updateFlingAnimation(long frameTime) {
        AnimationFrames.Frame flingAnimationFrame = this.getFlingState().computeFrame(frameTime);
        // flingPosition adds the offset here, and computeNewPosition adds it itself, so both
        // equilibrium checks compare offset-applied positions.
        float flingPosition = flingAnimationFrame.position + this.getOffset();
        this.position = computeNewPosition(flingAnimationFrame.position);
        this.velocity = flingAnimationFrame.velocity;
        if (this.isAtEquilibrium(this.position, this.velocity) || this.isAtEquilibrium(flingPosition, this.velocity)) {
            // Snaps to the fling's end position with zero velocity, and returning true ends the
            // animation.
            this.position = this.getFlingState().getEndPosition() + this.getOffset();
            this.velocity = 0.0F;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public FlingScrollAnimation reset() {
        super.reset();
        this.lastPosition = Float.MAX_VALUE;
        this.setScale(1);
        return this;
    }

    @Override
    public boolean isAtEquilibrium(float position, float velocity) {
        // Ends only when the speed is under the threshold and the position lies within one scale
        // of the target.
        return (double) Math.abs(velocity) < 1.0F * FlingConstants.VELOCITY_THRESHOLD_MULTIPLIER && Math.abs(position - this.targetPosition) < scale;

    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
