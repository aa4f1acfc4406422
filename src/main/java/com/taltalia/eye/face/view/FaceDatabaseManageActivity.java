/*
 * Lists a device's face databases, reloading on pull or on resume, and leads to adding, editing,
 * deleting or opening one. The device id from the "dev_uId" extra goes with every presenter call
 * and every started screen. Query results arrive through showQueryFaceDatabaseSucceedView, which
 * creates the adapter once and later replaces its data; a finished add or edit reloads from
 * FaceDatabaseManager instead. A long press opens an options dialog whose choices lead to the edit
 * screen or to a delete confirmation.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceDatabaseAdapter;
import com.taltalia.eye.face.contract.FaceDatabaseManageContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.face.model.FaceDatabaseManageModel;
import com.taltalia.eye.face.presenter.FaceDatabaseManagePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.List;

/**
 * 人脸数据库管理页面
 */
public class FaceDatabaseManageActivity extends TitlebarBaseActivity<ViewBinding, FaceDatabaseManagePresenter> implements FaceDatabaseManageContract.View {
    @BindView(R.id.face_xrefresh_view)
    XRefreshView outRefreshView;
    @BindView(R.id.face_lv_face_database)
    ListView lvFaceDatabase;
    private FaceDatabaseAdapter mAdapter;
    /**
     * Device id from the launching intent; if it is missing or empty, initView closes the page.
     */
    private String mUid;
    /**
     * Kept in a field so the option listeners in initDialogView can dismiss the dialog they belong
     * to.
     */
    private Dialog mOperateFaceDatabaseDialog;
    /**
     * Set by processLogic and cleared at the end of every onResume, so only the resume right after
     * it skips startRefresh.
     */
    private boolean mIsHasLoadData = false;
    private static final int REQUEST_CODE_ADD_FACE_DATABASE = 1;
    private static final int REQUEST_CODE_MODIFY_FACE_DATABASE = 2;

    @Override
    public FaceDatabaseManagePresenter createPresenter() {
        return new FaceDatabaseManagePresenter(new FaceDatabaseManageModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_face_database_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.face_face_database));

