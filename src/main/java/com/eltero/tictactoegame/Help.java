/*
 * Shows the help screen, with its title, text and Done button set in a font loaded from the
 * assets, plus a banner ad. Leaving by Done or Back starts the menu again and finishes this
 * screen, because the menu finishes itself when it opens help.
 */
package com.eltero.tictactoegame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Help extends Activity {
	private TextView tvHelp , tvHelpDescription;
	private Button btnDone;

	//interstitial Ads.
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		bindview();
		addListener();
		loadAd();
	}

	private void bindview() 
	{
		Typeface tf=Typeface.createFromAsset(getAssets(), "scriptbl.ttf");

		tvHelp  = (TextView) findViewById(R.id.tvHelp);
		tvHelpDescription  = (TextView) findViewById(R.id.tvHelpDescription);
		btnDone  = (Button) findViewById(R.id.btnDone);

		tvHelp.setTypeface(tf);
		tvHelpDescription.setTypeface(tf);
		btnDone.setTypeface(tf);
	
	}

	private void addListener()
	{
		btnDone.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Without finish, Back from the new menu would return to this help screen.
				startActivity(new Intent(Help.this, WelcomeActivity.class));
				finish();
				
			}
			
		});
	}
	private void loadAd() {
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
	public void onBackPressed() {
		// The default Back finishes this screen. Starting the menu afterwards keeps the user in
		// the app, since the menu was finished when help opened.
		super.onBackPressed();
		startActivity(new Intent(Help.this, WelcomeActivity.class));
		finish();
		
	};
}
