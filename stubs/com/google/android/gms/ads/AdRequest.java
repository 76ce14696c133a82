/*
 * Stand-in for the ad service's request: the real ad library is not used here. It carries
 * nothing; AdView and InterstitialAd in this folder never load an ad with it.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
