// Stand-in for the unserved library Android-PickerView: an item that an options picker shows by
// its text.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
