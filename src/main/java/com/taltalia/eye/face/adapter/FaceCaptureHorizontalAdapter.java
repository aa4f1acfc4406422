/*
 * Binds face-capture results to a horizontal strip. Each cell shows a reformatted capture time
 * and, when hosted by FaceCapturePlaybackActivity, a picture fetched through that activity. Taps
 * on the info area go to the child-click listener. The picture view is tagged with its item, so an
 * answer that arrives after the cell has been reused for another item is dropped.
 */
package com.taltalia.eye.face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.eye.R;
import com.taltalia.eye.face.view.FaceCapturePlaybackActivity;
import com.taltalia.eye.publico.listener.impl.LoadListenerImpl;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

import java.util.List;

/**
 * 横向抓拍图片列表Adapter
 */
public class FaceCaptureHorizontalAdapter extends BaseQuickAdapter<QvFaceSearchPictureInfoEx, BaseViewHolder> {

    private Context mContext;

    public FaceCaptureHorizontalAdapter(Context context, int layoutResId, List<QvFaceSearchPictureInfoEx> data){
        super(layoutResId,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QvFaceSearchPictureInfoEx item) {
        String captureTime=item.getSzTime();
        // The time is parsed with T and Z as literal characters and shown as month-day and time:
        // eight date digits, T, six time digits and Z become MM-dd HH:mm:ss. A null or empty time
        // gives an empty label.
        holder.setText(R.id.face_tv_capture_time,
                TextUtils.isEmpty(captureTime) ? "" : QvTimeUtils.date2String(QvTimeUtils.string2Date(item.getSzTime(),
                        "yyyyMMdd'T'HHmmss'Z'"),"MM-dd HH:mm:ss"))
            .addOnClickListener(R.id.face_ll_capture_info);
        if (mContext instanceof FaceCapturePlaybackActivity) {
            final ImageView pictureView = holder.getView(R.id.face_iv_capture_picture);
            // Unlike FaceCaptureAdapter, the tag sits on the picture view itself. The callback
            // captures that view as final and compares its tag by reference.
            pictureView.setTag(R.id.face_iv_capture_picture, item);
            ((FaceCapturePlaybackActivity)mContext).queryFaceCapturePicture(item, new LoadListenerImpl<byte[], Integer>(){
                @Override
                public void onSuccess(byte[] bytes) {
                    super.onSuccess(bytes);
                    if (null != mContext && pictureView.getTag(R.id.face_iv_capture_picture) == item) {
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
