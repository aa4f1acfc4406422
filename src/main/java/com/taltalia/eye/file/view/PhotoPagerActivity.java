/*
 * Shows the album images held in the shared AppVariate.albumFileList as a swipeable pager, opening
 * at the index passed in the intent and keeping a "current/total" title in step with the selected
 * page. setListener builds the adapter from mGridList and pagerPosition, so it depends on initView
 * having set both first. pagerPosition is the shared cursor that the save, share and delete
 * actions read to pick their file. A confirmed single tap toggles between a white background with
 * the title bar and bottom menu shown and a black one with both hidden. In landscape the window
 * goes fullscreen and turns black after two seconds.
 */
package com.taltalia.eye.file.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.file.adapter.PhotoPagerAdapter;
import com.taltalia.eye.file.contract.PhotoPagerContract;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.file.model.PhotoPagerModel;
import com.taltalia.eye.file.presenter.PhotoPagerPresenter;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.HackyViewPager;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.ClickFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：本地相册的图片详情
 */
public class PhotoPagerActivity extends TitlebarBaseActivity<ViewBinding, PhotoPagerPresenter> implements PhotoPagerContract.View {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Zero-based position of the image to open first; initView falls back to 0 when the extra is
     * absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.pager_file_photo) HackyViewPager pagerPhoto;
    @BindView(R.id.iv_file_photo_pager_share) ImageView ivShare;
    @BindView(R.id.iv_file_photo_pager_delete) ImageView ivDelete;
    @BindView(R.id.ll_file_bottom_menu) LinearLayout llBottomMenu;
    @BindView(R.id.rl_file_global_view) LinearLayout rlGlobalView;

    /**
     * Starts as an empty list, but initView points it at the shared AppVariate.albumFileList, and
     * that list is what the adapter and the title count use.
     */
    private List<MediaGridItem> mGridList = new ArrayList<>();
    private List<View> mPhotoViewList = new ArrayList<>();
    private PhotoPagerAdapter mAdapter;
    private GestureDetector gestureScanner;
    /**
     * Custom result code handed to the launching activity after a delete; it differs from the
     * standard RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER values.
     */
    public static final int RESPONSE_DELETE_FILE_SUCCEED = 200;
    /**
     * Starts white, meaning the title bar and bottom menu are visible; only changeBgMode flips it.
     */
    private BgMode mode = BgMode.white;
    public enum BgMode {white,black}

    /**
     * Index of the page on screen, set from the intent and then by onPageSelected.
     */
    private int pagerPosition;

    @Override
    public int getLayoutId() {
        return R.layout.file_activity_photo_pager;
    }

    @Override
    protected void initActivityOrientation() {
        // Pad mode pins the screen to landscape (either side, per the user's rotation setting);
        // otherwise the system chooses.
        setRequestedOrientation(AppVariate.isPadMode ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public PhotoPagerPresenter createPresenter() {
        return new PhotoPagerPresenter(new PhotoPagerModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without extras there is no start index to honour, so the screen closes immediately.
        if (getIntent()!=null && getIntent().getExtras()!=null){
            mGridList = AppVariate.albumFileList;
            pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX,0);
            // The title is 1-based: index 2 in a five-item list gives position 3 and total 5,
            // formatted through the viewpager_indicator string.
            String title = getString(R.string.viewpager_indicator, pagerPosition+1, mGridList.size());
            setTitlebar(title);
        }else {
            finish();
        }
    }

    @Override
    public void setListener() {
        // The save button only exists on Android 10 (Q) and later. Its lambda reads pagerPosition
        // at click time, so it saves whatever page is showing then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            setTitlebarRightBtn(R.drawable.selector_devadd_save,view -> {
                getP().saveFileToLocal(mGridList.get(pagerPosition).getPath());
            });
        }
        mAdapter = new PhotoPagerAdapter(mContext, mGridList);
        pagerPhoto.setAdapter(mAdapter);
        // This runs before the page listener is added, so the initial jump fires no
        // onPageSelected; initView has already set the matching title.
        pagerPhoto.setCurrentItem(pagerPosition);
        gestureScanner = new GestureDetector(this, new ChangeBgGestureListener());
        // The pager is given the detector, and its confirmed single tap toggles the background
        // through changeBgMode.
        pagerPhoto.setGestureDetector(gestureScanner);
        pagerPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping the cursor current makes save, share and delete act on the visible image
                // rather than the one first opened.
                pagerPosition = position;
                String title = getString(R.string.viewpager_indicator, pagerPosition+1, mGridList.size());
                setTitlebar(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showPhotoPagerView(List<View> photoViewList) {

    }

    @Override
    public void showDeleteSucceed() {
        // The result must be set before finish for the caller to receive it; the empty Intent
        // carries no data, only the code.
        this.setResult(RESPONSE_DELETE_FILE_SUCCEED,new Intent());
        this.finish();
    }

    @OnClick({R.id.iv_file_photo_pager_share, R.id.iv_file_photo_pager_delete})
    public void onViewClicked(View view) {
        // Returns early whenever ClickFilter.filter reports that this click on this view id should
        // be ignored.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_file_photo_pager_share:
                Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
                File file = new File(mGridList.get(pagerPosition).getPath());
                // The MIME type is derived from the file path so receiving apps can tell what kind
                // of content is offered.
                shareFileIntent.setType(Utils.getMimeType(file.getAbsolutePath()));
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    uri = FileProvider.getUriForFile(App.getInstance(),"com.britoncctv.eyepro.file_provider",file);
                    shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else {
                    uri = Uri.fromFile(file);
                }
                shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // When Utils.hasApplication returns false the launch is skipped, so the tap then
                // does nothing.
                if (Utils.hasApplication(this.getApplicationContext(), shareFileIntent)) {
                    startActivity(shareFileIntent);
                }
                break;
            case R.id.iv_file_photo_pager_delete:
                final MyDialog2 deleteDialog = new MyDialog2(mContext);
                deleteDialog.setMessage(R.string.resure_delete);
                deleteDialog.setNegativeClickListener(R.string.cancel, deleteDialog::dismiss);
                // The path is read when OK is pressed, so the delete targets the page shown at
                // that moment.
                deleteDialog.setPositiveClickListener(R.string.ok, () ->
                        getP().deleteFile(mGridList.get(pagerPosition).getPath()));
                deleteDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the orientation-dependent window mode on return to the foreground;
        // onConfigurationChanged covers rotations while the screen is visible.
        Configuration cf = this.getResources().getConfiguration();
        setOrientation(cf.orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    /**
     * onSingleTapConfirmed fires only when no second tap follows, so a double tap does not toggle
     * the background. Returning true marks the tap as consumed.
     */
    private class ChangeBgGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            changeBgMode();
            return true;
        }
    }

    /**
     * Portrait clears fullscreen. Landscape sets fullscreen and, 2000 ms later, switches to black
     * if still white. Any other orientation value changes nothing.
     */
    public void setOrientation(int ori) {
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The mode is checked again when the task runs: if a tap already turned it
                    // black during the delay, toggling would flip it back to white.
                    if (mode == BgMode.white) {
                        PhotoPagerActivity.this.changeBgMode();
                    }

                }
            }, 2000);
        }

    }

    public void changeBgMode() {
        // The delayed task from setOrientation can arrive after the activity has begun finishing,
        // so nothing is changed then.
        if (!this.isFinishing()) {
            // After unbinding, these views are null, and the toggle is then skipped without
            // changing the mode.
            if (rlGlobalView != null && llBottomMenu != null && mTitlebar != null) {
                if (this.mode == BgMode.white) {
                    this.mode = BgMode.black;
                    rlGlobalView.setBackgroundColor(Color.BLACK);
                    llBottomMenu.setVisibility(View.GONE);
                    mTitlebar.setVisibility(View.GONE);
                } else if (this.mode == BgMode.black) {
                    this.mode = BgMode.white;
                    rlGlobalView.setBackgroundColor(Color.WHITE);
                    llBottomMenu.setVisibility(View.VISIBLE);
                    mTitlebar.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
