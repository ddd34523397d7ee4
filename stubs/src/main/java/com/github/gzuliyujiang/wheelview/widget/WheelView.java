// Stand-in for AndroidPicker (not served): a wheel of items drawn as a single-choice list; a tap picks one.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub is a tappable single-choice list whose checked row is the current item; the library's
 * WheelView is a scrolling wheel whose centred item is current.
 */
public class WheelView extends ListView {
    private final List<Object> items = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof TextProvider ? ((TextProvider) item).provideText() : String.valueOf(item));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        setDefaultPosition(0);
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < items.size()) {
            setItemChecked(position, true);
            setSelection(position);
        }
    }

    /** Selects the item equal to value (or whose text is value). */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item.equals(value) || item instanceof TextProvider && value instanceof String
                    && value.equals(((TextProvider) item).provideText())) {
                setDefaultPosition(i);
                return;
            }
        }
    }

    public int getCurrentPosition() {
        int position = getCheckedItemPosition();
        return position == INVALID_POSITION ? 0 : position;
    }

    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(Math.min(getCurrentPosition(), items.size() - 1));
    }
}
