/*
 * Shows the app's saved media files in a three-column grid with section headers, and lets the user
 * open, select, share, save or delete them. A presenter owns the Normal/Edit mode and the file
 * list, and calls back into showPhotoGridView, showPhotoViewMode and the other view methods. A
 * long press or the title bar's right button moves into Edit mode. In that mode the adapter
 * reports selections through onItemSelected, and the bottom menu acts on the adapter's selected
 * paths. The list is reloaded on resume, when the fragment is shown again, after a save or delete,
 * and when the photo pager reports a deletion.
 */
package com.taltalia.eye.file.view.fragment;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.file.adapter.StickyGridAdapter;
import com.taltalia.eye.file.contract.FileManageContract;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.file.model.FileManageModel;
import com.taltalia.eye.file.presenter.FileManagePresenter;
import com.taltalia.eye.file.view.PhotoPagerActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Mode;
import com.taltalia.eye.publico.listener.OnItemSelectorListener;
import com.taltalia.eye.publico.util.Utils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.taltalia.qvlib.util.ClickFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManageFragment extends TitlebarBaseFragment<ViewBinding, FileManagePresenter> implements FileManageContract.View, OnItemSelectorListener {

    @BindView(R.id.sgv_file_file_grid)
    StickyGridHeadersGridView sgvFileGrid;
    @BindView(R.id.iv_file_all_select)
    ImageView ivAllSelect;
    @BindView(R.id.file_iv_save_local)
    ImageView ivSave;
    @BindView(R.id.iv_file_share)
    ImageView ivShare;
    @BindView(R.id.iv_file_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_file_bottom_menu)
    LinearLayout llBottomMenu;

    /**
     * Filled in place by showPhotoGridView and never replaced, so the adapter and
     * AppVariate.albumFileList can hold this same list object.
     */
    private final List<MediaGridItem> mGridList = new ArrayList<>();
    private StickyGridAdapter mAdapter;
    public Mode mode = Mode.Normal;
    /**
     * The last selection the adapter reported; onResume skips its reload while this holds any
     * path, so a selection survives a trip away and back.
     */
    private List<String> selectedList;
    /**
     * State of the all-select toggle; showPhotoViewMode resets it on the way back to Normal, so
     * the next tap selects everything again.
     */
    private boolean isAllSelected = false;

    @Override
    public FileManagePresenter createPresenter() {
        return new FileManagePresenter(new FileManageModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.filemanager_menu), R.drawable.selector_title_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button only opens the drawer when the fragment sits inside
                // MainActivity; in any other host it does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).toggleDrawer();
                }
            }
        });
        // The right button flips the presenter's mode between Normal and Edit, and the presenter
        // then calls showPhotoViewMode, which redraws the title and the bottom menu.
        setTitlebarRightBtn(R.drawable.selector_file_edit, v->{
            if (mAdapter != null) {//保持相册模式与选中逻辑同步即可
                if (getP().getPhotoViewMode() == Mode.Normal) {
                    getP().switchPhotoViewMode(Mode.Edit);
                } else if (getP().getPhotoViewMode() == Mode.Edit) {
                    getP().switchPhotoViewMode(Mode.Normal);
                }
            }
        });

        sgvFileGrid.setNumColumns(3);
        int version = Build.VERSION.SDK_INT;
        // The save-to-local button is shown only on API 29 and above and is gone on older devices.
        ivSave.setVisibility(version>=29? View.VISIBLE: View.GONE);
    }

    @Override
    public void setListener() {
        // The adapter is given mGridList itself, which showPhotoGridView refills in place.
        mAdapter = new StickyGridAdapter(getActivity(), mGridList, sgvFileGrid, getP().getPhotoViewMode());
        sgvFileGrid.setAdapter(mAdapter);

        // In Normal mode a tap opens the pager at the tapped index, and the list is handed over
        // through a static field rather than the intent; in Edit mode this listener does nothing.
        sgvFileGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (getP().getPhotoViewMode() == Mode.Normal) { // 普通模式，点击跳转到图片查看界面
                Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
                AppVariate.albumFileList = mGridList;
                intent.putExtra("image_index", position);
                // Request code 100 is not checked in onActivityResult, where only the result code
                // decides whether to reload.
                startActivityForResult(intent, 100); // 放入startActivityForResult，目的为refresh
            }
        });
        //长按进入编辑模式，点击选中
        sgvFileGrid.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only a long press in Normal mode enters Edit and selects the pressed item at once;
            // returning true consumes the press so no click follows it. In Edit mode it returns
            // false, so the press is not consumed.
            if (getP().getPhotoViewMode() == Mode.Normal) {
                getP().switchPhotoViewMode(Mode.Edit);
                mAdapter.handleClick(position);
                return true;
            }
            return false;
        });
    }

    @Override
    public void processLogic() {
        // Re-applying the presenter's current mode makes the title, bottom menu and adapter match
        // it on first display.
        getP().switchPhotoViewMode(getP().getPhotoViewMode());
    }

    @Override
    public int getLayoutId() {
        return R.layout.file_fragment_filemanage;
    }

    @Override
    public void showPhotoGridView(List<MediaGridItem> fileList) {
        mGridList.clear();
        mGridList.addAll(fileList);
        // Selections are cleared before new items arrive, since selections made on the old list
        // could point at the wrong files afterwards.
        mAdapter.clearSelected();
        mAdapter.setList(fileList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPhotoViewMode(Mode mode) {
        // Normal mode clears the selection and detaches the selector listener, so the title stops
        // showing a count; Edit mode attaches it and starts the count at 0.
        if (mode == Mode.Normal) {
            //普通模式清空选中内容,隐藏栏目
            mAdapter.clearSelected();
            mAdapter.setOnItemSelectorListener(null);
            isAllSelected = false;
            setTitleName(getString(R.string.filemanager_menu));
            setTitlebarRightBtnDrawable(R.drawable.selector_file_edit);
            llBottomMenu.setVisibility(View.GONE);
        } else if (mode == Mode.Edit) {
            mAdapter.setOnItemSelectorListener(this);
            setTitleName(getString(R.string.filemanager_menu) + "(" + 0 + ")");
            setTitlebarRightBtnDrawable(R.drawable.selector_file_edit_cancel);
            llBottomMenu.setVisibility(View.VISIBLE);
        }
        // The adapter's mode is set last, after its listener and selection already match the new
        // mode.
        mAdapter.setMode(mode);
    }

    @Override
    public void showTitleName(String title) {
        setTitleName(title);
    }

    @Override
    public void showSaveFileResultView(boolean isSucceed) {
        showMessage(getString(isSucceed ? R.string.operation_success : R.string.operation_fail));
        // After a save the count in the title returns to 0, and the list is requested again so the
        // grid shows the current files.
        showTitleName(getContext().getString(R.string.filemanager_menu) + "(" + 0 + ")");
        getP().requestFileList();
    }

    @OnClick({R.id.iv_file_all_select, R.id.iv_file_delete, R.id.iv_file_share, R.id.file_iv_save_local})
    public void onViewClicked(View view) {
        // ClickFilter is keyed by view id and returns true for a click that should be ignored; in
        // that case the handler returns at once.
        if (ClickFilter.filter(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_file_all_select: // 全选按钮
                isAllSelected = !isAllSelected;
                mAdapter.selectAll(isAllSelected);
                break;
            case R.id.file_iv_save_local:
                // The selected paths are passed to the presenter as they are, and the presenter
                // decides how to handle an empty selection.
                List<String> files = mAdapter.getSelectedFilePathList();
                getP().saveFilesToLocal(files);
                break;
            case R.id.iv_file_share: // 分享
                List<String> filePathList = mAdapter.getSelectedFilePathList();

                if (filePathList != null && !filePathList.isEmpty()) {
                    String mimeType = "";
                    boolean allImages = true;
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (String path : filePathList) {
                        File file = new File(path);
                        mimeType = Utils.getMimeType(file.getAbsolutePath());
                        if (mimeType == null || !mimeType.startsWith("image/")) {
                            allImages = false;
                        }
                        // From API 24 the file is shared as a content URI through the app's
                        // FileProvider authority; older versions use a plain file URI.
                        Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(App.getInstance(),
                                "com.britoncctv.eyepro.file_provider", file) : Uri.fromFile(file);
                        uris.add(uri);
                    }
                    boolean moreThanOne = uris.size() > 1;
                    Intent intent = new Intent(moreThanOne ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The read grant lets the receiving app open the content URIs built above.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    if (moreThanOne) {
                        intent.setType(allImages ? "image/*" : "*/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    } else {
                        intent.setType(mimeType);
                        intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                    }
                    // The intent is started only when some installed app can handle it; otherwise
                    // the tap does nothing.
                    if (Utils.hasApplication(App.getInstance(), intent)) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_file_delete:  // 删除
                final List<String> selectedFileList = mAdapter.getSelectedFilePathList();
                // Without a selection no dialog is shown.
                if (selectedFileList == null || selectedFileList.isEmpty())
                    break;
                final MyDialog2 builder = new MyDialog2(mContext);
                builder.setMessage(R.string.resure_delete);
                builder.setPositiveClickListener(R.string.ok, () -> {
                    builder.dismiss();
                    // The list captured before the dialog opened is the one deleted, even if the
                    // selection changes while the dialog is up.
                    getP().deleteFiles(selectedFileList);
                });
                builder.setNegativeClickListener(R.string.cancel, builder::dismiss);
                builder.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int selectedNum, Object selectedList) {
        //更新顶部title
        setTitleName(getString(R.string.filemanager_menu) + "(" + selectedNum + ")");
        //保存当前已选中文件信息
        this.selectedList = (List<String>) selectedList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not reload; onHiddenChanged calls this method again when it is
        // shown.
        if (isHidden())
            return;
        //非权限变化的返回 且 selectedList为空或null，执行获取文件列表
        if (!getP().isPermissionDeniedBack && !getP().isPermissionGranting && (selectedList == null || selectedList.isEmpty())) {
            getP().requestFileList();
        }
        getP().isPermissionDeniedBack = false;//恢复，便于下次多次跳转到设置后收回时的处理
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment does not go through the normal lifecycle, so the pause
        // and resume paths are called by hand here.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any deletion reported back by the pager reloads the grid so that removed files
        // disappear.
        if (resultCode == PhotoPagerActivity.RESPONSE_DELETE_FILE_SUCCEED) {
            getP().requestFileList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the shared list and the selection keeps stale items out of the adapter if the
        // view is created again.
        mGridList.clear();
        mAdapter.clearSelected();
    }
}
