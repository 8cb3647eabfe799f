/*
 * Picks a gyroscope-driven or touch-driven RotationController and forwards orientation, aspect,
 * touch and lifecycle calls to it. createController must run before release, reset, restart,
 * setAspect or setTouchPosition, because those call controller without a null check. isGLRenderVR
 * splits the forwarded calls: restart applies only when it is false, and setAspect only when it is
 * true.
 */
package com.huawei.vr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.huawei.dmpbase.DmpLog;
import com.huawei.vr.rotation.GyroscopeController;
import com.huawei.vr.rotation.RotationController;
import com.huawei.vr.rotation.TouchController;

/**
 * <VR手动调整方向管理类>
 *
 */
public class RotationControllerMgr
{
    public static final String TAG = "RotationControllerMgr";

    public Context context;

    public RotationController controller = null;

    public int oriention;

    public boolean isGLRenderVR;

    public boolean areSensorsAvailable;

    public RotationController.OnRotationChangeListener rotateChangeListener;

    /**
     * Sensor availability is checked once here and reused by every later createController call.
     */
    public RotationControllerMgr(Context context, int oriention,
                                 boolean isGLRenderVR,
                                 RotationController.OnRotationChangeListener listener)
    {
        DmpLog.iLogcat(TAG, " oriention:" + oriention + ", isGLRenderVR:" + isGLRenderVR);
        this.context = context;
        this.oriention = oriention;
        this.isGLRenderVR = isGLRenderVR;
        this.rotateChangeListener = listener;
        areSensorsAvailable = areSensorsAvailable();
        DmpLog.dLogcat(TAG, "areSensorsAvailable:" + areSensorsAvailable);
    }

    // 判断设备是否具有加速度传感器和陀螺仪
    private boolean areSensorsAvailable()
    {
        // Both an accelerometer and a gyroscope must be present; a null context or a missing
        // SensorManager counts as unavailable.
        if (null != context)
        {
            SensorManager sensorManager =
                    (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            if ((null != sensorManager)
                    && (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0)
                    && (sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size() > 0))
            {
                return true;
            }
        }
        return false;
    }

    public void createController(boolean touchSensor)
    {
        DmpLog.iLogcat(TAG, "createController:areSensorsAvailable=" + areSensorsAvailable
                + ", isGyroscopeController=" + touchSensor);
        // A true argument picks GyroscopeController only when both sensors exist; otherwise the
        // touch controller is used. Either way, the listener given to the constructor is attached
        // to the new controller.
        if (touchSensor && areSensorsAvailable)
        {
            controller = new GyroscopeController(context, oriention);
            controller.setOnRotationChangeListener(rotateChangeListener);
        }
        else
        {
            controller = new TouchController(context, oriention);
            controller.setOnRotationChangeListener(rotateChangeListener);
        }
    }

    public void release()
    {
        controller.release();
    }

    public void reset()
    {
        DmpLog.iLogcat(TAG, " reset");
        controller.reset();
    }

    public void restart(int oriention)
    {
        DmpLog.iLogcat(TAG, " restart oriention:" + oriention);
        // 如果是OpenGL渲染不走该逻辑
        if (isGLRenderVR)
        {
            return;
        }
        controller.restart(oriention);
    }

    public void setAspect(float ratio)
    {
        DmpLog.iLogcat(TAG, " setAspect aspect:" + ratio);
        if (!isGLRenderVR)
        {
            return;
        }
        controller.setAspect(ratio);
    }

    public void setTouchPosition(float x, float y)
    {
        controller.setTouchPosition(x, y);
    }
}
