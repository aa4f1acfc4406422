/*
 * Shows the faces stored in one face database of a device as a three-column grid, and lets the
 * user add, open or delete faces. The device and the database come from the launching intent.
 * Pull-to-refresh and load-more ask the presenter for pages, and the results come back through the
 * show...View callbacks, which create, replace or extend the adapter. To add a face the user takes
 * a photo or picks one from the gallery, and onActivityResult passes the chosen file path to
 * FaceInfoSaveActivity. mIsHasLoadData and isFromActivityResult decide in onResume whether the
 * list is reloaded.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceInfoAdapter;
import com.taltalia.eye.face.contract.FaceDatabaseDetailContract;
import com.taltalia.eye.face.model.FaceDatabaseDetailModel;
import com.taltalia.eye.face.presenter.FaceDatabaseDetailPresenter;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow;
import com.taltalia.eye.publico.dialog.item.PopItemAction;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FaceDatabaseDetailActivity extends TitlebarBaseActivity<ViewBinding, FaceDatabaseDetailPresenter> implements FaceDatabaseDetailContract.View {
    @BindView(R.id.face_xrefreshview)
    XRefreshView outRefreshView;
    @BindView(R.id.face_rv_face_info)
    RecyclerView rvFaceInfo;
    private BottomItemPopupWindow mSelectPhotoPopWindow;
    /**
     * Image URI of the current add-face attempt: either the camera output URI from takePhoto or
     * the gallery URI from onActivityResult. Null means no picture was obtained, and then
     * FaceInfoSaveActivity is not started.
     */
    private Uri mUri;
    /**
     * Set by processLogic and cleared at the end of every onResume; while it is true, onResume
     * skips its own refresh.
     */
    private boolean mIsHasLoadData = false;
    /**
     * Last refresh time, read back from outRefreshView in stopRefresh and given to
     * restoreLastRefreshTime in setListener.
     */
    private long mLastRefreshTime;
    private static final int REQUEST_CODE_PHOTOGRAPH = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    private Device mDevice;
    private QvFaceDatabase mFaceDatabase;
    private FaceInfoAdapter mAdapter;

    @Override
    public FaceDatabaseDetailPresenter createPresenter() {
        return new FaceDatabaseDetailPresenter(new FaceDatabaseDetailModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_face_database_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without both a known device and a face database there is nothing to show, so the page
        // reports a parameter error and closes; returning here keeps the title setup from reading
        // a null mFaceDatabase.
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
            return;
        }
        setTitlebar(mFaceDatabase.getDatabaseName());
        setTitlebarRightBtn(R.drawable.selector_add_dev, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoDialog();
            }
        });
    }

    /**
     * Resolves the device from the "dev_uId" extra through DeviceManager and reads the parcelable
     * "faceDatabase" extra, the same keys FaceDatabaseManageActivity puts in. Returns true only
     * when both are non-null.
     */
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        mDevice = DeviceManager.getDevice(getIntent().getStringExtra("dev_uId"));
        mFaceDatabase = getIntent().getParcelableExtra("faceDatabase");
        return mDevice != null && mFaceDatabase != null;
    }

    @Override
    public void setListener() {
        // Load-more stays off until the presenter turns it on through setListLoadMoreEnable.
        outRefreshView.setPullLoadEnable(false);
        outRefreshView.restoreLastRefreshTime(mLastRefreshTime);
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a refresh, so the result replaces the adapter data; the load-more
                // call passes false, so its page is appended.
                getP().queryFaceInfoList(true, mDevice, mFaceDatabase.getIndex());
            }

            @Override
            public void onLoadMore() {
                getP().queryFaceInfoList(false, mDevice, mFaceDatabase.getIndex());
            }
        });
        outRefreshView.setAutoRefresh(true);

        rvFaceInfo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvFaceInfo.setHasFixedSize(true);

        rvFaceInfo.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The RecyclerView only gets an adapter once the first query succeeds, so a click
                // can only arrive after mAdapter exists.
                QvFaceInfo faceInfo = (QvFaceInfo) mAdapter.getData().get(position);
                jumpToFaceDetailInfoView(faceInfo);
            }
        });
        rvFaceInfo.addOnItemTouchListener(new OnItemChildLongClickListener() {
            @Override
            public void onSimpleItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter deletes by this position, and showDeleteFaceInfoSucceedView later
                // removes the same position from the adapter.
                showDeleteFaceInfoDialog(position);
            }
        });
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true;
    }

    @Override
    public void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList) {
        mAdapter = new FaceInfoAdapter(this, R.layout.face_item_face_info, faceInfoList);
        rvFaceInfo.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceInfoListSucceedView(boolean bRefresh, List<QvFaceInfo> faceInfoList) {
        stopRefresh();
        if (mAdapter == null) {
            initFaceInfoAdapter(faceInfoList);
        } else if (bRefresh) {
            mAdapter.setNewData(faceInfoList);
        } else {
            mAdapter.addData(faceInfoList);
        }
    }

    @Override
    public void showQueryFaceInfoListFailView() {
        stopRefresh();
    }

    /**
     * Ends whichever gesture is active: resets the header offset, stops the refresh, saves its
     * time, and stops load-more only when mPullLoading shows one is running. It is called on both
     * success and failure.
     */
    private void stopRefresh() {
        outRefreshView.clearOffset();
        outRefreshView.stopRefresh();
        mLastRefreshTime = outRefreshView.getLastRefreshTime();
        if (outRefreshView.mPullLoading) {
            outRefreshView.stopLoadMore();
        }
    }

    @Override
    public void setListLoadMoreEnable(boolean enable) {
        outRefreshView.setPullLoadEnable(enable);
    }

    @Override
    public void queryFacePicture(int picId, LoadListener<byte[], Integer> listener) {
        getP().queryFacePicture(mDevice, picId, listener);
    }

    @Override
    public void showSelectPhotoDialog() {
        // Built anew on each tap: the photograph item goes through the camera permission step, the
        // album item opens the gallery directly, and the cancel item has no action.
        mSelectPhotoPopWindow = new BottomItemPopupWindow(mContext)
                .addItemAction(new PopItemAction(getString(R.string.general_photograph), this::jumpToPhotographView))
                .addItemAction(new PopItemAction(getString(R.string.general_album), this::jumpToAlbumView))
                .addItemAction(new PopItemAction(getString(R.string.cancel), PopItemAction.PopItemStyle.Cancel));
        mSelectPhotoPopWindow.show();
    }

    @Override
    public void jumpToPhotographView() {
        // takePhoto runs only from the callback given to QvPermissionUtils.launchCamera, so the
        // capture intent starts after the permission step.
        QvPermissionUtils.launchCamera(getActivity(), () -> takePhoto());
    }

    @Override
    public void jumpToAlbumView() {
        openPhotoAlbum();
    }

    @Override
    public void jumpToFaceDetailInfoView(QvFaceInfo faceInfo) {
        // Opens an existing face with editMode 1 and the faceInfo itself. The add path in
        // onActivityResult sends facePhotoPath instead, with no editMode.
        Intent intent = new Intent(this, FaceInfoSaveActivity.class);
        intent.putExtra("dev_uId", mDevice.getCid());
        intent.putExtra("index", mFaceDatabase.getIndex());
        intent.putExtra("editMode", 1);
        intent.putExtra("faceInfo", faceInfo);
        startActivity(intent);
    }

    @Override
    public void showDeleteFaceInfoDialog(int position) {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.resure_delete);
        myDialog2.setPositiveClickListener(R.string.ok, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                getP().deleteFaceInfo(mDevice, position);
            }
        });
        myDialog2.setNegativeClickListener(R.string.cancel, new MyDialog2.onNegativeClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
            }
        });
        myDialog2.show();
    }

    @Override
    public void showDeleteFaceInfoSucceedView(int position) {
        mAdapter.remove(position);
    }

    private int REQUEST_TAKE_PHOTO_CODE = 1;
    private int PICK_IMAGE_CODE = 2;
    /**
     * Absolute path of the camera output file; it is built in takePhoto and becomes the photo path
     * when the camera result arrives.
     */
    private String tackPhotoPath;

    private void takePhoto() {
        // The photo goes to a fixed path under the app's internal cache, so every capture uses the
        // same file.
        tackPhotoPath = QvSystemUtil.getInternalCachePath(App.getInstance()) + AppConfig.FACE_PHOTO_PATH;

        File file = new File(tackPhotoPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A missing file is created empty, and an existing one from an earlier capture is deleted
        // before the camera writes to the same path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            file.delete();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", file);
        } else {
            mUri = Uri.fromFile(file);
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to mUri instead of returning it in
        // the result intent, which is why the camera result is read from tackPhotoPath.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(captureIntent, REQUEST_TAKE_PHOTO_CODE);
    }

    private void openPhotoAlbum() {
        Intent intent;
        // API 19 and above pick from the media store's external images; older versions use a
        // GET_CONTENT request limited to images.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, PICK_IMAGE_CODE);
    }

    /**
     * Set when a camera or gallery result arrives. onActivityResult runs before onResume, so the
     * next onResume sees the flag, skips the refresh and clears it.
     */
    private boolean isFromActivityResult = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filepath = "";
        // A gallery result takes its URI from the returned intent. A cancelled pick returns null
        // data, which leaves mUri null, so nothing is started; otherwise QvImageUtils resolves the
        // URI to a file path.
        if (requestCode == PICK_IMAGE_CODE) {
            isFromActivityResult = true;
            if (data == null) {
                mUri = null;
            } else {
                mUri = data.getData();
            }
            filepath = QvImageUtils.getAlbumPicturePath(this, mUri);
        } else if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
            isFromActivityResult = true;
            filepath = tackPhotoPath;
            // A result other than RESULT_OK clears mUri and skips the launch. Otherwise the output
            // URI set in takePhoto is kept.
            if (resultCode != RESULT_OK) {
                mUri = null;
            }
        }

        // Starts the add screen only when there is both a URI and a non-empty path, sending the
        // photo path, the device id and the database index.
        if (mUri != null && !TextUtils.isEmpty(filepath)) {
            Intent intent = new Intent(this, FaceInfoSaveActivity.class);
            intent.putExtra("facePhotoPath", filepath);
            intent.putExtra("dev_uId", mDevice.getCid());
            intent.putExtra("index", mFaceDatabase.getIndex());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only on a plain return from another screen: not right after processLogic and
        // not after a camera or gallery result. Both flags are reset, so the next plain resume
        // refreshes.
        if (!mIsHasLoadData && !isFromActivityResult) {
            outRefreshView.startRefresh();
        }
        mIsHasLoadData = false;
        isFromActivityResult = false;
    }
}