        setTitlebarRightBtn(R.drawable.selector_add_dev, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what follows the limit check; the add screen itself opens
                // through jumpToAddFaceDatabaseView.
                getP().checkIfFaceDatabaseHasNumLimit();
            }
        });

        if (null == getIntent()) {
            finish();
            return;
        }

        mUid = getIntent().getStringExtra("dev_uId");
        // An empty or missing device id cannot address a device, so the page reports a parameter
        // error and closes.
        if (TextUtils.isEmpty(mUid)) {
            showMessage(R.string.general_param_error);
            finish();
        }
    }

    @Override
    public void setListener() {
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads this device's whole list; load-more is not used here.
                getP().queryFaceDatabaseList(mUid);
            }
        });
        outRefreshView.setAutoRefresh(true);

        lvFaceDatabase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the detail screen with the "dev_uId" and "faceDatabase" extras that
                // FaceDatabaseDetailActivity reads.
                QvFaceDatabase faceDatabase = mAdapter.getItem(position);
                jumpToFaceDatabaseDetailView(mUid, faceDatabase);
            }
        });

        lvFaceDatabase.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                showModifyOrDeleteFaceDatabaseDialog(position);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true;
    }

    @Override
    public void showDeviceNoFoundView() {
        ToastUtils.showS(R.string.device_device_no_found);
        finish();
    }

    @Override
    public void showAddFaceDatabaseDialog() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.face_add_face_database_prompt));
        // Confirming dismisses the dialog and runs the same limit check again as the title-bar
        // button.
        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            dialog.dismiss();
            getP().checkIfFaceDatabaseHasNumLimit();
        });
        dialog.setNegativeClickListener(getString(R.string.cancel), dialog::dismiss);
        dialog.show();
    }

    @Override
    public void initFaceDatabaseAdapter(List<QvFaceDatabase> faceDatabaseList) {
        mAdapter = new FaceDatabaseAdapter(this, faceDatabaseList);
        lvFaceDatabase.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceDatabaseSucceedView(List<QvFaceDatabase> faceDatabaseList) {
        // The first result creates the adapter and later ones replace its data; the refresh is
        // stopped either way, as it is on failure.
        if (mAdapter == null) {
            initFaceDatabaseAdapter(faceDatabaseList);
        } else {
            mAdapter.setData(faceDatabaseList);
        }
        outRefreshView.stopRefresh();
    }

    @Override
    public void showQueryFaceDatabaseFailView() {
        outRefreshView.stopRefresh();
    }

    @Override
    public void jumpToAddFaceDatabaseView() {
        Intent intent = new Intent(this, AddFaceDatabaseActivity.class);
        intent.putExtra("dev_uId", mUid);
        startActivityForResult(intent, REQUEST_CODE_ADD_FACE_DATABASE);
    }

    @Override
    public void showModifyOrDeleteFaceDatabaseDialog(int position) {
        // Builds the options dialog from a layout shared with alarm info, centred, three quarters
        // of the screen wide and a third high: on a 1080×1920 screen that is 810×640 pixels.
        final QvFaceDatabase faceDatabase = (QvFaceDatabase) mAdapter.getData().get(position);
        LinearLayout layout = (LinearLayout) getInflater().inflate(R.layout.alarminfo_select_type_dialog, null);
        initDialogView(layout, faceDatabase);
        mOperateFaceDatabaseDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        mOperateFaceDatabaseDialog.setContentView(layout);
        Window dialogWindow = mOperateFaceDatabaseDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AppVariate.getScreenWidth() * 3 / 4;
        lp.height = AppVariate.getScreenHeight() / 3;
        dialogWindow.setAttributes(lp);
        mOperateFaceDatabaseDialog.show();
    }

    private void initDialogView(View view, final QvFaceDatabase faceDatabase) {
        // The ids come from the alarm layout. The preview entry is relabelled as edit and the
        // playback entry as delete, while the title and info rows show the database name and its
        // threshold.
        TextView tvAlarmTitle = (TextView) view.findViewById(R.id.tv_dialog_alarm_title);
        TextView tvAlarmInfo = (TextView) view.findViewById(R.id.tv_dialog_alarmInfo);
        TextView tvModifyFaceDatabase = (TextView) view.findViewById(R.id.tv_dialog_alarm_previewFrg);
        TextView tvDeleteFaceDatabase = (TextView) view.findViewById(R.id.tv_dialog_alarm_playBackFrg);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_alarm_cancel);

        tvAlarmTitle.setText(faceDatabase.getDatabaseName());
        tvAlarmInfo.setText(getString(R.string.face_threshold) + ": " + faceDatabase.getThreshold());

        tvModifyFaceDatabase.setText(R.string.face_update_face_database);
        tvDeleteFaceDatabase.setText(R.string.face_delete_face_database);

        tvModifyFaceDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option returns early when ClickFilter.filter is true for its view id;
                // otherwise it dismisses the dialog before acting.
                if (ClickFilter.filter(v.getId())) return;
                mOperateFaceDatabaseDialog.dismiss();
                jumpToModifyFaceDatabaseView(faceDatabase);
            }
        });

        tvDeleteFaceDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.filter(v.getId())) return;
                mOperateFaceDatabaseDialog.dismiss();
                showDeleteFaceDatabaseDialog(faceDatabase);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.filter(v.getId())) return;
                mOperateFaceDatabaseDialog.dismiss();
            }
        });
    }

    @Override
    public void jumpToModifyFaceDatabaseView(QvFaceDatabase faceDatabase) {
        // Opens the same screen as adding, told apart by the faceDatabase extra and request code
        // 2.
        Intent intent = new Intent(this, AddFaceDatabaseActivity.class);
        intent.putExtra("dev_uId", mUid);
        intent.putExtra("faceDatabase", faceDatabase);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_FACE_DATABASE);
    }

    @Override
    public void showDeleteFaceDatabaseDialog(QvFaceDatabase faceDatabase) {
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(R.string.resure_delete);
        myDialog2.setPositiveClickListener(R.string.ok, new MyDialog2.onPositiveClickListener() {
            @Override
            public void onClick() {
                myDialog2.dismiss();
                // The database is deleted by its index on this device.
                getP().deleteFaceDatabase(mUid, faceDatabase.getIndex());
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
    public void jumpToFaceDatabaseDetailView(String uId, QvFaceDatabase faceDatabase) {
        Intent intent = new Intent(this, FaceDatabaseDetailActivity.class);
        intent.putExtra("dev_uId", mUid);
        intent.putExtra("faceDatabase", faceDatabase);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the add or edit screen returns a result code equal to its
        // request code (1 for add, 2 for edit), and then from the list held by
        // FaceDatabaseManager. Any other result, RESULT_OK and RESULT_CANCELED included, leaves
        // the list as it was.
        if ((requestCode == REQUEST_CODE_ADD_FACE_DATABASE && resultCode == REQUEST_CODE_ADD_FACE_DATABASE) || (requestCode == REQUEST_CODE_MODIFY_FACE_DATABASE && resultCode == REQUEST_CODE_MODIFY_FACE_DATABASE)) {
            List<QvFaceDatabase> faceDatabaseList = FaceDatabaseManager.getFaceDatabaseList();
            showQueryFaceDatabaseSucceedView(faceDatabaseList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume except the one right after processLogic starts a refresh, including the
        // return from the add or edit screen.
        if (!mIsHasLoadData) {
            outRefreshView.startRefresh();
        }
        mIsHasLoadData = false;
    }
}
