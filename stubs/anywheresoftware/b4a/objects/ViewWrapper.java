package anywheresoftware.b4a.objects;

// Stand-in for the B4A runtime's ViewWrapper (outside code): a view's place, size and state.

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private BALayout.LayoutParams place() {
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}
	private void setSize(int width, int height) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		lp.width = width;
		lp.height = height;
		getObject().requestLayout();
	}
	public int getLeft() {
		return place().left;
	}
	public void setLeft(int left) {
		place().left = left;
		getObject().requestLayout();
	}
	public int getTop() {
		return place().top;
	}
	public void setTop(int top) {
		place().top = top;
		getObject().requestLayout();
	}
	public int getWidth() {
		return getObject().getLayoutParams().width;
	}
	public void setWidth(int width) {
		setSize(width, getHeight());
	}
	public int getHeight() {
		return getObject().getLayoutParams().height;
	}
	public void setHeight(int height) {
		setSize(getWidth(), height);
	}
	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public boolean getEnabled() {
		return getObject().isEnabled();
	}
	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}
	public void setBackground(Drawable background) {
		getObject().setBackground(background);
	}
	public void RequestFocus() {
		getObject().requestFocus();
	}
}
