/*
 * Single-choice list of strings. setItems copies the strings and shows them as radio rows.
 * setSeletion, called on taps and after each setItems, records the index, checks its row and
 * scrolls to it. getSeletedItem reads back the recorded index.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of one text out of a list: the rows scroll, a tap selects one.
 */
public class MyWheelView extends ListView {
    private final List<String> items = new ArrayList<>();
    private int selection;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                setSeletion(position);
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        setSeletion(0);
    }

    public void setSeletion(int index) {
        // Out-of-range indexes, including 0 on an empty list, are ignored and leave the earlier
        // selection as it was.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selection = index;
        setItemChecked(index, true);
        setSelection(index);
    }

    public String getSeletedItem() {
        // An empty list gives null.
        return items.isEmpty() ? null : items.get(selection);
    }
}
