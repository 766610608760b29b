// A small working replacement for android-wheel's ArrayWheelAdapter: the items of an array, as the texts a
// WheelView shows.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems.length;
    }

    public CharSequence getItemText(int index) {
        T item = mItems[index];
        return item == null ? "" : item.toString();
    }
}
