/*
 * A HorizontalScrollView that lays out one child per adapter item in a single LinearLayout row.
 * Through its DataSetObserver, it rebuilds the whole row each time the adapter reports a change.
 */
package com.syterex.devtool.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: one view per adapter item, rebuilt whenever the adapter's data changes.
 */
public class HListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // The row is the scroll view's only direct child, which is all that HorizontalScrollView
        // allows.
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null, since registering on it would throw. The old adapter is
        // unregistered first, so its changes no longer rebuild this row.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so no row view is ever handed back to the adapter for
            // reuse.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
