/*
 * Binds face-capture search results to list rows. Each row shows the match similarity. When the
 * list lives in FaceCaptureListActivity, the row also asks that activity for the capture picture
 * and loads the returned bytes into its image view. Clicks on the picture go through the adapter's
 * child-click listener. Picture requests answer later, so each row tags itself with its item and
 * the callback checks that tag before drawing.
 */
package com.taltalia.eye.face.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.R;
import com.taltalia.eye.face.view.FaceCaptureListActivity;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

import java.util.List;
import java.util.Locale;

/**
 * 抓拍图片列表Adapter
 */
public class FaceCaptureAdapter extends BaseQuickAdapter<QvFaceSearchPictureInfoEx, BaseViewHolder> {

    private Context mContext;

    public FaceCaptureAdapter(Context context, int layoutResId, List<QvFaceSearchPictureInfoEx> data){
        super(layoutResId,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QvFaceSearchPictureInfoEx item) {
        // The value is shown with two decimals in the default locale, so a similarity of 87.456
        // shows as "87.46%" where the locale uses a dot separator.
        String scaleSimilarity = String.format(Locale.getDefault(), "%.2f", item.getSimilarity());
        holder.setText(R.id.face_tv_similarity,scaleSimilarity+"%")
        .addOnClickListener(R.id.face_iv_capture_picture);
        if (mContext instanceof FaceCaptureListActivity) {
            // The item is stored on the row view under the picture id. A recycled holder
            // overwrites this tag when it is rebound, and the reference comparison in the callback
            // relies on that.
            holder.itemView.setTag(R.id.face_iv_capture_picture, item);
            ((FaceCaptureListActivity)mContext).queryFaceCapturePicture(item, new LoadListenerImpl<byte[], Integer>(){
                @Override
                public void onSuccess(byte[] bytes) {
                    super.onSuccess(bytes);
                    if (null != mContext && holder.itemView.getTag(R.id.face_iv_capture_picture) == item) {
                        // The bytes go into the holder's image view only while the holder is still
                        // bound to the item the request was made for.
                        ImageLoaderUtils.loadImg(mContext, (ImageView) holder.getView(R.id.face_iv_capture_picture), bytes);
                    }
                }

                @Override
                public void onFail(Integer integer) {
                    super.onFail(integer);
                }
            });
        }

    }
}
