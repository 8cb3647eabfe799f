package unnamed;

public abstract class PhysicsAnimation<T extends PhysicalModel> extends BaseAnimation<PhysicsAnimation<T>> {

    public T mModel;
    public static final int MILLIS_PER_SECOND = 1000;

    public long mCurrentPlayTime;
    public float mPreviousPlayTime = 0;

    public <K> PhysicsAnimation(K object, AnimatableProperty<K> property, T physicalModel) {
        super(object, property);
        mModel = physicalModel;
        // start applies getValueThreshold() again after configureModel. This replaces any value
        // set through setMinimumVisibleChange.
        mModel.setValueThreshold(getValueThreshold());
    }

    @Override
    public void start() {
        if (mModel == null) {
            throw new UnsupportedOperationException("Incomplete Animation: Physical Model should be set!");
        }
        configureModel();
        mModel.setValueThreshold(getValueThreshold());
        super.start();
    }

    @Override
    public float getAcceleration(float position, float velocity) {
        // Always 0; motion comes only from the model's positions.
        return 0;
    }

    @Override
    public boolean isAtEquilibrium(float value, float velocity) {
        return mModel.isAtEquilibrium(value, velocity);
    }

    /**
     * Advances the play time, moves the value by the model's change in position and
     * stops once the value leaves the bounds or the model is at rest.
     */
    @Override
    public boolean doAnimationFrame(long frameTime) {
        // frameTime is accumulated, so it must be the elapsed milliseconds since the last frame.
        // Frames of 16 and 16 give 32 ms, which is 0.032 s.
        mCurrentPlayTime += frameTime;
        float playTime = mCurrentPlayTime / (float) MILLIS_PER_SECOND;
        final float currentPosition = mModel.getPosition(playTime);
        // mPreviousPlayTime holds the previous position, not a time. Positions 10 and then 14 move
        // mValue by 4.
        mValue += (currentPosition - mPreviousPlayTime);
        mPreviousPlayTime = currentPosition;
        mVelocity = mModel.getVelocity(mCurrentPlayTime / (float) MILLIS_PER_SECOND);
        boolean doneAnimating = false;
        // Leaving the bounds clamps the value to the edge and ends the animation. reset then
        // zeroes both times for the next start.
        if (mValue < mMinValue) {
            mValue = mMinValue;
            doneAnimating = true;
        } else if (mValue > mMaxValue) {
            mValue = mMaxValue;
            doneAnimating = true;
        } else if (isAtEquilibrium(mValue, mVelocity)) {
            doneAnimating = true;
        }
        if (doneAnimating) {
            reset();
        }
        return doneAnimating;
    }

    public void reset() {
        mCurrentPlayTime = 0;
        mPreviousPlayTime = 0;
    }

    @Override
    public void cancel() {
        super.cancel();
        reset();
    }

    /**
     * Passes the minimum perceivable change of value on to the physical model.
     *
     * @param threshold the minimum change of value that is perceivable to users
     */
    @Override
    public void setMinimumVisibleChange(float threshold) {
        mModel.setValueThreshold(threshold);
    }

    public abstract void configureModel();

    public T getModel() {
        return mModel;
    }
}
