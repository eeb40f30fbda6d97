package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's PanelWrapper (outside code). LoadLayout reads this stand-in's own
// plain layout files, assets/NAME.layout: one view a line, "name type parent left top width height
// text", type Label, Button, EditText, EditTextMultiLine, RadioButton or Panel, sizes in dip or as
// N%x / N%y of the parent, parent "-" for this panel. The loader sets the
// module's field "_" + lowercased name and raises the view's events with that name as prefix.
// Other types are the project's custom views: _initialize(ba, eventName), then
// _designercreateview(base panel, text).

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}
	public void LoadLayout(String name, final BA ba) throws Exception {
		HashMap<String, PanelWrapper> panels = new HashMap<String, PanelWrapper>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name + ".layout"), "UTF8"));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.trim().split(" +", 8);
			final String prefix = f[0].toLowerCase(BA.cul);
			String type = f[1], text = f.length > 7 ? f[7].replace("\\n", "\n") : "";
			PanelWrapper parent = f[2].equals("-") ? this : panels.get(f[2]);
			int[] place = new int[4];
			for (int i = 0; i < 4; i++)
				place[i] = size(f[3 + i], parent);
			AbsObjectWrapper<?> field = null;
			TextView tv = null;
			switch (type) {
			case "Label": field = new LabelWrapper(); tv = new TextView(ba.context); break;
			case "Button": field = new ButtonWrapper(); tv = new Button(ba.context); break;
			case "RadioButton": field = new CompoundButtonWrapper.RadioButtonWrapper(); tv = new RadioButton(ba.context); break;
			case "EditText": case "EditTextMultiLine": field = new EditTextWrapper(); tv = new EditText(ba.context); break;
			}
			View view = tv;
			if (tv != null) {
				tv.setText(text);
				AbsObjectWrapper.ConvertToWrapper(field, tv);
				if (type.equals("EditText")) {
					tv.setSingleLine(true);
					tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							// a key's Enter comes twice, as it goes down and up
							if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
								ba.raiseEvent(v, prefix + "_enterpressed");
							return true;
						}
					});
				}
				if (tv instanceof RadioButton)
					((RadioButton) tv).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton button, boolean checked) {
							ViewGroup group = (ViewGroup) button.getParent();
							for (int i = 0; checked && i < group.getChildCount(); i++)
								if (group.getChildAt(i) instanceof RadioButton && group.getChildAt(i) != button)
									((RadioButton) group.getChildAt(i)).setChecked(false);
						}
					});
				// Only Click, and EnterPressed for a single-line EditText, are wired here. B4A's
				// views also raise events such as LongClick and, for an EditText, TextChanged.
				if (ba.subExists(prefix + "_click"))
					tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ba.raiseEvent(v, prefix + "_click");
						}
					});
			} else
				field = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), view = new BALayout(ba.context));
			parent.AddView(view, place[0], place[1], place[2], place[3]);
			if (type.equals("Panel"))
				panels.put(f[0], (PanelWrapper) field);
			Object value = field;
			if (tv == null && !type.equals("Panel")) {
				value = Class.forName(BA.packageName + "." + type).getDeclaredConstructor().newInstance();
				value.getClass().getMethod("_initialize", BA.class, String.class).invoke(value, ba, prefix);
				// B4A calls DesignerCreateView with the base panel, a Label and a Map of designer
				// properties. This stub passes the text string as the second argument and no
				// properties.
				value.getClass().getMethod("_designercreateview", PanelWrapper.class, String.class).invoke(value, field, text);
			}
			try {
				ba.activity.getClass().getField("_" + prefix).set(ba.activity, value);
			} catch (NoSuchFieldException e) {
				// a view that the module does not declare only raises its events
			}
		}
		reader.close();
	}
	private static int size(String value, PanelWrapper parent) {
		if (value.endsWith("%x"))
			return (int) (parent.getWidth() * Float.parseFloat(value.substring(0, value.length() - 2)) / 100);
		if (value.endsWith("%y"))
			return (int) (parent.getHeight() * Float.parseFloat(value.substring(0, value.length() - 2)) / 100);
		return Common.DipToCurrent(Integer.parseInt(value));
	}
}
