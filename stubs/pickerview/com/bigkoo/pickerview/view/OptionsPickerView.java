/*
 * setPicker stores the lists and fills the wheels, a change on an upper wheel refills the wheels
 * below from the current indices, and submit reports the three indices, with 0 for a hidden wheel.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * serves: up to three linked wheels (choosing in the first resets the second and third, choosing
 * in the second resets the third); each item shows its toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
                fillThird(0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
            }
        });
    }

    /**
     * The lists are index-aligned: options2Items.get(i) belongs to item i of the first list, and
     * options3Items.get(i).get(j) to item j of that. The second and third may be null.
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setValues(wheel1, labels(items1), 0, false);
        fillSecond(0);
        fillThird(0);
    }

    private void fillSecond(int index) {
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        if (items2 != null) {
            setValues(wheel2, labels(at(items2, wheel1.getValue())), index, false);
        }
    }

    private void fillThird(int index) {
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        if (items3 != null) {
            setValues(wheel3, labels(at(at(items3, wheel1.getValue()), wheel2.getValue())), index, false);
        }
    }

    private static <E> E at(List<? extends E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static String[] labels(List<?> items) {
        if (items == null) return new String[0];
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Every label is String.valueOf(item), so a null item shows "null"; the library shows
            // getPickerViewText() for items that implement IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onSubmit(View submit) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    items2 == null ? 0 : wheel2.getValue(), items3 == null ? 0 : wheel3.getValue(), submit);
        }
    }
}
