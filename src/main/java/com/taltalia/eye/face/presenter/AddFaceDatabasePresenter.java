/*
 * Handles creating and editing face databases on a device. Each action first validates its input,
 * showing one message and stopping at the first problem. It then sends the request through the
 * model. Only when the device returns 0 does it mirror the change in FaceDatabaseManager's local
 * list before updating the view. Name uniqueness is checked against that local list, so the list
 * needs to be loaded for the duplicate check to catch clashes.
 */
package com.taltalia.eye.face.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.AddFaceDatabaseContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.List;

public class AddFaceDatabasePresenter extends BasePresenter<AddFaceDatabaseContract.Model, AddFaceDatabaseContract.View>
        implements AddFaceDatabaseContract.Presenter {

    private Device mDevice;


    public AddFaceDatabasePresenter(AddFaceDatabaseContract.Model m, AddFaceDatabaseContract.View v) {
        super(m, v);
    }

    @Override
    public void addFaceDatabase(Device device, String databaseName, String similarity) {
        LogUtil.d("addFaceDatabase onStart");
        if (!checkAddFaceDatabaseInput(databaseName, similarity)){
            return;
        }
        final QvFaceDatabase faceDatabase = new QvFaceDatabase();
        faceDatabase.setDatabaseName(databaseName);
        // Parsing cannot fail here because the input check already parsed the same string.
        faceDatabase.setThreshold(Integer.valueOf(similarity));
        getM().addFaceDatabase(device.parseQvDevice(), faceDatabase)
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        super.onCustomNext(ret);
                        LogUtil.d("addFaceDatabase onCustomNext ret = " + ret);
                        // A return code of 0 means success. Any other value, or an error, leaves
                        // the local list untouched and shows the failure message.
                        if (ret == 0) {
                            FaceDatabaseManager.addFaceDatabase(faceDatabase);
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_add_face_database_succeed);
                                getV().showAddFaceDatabaseSucceedView();
                            }
                        } else {
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_add_face_database_fail);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.d("addFaceDatabase onCustomError e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_add_face_database_fail);
                        }
                    }
                });
    }

    /**
     * Checks run in this order: a name is present, a threshold is present, the threshold is an
     * integer, the threshold lies in 0 to 100 inclusive, and the name is not already used. For
     * example, "abc" or "101" shows the invalid-threshold message, while "0" and "100" pass. The
     * method returns false after showing exactly one message.
     */
    private boolean checkAddFaceDatabaseInput(String databaseName, String similarity){
        if (TextUtils.isEmpty(databaseName)){
            getV().showMessage(R.string.face_input_face_database_name);
            return false;
        }
        if (TextUtils.isEmpty(similarity)){
            getV().showMessage(R.string.face_input_threshold);
            return false;
        }
        int threshold = 0;
        try {
            threshold = Integer.valueOf(similarity);
        } catch(NumberFormatException e) {
            LogUtil.e(e.getMessage());
            getV().showMessage(R.string.face_input_threshold_valid);
            return false;
        }
        if (threshold < 0 || threshold > 100){
            getV().showMessage(R.string.face_input_threshold_valid);
            return false;
        }
        List<QvFaceDatabase> faceDatabaseList = FaceDatabaseManager.getFaceDatabaseList();
        for (QvFaceDatabase faceDatabase : faceDatabaseList){
            // The comparison is exact and case-sensitive, so "Staff" and "staff" count as
            // different names.
            if (databaseName.equals(faceDatabase.getDatabaseName())){
                getV().showMessage(R.string.face_database_name_exist);
                return false;
            }
        }
        return true;
    }

    @Override
    public void modifyFaceDatabase(Device device, final QvFaceDatabase faceDatabase) {
        LogUtil.d("modifyFaceDatabase onStart");
        if (!checkModifyFaceDatabaseInput(faceDatabase)){
            return;
        }
        getM().modifyFaceDatabase(device.parseQvDevice(), faceDatabase)
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        super.onCustomNext(ret);
                        LogUtil.d("modifyFaceDatabase onCustomNext ret = " + ret);
                        if (ret == 0) {
                            // The edited object is written to the local list only after the device
                            // confirms the change.
                            FaceDatabaseManager.modifyFaceDatabase(faceDatabase);
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_modify_face_database_succeed);
                                getV().showModifyFaceDatabaseSucceedView();
                            }
                        } else {
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_modify_face_database_fail);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.d("modifyFaceDatabase onCustomError e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_modify_face_database_fail);
                        }
                    }
                });
    }

    /**
     * The threshold is already an int here, so unlike the add check only its range is tested.
     */
    private boolean checkModifyFaceDatabaseInput(QvFaceDatabase faceDatabase){
        if (TextUtils.isEmpty(faceDatabase.getDatabaseName())){
            getV().showMessage(R.string.face_input_face_database_name);
            return false;
        }
        int threshold = faceDatabase.getThreshold();
        if (threshold < 0 || threshold > 100){
            getV().showMessage(R.string.face_input_threshold_valid);
            return false;
        }
        int groupId = faceDatabase.getIndex();
        List<QvFaceDatabase> faceDatabaseList = FaceDatabaseManager.getFaceDatabaseList();
        for (QvFaceDatabase item : faceDatabaseList){
            // Entries with the same index are skipped. This lets a database keep its own name
            // while rejecting a name taken by another database.
            if (groupId != item.getIndex() && faceDatabase.getDatabaseName().equals(item.getDatabaseName())){
                getV().showMessage(R.string.face_database_name_exist);
                return false;
            }
        }
        return true;
    }

}
