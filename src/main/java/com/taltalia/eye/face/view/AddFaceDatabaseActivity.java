/*
 * Lets the user create a face database on a device or edit one passed in, then hands the result to
 * the presenter and closes with a result code. getIntentData picks the mode and the device from
 * the intent extras, processLogic copies mFaceDatabase into the two fields, and the title-bar save
 * button reads them back. In add mode the presenter gets the trimmed name and threshold strings;
 * in modify mode it gets the updated QvFaceDatabase itself. Once the presenter reports success,
 * the screen finishes with RESULT_CODE_ADD_FACE_DATABASE_SUCCEED or
 * RESULT_CODE_MODIFY_FACE_DATABASE_SUCCEED.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.AddFaceDatabaseContract;
import com.taltalia.eye.face.model.AddFaceDatabaseModel;
import com.taltalia.eye.face.presenter.AddFaceDatabasePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.eye.publico.widget.ClearEditText;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

/**
 * Function: 添加人脸库
 */
public class AddFaceDatabaseActivity extends TitlebarBaseActivity<ViewBinding, AddFaceDatabasePresenter> implements AddFaceDatabaseContract.View {
    /**
     * Threshold given to a new database in add mode; getIntentData parses it to an int, so it must
     * stay a numeric string.
     */
    private static final String FACE_DEFAULT_THRESHOLD = "75";
    public static final int RESULT_CODE_ADD_FACE_DATABASE_SUCCEED = 1;
    public static final int RESULT_CODE_MODIFY_FACE_DATABASE_SUCCEED = 2;
    @BindView(R.id.face_et_database_name)
    EditText etDatabaseName;
    @BindView(R.id.face_et_threshold)
    ClearEditText etThreshold;
    private QvFaceDatabase mFaceDatabase;
    private Device mDevice;
    // 0: add, 2: modify
    private int mEditMode = 0;

    @Override
    public AddFaceDatabasePresenter createPresenter() {
        return new AddFaceDatabasePresenter(new AddFaceDatabaseModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing intent or an unknown device ends the screen before any title or save button is
        // set up.
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
            return;
        }
        // Mode 2 means a database arrived in the intent, so the title reads as an update.
        String titleStr = mEditMode == 2 ? getString(R.string.face_update_face_database) : getString(R.string.face_add_face_database);
        setTitlebar(titleStr);
        setTitlebarRightBtn(R.drawable.selector_devadd_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strDatabaseName = etDatabaseName.getText().toString().trim();
                mFaceDatabase.setDatabaseName(strDatabaseName);
                String strThreshold = etThreshold.getText().toString().trim();
                int threshold;
                // An empty field becomes 0 and digits become their value, e.g. "80" gives 80.
                if (TextUtils.isEmpty(strThreshold)) {
                    threshold = 0;
                } else {
                    try {
                        threshold = Integer.valueOf(strThreshold);
                    } catch (NumberFormatException e) {
                        // Not a number: -1 is out of range, so the presenter shows the invalid message.
                        threshold = -1;
                    }
                }
                mFaceDatabase.setThreshold(threshold);

                switch (mEditMode) {
                    case 0:
                        // Add mode passes the threshold text rather than the parsed value, so the
                        // int stored in mFaceDatabase is not what the presenter receives here.
                        getP().addFaceDatabase(mDevice, strDatabaseName, strThreshold);
                        break;

                    case 2:
                        // When the field was left empty the model now holds 0, so the field is set
                        // to "0" to match what is sent.
                        if (threshold == 0) {
                            etThreshold.setText("0");
                        }
                        getP().modifyFaceDatabase(mDevice, mFaceDatabase);
                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {
        InputCheckUtil.setEditTextInputFilter(etDatabaseName, 31);
    }

    @Override
    public void processLogic() {
        // Relies on getIntentData having set mFaceDatabase; a new database shows its default
        // threshold of 75, and an edited one shows its stored values.
        etDatabaseName.setText(mFaceDatabase.getDatabaseName());
        etThreshold.setText(String.valueOf(mFaceDatabase.getThreshold()));
    }

    @Override
    public void showAddFaceDatabaseSucceedView() {
        // The caller can tell an add from a modify by this result code, 1 here versus 2 for a
        // modify.
        setResult(RESULT_CODE_ADD_FACE_DATABASE_SUCCEED);
        finish();
    }

    @Override
    public void showModifyFaceDatabaseSucceedView() {
        setResult(RESULT_CODE_MODIFY_FACE_DATABASE_SUCCEED);
        finish();
    }

    /**************************************内部方法**************************************************/
    private boolean getIntentData() {
        if (getIntent() == null) return false;
        // The device is looked up by the "dev_uId" extra, and a null result makes the method
        // return false.
        mDevice = DeviceManager.getDevice(getIntent().getStringExtra("dev_uId"));
        mFaceDatabase = (QvFaceDatabase) getIntent().getParcelableExtra("faceDatabase");
        // No "faceDatabase" extra means add mode with a fresh database at the default threshold;
        // otherwise the passed database is edited in place.
        if (mFaceDatabase == null) {
            mEditMode = 0;
            mFaceDatabase = new QvFaceDatabase();
            mFaceDatabase.setThreshold(Integer.parseInt(FACE_DEFAULT_THRESHOLD));
        } else {
            mEditMode = 2;
        }
        return mDevice != null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_add_face_database;
    }
}
