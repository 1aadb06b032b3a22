// Stand-in for Android-PickerView (com.bigkoo.pickerview): called whenever a wheel of the options picker changes.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
