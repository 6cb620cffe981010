/*
 * Shows the loading layout and schedules one timer task that finishes this activity 1.5 seconds
 * later; onDestroy cancels the timer.
 */
package com.my.businessbuilder;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that MainActivity opens on top of itself. It closes itself after a moment and
 * uncovers the home screen.
 */
public class LoadingActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private TextView textview1;
	
	private TimerTask loading;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.loading);
		FirebaseApp.initializeApp(this);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
	}
	
	private void initializeLogic() {
		loading = new TimerTask() {
			@Override
			public void run() {
				// The timer fires on its own background thread, so finish is handed over to the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		};
		// The delay is in milliseconds, so 1500 means 1.5 seconds.
		_timer.schedule(loading, 1500);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling drops the pending task, so an activity that has already been destroyed is not
		// finished again from the timer thread.
		_timer.cancel();
	}
}
