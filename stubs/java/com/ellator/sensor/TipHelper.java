// Stand-in for the Ellator helper library's vibration helper (com.ellator.sensor): a device. It
// vibrates through the system Vibrator.
package com.ellator.sensor;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class TipHelper {
	public static void vibrate(Activity activity, long milliseconds) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
