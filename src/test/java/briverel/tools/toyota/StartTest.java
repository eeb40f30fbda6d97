/*
 * Checks main's first screen and its privacy-policy links under Robolectric. Each test starts the
 * app afresh through Host.start and reads views through main's _hexmenu1 and layout fields. The
 * first test checks the seven cells' texts and typeface, the gradient, the banner's place, and
 * that two labels are shown. The second taps cell 5 and then clicks the Privacy Policy label, and
 * each must start a view intent for the same policy page.
 */
package briverel.tools.toyota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private static TextView cell(main m, int index) {
		return (TextView) m._hexmenu1.menuLabels.Get(index);
	}
	/**
	 * Searches only the direct children of layout for this exact text, and fails the test with an
	 * AssertionError instead of returning null.
	 */
	private static TextView policyLabel(main m) {
		for (int i = 0; i < m.layout.getChildCount(); i++)
			if (m.layout.getChildAt(i) instanceof TextView && ((TextView) m.layout.getChildAt(i)).getText().toString().equals("Privacy Policy"))
				return (TextView) m.layout.getChildAt(i);
		throw new AssertionError("no PPolicy label");
	}

	@Test
	public void startShowsTheHexMenuOnTheGradient() throws Exception {
		main m = Host.start();
		assertEquals(7, m._hexmenu1.menuLabels.getSize());
		assertEquals("Paired Devices", cell(m, 0).getText().toString());
		// Adding a char to a String appends that one character, not its number, so the cell must
		// read character 62100, a space, then Scan.
		assertEquals((char) 62100 + " Scan", cell(m, 2).getText().toString());
		assertEquals("Privacy\nPolicy", cell(m, 5).getText().toString());
		assertEquals("", cell(m, 1).getText().toString());
		for (int i = 0; i < 7; i++)
			assertTrue(shadowOf(cell(m, i).getTypeface()).getFontDescription().getFamilyName().endsWith("fontawesome.ttf"));
		assertArrayEquals(new int[] {0xff003333, 0xff05c1ff, 0xff003333}, ((GradientDrawable) m.layout.getBackground()).getColors());
		BALayout.LayoutParams banner = (BALayout.LayoutParams) m._adbanner.getObject().getLayoutParams();
		assertEquals(m.layout.getHeight() - 120, banner.top);
		assertEquals(m.layout.getWidth(), banner.width);
		assertTrue(m._label1.getObject().isShown());
		assertTrue(policyLabel(m).isShown());
	}

	@Test
	public void privacyPolicyOpensTheBrowser() throws Exception {
		main m = Host.start();
		Host.tapCell(m, 5);
		// Nothing may have started after Host.idle(100), but the browser must have started after
		// 20 more, so the open comes after the tap with a delay between the two.
		Host.idle(100);
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		Host.idle(20);
		Intent browser = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://appmaker.example/privacypolicy/policy.htm", browser.getDataString());
		policyLabel(m).performClick();
		assertEquals("http://appmaker.example/privacypolicy/policy.htm", shadowOf(Host.app()).getNextStartedActivity().getDataString());
	}
}
