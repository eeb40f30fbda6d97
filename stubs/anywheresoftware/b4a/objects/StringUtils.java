package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's StringUtils (outside code): the height a text takes in a label's width.

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), label.getLayoutParams().width).build().getHeight();
	}
}
