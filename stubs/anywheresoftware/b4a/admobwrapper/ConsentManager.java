package anywheresoftware.b4a.admobwrapper;

// Plain stand-in for the ad consent service (not rebuilt): the consent starts unknown, the user's
// location is unknown, and the state set is kept.

public class ConsentManager {
	public static final String STATE_UNKNOWN = "UNKNOWN";
	public static final String STATE_PERSONALIZED = "PERSONALIZED";
	public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
	private String state = STATE_UNKNOWN;

	public String getConsentState() {
		return state;
	}
	public void setConsentState(String state) {
		this.state = state;
	}
	public boolean getIsRequestLocationInEeaOrUnknown() {
		return true;
	}
}
