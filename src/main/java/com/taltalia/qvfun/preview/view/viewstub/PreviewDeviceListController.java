/*
 * Holds the adapter, the group and child click listeners and the layout params for the
 * ExpandableListView of preview_vs_device_list. Each is forwarded to the list once it is found and
 * replayed in initData. Layout params differ: before inflation they go onto the ViewStub, and
 * after it onto the inflated root, so the list's place can be chosen before it is ever shown.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.taltalia.qvfun.preview.R;

/**
 * The list of devices (groups) and channels (children) offered for an empty window.
 */
public class PreviewDeviceListController extends ClickableStubController {
    private ExpandableListView listView;
    private ExpandableListAdapter adapter;
    private ExpandableListView.OnGroupClickListener groupClickListener;
    private ExpandableListView.OnChildClickListener childClickListener;
    private ViewGroup.LayoutParams layoutParams;

    public PreviewDeviceListController(ViewStub viewStub) {
        super(viewStub);
        if (viewStub != null) viewStub.setLayoutResource(R.layout.preview_vs_device_list);
    }

    @Override
    public void onInflate(View root) {
        listView = root.findViewById(R.id.elv_device_list);
    }

    @Override
    public void initData() {
        super.initData();
        if (layoutParams != null) setLayoutParams(layoutParams);
        // The adapter may have been stored while listView was still null, so it is set again here.
        if (adapter != null) setAdapter(adapter);
        if (groupClickListener != null) setOnGroupClickListener(groupClickListener);
        if (childClickListener != null) setOnChildClickListener(childClickListener);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) listView.setAdapter(adapter);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        groupClickListener = listener;
        if (listView != null) listView.setOnGroupClickListener(listener);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        childClickListener = listener;
        if (listView != null) listView.setOnChildClickListener(listener);
    }

    /** The list's place in the screen (bottom in portrait, right side in landscape). */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        if (mInflatedView != null) {
            // After inflation the stub has been replaced in the hierarchy, so the root view
            // carries the params.
            mInflatedView.setLayoutParams(params);
        } else if (mViewStub != null) {
            // A ViewStub hands its own layout params to the view it inflates, so these take effect
            // at inflation.
            mViewStub.setLayoutParams(params);
        }
    }
}
