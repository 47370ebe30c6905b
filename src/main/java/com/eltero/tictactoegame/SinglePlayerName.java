/*
 * Collects one or two player names in a dialog-styled screen and returns them to the caller
 * through the result. The extra "dialog" chooses the form: "double" shows both fields, and
 * anything else hides the first field and uses only the second. OK returns result code 1 with the
 * name under "1", or code 2 with names under "1" and "2". Cancel returns code 3 with no extras.
 */
package com.eltero.tictactoegame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SinglePlayerName extends Activity {
	ImageView imageView1;
	EditText namep1, namep2;
	String s;

	// Admobs interstitial ads.
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_player_name_dialog);

		bindView();
		init();
		addListner();
		loadAd();

	}

	private void bindView() {

		// getExtras must not be null, so the caller has to start this screen with at least one
		// extra; a missing "dialog" key yields an empty string and the single form.
		s = getIntent().getExtras().getString("dialog", "");
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		namep1 = (EditText) findViewById(R.id.namep1);
		namep2 = (EditText) findViewById(R.id.namep2);

	}

	private void init() {
		if (!s.equals("double")) {
			namep1.setVisibility(View.GONE);
			namep2.setHint("Player");
			imageView1.setImageResource(R.drawable.box_singleplayer_name);

		} else {
			imageView1.setImageResource(R.drawable.box_player_name_with_name);
			
		}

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

	private void addListner() {

		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// namep2, and in the two-name form namep1 too, must hold non-blank text. The stored
				// names are not trimmed.
				if (namep2.getText().toString().trim().length() > 0 && (!s.equals("double")
						|| namep1.getText().toString().trim().length() > 0))
				{	
					if (!s.equals("double")) {

						Intent i = new Intent();

						// The single form reads namep2 because namep1 is hidden there.
						i.putExtra("1", namep2.getText().toString());
						setResult(1, i);
						finish();
					}

					else {

						Intent i = new Intent();
						i.putExtra("1", namep1.getText().toString());
						i.putExtra("2", namep2.getText().toString());
						setResult(2, i);
						finish();
					}

				}
				else{
					// Blank input keeps the screen open and only shows a short message.
					Toast.makeText(getApplicationContext(), "Plese Enter Your Name...", Toast.LENGTH_SHORT).show();
				}
				}
		});

		// for cancle button
		findViewById(R.id.btnCancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent();

						// Code 3 differs from RESULT_CANCELED (0), which a Back press sends
						// instead, since this screen does not override Back.
						setResult(3, i);
						finish();
					}
				});
	}

}
