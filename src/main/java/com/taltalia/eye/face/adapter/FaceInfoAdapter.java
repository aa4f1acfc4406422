/*
 * Binds face records to rows. Each row shows the person's name, reports clicks and long clicks on
 * its info area, and loads its photo by picture id through whichever of three host activities owns
 * the adapter. In mark-selected mode, one position at a time is highlighted with a visible mark
 * and a color filter on the photo. changeSelectItemPos moves that highlight and rebinds only the
 * old and new positions. convert decides each row's look by comparing the holder's adapter
 * position with the stored one.
 */
package com.taltalia.eye.face.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.R;
import com.taltalia.eye.face.view.FaceDatabaseDetailActivity;
import com.taltalia.eye.face.view.SearchFaceDatabasePictureActivity;
import com.taltalia.eye.face.view.SelectFacePictureActivity;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import java.util.List;

/**
 * 人脸信息列表Adapter
 */

public class FaceInfoAdapter extends BaseQuickAdapter<QvFaceInfo, BaseViewHolder> {

    private Context mContext;

    /**
     * Starts at SHOW_MODE_NORMAL. In that mode convert leaves the selection mark and the photo
     * filter as they are.
     */
    private int mShowMode = 0;

    public static final int SHOW_MODE_NORMAL = 0;          //颜色正常
    public static final int SHOW_MODE_MARK_SELECTED  = 1;  //标记选中Item

    /**
     * Both hold adapter positions, with -1 meaning none. mLastSelectItemPos only serves
     * changeSelectItemPos, to know which row to redraw.
     */
    private int mLastSelectItemPos = -1;
    private int mCurrSelectItemPos = -1;

    public FaceInfoAdapter(Context context, int layoutResId, List<QvFaceInfo> data){
        super(layoutResId,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QvFaceInfo item) {
        holder.setText(R.id.face_tv_name,item.getName())
                .addOnClickListener(R.id.face_ll_info)
                .addOnLongClickListener(R.id.face_ll_info);

        boolean isSelected  = false;
        if (mShowMode == SHOW_MODE_MARK_SELECTED) {
            // This compares the holder's current position, not the item, so the selection follows
            // the index: if items shift, the highlight stays on the same slot.
            int itemPos = holder.getAdapterPosition();
            int selectPos = getSelectItemPos();
            isSelected = itemPos == selectPos;

            holder.getView(R.id.face_iv_selected_mark).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            ImageView ivPhoto = holder.getView(R.id.face_iv_photo);
            if (isSelected) {
                setColorFilter(ivPhoto);
            } else {
                ivPhoto.clearColorFilter();
            }
        }


        final ImageView ivFace = holder.getView(R.id.face_iv_photo);
        // The tag ties the photo view to this item, so a late callback for a recycled view is
        // ignored by the reference comparison in the callback.
        ivFace.setTag(R.id.face_iv_photo, item);
        // Only these three hosts are checked, and under any other context no photo is requested.
        // The branches differ only in which activity they cast to.
        if (mContext instanceof FaceDatabaseDetailActivity) {
            ((FaceDatabaseDetailActivity)mContext).queryFacePicture(item.getPicId(), new LoadListenerImpl<byte[], Integer>(){
                @Override
                public void onSuccess(byte[] bytes) {
                    super.onSuccess(bytes);
                    if (null != mContext && ivFace.getTag(R.id.face_iv_photo) == item) {
                        ImageLoaderUtils.loadImg(mContext, (ImageView) holder.getView(R.id.face_iv_photo), bytes);
                    }
                }

                @Override
                public void onFail(Integer integer) {
                    super.onFail(integer);
                }
            });
        }else if (mContext instanceof SelectFacePictureActivity) {
            ((SelectFacePictureActivity)mContext).queryFacePicture(item.getPicId(), new LoadListenerImpl<byte[], Integer>(){
                @Override
                public void onSuccess(byte[] bytes) {
                    super.onSuccess(bytes);
                    if (null != mContext && ivFace.getTag(R.id.face_iv_photo) == item) {
                        ImageLoaderUtils.loadImg(mContext, (ImageView) holder.getView(R.id.face_iv_photo), bytes);
                    }
                }

                @Override
                public void onFail(Integer integer) {
                    super.onFail(integer);
                }
            });
        }else if (mContext instanceof SearchFaceDatabasePictureActivity) {
            ((SearchFaceDatabasePictureActivity)mContext).queryFacePicture(item.getPicId(), new LoadListenerImpl<byte[], Integer>(){
                @Override
                public void onSuccess(byte[] bytes) {
                    super.onSuccess(bytes);
                    if (null != mContext && ivFace.getTag(R.id.face_iv_photo) == item) {
                        ImageLoaderUtils.loadImg(mContext, (ImageView) holder.getView(R.id.face_iv_photo), bytes);
                    }
                }

                @Override
                public void onFail(Integer integer) {
                    super.onFail(integer);
                }
            });
        }
    }

    /**
     * Builds a matrix with Utils.setContrastScaleOnly at scale -0.5 and applies it as a filter
     * over the whole image.
     */
    private void setColorFilter(ImageView imageView) {
        float scale = -0.5f;
        ColorMatrix cMatrix = Utils.setContrastScaleOnly(scale);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
        imageView.setColorFilter(filter);
    }

    public int getShowMode() {
        return mShowMode;
    }

    /**
     * Does not notify, so rows already on screen keep their look until they are rebound.
     */
    public void setShowMode(int showMode) {
        mShowMode = showMode;
    }

    public int getSelectItemPos() {
        return mCurrSelectItemPos;
    }

    private void setSelectItemPos(int selectItemPos) {
        mCurrSelectItemPos = selectItemPos;
    }

    /**
     * Selecting the current position does nothing. Otherwise, selecting 3 when nothing is selected
     * redraws only row 3; selecting 5 next stores 3 as the last position and redraws rows 3 and 5.
     */
    public void changeSelectItemPos(int selectItemPos) {
        if (selectItemPos == mCurrSelectItemPos) {
            return;
        }

        mLastSelectItemPos = mCurrSelectItemPos;
        setSelectItemPos(selectItemPos);

        if (mLastSelectItemPos >= 0) {
            notifyItemChanged(mLastSelectItemPos);
        }
        notifyItemChanged(mCurrSelectItemPos);
    }

    /**
     * Returns null when nothing is selected. Otherwise it indexes getData() with the stored
     * position, which is not shifted when items are added or removed.
     */
    public QvFaceInfo getSelectQvFaceInfo() {
        if (mCurrSelectItemPos == -1) return null;

        return getData().get(mCurrSelectItemPos);
    }

}
