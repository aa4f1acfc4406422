package com.taltalia.eye.publico.tdialog.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.timmy.tdialog.TDialog;

import java.util.List;

/**
 * The list of a {@link com.taltalia.eye.publico.tdialog.list.TListDialog}: one row of layoutRes
 * per item, filled in {@link #onBind}; a tap on a row goes to the
 * {@link OnAdapterItemClickListener} with the dialog, so that it can close it.
 */
public abstract class TBaseAdapter<T> extends com.timmy.tdialog.base.TBaseAdapter<T> {

    public interface OnAdapterItemClickListener<T> {
        void onItemClick(BindViewHolder holder, int position, T item, TDialog dialog);
    }

    private final int mLayoutRes;

    public TBaseAdapter(int layoutRes, List<T> data) {
        super(layoutRes, data);
        this.mLayoutRes = layoutRes;
    }

    protected abstract void onBind(BindViewHolder holder, int position, T item);

    @Override
    protected final void onBind(com.timmy.tdialog.base.BindViewHolder holder, int position, T item) {
        onBind((BindViewHolder) holder, position, item);
    }

    @NonNull
    @Override
    public BindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false));
    }

    /**
     * Listens with this package's holder type.
     */
    public void setOnItemClickListener(OnAdapterItemClickListener<T> listener) {
        setOnAdapterItemClickListener(listener == null ? null
                : (holder, position, item, dialog) -> listener.onItemClick((BindViewHolder) holder, position, item, dialog));
    }
}
