/*
 * Turns sensor readings into shake events for ShakeFragment. Each reading compares x, y and z with
 * the previous values stored in the owner's threshold, peakAcceleration and shakeForce fields and
 * computes a speed from the change. A shake that passes the speed check and the owner's minimum
 * interval closes the result dialog, plays the sound, vibrates for 200 ms and sends message 1 to
 * the owner's handler.
 */
package cn.raldevex.mmbclient.order;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

class ShakeListener implements SensorEventListener {
	  final ShakeFragment owner;

	  ShakeListener(ShakeFragment owner) {
	    this.owner = owner;
	  }

	  /** 摇奖事件回调 */
	  @Override
	  public void onSensorChanged(SensorEvent e) {
	    if (owner.activity == null) {
	      return;
	    }

	    if (!ClientUtils.isNetworkConnected(owner.activity)) {
	      ClientUtils.showToast(owner.activity, owner.activity.getResources()
	          .getString(R.string.network_tips));
	      return;
	    }

	    long tempTime = System.currentTimeMillis();
	    long dDuration = tempTime - owner.startTime;
	    // Readings less than 100 ms after the previous accepted reading are dropped without
	    // updating any stored values.
	    if (dDuration < 100) {
	      return;
	    }
	    owner.startTime = tempTime;
	    float x = e.values[0];
	    float y = e.values[1];
	    float z = e.values[2];
	    // threshold, peakAcceleration and shakeForce hold the previous x, y and z, and are
	    // overwritten with the current ones just below.
	    float deltaX = x - owner.threshold;
	    float deltaY = y - owner.peakAcceleration;
	    float deltaZ = z - owner.shakeForce;
	    owner.threshold = x;
	    owner.peakAcceleration = y;
	    owner.shakeForce = z;
	    // Example: a change of magnitude 15 over 150 ms gives 15 / 150 * 10000 = 1000, which just
	    // passes the check below; the same change over 200 ms gives 750 and is dropped.
	    double sqrtDT = Math.sqrt(deltaX * deltaX + deltaY * deltaY
	        + deltaZ * deltaZ) / dDuration * 10000;

	    if (sqrtDT < 1000) { //判断是否摇一摇的阀值
	      return;
	    }
	    long nowShakeTime = System.currentTimeMillis();
	    // A second shake within shakeIntervalMs of the last accepted one is dropped.
	    if (nowShakeTime - owner.lastShakeTimestamp <= owner.shakeIntervalMs) {
	      return;
	    }
	    owner.lastShakeTimestamp = nowShakeTime;

	    owner.dismissResultDialog();
	    owner.playShakeSound();
	    owner.vibrator.vibrate(200);
	    Message message = owner.handler.obtainMessage();
	    message.what = 1;
	    owner.handler.sendMessage(message);
	  }

	  @Override
	  public void onAccuracyChanged(Sensor sensor, int accuracy) {

	  }

	}
