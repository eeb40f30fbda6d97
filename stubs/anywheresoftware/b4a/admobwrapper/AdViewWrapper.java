package anywheresoftware.b4a.admobwrapper;

// Plain stand-in for the ad library (an ad service is not rebuilt): the banner is a plain grey view
// and nothing goes to the network; LoadAdWithBuilder keeps the request asked for; an interstitial
// is never ready.

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final int SIZE_SMART_BANNER = 0;
	public AdRequestBuilderWrapper request;

	public void Initialize2(BA ba, String eventName, String adUnitId, int size) {
		setObject(new View(ba.context));
		getObject().setBackgroundColor(Color.LTGRAY);
	}
	public void LoadAd() {
	}
	public void LoadAdWithBuilder(AdRequestBuilderWrapper builder) {
		request = builder;
	}
	/**
	 * Pause and Resume do nothing here, whereas the ad library pauses and resumes the banner's ad
	 * view.
	 */
	public void Pause() {
	}
	public void Resume() {
	}
	public static class AdRequestBuilderWrapper {
		public boolean nonPersonalized;

		public void Initialize() {
			nonPersonalized = false;
		}
		public void NonPersonalizedAds() {
			nonPersonalized = true;
		}
	}
	public static class InterstitialAdWrapper {
		public void Initialize(BA ba, String eventName, String adUnitId) {
		}
		public void LoadAd(BA ba) {
		}
		public boolean getReady() {
			return false;
		}
		public void Show(BA ba) {
		}
	}
}
