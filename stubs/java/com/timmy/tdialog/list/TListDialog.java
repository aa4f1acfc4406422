// Stand-in for TDialog (com.timmy.tdialog, not served here): a dialog whose layout holds a RecyclerView that
// shows a TBaseAdapter; a tap on a row goes to the OnAdapterItemClickListener with this dialog.
package com.timmy.tdialog.list;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.TBaseAdapter;

public class TListDialog extends TDialog {
    private int orientation = LinearLayoutManager.VERTICAL;
    private TBaseAdapter adapter;
    private TBaseAdapter.OnAdapterItemClickListener adapterItemClickListener;

    @SuppressWarnings("unchecked")
    @Override
    protected void bindView(View view) {
        RecyclerView recyclerView = findRecyclerView(view);
        if (recyclerView == null) {
            throw new IllegalStateException("The list layout of a TListDialog needs a RecyclerView");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), orientation, false));
        if (adapter != null) {
            adapter.setTDialog(this);
            adapter.setOnAdapterItemClickListener(adapterItemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final TListDialog dialog = new TListDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        /** Width as a share (0..1) of the screen width. */
        public Builder setScreenWidthAspect(Activity activity, float widthAspect) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            dialog.width = (int) (metrics.widthPixels * widthAspect);
            return this;
        }

        /** Height as a share (0..1) of the screen height. */
        public Builder setScreenHeightAspect(Activity activity, float heightAspect) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            dialog.height = (int) (metrics.heightPixels * heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        /** The dialog's layout (it must hold a RecyclerView) and the list's LinearLayoutManager orientation. */
        public Builder setListLayoutRes(int layoutRes, int orientation) {
            dialog.layoutRes = layoutRes;
            dialog.orientation = orientation;
            return this;
        }

        public Builder setAdapter(TBaseAdapter adapter) {
            dialog.adapter = adapter;
            return this;
        }

        public Builder setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener listener) {
            dialog.adapterItemClickListener = listener;
            return this;
        }

        public TListDialog create() {
            return dialog;
        }
    }
}
