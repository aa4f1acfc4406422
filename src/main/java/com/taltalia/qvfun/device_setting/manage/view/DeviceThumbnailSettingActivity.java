/*
 * Lets the user set or delete a per-device thumbnail image kept as <cid>.jpg in the app's
 * thumbnail directory. The mImageFile field holds that path and every step shares it: processLogic
 * shows an existing file, the photo picker hands a URI to handlePicture, which starts a 2:1 crop
 * writing back into the same file, and onActivityResult reloads the preview when the crop returns.
 * A camera path (capture into the file, then a system crop) and a gallery intent path feed the
 * same onActivityResult switch through the REQUEST_ constants. Deleting removes the file and
 * restores the default cover image.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.common.base.App;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.activity.UCrop;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityThumbnailSettingBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceThumbnailSettingModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceThumbnailSettingPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvToastUtil;

import java.io.File;
import java.io.IOException;

public class DeviceThumbnailSettingActivity extends BaseDeviceActivity<ActivityThumbnailSettingBinding, DeviceThumbnailSettingContract.Presenter>
    implements DeviceThumbnailSettingContract.View {

  /**
   * Request codes for startActivityForResult that onActivityResult uses to tell the flows apart,
   * so they must stay distinct from each other and from the crop code 69 handled there.
   */
  public static final int REQUEST_CAMERA = 1;
  public static final int REQUEST_ALBUM = 2;
  public static final int REQUEST_CROP = 3;
  public static final String IMAGE_UNSPECIFIED = "image/*";
  /**
   * Target file for captures and crops; it is null until processLogic or createImageFile sets it.
   */
  private File mImageFile;

  @Override
  public DeviceThumbnailSettingContract.Presenter createPresenter() {
    return new DeviceThumbnailSettingPresenter(new DeviceThumbnailSettingModel(), this);
  }

  @Override
  protected ActivityThumbnailSettingBinding getViewBinding() {
    return ActivityThumbnailSettingBinding.inflate(getLayoutInflater());
  }

  private void createImageFile() {
    // The path depends only on the device cid, so each new picture overwrites that device's
    // previous thumbnail; for example cid "A1" always maps to A1.jpg.
    mImageFile = new File(AppVariate.deviceThumbnailDir, device.getCid() + ".jpg");
    LogUtil.i(mImageFile.getAbsolutePath());
    try {
      // createNewFile returns false without error when the file already exists, which callers
      // accept because they only check exists(); an IOException leaves no file and shows a toast.
      mImageFile.createNewFile();
    } catch (IOException e) {
      LogUtil.printStackTrace(e);
      QvToastUtil.showL(R.string.key_get_picture_error);
    }
  }

  private void cropImage(Uri uri) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    // The read and write grants let the crop app reach the FileProvider content URI passed in from
    // the camera flow.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("scale", true);
    if (Build.MANUFACTURER.equals("HUAWEI")) {
      intent.putExtra("aspectX", 9998);
      intent.putExtra("aspectY", 6665 + 1);
    } else {
      intent.putExtra("aspectX", 3);
      intent.putExtra("aspectY", 2);
    }
    intent.putExtra("noFaceDetection", true);
    LogUtil.i("crop path:" + mImageFile.getAbsolutePath());
    // return-data false with EXTRA_OUTPUT asks for the crop to be written to mImageFile instead of
    // being returned as a bitmap extra; the result arrives as REQUEST_CROP.
    intent.putExtra("return-data", false);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
    //页面跳转
    startActivityForResult(intent, REQUEST_CROP);
  }

  private boolean handlePicture(Uri uri) {
    // A null URI, as the photo picker delivers when nothing is chosen, stops here before any file
    // is created.
    if (uri == null) {
      return false;
    }
    createImageFile();
    // When the file could not be created the crop has nowhere to write, so no crop is started.
    if (!mImageFile.exists()) {
      return true;
    }
    LogUtil.i(uri.toString());
    UCrop.Options options = new UCrop.Options();
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    options.setShowCropGrid(true);
    options.setStatusBarColor(getResources().getColor(R.color.public_titlebar_bg));
    options.setToolbarColor(getResources().getColor(R.color.public_titlebar_bg));
    options.setToolbarWidgetColor(getResources().getColor(R.color.public_text));
    options.setToolbarCancelDrawable(R.drawable.publico_btn_back_n);
    options.setToolbarCropDrawable(R.drawable.ucrop_save_btn);
    options.setToolbarTitle(getString(R.string.key_thumbnail_setting));
    options.setHideBottomControls(true);
    options.setCropFrameColor(getResources().getColor(R.color.colorPrimary));
    options.setRootViewBackgroundColor(getResources().getColor(R.color.public_bg_color));

    // The crop result is 2:1 and capped at 1080x540, is written into mImageFile, and reaches
    // onActivityResult as request code 69.
    UCrop.of(uri, Uri.fromFile(mImageFile))
        .withAspectRatio(2f, 1f)
        .withMaxResultSize(1080, 540)
        .withOptions(options)
        .start(DeviceThumbnailSettingActivity.this);
    return false;
  }

  private void loadImage() {
    // Both caches are skipped because the path never changes between edits, so a cached copy would
    // keep showing the old thumbnail after a new crop.
    RequestOptions options = new RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE);
    Glide.with(mContext)
        .load(mImageFile)
        .apply(options)
        .error(R.drawable.device_cover_default)
        .into(binding.ivThumb);
  }

  private void selectAlbum() {
    Intent intent;
    // On API 33 and above the system photo picker action is used; below that, a pick on external
    // image media is used.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
      intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
      intent.setType(IMAGE_UNSPECIFIED);
    }else{
      intent = new Intent(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
    }
    // 开启一个带有返回值的Activity，请求码为REQUEST_ALBUM
    startActivityForResult(intent, REQUEST_ALBUM);
  }

  private void selectCamera() {
    createImageFile();
    if (!mImageFile.exists()) {
      return;
    }
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // The same authority string is built again in onActivityResult for the crop step, and both
    // must name the same provider.
    intent.putExtra(MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(mContext, App.Companion.getInstances().getApplicationId() + ".file_provider", mImageFile));
    // 开启一个带有返回值的Activity，请求码为REQUEST_CAMERA
    startActivityForResult(intent, REQUEST_CAMERA);
  }
  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.key_thumbnail_setting));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results leave the current thumbnail as it is; an empty file created for
    // the request is removed.
    if (RESULT_OK != resultCode) {
      // Only an empty file is removed, so cancelling a new pick never deletes an existing
      // thumbnail that already has content.
      if (mImageFile != null && mImageFile.length() == 0) {
        mImageFile.delete();
      }
      return;
    }
    // Any exception in the handlers, such as an album result arriving without data, is caught and
    // reported as a failed thumbnail setting.
    try {
      switch (requestCode) {
        case REQUEST_CAMERA:
          // The camera has written into mImageFile, which is passed on to the crop through a
          // content URI rather than a file URI.
          cropImage(FileProvider.getUriForFile(mContext, App.Companion.getInstances().getApplicationId() + ".file_provider", mImageFile));
          break;
        case REQUEST_ALBUM:
          handlePicture(data.getData());
          break;
        case REQUEST_CROP:
        // UCrop result
        case 69:
          // Both the system crop and UCrop write into mImageFile, so reloading it shows the new
          // thumbnail, and delete becomes possible.
          loadImage();
          binding.btDelete.setEnabled(true);
          break;
      }

    } catch (Exception e) {
      showMessage(R.string.key_thumbnail_setting_failed);
      LogUtil.printStackTrace(e);
    }
  }

  @Override
  public void processLogic() {
    super.processLogic();
    mImageFile = new File(AppVariate.deviceThumbnailDir, device.getCid() + ".jpg");
    // Delete is enabled only when a thumbnail file already exists for this device.
    if (mImageFile.exists()) {
      loadImage();
      binding.btDelete.setEnabled(true);
    } else {
      binding.btDelete.setEnabled(false);
    }
  }

  @Override
  public void setListener() {
    super.setListener();
    binding.btDelete.setOnClickListener(v -> {
      boolean delete_result = false;
      // The UI changes only when the file was actually removed; a failed delete leaves the image
      // and the button as they were.
      if (mImageFile.exists()) {
        delete_result = mImageFile.delete();
        if (delete_result) {
          binding.btDelete.setEnabled(false);
          QvToastUtil.showL(R.string.key_thumbnail_delete_success);
          binding.ivThumb.setImageResource(R.drawable.device_cover_default);
        }
      }
    });

    // The launcher is registered once here and reused by every browse tap, and its callback goes
    // straight to handlePicture.
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
    registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
              handlePicture(uri);
    });
    binding.btBrowse.setOnClickListener((v) -> {
      // The picker is launched only from the callback of the storage permission helper.
      QvPermissionUtils.externalStorage(this, () -> {
        // Launch the photo picker and let the user choose only images.
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
      });
    });
  }
}
