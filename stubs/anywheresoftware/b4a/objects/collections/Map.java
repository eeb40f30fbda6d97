package anywheresoftware.b4a.objects.collections;

// Stand-in for the B4A runtime's Map (outside code): keeps the order in which keys were put.

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map {
	private LinkedHashMap<Object, Object> items;

	public void Initialize() {
		items = new LinkedHashMap<Object, Object>();
	}
	public void Put(Object key, Object value) {
		items.put(key, value);
	}
	public Object Get(Object key) {
		return items.get(key);
	}
	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(items.keySet()).get(index);
	}
	public int getSize() {
		return items.size();
	}
}
