/*
 * Loads every Dec row from the local database once, in the constructor, and shows the rows'
 * ItemName values in a plain ArrayAdapter. mItems keeps the same order as the adapter, so a
 * spinner position maps straight to a Dec row. getChoosedID and getChoosedName read the selected
 * row, and setSelectPosition selects a row by value or name.
 */
package com.leaf.burma.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.leaf.burma.db.DatabaseHelper;
import com.leaf.burma.module.Dec;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner of the destinations in the local Dec table: shows ItemName, reports ItemValue as the id.
 */
public class DBSpinner extends AppCompatSpinner {
    /**
     * Same order as the adapter's names, so a spinner position indexes this list directly.
     */
    private List<Dec> mItems;

    public DBSpinner(Context context) {
        this(context, null);
    }

    public DBSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            mItems = helper.getBasicDataExceptionDao(Dec.class).queryForAll();
        } finally {
            // The helper from getHelper is released in finally, even when the query throws.
            OpenHelperManager.releaseHelper();
        }
        List<String> names = new ArrayList<>();
        for (Dec item : mItems) {
            names.add(item.ItemName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    private Dec getChoosed() {
        int position = getSelectedItemPosition();
        // Null when nothing is selected (position -1) or the position is out of range.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public String getChoosedID() {
        Dec item = getChoosed();
        // "" rather than null when nothing is selected or the row has no ItemValue.
        return item == null || item.ItemValue == null ? "" : item.ItemValue;
    }

    public String getChoosedName() {
        Dec item = getChoosed();
        return item == null || item.ItemName == null ? "" : item.ItemName;
    }

    /**
     * Selects the row whose ItemValue or ItemName equals the given text; no match leaves the selection.
     */
    public void setSelectPosition(String idOrName) {
        if (TextUtils.isEmpty(idOrName)) {
            return;
        }
        // Only the argument is trimmed; the stored values are compared as they are.
        String key = idOrName.trim();
        for (int i = 0; i < mItems.size(); i++) {
            // The first row that matches wins, so an earlier row matching by name beats a later
            // row matching by value.
            if (key.equals(mItems.get(i).ItemValue) || key.equals(mItems.get(i).ItemName)) {
                setSelection(i);
                return;
            }
        }
    }
}
