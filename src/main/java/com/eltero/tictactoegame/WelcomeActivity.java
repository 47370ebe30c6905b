package com.eltero.tictactoegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Main menu. Each screen it opens is reached after an interstitial ad when one is loaded.
 */
public class WelcomeActivity extends Activity {
	static final String TAG = "WelcomeActivity";

	Context mCtx;
	private GameConfig gc;
	SharedPreferences prefs;
	/**
	 * Remembers which button triggered the ad, so that onAdClosed can continue to that screen.
	 */
	private int id;
	final int NAME_DIALOG_ID = 1;
	final int HELP_DIALOG_ID = 2;

	// Admobs interstitial ads.
	private InterstitialAd interstitial;
	
	/**
	 * If an ad is loaded, it is shown and the action is deferred to onAdClosed. Otherwise the
	 * action runs at once.
	 */
	View.OnClickListener welcome_listener = new View.OnClickListener() {
		public void onClick(View v) {
			int bid = v.getId();

			if (bid == R.id.StartHumanButton) {
				// Mode is stored both in gc and in the preferences, because onResume rebuilds gc
				// from the preferences.
				gc.setMode(GameConfig.MODE_HUMAN);
				editPreference(GameConfig.KEY_MODE, GameConfig.MODE_HUMAN);
				id = R.id.StartHumanButton;

				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show(); // show ad

				} else {
					start_game();
				}

			} else if (bid == R.id.StartComputerButton) {
				gc.setMode(GameConfig.MODE_COMPUTER);
				editPreference(GameConfig.KEY_MODE, GameConfig.MODE_COMPUTER);
				id = R.id.StartComputerButton;
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show(); // show ad

				} else {
					start_game();
				}

			} else if (bid == R.id.SettingsButton) {
				id = R.id.SettingsButton;


				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show(); // show ad

				} else {
					select_skin();
				}
			} else if (bid == R.id.HelpButton) {
				id = R.id.HelpButton;

				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show(); // show ad
				} else {
					show_help();
				}
			} else if (bid == R.id.QuitButton) {
				finish();

			}
		}
	};

	/**
	 * commit writes synchronously, so the value is stored before the next read in onResume.
	 */
	private void editPreference(String key, int value) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(key, value);
		e.commit();
	}

	private void start_game() {
		Intent i = new Intent(WelcomeActivity.this, TicTacToeActivity.class);
		// gc is serialized into the Intent, so changes made by the game screen do not reach this
		// instance.
		i.putExtra(GameConfig.CONFIG, gc);
		// Uses the same request code as select_skin. onActivityResult does not check requestCode,
		// so this screen's result code is also applied as a skin index; its Back sets skin_manage,
		// so that skin is not saved.
		startActivityForResult(i, 0);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								WelcomeActivity.this.finish();
							}
						})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A recreated menu gets its result before onResume, so gc is built here as well.
		gc = new GameConfig(prefs.getInt(GameConfig.KEY_SKIN,
				GameConfig.SYMBOL_DOT), prefs.getInt(GameConfig.KEY_MODE,
				GameConfig.MODE_HUMAN), prefs.getInt(GameConfig.KEY_SYMBOL,
				GameConfig.SYMBOL_DOT), prefs.getInt(GameConfig.KEY_SOUND,
				GameConfig.SOUND_ON));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// no title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// requestFeature must be called before setContentView, or it throws.
		setContentView(R.layout.welcome);

		init();
		addListener();
		loadAd();

	}

	private void init() {
		// for sound effect on button
		SoundManager.getInstance();
		// Must run before loadSounds, which uses the pool and context set here.
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		setVolumeControlStream(AudioManager.STREAM_MUSIC); // action volume
															// button
															// controls
															// mediaplayer
															// sound

		mCtx = getApplicationContext();
	}

	private void addListener() {
		findViewById(R.id.StartHumanButton).setOnClickListener(welcome_listener);
		findViewById(R.id.StartComputerButton).setOnClickListener(
				welcome_listener);
		findViewById(R.id.SettingsButton).setOnClickListener(welcome_listener);
		findViewById(R.id.HelpButton).setOnClickListener(welcome_listener);
		findViewById(R.id.QuitButton).setOnClickListener(welcome_listener);

	}

	// AdMob banner and interstitial ad
	private void loadAd() {
		
		// AdMob banner ad//
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.admob_inter));

		// load interstitial ad
		AdRequest adRequestInter = new AdRequest.Builder().build();
		// The listener only matters once the ad is shown. Its callbacks arrive later on the main
		// thread, so registering it after the load call still catches them.
		interstitial.loadAd(adRequestInter);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch (id) {

				case R.id.StartHumanButton: {
					start_game();

					break;
				}
				case R.id.StartComputerButton: {
					start_game();

					break;
				}
				case R.id.SettingsButton: {
					select_skin();

					break;
				}
				case R.id.HelpButton: {
					show_help();
					break;
				}
				}

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// gc is rebuilt from the preferences on every resume. The skin default SYMBOL_DOT equals
		// 0, the Default skin.
		gc = new GameConfig(prefs.getInt(GameConfig.KEY_SKIN,
				GameConfig.SYMBOL_DOT), prefs.getInt(GameConfig.KEY_MODE,
				GameConfig.MODE_HUMAN), prefs.getInt(GameConfig.KEY_SYMBOL,
				GameConfig.SYMBOL_DOT), prefs.getInt(GameConfig.KEY_SOUND,
				GameConfig.SOUND_ON));
		Log.d(TAG, gc.toString());
		
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs before onResume on return, so it updates the gc built by onCreate or the previous
	 * onResume. The chosen skin is saved here, and onResume then reloads it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A code outside 0–8 leaves skin unchanged, but that skin is still saved below.
		if (resultCode == 0) {
			gc.setSkin(0);
		} else if (resultCode == 1) {
			gc.setSkin(1); // set baby blue theme

		} else if (resultCode == 2) {
			gc.setSkin(2); // set sweet pink theme

		} else if (resultCode == 3) {
			gc.setSkin(3); // set warm green theme

		} else if (resultCode == 4) {
			gc.setSkin(4); // set crimson theme

		} else if (resultCode == 5) {
			gc.setSkin(5); // set sunny yellow theme

		} else if (resultCode == 6) {
			gc.setSkin(6); // set regal megenta theme
		} else if (resultCode == 7) {
			gc.setSkin(7); // set pencil theme
		} else if (resultCode == 8) {
			gc.setSkin(8); // set notebook theme
		}

		// skin_manage is static. It is set when Select_Theme or the game screen is left with Back,
		// which returns 0 like Default, so the save is skipped once and the flag is reset.
		if (!GameConfig.skin_manage) {
			editPreference(GameConfig.KEY_SKIN, gc.getSkin());
		} else {
			GameConfig.skin_manage = false;

		}

	}

	public void select_skin() {
		Intent i = new Intent(WelcomeActivity.this, Select_Theme.class);
		startActivityForResult(i, 0);
	}

	public void show_help() {
		startActivity(new Intent(WelcomeActivity.this, Help.class));
		// The menu is finished here. Help starts a new WelcomeActivity when it closes.
		finish();
	}

}
