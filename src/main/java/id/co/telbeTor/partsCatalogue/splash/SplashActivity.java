/*
 * Shows a logo that fades in and out, then opens TopActivity on phones or TopActivityTB otherwise
 * and finishes itself. onResume creates the animations and handler once, starts the fade-in, and
 * posts SplashHandler with a 5000 ms delay; the end of the fade-in starts the fade-out. onPause
 * removes the pending launch, so leaving early cancels it, and returning posts a fresh full delay.
 */
package id.co.telbeTor.partsCatalogue.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import id.co.telbeTor.partsCatalogue.R;
import id.co.telbeTor.partsCatalogue.top.TopActivity;
import id.co.telbeTor.partsCatalogue.top.TopActivityTB;
import id.co.telbeTor.partsCatalogue.utility.Terminal;

public class SplashActivity extends Activity implements Animation.AnimationListener {

	private ImageView mSplashImage;

	private Animation mAnimeFadeIn;
	private Animation mAnimeFadeOut;

	/**
	 * Base time unit in milliseconds for the animation timings, set to 312 in initializeThread.
	 */
	private int mIntervalBase;

	private Handler mHandler;
	private SplashHandler mSplashHandler;

	private static final int SPLASH_DELAY_MILLI_SECOND = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash_main);

		mSplashImage = (ImageView) findViewById(R.id.yamaha_splash);

		// Uses the same Terminal.isSmartPhone check that later picks the logo and the next
		// activity.
		if (Terminal.isSmartPhone(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	/**
	 * Each object is created only while still null, so repeated onResume calls reuse them. Only
	 * the fade-in gets this activity as its listener, so onAnimationEnd fires for the fade-in
	 * alone.
	 */
	private void initializeThread() {

		mIntervalBase = 312;

		if (mHandler == null) {
			mHandler = new Handler();
		}
		if (mSplashHandler == null) {
			mSplashHandler = new SplashHandler();
		}
		if (mAnimeFadeIn == null) {
			mAnimeFadeIn = AnimationUtils.loadAnimation(this,
					R.anim.fade_in);
			mAnimeFadeIn.setAnimationListener(this);
			mAnimeFadeIn.setDuration(mIntervalBase * 2);
		}
		if (mAnimeFadeOut == null) {
			mAnimeFadeOut = AnimationUtils.loadAnimation(this,
					R.anim.fade_out);
			mAnimeFadeOut.setDuration(mIntervalBase * 2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initializeThread();
		// With offset 312 and duration 624, the fade-in ends near 936 ms. The fade-out then waits
		// 3120 ms and runs 624 ms, ending near 4680 ms, before the 5000 ms launch.
		mAnimeFadeIn.setStartOffset(mIntervalBase);
		mSplashImage.startAnimation(mAnimeFadeIn);
		if (Terminal.isSmartPhone(this)) {
			mSplashImage.setImageResource(R.drawable.top_logo_sp);
		} else {
			mSplashImage.setImageResource(R.drawable.top_logo_tb);
		}

		mHandler.postDelayed(mSplashHandler, SPLASH_DELAY_MILLI_SECOND);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ((mHandler != null) && (mSplashHandler != null)) {
			mHandler.removeCallbacks(mSplashHandler);
		}
	}

	class SplashHandler implements Runnable {

		@Override
		public void run() {

			Intent intent;

			if (Terminal.isSmartPhone(SplashActivity.this)) {
				intent = new Intent(SplashActivity.this, TopActivity.class);
			} else {
				intent = new Intent(SplashActivity.this, TopActivityTB.class);
			}

			startActivity(intent);
			SplashActivity.this.finish();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mAnimeFadeOut.setStartOffset(mIntervalBase * 10);
		mSplashImage.startAnimation(mAnimeFadeOut);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The fade-in is started in onResume.
	}

}
