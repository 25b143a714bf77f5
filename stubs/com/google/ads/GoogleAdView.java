/*
 * Stand-in for the GoogleAdView of Google's old AdSense for mobile apps SDK, which no registry
 * serves. It fetches no ads: showAds paints a plain banner in the spec's paper colour.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showAds(AdSenseSpec spec) {
		setBackgroundColor(0xFF000000 | Integer.parseInt(spec.colorBackground, 16));
	}
}
