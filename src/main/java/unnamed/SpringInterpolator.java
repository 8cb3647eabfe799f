/*
 * Maps animation progress to the position of a damped spring, scaled so that the start maps to 0
 * and the end position to 1. Each constructor that builds its own SpringModel snaps it to 0 and
 * then sets the end position and initial velocity. The defaults are stiffness 800, damping 15 and
 * end 1. getInterpolation turns progress into seconds using the duration, samples the model and
 * divides by the travel distance, while getStateAt returns the raw sample.
 */
package unnamed;

import android.util.Log;

public class SpringInterpolator extends PhysicalInterpolatorBase<SpringInterpolator> {
   public static final float MILLIS_PER_SECOND = 1000.0F;
   public static final int REPEAT_INFINITE = -1;
   public static final String TAG = SpringInterpolator.class.getSimpleName();

   public SpringInterpolator() {
      this(new MutableFloat(0.0F));
   }

   public SpringInterpolator(float stiffness, float damping) {
      this(new MutableFloat(0.0F), stiffness, damping);
   }

   public SpringInterpolator(float stiffness, float damping, float endPosition) {
      this(new MutableFloat(0.0F), stiffness, damping, endPosition);
   }

   public SpringInterpolator(float stiffness, float damping, float endPosition, float velocity) {
      this(new MutableFloat(0.0F), stiffness, damping, endPosition, velocity);
   }

   public SpringInterpolator(float stiffness, float damping, float endPosition, float velocity, float accuracy) {
      this(new MutableFloat(0.0F), stiffness, damping, endPosition, velocity, accuracy);
   }

   public SpringInterpolator(MutableFloat value) {
      super(value, null);
      SpringModel model = new SpringModel(800.0F, 15.0F, getValueThreshold());
      model.setValueThreshold(Math.abs(1.0F) * SpringModel.DEFAULT_VALUE_THRESHOLD);
      model.snap(0.0F);
      model.setEndPosition(1.0F, 0.0F, -1L);
      this.setModel(model);
   }

   public SpringInterpolator(MutableFloat value, float stiffness, float damping) {
      super(value, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      model.setValueThreshold(SpringModel.DEFAULT_VALUE_THRESHOLD * Math.abs(1.0F - 0.0F));
      model.snap(0.0F);
      model.setEndPosition(1.0F, 0.0F, -1L);
      this.setModel(model);
   }

   public SpringInterpolator(MutableFloat value, float stiffness, float damping, float endPosition) {
      super(value, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      // The value threshold is the default scaled by the travel distance from 0, so an end
      // position of 200 gives 200 times the default. The FloatProperty constructors keep
      // getValueThreshold() instead.
      model.setValueThreshold(SpringModel.DEFAULT_VALUE_THRESHOLD * Math.abs(endPosition - 0.0F));
      model.snap(0.0F);
      model.setEndPosition(endPosition, 0.0F, -1L);
      this.setModel(model);
   }

   public SpringInterpolator(MutableFloat value, float stiffness, float damping, float endPosition, float velocity) {
      super(value, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      model.setValueThreshold(SpringModel.DEFAULT_VALUE_THRESHOLD * Math.abs(endPosition - 0.0F));
      model.snap(0.0F);
      model.setEndPosition(endPosition, velocity, -1L);
      this.setModel(model);
   }

   public SpringInterpolator(MutableFloat value, float stiffness, float damping, float endPosition, float velocity, float accuracy) {
      super(value, null);
      // The accuracy becomes the model threshold, using the same 0.75 factor as scaleThreshold.
      SpringModel model = new SpringModel(stiffness, damping, 0.75F * accuracy);
      model.snap(0.0F);
      model.setEndPosition(endPosition, velocity, -1L);
      this.setModel(model);
   }

   public <K> SpringInterpolator(MutableFloat value, SpringModel model) {
      // A supplied model is used as it is, with no snap and no new end position.
      super(value, model);
      this.setModel(model);
   }

   public <K> SpringInterpolator(FloatProperty<K> property) {
      super(property, null);
      SpringModel model = new SpringModel(800.0F, 15.0F, getValueThreshold());
      model.snap(0.0F);
      model.setEndPosition(1.0F, 0.0F, -1L);
      this.setModel(model);
   }

   public <K> SpringInterpolator(FloatProperty<K> property, float stiffness, float damping) {
      super(property, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      model.snap(0.0F);
      model.setEndPosition(1.0F, 0.0F, -1L);
      this.setModel(model);
   }

   public <K> SpringInterpolator(FloatProperty<K> property, float stiffness, float damping, float endPosition) {
      super(property, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      model.snap(0.0F);
      model.setEndPosition(endPosition, 0.0F, -1L);
      this.setModel(model);
   }

   public <K> SpringInterpolator(FloatProperty<K> property, float stiffness, float damping, float endPosition, float velocity) {
      super(property, null);
      SpringModel model = new SpringModel(stiffness, damping, getValueThreshold());
      model.snap(0.0F);
      model.setEndPosition(endPosition, velocity, -1L);
      this.setModel(model);
   }

   public <K> SpringInterpolator(FloatProperty<K> property, SpringModel model) {
      super(property, model);
      this.setModel(model);
   }

   @Override
   public float getDistance() {
      return this.getModel().getEndPosition() - this.getModel().getStartPosition();
   }

   @Override
   public float getInterpolation(float progress) {
      super.getInterpolation(progress);
      // Progress of exactly 1 returns 1 directly, so the animation ends on its target wherever the
      // spring is at that time.
      if (Float.compare(progress, 1.0F) == 0) {
         return 1.0F;
      } else {
         // Duration is in milliseconds, so progress 0.5 with a 600 ms duration samples the spring
         // at 0.3 s.
         float time = progress * this.getDuration() / 1000.0F;
         float position = this.getModel().getPosition(time);
         // Reaching equilibrium only logs a message, and the value is still computed and returned.
         if (this.getModel().isAtEquilibrium(time)) {
            Log.i(TAG, "done at" + time);
         }

         float distance = this.getModel().getEndPosition() - this.getModel().getStartPosition();
         float range = 0.0F;
         if (this.getModel() instanceof SpringModel) {
            range = Math.abs(((SpringModel)this.getModel()).getFirstExtremumX());
         }

         range += distance;
         // Normally the result is position divided by distance, so start 0, end 200 and position
         // 100 give 0.5, and an overshoot past 200 gives a value above 1. When the distance is
         // almost zero, the divisor is the absolute first extremum plus the distance instead. With
         // a range of 10, a position of -5 gives 0.5 and a position of 0 gives 1.
         return FloatUtils.isAlmostZero(distance) ? (position + range) / range : position / distance;
      }
   }

   /**
    * Uses the same time conversion as getInterpolation, but returns the model's position, velocity
    * and acceleration without scaling.
    */
   public MotionState getStateAt(float progress) {
      float time = progress * this.getDuration() / 1000.0F;
      float position = this.getModel().getPosition(time);
      float velocity = this.getModel().getVelocity(time);
      float acceleration = this.getModel().getAcceleration(time);
      return new MotionState(time, position, velocity, acceleration);
   }

   @Override
   public SpringInterpolator scaleThreshold(float threshold) {
      // Without a model this does nothing. Otherwise the model threshold is set to 0.75 times the
      // argument, and this is returned for chaining.
      PhysicalModel model = this.getModel();
      if (model == null) {
         return this;
      } else {
         model.setValueThreshold(0.75F * threshold);
         return this;
      }
   }
}
