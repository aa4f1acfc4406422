/*
 * Builds the pages of the photo pager and handles deleting or saving the file shown on a page.
 * loadPhotoPagerView inflates one view per non-null item and loads its bitmap. Each page is then
 * marked as a playable video or given pinch zoom, and the full list goes to the view. deleteFile
 * closes the pager with a result code once the file is gone. saveFileToLocal goes through the
 * model and turns the boolean result into a success or failure message.
 */
package com.taltalia.eye.file.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.file.contract.PhotoPagerContract;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.file.view.PhotoPagerActivity;
import com.taltalia.eye.file.view.PlayLocalVideoActivityQv;
import com.taltalia.eye.publico.util.NativeImageLoader;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvlib.util.QvPermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerPresenter
        extends BasePresenter<PhotoPagerContract.Model,PhotoPagerContract.View>
        implements PhotoPagerContract.Presenter {


    public PhotoPagerPresenter(PhotoPagerContract.Model model,
                               PhotoPagerContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void loadPhotoPagerView(final List<MediaGridItem> mediaGridItems) {
        if (mediaGridItems == null) {
            return;
        }
        // Null items are skipped, so views can be shorter than mediaGridItems; page positions
        // match item positions only when no item is null.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mediaGridItems.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.file_pager_item_photo, null);
            ImageView ivPhoto = view.findViewById(R.id.iv_file_photo);
            final ImageView videoSign = view.findViewById(R.id.iv_file_video_sign);
            final MediaGridItem item = mediaGridItems.get(i);
            if (item != null) {

                // The loader may return a bitmap at once, which is set just below; the callback
                // handles a bitmap delivered later. If neither arrives, the image view stays
                // blank.
                Bitmap bitmap = NativeImageLoader.getInstance(getContext()).loadNativeImage(item.getType(), item.getPath(), null, new NativeImageLoader.NativeImageCallBack() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String path) {
                        if (bitmap != null) {
                            ivPhoto.setImageBitmap(bitmap);
                        }
                    }
                });
                if (bitmap != null) {
                    ivPhoto.setImageBitmap(bitmap);
                }
                if (item.getType() == 1) {//视频
                    videoSign.setVisibility(View.VISIBLE);
                    // The click handler reads ivPhoto's height at click time, after layout, and
                    // adds the pager title only when the host activity is a PhotoPagerActivity.
                    videoSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), PlayLocalVideoActivityQv.class);
                            intent.putExtra("fileName", item.getFileName());
                            intent.putExtra("imageHeight", ivPhoto.getHeight());
                            if (getV().getActivity() instanceof PhotoPagerActivity) {
                                intent.putExtra("title", ((PhotoPagerActivity) getV().getActivity()).getTitleName());
                            }
                            getV().getActivity().startActivity(intent);
                        }
                    });
                } else if (item.getType() == 0) { //是图片才缩放
                    videoSign.setVisibility(View.GONE);
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivPhoto);
                    mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                // Items whose type is neither 0 nor 1 still get a page, with neither branch
                // applied, so the video marker keeps its layout default.
                views.add(view);
            }
        }
        if (isViewAttached()) {
            // The view list is built even while the view is detached, and is then dropped.
            getV().showPhotoPagerView(views);
        }
    }

    @Override
    public void deleteFile(final String path) {
        // A null or empty path returns before any permission request is made.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        QvPermissionUtils.externalStorage(getV().getActivity(), new QvPermissionUtils.CheckCallBack() {
            @Override
            public void onRequestSuccess() {
                // Deletion runs inside the permission callback; on failure the pager stays open
                // and only the failure message is shown.
                File f = new File(path);
                // A file that is already gone counts as deleted.
                if (!f.delete() && f.exists()) {
                    if (isViewAttached()) {
                        getV().showMessage(getContext().getString(R.string.operation_fail));
                    }
                    return;
                }
                // Result code 200 with the marker extra goes back to the caller, and the pager
                // closes. This happens only when the file is gone and the view is attached.
                if (isViewAttached()) {
                    Intent intent = new Intent();
                    intent.putExtra("key", "value");
                    getV().getActivity().setResult(PhotoPagerActivity.RESPONSE_DELETE_FILE_SUCCEED, intent);
                    getV().getActivity().finish();
                }
            }
        });
    }

    @Override
    public void saveFileToLocal(String path) {
        // The path is not checked here; the model builds the File inside subscribe, so a null path
        // surfaces through onError.
        getM().saveFileToLocal(path).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                getDisposable().add( d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (isViewAttached()) {
                    String tip;
                    // A true result shows operation_success and false shows operation_fail;
                    // onError shows the same failure text.
                    if (aBoolean) {
                        tip = getContext().getString(R.string.operation_success);
                    } else {
                        tip = getContext().getString(R.string.operation_fail);
                    }
                    getV().showMessage(tip);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getV().showMessage(getContext().getString(R.string.operation_fail));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
