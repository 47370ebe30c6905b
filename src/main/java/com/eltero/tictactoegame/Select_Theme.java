/*
 * Lets the user pick a board theme and returns the choice as the result code itself, from 0 for
 * Default to 8 for Notebook, with an empty Intent. On open it reads the saved skin from the
 * default SharedPreferences and shows only that theme's marker image. The menu copies the result
 * code into its GameConfig and saves it, so these codes must match the skin indexes used by
 * GameConfig's arrays. Back returns the cancel code, which equals Default's 0, so it raises the
 * shared skin_manage flag to stop that save.
 */
package com.eltero.tictactoegame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Select_Theme extends Activity implements View.OnClickListener {

	// Select image views.
	ImageView ivDefault1, ivBabyBlue1, ivSweetPink1, ivWarmGreen1, ivCrimson1,
			ivSunnyYellow1, ivRegalMegenta1,ivPencil1,ivNoteBook1;

	// Admobs interstitial ads.
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_theme);

		bindView();
		init();
		addListner();
		loadAd();
	}

	private void bindView() {

		ivDefault1 =  (ImageView) findViewById(R.id.ivDefault1);
		ivBabyBlue1 = (ImageView) findViewById(R.id.ivBabyBlue1);
		ivSweetPink1 = (ImageView) findViewById(R.id.ivSweetPink1);
		ivWarmGreen1 = (ImageView) findViewById(R.id.ivWarmGreen1);
		ivCrimson1 = (ImageView) findViewById(R.id.ivCrimson1);
		ivSunnyYellow1 = (ImageView) findViewById(R.id.ivSunnyYellow1);
		ivRegalMegenta1 = (ImageView) findViewById(R.id.ivRegalMegenta1);
		ivPencil1 = (ImageView) findViewById(R.id.ivPencil1);
		ivNoteBook1 = (ImageView) findViewById(R.id.ivNoteBook1);
	

	}

	private void init() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Falls back to 0 when no skin has been saved yet.
		int skin = prefs.getInt(GameConfig.KEY_SKIN, 0);

		// Only the matching marker is made visible; any value other than 1 to 8, including 0,
		// marks Default.
		if (skin == 1) { // for  baby blue
	
			ivBabyBlue1.setVisibility(View.VISIBLE);
		} else if (skin == 2) { // for pink
			
			ivSweetPink1.setVisibility(View.VISIBLE);
		} else if (skin == 3) { // for warm green

			ivWarmGreen1.setVisibility(View.VISIBLE);
		} else if (skin == 4) { // for crimson
	
			ivCrimson1.setVisibility(View.VISIBLE);
		} else if (skin == 5) { // for sunny yellow
		
			ivSunnyYellow1.setVisibility(View.VISIBLE);
		} else if (skin == 6) { // for regal magenta
		
			ivRegalMegenta1.setVisibility(View.VISIBLE);
		} else if (skin == 7) { // for pencil theme
			
			ivPencil1.setVisibility(View.VISIBLE);
		} else if (skin == 8) { // for notebook theme
			
			ivNoteBook1.setVisibility(View.VISIBLE);
		}else{ // for default theme
		
			ivDefault1.setVisibility(View.VISIBLE);
		}

		// The font is read from the assets once and shared by the title and every theme label.
		Typeface tf = Typeface.createFromAsset(getAssets(), "scriptbl.ttf");
		// title
		((TextView) findViewById(R.id.tvSelectTheme)).setTypeface(tf);
		// theme name
		((TextView) findViewById(R.id.tvBabyBlue)).setTypeface(tf);
		((TextView) findViewById(R.id.tvSweetPink)).setTypeface(tf);
		((TextView) findViewById(R.id.tvWarmGreen)).setTypeface(tf);
		((TextView) findViewById(R.id.tvCrimson)).setTypeface(tf);
		((TextView) findViewById(R.id.tvSunnyYellow)).setTypeface(tf);
		((TextView) findViewById(R.id.tvRegalMegenta)).setTypeface(tf);
		((TextView) findViewById(R.id.tvPencil)).setTypeface(tf);
		((TextView) findViewById(R.id.tvNoteBook)).setTypeface(tf);
		((TextView) findViewById(R.id.tvDefault)).setTypeface(tf);
	
	}

	private void addListner() {
		// for RelativeLayouts click listenrs
		findViewById(R.id.rlBabyBlue).setOnClickListener( this);
		findViewById(R.id.rlSweetPink).setOnClickListener(this);
		findViewById(R.id.rlWarmGreen).setOnClickListener(this);
		findViewById(R.id.rlCrimson).setOnClickListener(this);
		findViewById(R.id.rlSunnyYellow).setOnClickListener(this);
		findViewById(R.id.rlRegalMegenta).setOnClickListener(this);
		findViewById(R.id.rlPencil).setOnClickListener(this);
		findViewById(R.id.rlNoteBook).setOnClickListener(this);
		findViewById(R.id.rlDefault).setOnClickListener(this);
	
	}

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

	}

	@Override
	public void onClick(View v) {
		// The Intent carries no extras; the caller reads the choice only from the result code.
		Intent i = new Intent();
		
		switch (v.getId()) {
	
		case   R.id.rlDefault:
			// 0 is also Activity.RESULT_CANCELED, the code a Back press sends, so the caller
			// cannot tell Default from cancelling by the code alone.
			setResult(0, i);
			finish();
			break;
			
		case R.id.rlBabyBlue:
			setResult(1, i);
			finish();
			break;
		
		case R.id.rlSweetPink:
			setResult(2, i);
			finish();
			break;
		
		case R.id.rlWarmGreen:
			setResult(3, i);
			finish();
			break;
		
		case R.id.rlCrimson:
			setResult(4, i);
			finish();
			break;
		
		case R.id.rlSunnyYellow:
			setResult(5, i);
			finish();
			break;
		
		case R.id.rlRegalMegenta:
			setResult(6, i);
			finish();
			break;
		
		case R.id.rlPencil:
			setResult(7, i);
			finish();
			break;
			
		case R.id.rlNoteBook:
			setResult(8, i);
			finish();
			break;
			
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set in the same call as the default finish, before the menu's onActivityResult can run
		// on the main thread, so the menu skips saving the 0 it receives.
		GameConfig.skin_manage = true;
	};
}
