/*
 * Stand-in for the AdSenseSpec of Google's old AdSense for mobile apps SDK, which no registry
 * serves: the chained setters that the app calls. Only the paper colour is kept, for the banner
 * that the GoogleAdView stand-in paints.
 */
package com.google.ads;

public class AdSenseSpec {

	public enum AdType { TEXT_IMAGE }

	public enum ExpandDirection { TOP }

	String colorBackground = "ffffff";

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setColorBackground(String color) {
		colorBackground = color;
		return this;
	}

	public AdSenseSpec setColorBorder(String color) {
		return this;
	}

	public AdSenseSpec setColorUrl(String color) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean enabled) {
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection direction) {
		return this;
	}
}
