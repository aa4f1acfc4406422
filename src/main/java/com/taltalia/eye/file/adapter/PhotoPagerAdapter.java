/*
 * Builds one full-screen page per media item for a view pager and lets the user open videos from
 * there. Each page's inflated view is added to the container and also serves as the page key,
 * which `isViewFromObject` checks by identity and `destroyItem` removes. Items of type 0 get a
 * zoomable image. Every other type shows a video sign that starts the local video player for the
 * item's path.
 */
package com.taltalia.eye.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taltalia.eye.R;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.file.view.PhotoPagerActivity;
import com.taltalia.eye.file.view.PlayLocalVideoActivityQv;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<MediaGridItem> mList;
    private Context mContext;

    public PhotoPagerAdapter(Context context, List<MediaGridItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so root layout attributes from the XML are not
        // applied before `addView` attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.file_pager_item_photo, null);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_file_photo);
        ImageView ivVideoSign = (ImageView) view.findViewById(R.id.iv_file_video_sign);
        MediaGridItem item = mList.get(position);
        boolean zoomable;
        // Type 0 is treated as a still picture. Any other type value counts as video, which
        // disables zoom and shows the play sign.
        if (item.getType() == 0) {
            zoomable = true;
        } else {
            zoomable = false;
        }

        // The listener is attached for every page, but it can only fire on video pages because the
        // sign is hidden otherwise.
        ivVideoSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayLocalVideoActivityQv.class);
                intent.putExtra("filePath", item.getPath());
                // The height is read when the click happens, after layout, so it is the page's
                // real image height rather than 0.
                intent.putExtra("imageHeight", ivPhoto.getHeight());
                // A title is passed only when the pager is hosted by `PhotoPagerActivity`. Any
                // other host starts the player with no title extra.
                if (mContext instanceof PhotoPagerActivity) {
                    intent.putExtra("title", ((PhotoPagerActivity)mContext).getTitleName());
                }
                mContext.startActivity(intent);
            }
        });

        if (zoomable) {
            ivVideoSign.setVisibility(View.GONE);
        } else {
            ivVideoSign.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.loadImage(mContext, item.getPath(), ivPhoto, resource -> {
            ivPhoto.setImageDrawable(resource);
            // The attacher is created inside the load callback, after the drawable is set.
            // Non-zoomable pages still get FIT_CENTER scaling through it.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(ivPhoto);
            photoViewAttacher.setZoomable(zoomable);
            photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return true;
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
