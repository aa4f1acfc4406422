package com.taltalia.eye.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.DialogAddPtzPresetBinding;
import com.taltalia.eye.databinding.ItemPtzPresetBinding;
import com.taltalia.eye.databinding.PublicoPtzControllerBinding;
import com.taltalia.eye.publico.entity.PTZPresetBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The PTZ panel under the live picture (layout publico_ptz_controller). It has two modes:
 * <ul>
 * <li>PTZ: the direction pad ({@link CircleWheelView}) and the zoom, focus and iris buttons
 * (pick one, then hold + or -);</li>
 * <li>presets: a grid of the saved camera positions with their snapshots; a tap turns the camera
 * there, "add" saves the current position under a name, "edit" marks presets to delete.</li>
 * </ul>
 * What the user does is reported to the {@link OnItemClickListener}; the lists are given back by
 * the caller ({@link #showPTZPresetGrid}).
 */
public class MyPtzControllerView extends FrameLayout {

    /** onCallFunction's function: zoom, focus or iris. */
    public static final int FUNCTION_ZOOM = 0;
    public static final int FUNCTION_FOCUS = 1;
    public static final int FUNCTION_IRIS = 2;

    public interface OnItemClickListener {
        /** A preset was named and is to be saved at the camera's current position. */
        void onPresetAdd(PTZPresetBean bean);

        /** These presets are to be deleted. */
        void onPresentDelete(List<PTZPresetBean> list);

        /** Turn the camera to this preset. */
        void onPresetSelect(PTZPresetBean bean);

        /**
         * A preset is about to be added: takes the snapshot for it and returns its file (or null).
         */
        File onPresentAddRequired();

        /** The snapshot of this preset is to be taken again. */
        void onThumbnailUpdate(PTZPresetBean bean);

        /** @param isPtzMode true when the panel switched to the PTZ mode, false to presets */
        void onModeChange(boolean isPtzMode);

        /**
         * A zoom/focus/iris button: function is FUNCTION_ZOOM/FOCUS/IRIS, direction 1 for + and
         * -1 for -, action 1 when pressed and 0 when released.
         */
        void onCallFunction(int function, int direction, int action);

        /** The panel opened a dialog (the caller may pause its own timers). */
        void onShowDialog();
    }

    private final PublicoPtzControllerBinding mBinding;
    private final PresetAdapter mAdapter = new PresetAdapter();
    private OnItemClickListener mListener;
    private boolean mPtzMode = true;
    private boolean mDeleteMode;
    private int mFunction = FUNCTION_ZOOM;

    public MyPtzControllerView(Context context) {
        this(context, null);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PublicoPtzControllerBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.listPtzPresetImage.setLayoutManager(new GridLayoutManager(context, 3));
        mBinding.listPtzPresetImage.setAdapter(mAdapter);
        mBinding.pbLoad.setVisibility(GONE);
        mBinding.tvFunction.setVisibility(GONE);

        mBinding.ivPtzPreset.setOnClickListener(v -> switchPtzMode());
        mBinding.ivZoom.setOnClickListener(v -> selectFunction(FUNCTION_ZOOM));
        mBinding.ivFocus.setOnClickListener(v -> selectFunction(FUNCTION_FOCUS));
        mBinding.ivIris.setOnClickListener(v -> selectFunction(FUNCTION_IRIS));
        mBinding.ivAdd.setOnTouchListener((v, e) -> onFunctionTouch(e, 1));
        mBinding.ivReduce.setOnTouchListener((v, e) -> onFunctionTouch(e, -1));
        mBinding.ivEdit.setOnClickListener(v -> setDeleteMode(!mDeleteMode));
        mBinding.ivAll.setOnClickListener(v -> mAdapter.selectAll());
        mBinding.ivDelete.setOnClickListener(v -> {
            List<PTZPresetBean> selected = mAdapter.getSelected();
            if (!selected.isEmpty() && mListener != null) {
                mListener.onPresentDelete(selected);
            }
            setDeleteMode(false);
        });
        mBinding.ivNext.setOnClickListener(v -> mBinding.listPtzPresetImage.smoothScrollBy(0, mBinding.listPtzPresetImage.getHeight()));
        mBinding.ivPrevious.setOnClickListener(v -> mBinding.listPtzPresetImage.smoothScrollBy(0, -mBinding.listPtzPresetImage.getHeight()));
        selectFunction(FUNCTION_ZOOM);
        applyMode();
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        mBinding.circleWheel.setCircleClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setHaveMiddleBtn(boolean haveMiddleBtn) {
        mBinding.circleWheel.setHaveMiddleBtn(haveMiddleBtn);
    }

    /**
     * Whether the camera has presets; without them the mode button is hidden.
     */
    public void setHavePreset(Boolean havePreset) {
        boolean have = havePreset != null && havePreset;
        mBinding.ivPtzPreset.setVisibility(have ? VISIBLE : GONE);
        if (!have && !mPtzMode) {
            setPtzMode(true);
        }
    }

    /**
     * The saved presets.
     */
    public void showPTZPresetGrid(List<PTZPresetBean> list) {
        mAdapter.setData(list);
        mBinding.tvPresetHint.setVisibility(list == null || list.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Presets already marked for deletion (kept while the list is refreshed).
     */
    public void showPTZPresetDelete(List<PTZPresetBean> list) {
        mAdapter.setSelected(list);
    }

    public void dataChange() {
        mAdapter.notifyDataSetChanged();
    }

    public void setLoading(Boolean loading) {
        mBinding.pbLoad.setVisibility(loading != null && loading ? VISIBLE : GONE);
    }

    /**
     * Whether the extra button of VSU cameras shows.
     */
    public void setShowVsuFunction(Boolean show) {
        mBinding.tvFunction.setVisibility(show != null && show ? VISIBLE : GONE);
    }

    /**
     * Shows the PTZ mode (true) or the presets (false), without telling the listener.
     */
    public void setPtzMode(Boolean ptzMode) {
        mPtzMode = ptzMode == null || ptzMode;
        if (mPtzMode) {
            mDeleteMode = false;
        }
        applyMode();
    }

    /**
     * Swaps between the PTZ mode and the presets and tells the listener.
     */
    public void switchPtzMode() {
        setPtzMode(!mPtzMode);
        if (mListener != null) {
            mListener.onModeChange(mPtzMode);
        }
    }

    /**
     * Leaves the presets (and their delete marks) for the PTZ mode.
     */
    public void exitPresetMode() {
        mDeleteMode = false;
        mAdapter.clearSelected();
        setPtzMode(true);
    }

    /**
     * Back to the first state: PTZ mode, zoom picked, nothing loading.
     */
    public void resetStatus() {
        exitPresetMode();
        selectFunction(FUNCTION_ZOOM);
        setLoading(false);
    }

    private void applyMode() {
        mBinding.circleWheel.setVisibility(mPtzMode ? VISIBLE : GONE);
        mBinding.llFunction.setVisibility(mPtzMode ? VISIBLE : GONE);
        mBinding.tvPtzHint.setVisibility(mPtzMode ? VISIBLE : GONE);
        mBinding.vCutLinePtz.setVisibility(mPtzMode ? VISIBLE : GONE);
        mBinding.listPtzPresetImage.setVisibility(mPtzMode ? GONE : VISIBLE);
        mBinding.vCutLinePreset.setVisibility(mPtzMode ? GONE : VISIBLE);
        mBinding.ivEdit.setVisibility(mPtzMode ? GONE : VISIBLE);
        mBinding.ivNext.setVisibility(mPtzMode ? GONE : VISIBLE);
        mBinding.ivPrevious.setVisibility(mPtzMode ? GONE : VISIBLE);
        mBinding.ivAll.setVisibility(!mPtzMode && mDeleteMode ? VISIBLE : GONE);
        mBinding.ivDelete.setVisibility(!mPtzMode && mDeleteMode ? VISIBLE : GONE);
        mBinding.tvPresetHint.setVisibility(!mPtzMode && mAdapter.getItemCount() <= 1 ? VISIBLE : GONE);
        mBinding.ivPtzPreset.setSelected(!mPtzMode);
        mAdapter.notifyDataSetChanged();
    }

    private void setDeleteMode(boolean deleteMode) {
        mDeleteMode = deleteMode;
        if (!deleteMode) {
            mAdapter.clearSelected();
        }
        applyMode();
    }

    private void selectFunction(int function) {
        mFunction = function;
        mBinding.ivZoom.setSelected(function == FUNCTION_ZOOM);
        mBinding.ivFocus.setSelected(function == FUNCTION_FOCUS);
        mBinding.ivIris.setSelected(function == FUNCTION_IRIS);
    }

    private boolean onFunctionTouch(MotionEvent e, int direction) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            if (mListener != null) {
                mListener.onCallFunction(mFunction, direction, down ? 1 : 0);
            }
        }
        // The gesture is kept from its ACTION_DOWN, so that the lift (ACTION_UP) comes here too.
        return true;
    }

    /**
     * Takes the snapshot for a new preset and asks for its name; the preset is reported with the
     * first free preset number.
     */
    private void addPreset() {
        if (mListener == null) {
            return;
        }
        File snapshot = mListener.onPresentAddRequired();
        Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        DialogAddPtzPresetBinding b = DialogAddPtzPresetBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(b.getRoot());
        if (snapshot != null && snapshot.exists()) {
            b.ivPtzSnapshot.setImageBitmap(BitmapFactory.decodeFile(snapshot.getAbsolutePath()));
        }
        int id = mAdapter.firstFreeId();
        b.etPtzPresetName.setText(getContext().getString(R.string.key_preset_default_name, id));
        b.btPtzPresetCancel.setOnClickListener(v -> dialog.dismiss());
        b.btPtzPresetAdd.setOnClickListener(v -> {
            String name = b.etPtzPresetName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            dialog.dismiss();
            mListener.onPresetAdd(new PTZPresetBean(null, name, String.valueOf(id), snapshot == null ? null : snapshot.getAbsolutePath()));
        });
        mListener.onShowDialog();
        dialog.show();
    }

    /**
     * The preset grid; its first cell is the "add" cell.
     */
    private class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.Holder> {
        private final List<PTZPresetBean> mData = new ArrayList<>();
        private final List<PTZPresetBean> mSelected = new ArrayList<>();

        void setData(List<PTZPresetBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            mSelected.retainAll(mData);
            notifyDataSetChanged();
        }

        void setSelected(List<PTZPresetBean> list) {
            mSelected.clear();
            if (list != null) {
                mSelected.addAll(list);
            }
            notifyDataSetChanged();
        }

        List<PTZPresetBean> getSelected() {
            return new ArrayList<>(mSelected);
        }

        void selectAll() {
            mSelected.clear();
            mSelected.addAll(mData);
            notifyDataSetChanged();
        }

        void clearSelected() {
            mSelected.clear();
            notifyDataSetChanged();
        }

        int firstFreeId() {
            int id = 1;
            boolean used = true;
            while (used) {
                used = false;
                for (PTZPresetBean bean : mData) {
                    if (String.valueOf(id).equals(bean.getPresetId())) {
                        used = true;
                        id++;
                        break;
                    }
                }
            }
            return id;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemPtzPresetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ItemPtzPresetBinding b = holder.binding;
            if (position == 0) {
                // The "add" cell.
                b.tvName.setText("+");
                b.image.setImageResource(R.drawable.selector_add_dev);
                b.ivItemSelect.setVisibility(GONE);
                b.getRoot().setOnClickListener(v -> {
                    if (!mDeleteMode) {
                        addPreset();
                    }
                });
                b.getRoot().setOnLongClickListener(null);
                return;
            }
            PTZPresetBean bean = mData.get(position - 1);
            b.tvName.setText(bean.getPresetName());
            String path = bean.getPhotoPath();
            if (path != null && new File(path).exists()) {
                b.image.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                b.image.setImageResource(R.drawable.publico_default_preview);
            }
            boolean selected = mSelected.contains(bean);
            b.ivItemSelect.setVisibility(mDeleteMode ? VISIBLE : GONE);
            b.ivItemSelect.setSelected(selected);
            b.getRoot().setOnClickListener(v -> {
                if (mDeleteMode) {
                    if (mSelected.contains(bean)) {
                        mSelected.remove(bean);
                    } else {
                        mSelected.add(bean);
                    }
                    notifyItemChanged(holder.getBindingAdapterPosition());
                } else if (mListener != null) {
                    mListener.onPresetSelect(bean);
                }
            });
            // A long press takes the preset's snapshot again.
            b.getRoot().setOnLongClickListener(v -> {
                if (mListener != null && !mDeleteMode) {
                    mListener.onThumbnailUpdate(bean);
                    return true;
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return mData.size() + 1;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemPtzPresetBinding binding;

            Holder(ItemPtzPresetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
