/*
 * Robolectric tests of the consent panel that main shows on a fresh start. They check its texts
 * and layout, then the three choices and what each one does to the ConsentManager state and to the
 * ad banner request. choose taps the given radio buttons and presses the dialog's OK.
 */
package briverel.tools.toyota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
	/** Starts the app, taps the radio buttons in the consent dialog, then presses OK. */
	private static void choose(main m, RadioButtonWrapper... taps) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		for (RadioButtonWrapper radio : taps)
			radio.getObject().performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(10);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void personalizedConsentLoadsTheBanner() throws Exception {
		main m = Host.start();
		assertTrue(m._pnladmobconsens.getObject().isShown());
		assertEquals("briverel.tools.toyota", m._lblappname.getText());
		assertTrue(m._lblinfo1.getText().startsWith("We care about your privacy"));
		assertTrue(m._lblinfo2.getText().startsWith("Can we continue"));
		assertTrue(m._lblinfo3.getText().contains("anytime for briverel.tools.toyota in the app settings"));
		// The radio buttons must start below the last info text.
		assertTrue(m._radiobutton1.getTop() >= m._lblinfo3.getTop() + m._lblinfo3.getHeight());
		// No ad request is made before the user has chosen.
		assertNull(m._adbanner.request);
		choose(m, m._radiobutton1);
		assertEquals(ConsentManager.STATE_PERSONALIZED, starter._consentmanager.getConsentState());
		// Personalized consent gives a banner request with nonPersonalized set to false.
		assertFalse(m._adbanner.request.nonPersonalized);
	}

	@Test
	public void nonPersonalizedConsentAsksForNonPersonalizedAds() throws Exception {
		main m = Host.start();
		choose(m, m._radiobutton2);
		assertEquals(ConsentManager.STATE_NON_PERSONALIZED, starter._consentmanager.getConsentState());
		assertTrue(m._adbanner.request.nonPersonalized);
	}

	@Test
	public void noAdsClosesTheApp() throws Exception {
		main m = Host.start();
		// Tapping the third option after the first unchecks the first. The state stays unknown, no
		// ad request is made, and main finishes.
		choose(m, m._radiobutton1, m._radiobutton3);
		assertFalse(m._radiobutton1.getChecked());
		assertEquals(ConsentManager.STATE_UNKNOWN, starter._consentmanager.getConsentState());
		assertNull(m._adbanner.request);
		assertTrue(m.isFinishing());
	}
}
