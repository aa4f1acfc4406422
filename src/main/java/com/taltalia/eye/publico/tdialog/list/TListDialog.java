package com.taltalia.eye.publico.tdialog.list;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.taltalia.eye.publico.tdialog.base.TBaseAdapter;

/**
 * A dialog showing a list (a {@link TBaseAdapter}) in a layout of the caller's that holds a
 * RecyclerView; built with {@link Builder}.
 */
public class TListDialog extends com.timmy.tdialog.list.TListDialog {

    public static class Builder {
        private final com.timmy.tdialog.list.TListDialog.Builder mBuilder;
        private TBaseAdapter<?> mAdapter;
        private TBaseAdapter.OnAdapterItemClickListener<?> mListener;

        public Builder(FragmentManager fragmentManager) {
            mBuilder = new com.timmy.tdialog.list.TListDialog.Builder(fragmentManager);
        }

        /** Width as a share (0..1) of the screen width. */
        public Builder setScreenWidthAspect(Activity activity, float widthAspect) {
            mBuilder.setScreenWidthAspect(activity, widthAspect);
            return this;
        }

        /** Height as a share (0..1) of the screen height. */
        public Builder setScreenHeightAspect(Activity activity, float heightAspect) {
            mBuilder.setScreenHeightAspect(activity, heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            mBuilder.setGravity(gravity);
            return this;
        }

        /**
         * The dialog's layout (it must hold a RecyclerView) and the list orientation (0 horizontal,
         * 1 vertical).
         */
        public Builder setListLayoutRes(int layoutRes, int orientation) {
            mBuilder.setListLayoutRes(layoutRes, orientation);
            return this;
        }

        public Builder setAdapter(TBaseAdapter<?> adapter) {
            mAdapter = adapter;
            mBuilder.setAdapter(adapter);
            return this;
        }

        public <T> Builder setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener<T> listener) {
            mListener = listener;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public com.timmy.tdialog.list.TListDialog create() {
            if (mAdapter != null && mListener != null) {
                // The dialog hands its rows to the adapter's listener; this keeps the holder type of
                // this package.
                TBaseAdapter.OnAdapterItemClickListener listener = mListener;
                mBuilder.setOnAdapterItemClickListener((holder, position, item, dialog) ->
                        listener.onItemClick((com.taltalia.eye.publico.tdialog.base.BindViewHolder) holder, position, item, dialog));
            }
            return mBuilder.create();
        }
    }
}
