/*
 * Prints the index and text of each cell of the hex menu on main's first screen. It asserts
 * nothing, so it fails only if starting the app throws.
 */
package briverel.tools.toyota;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would and prints what main's first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		main m = Host.start();
		System.out.println("main shows the hex menu:");
		for (int i = 0; i < m._hexmenu1.menuLabels.getSize(); i++)
			System.out.println(i + ": " + ((android.widget.TextView) m._hexmenu1.menuLabels.Get(i)).getText());
	}
}
