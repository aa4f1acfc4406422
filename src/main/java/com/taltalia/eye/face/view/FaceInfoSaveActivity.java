/*
 * Shows one face record as a form in one of three modes taken from the launching intent: saving a
 * new face, viewing a stored one, or editing a stored one. processLogic reads the device, database
 * index, photo path and record, fills the form, asks the presenter for the picture, and then
 * applies the mode. The title bar's right button drives the flow: it saves in save mode, switches
 * view mode to edit mode, and in edit mode copies the form into the record before handing it to
 * the presenter. Gender, ID type and birthday come from pickers and are kept in fields rather than
 * read back from the text boxes.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceInfoSaveContract;
import com.taltalia.eye.face.presenter.FaceInfoSavePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.dialog.item.BottomItemPopupWindow;
import com.taltalia.eye.publico.dialog.item.PopItemAction;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ImageLoaderUtils;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.qvlib.util.QvImageUtils;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSystemTime;

import java.util.Calendar;

public class FaceInfoSaveActivity extends TitlebarBaseActivity<ViewBinding, FaceInfoSavePresenter>
    implements FaceInfoSaveContract.View {
  // Edit modes: saving a new face, viewing a stored face, editing a stored face
  private static final int EDITMODE_SAVE_FACE_INFO = 0;
  private static final int EDITMODE_QUERY_FACE_INFO = 1;
  private static final int EDITMODE_MODIFY_FACE_INFO = 2;

  @BindView(R.id.face_et_name) EditText etName;
  @BindView(R.id.face_et_gender) EditText etGender;
  @BindView(R.id.face_et_birthday) EditText etBirthday;
  @BindView(R.id.face_et_province) EditText etProvince;
  @BindView(R.id.face_et_city) EditText etCity;
  @BindView(R.id.face_et_id_type) EditText etIdType;
  @BindView(R.id.face_et_id_number) EditText etIdNumber;
  @BindView(R.id.face_et_contact_way) EditText etContactWay;
  @BindView(R.id.iv_photo) ImageView ivPhoto;


  private Device mDevice;
  private int mDatabaseIndex;
  private QvFaceInfo mFaceInfo;
  private String facePhotoPath;
  /**
   * 1 is male and 2 is female, as set by the gender popup; the default of 1 makes a new record
   * start as male.
   */
  private int mGender = 1;
  /**
   * 0 means no type chosen; 1 to 4 map to officer, identity, passport and other.
   */
  private int mIdType = 0;
  /**
   * Shared birthday holder, read by birthday() and edited in place by the date picker; in view
   * mode it is replaced by the record's own object.
   */
  private QvFaceSystemTime mQvFaceSystemTime = new QvFaceSystemTime();
  private EditText mCurrentSelectEt;
  private int mEditMode = 0;
  private BottomItemPopupWindow mSelectGenderPopWindow;
  private BottomItemPopupWindow mSelectCertificateTypePopWindow;
  private Uri mUri;

  @Override
  public FaceInfoSavePresenter createPresenter() {
    return new FaceInfoSavePresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_face_info_save;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.face_storage_info));

    // TYPE_NULL keeps the soft keyboard from opening, since these three fields are filled only
    // through their click pickers.
    etGender.setInputType(InputType.TYPE_NULL);
    etIdType.setInputType(InputType.TYPE_NULL);
    etBirthday.setInputType(InputType.TYPE_NULL);

    // One handler serves every mode; setEditMode only swaps the button's drawable.
    setTitlebarRightBtn(R.drawable.publico_selector_save, (View v) -> dealEditModeSwitch());
  }

  /**
   * Save mode hands only the device and index to the presenter; view mode does not save but
   * unlocks the form for editing.
   */
  private void dealEditModeSwitch() {
    switch (mEditMode) {
      case EDITMODE_SAVE_FACE_INFO:
        getP().saveFaceInfo(mDevice, mDatabaseIndex);
         break;
      case EDITMODE_QUERY_FACE_INFO:
        setEditMode(EDITMODE_MODIFY_FACE_INFO);
        break;
      case EDITMODE_MODIFY_FACE_INFO:
        dealModifyFaceInfo();
        break;
    }
  }

  /**
   * mFaceInfo is only loaded in view mode, so entering edit mode straight from the intent leaves
   * it null and the save silently does nothing.
   */
  private void dealModifyFaceInfo() {
    if (mFaceInfo == null) {
      return;
    }
    mFaceInfo.setName(getName());
    mFaceInfo.setGender(getGender());
    mFaceInfo.setBirthday(birthday());
    mFaceInfo.setProvince(province());
    mFaceInfo.setCity(city());
    mFaceInfo.setCertificateType(IDType());
    mFaceInfo.setLicenseNo(IDNumber());
    mFaceInfo.setContact(contactWay());

    getP().modifyFaceInfo(mDevice, mDatabaseIndex, mFaceInfo);
  }

  @Override
  public void setListener() {
    InputCheckUtil.setEditTextInputFilter(etName, 32, 64);
    InputCheckUtil.setEditTextInputFilter(etProvince, 32, 32);
    InputCheckUtil.setEditTextInputFilter(etCity, 32, 32);
    InputCheckUtil.setEditTextInputFilter(etContactWay, 32, 32);
    InputCheckUtil.setEditTextInputFilter(etIdNumber, 32, 32);
  }

  @Override
  public void processLogic() {
    // Zeroing the birthday makes datePick see a year below 1000 and open on today's date for a new
    // record.
    mQvFaceSystemTime.setDay(0);
    mQvFaceSystemTime.setYear(0);
    mQvFaceSystemTime.setMonth(0);

    Intent intent = getIntent();
    // A missing extra defaults to 0, which is save mode.
    mEditMode = intent.getIntExtra("editMode", 0);
    mDevice = DeviceManager.getDevice(intent.getStringExtra("dev_uId"));
    mDatabaseIndex = intent.getIntExtra("index", 0);
    facePhotoPath = intent.getStringExtra("facePhotoPath");
    // The record is read only in view mode; later code dereferences it only in that mode.
    if (mEditMode == EDITMODE_QUERY_FACE_INFO) {
      mFaceInfo = intent.getParcelableExtra("faceInfo");
    }

    // The form is filled before setEditMode runs, so the fields are populated and then enabled or
    // disabled.
    showFaceInfoView();
    switch (mEditMode) {
      case EDITMODE_SAVE_FACE_INFO:
        getP().queryAddFacePicture(facePhotoPath);
        break;
      case EDITMODE_QUERY_FACE_INFO:
        // In view mode the picture is fetched from the device by the record's picture id rather
        // than from a local file.
        getP().queryFaceDatabasePicture(mDevice, mFaceInfo.getPicId());
        break;
    }
    setEditMode(mEditMode);
  }

  @Override
  public void showFaceInfoView() {
    if (mEditMode == EDITMODE_SAVE_FACE_INFO) {
      etGender.setText(mGender == 1 ? getString(R.string.face_info_save_sex_male)
          : getString(R.string.face_info_save_sex_female));
    } else if (mEditMode == EDITMODE_QUERY_FACE_INFO) {
      etName.setText(mFaceInfo.getName());
      mGender = mFaceInfo.getGender();
      etGender.setText(mGender == 1 ? getString(R.string.face_info_save_sex_male)
          : getString(R.string.face_info_save_sex_female));
      mQvFaceSystemTime = mFaceInfo.getBirthday();
      // For example, year 1990, month 3 and day 7 display as "1990-03-07"; the year is not padded.
      String birthday = mQvFaceSystemTime.getYear() + "-"
          + String.format("%02d", mQvFaceSystemTime.getMonth()) + "-"
          + String.format("%02d", mQvFaceSystemTime.getDay());
      etBirthday.setText(birthday);
      etProvince.setText(mFaceInfo.getProvince());
      etCity.setText(mFaceInfo.getCity());
      // Any type outside 1 to 4 keeps idType at 0 and shows an empty field.
      int idType = 0;
      mIdType = mFaceInfo.getCertificateType();
      switch (mIdType) {
        case 1:
          idType = R.string.face_info_save_id_type_officer;
          break;
        case 2:
          idType = R.string.face_info_save_id_type_identity;
          break;
        case 3:
          idType = R.string.face_info_save_id_type_passport;
          break;
        case 4:
          idType = R.string.face_info_save_id_type_other;
          break;
      }
      etIdType.setText(idType == 0 ? "" : getString(idType));
      etIdNumber.setText(mFaceInfo.getLicenseNo());
      etContactWay.setText(mFaceInfo.getContact());
    }
  }

  /**
   * View mode disables every field and removes its right-hand icon. Edit mode enables them, with a
   * delete icon on typed fields and an arrow on picker fields. Save mode changes only the button
   * drawable and leaves the fields as laid out.
   */
  @Override
  public void setEditMode(int editMode) {
    mEditMode = editMode;
    switch (editMode) {
      case EDITMODE_SAVE_FACE_INFO:
        setTitlebarRightBtnDrawable(R.drawable.selector_devadd_save);
        break;
      case EDITMODE_QUERY_FACE_INFO:
        setTitlebarRightBtnDrawable(R.drawable.selector_file_edit);
        setItemEnable(etName, false, 0);
        setItemEnable(etGender, false, 0);
        setItemEnable(etBirthday, false, 0);
        setItemEnable(etProvince, false, 0);
        setItemEnable(etCity, false, 0);
        setItemEnable(etIdType, false, 0);
        setItemEnable(etIdNumber, false, 0);
        setItemEnable(etContactWay, false, 0);
        break;
      case EDITMODE_MODIFY_FACE_INFO:
        setTitlebarRightBtnDrawable(R.drawable.selector_devadd_save);
        setItemEnable(etName, true, R.drawable.publico_delete);
        setItemEnable(etGender, true, R.drawable.icon_arrowlistright);
        setItemEnable(etBirthday, true, R.drawable.icon_arrowlistright);
        setItemEnable(etProvince, true, R.drawable.publico_delete);
        setItemEnable(etCity, true, R.drawable.publico_delete);
        setItemEnable(etIdType, true, R.drawable.icon_arrowlistright);
        setItemEnable(etIdNumber, true, R.drawable.publico_delete);
        setItemEnable(etContactWay, true, R.drawable.publico_delete);
        break;
    }
  }

  /**
   * Replaces only the right-hand compound drawable (index 2) and keeps the other three. resId is
   * ignored when disabling, which clears the icon.
   */
  private void setItemEnable(EditText et, boolean enable, int resId) {
    et.setEnabled(enable);
    Drawable draw =
        enable ? getResources().getDrawable(resId) : null;
    if (draw != null) {
      // setCompoundDrawables uses the drawable's bounds as given, so they are set to the intrinsic
      // size or the icon would not appear.
      draw.setBounds(0, 0, draw.getIntrinsicWidth(),
          draw.getIntrinsicHeight());
    }
    et.setCompoundDrawables(et.getCompoundDrawables()[0],
        et.getCompoundDrawables()[1], draw,
        et.getCompoundDrawables()[3]);
  }



  @Override
  public String getName() {
    return etName.getText().toString();
  }

  @Override
  public String contactWay() {
    return etContactWay.getText().toString();
  }

  /**
   * Returns the picked value, not the displayed text.
   */
  @Override
  public int getGender() {
    return mGender;
  }

  @Override
  public String province() {
    return etProvince.getText().toString();
  }

  /**
   * Returns 0 until a type is picked or loaded from the record.
   */
  @Override
  public int IDType() {
    return mIdType;
  }

  @Override
  public String IDNumber() {
    return etIdNumber.getText().toString();
  }

  @Override
  public String city() {
    return etCity.getText().toString();
  }

  /**
   * Returns the live object rather than a copy, so dealModifyFaceInfo stores the same instance the
   * picker edits.
   */
  @Override
  public QvFaceSystemTime birthday() {
    return mQvFaceSystemTime;
  }

  @Override
  public void showAddFacePicture(String photoPath) {
    // Save mode shows the photo from the local path passed in the intent.
    ivPhoto.setImageBitmap(QvImageUtils.getBitmap(photoPath));
  }

  @Override
  public void showFaceDatabasePicture(byte[] facePicture) {
    // View mode shows the raw picture bytes returned from the device.
    ImageLoaderUtils.loadImg(mContext, ivPhoto, facePicture);
  }

  @OnClick({
    R.id.face_et_birthday, R.id.face_et_gender, R.id.face_et_id_type
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.face_et_birthday:
        datePick();
        break;
      case R.id.face_et_gender:
        showGenderSelectPopWindow();
        break;
      case R.id.face_et_id_type:
        showSelectCertificateTypePopupWindow();
        break;
    }
  }

  /**
   * @Desc: 显示性别选择对话框
   */
  @Override
  public void showGenderSelectPopWindow() {
    // A new popup is built on every click. Each choice updates both the text and mGender so the
    // display and getGender stay in step; the cancel item has no action.
    mSelectGenderPopWindow = new BottomItemPopupWindow(mContext)
        .addItemAction(new PopItemAction(R.string.face_info_save_sex_male, () -> {
          etGender.setText(getString(R.string.face_info_save_sex_male));
          mGender = 1;
        }))
        .addItemAction(new PopItemAction(R.string.face_info_save_sex_female, () -> {
          etGender.setText(getString(R.string.face_info_save_sex_female));
          mGender = 2;
        }))
        .addItemAction(
            new PopItemAction(getString(R.string.cancel), PopItemAction.PopItemStyle.Cancel));
    mSelectGenderPopWindow.show();
  }

  @Override
  public void showSelectCertificateTypePopupWindow() {
    // Each choice sets both the shown label and mIdType, which IDType() returns.
    mSelectCertificateTypePopWindow = new BottomItemPopupWindow(mContext)
        .addItemAction(new PopItemAction(R.string.face_info_save_id_type_officer, () -> {
          etIdType.setText(getString(R.string.face_info_save_id_type_officer));
          mIdType = 1;
        }))
        .addItemAction(new PopItemAction(R.string.face_info_save_id_type_identity, () -> {
          etIdType.setText(getString(R.string.face_info_save_id_type_identity));
          mIdType = 2;
        }))
        .addItemAction(new PopItemAction(R.string.face_info_save_id_type_passport, () -> {
          etIdType.setText(getString(R.string.face_info_save_id_type_passport));
          mIdType = 3;
        }))
        .addItemAction(new PopItemAction(R.string.face_info_save_id_type_other, () -> {
          etIdType.setText(getString(R.string.face_info_save_id_type_other));
          mIdType = 4;
        }))
        .addItemAction(
            new PopItemAction(getString(R.string.cancel), PopItemAction.PopItemStyle.Cancel));
    mSelectCertificateTypePopWindow.show();
  }




  /**
   * Calendar months are 0-based while the stored month is 1-based, so 1 is subtracted when opening
   * and added back when storing. For example, picking 7 March 1990 gives m = 2, stores month 3,
   * and shows "1990-03-07".
   */
  public void datePick() {
    Calendar c = Calendar.getInstance();
    int year = mQvFaceSystemTime.getYear();
    int month = mQvFaceSystemTime.getMonth();
    int day = mQvFaceSystemTime.getDay();
    // No valid birthday stored yet: start the picker at today
    if (year < 1000) {
      year = c.get(Calendar.YEAR);
      month = c.get(Calendar.MONTH) + 1;
      day = c.get(Calendar.DAY_OF_MONTH);
    }
    new DatePickerDialog(this,
        (view, y, m, d) -> {
          // The shared object is changed in place, so birthday() and any record already holding it
          // see the new date.
          mQvFaceSystemTime.setYear(y);
          mQvFaceSystemTime.setMonth(m + 1);
          mQvFaceSystemTime.setDay(d);
          etBirthday.setText(y + "-" + String.format("%02d", m + 1)
              + "-" + String.format("%02d", d));
        },
        year, month - 1, day)
        .show();
  }
}
