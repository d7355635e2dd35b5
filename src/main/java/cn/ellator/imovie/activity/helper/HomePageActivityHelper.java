/*
 * Runs a five-second countdown for HomePageActivity. Each startTimerTask call cancels any pending
 * task and schedules a new one-shot task on a daemon Timer; when it fires, the Handler sets the
 * activity's isShowing flag and calls showAndHide.
 */
package cn.ellator.imovie.activity.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.ellator.imovie.activity.HomePageActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class HomePageActivityHelper {

	private HomePageActivity theAct;
	public Timer topBarTimer;
	public TimerTask topBarTask;

	public HomePageActivityHelper(HomePageActivity act) {
		theAct = act;
		topBarTimer = new Timer(true);
		startTimerTask();

	}

	public void startTimerTask() {
		if (topBarTimer != null) {
			if (null != topBarTask) {
				topBarTask.cancel();
			}
			topBarTask = new MyTimerTask();
			topBarTimer.schedule(topBarTask, 1000 * 5);
		}
	}

	/**
	 * The task runs on the timer thread, so it only sends message 1; this Handler processes it on
	 * the thread that created the helper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				theAct.isShowing = true;
				theAct.showAndHide();

			}
		}
	};

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			Message msg = handler.obtainMessage(1);
			msg.sendToTarget();
		}
	}

}
