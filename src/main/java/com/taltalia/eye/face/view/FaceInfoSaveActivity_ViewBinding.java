/*
 * Looks up the face info form's fields and photo view and stores them in a FaceInfoSaveActivity,
 * then routes clicks on the gender, birthday and ID type fields to its onViewClicked. Those three
 * views are also kept in their own fields so that unbind can remove their listeners after the
 * target's references are cleared. The title-bar views are left to the parent binding, which runs
 * first in the constructor and last in unbind.
 */
package com.taltalia.eye.face.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;

public class FaceInfoSaveActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FaceInfoSaveActivity target;

  private View genderClickView;
  private View birthdayClickView;
  private View idTypeClickView;

  public FaceInfoSaveActivity_ViewBinding(FaceInfoSaveActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FaceInfoSaveActivity_ViewBinding(final FaceInfoSaveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.face_et_name, "field 'etName'", EditText.class);
    // The view is found once and then cast, so the same reference becomes the field, the stored
    // click view and the listener owner.
    view = Utils.findRequiredView(source, R.id.face_et_gender, "field 'etGender' and method 'onViewClicked'");
    target.etGender = Utils.castView(view, R.id.face_et_gender, "field 'etGender'", EditText.class);
    genderClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_et_birthday, "field 'etBirthday' and method 'onViewClicked'");
    target.etBirthday = Utils.castView(view, R.id.face_et_birthday, "field 'etBirthday'", EditText.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.face_et_province, "field 'etProvince'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.face_et_city, "field 'etCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.face_et_id_type, "field 'etIdType' and method 'onViewClicked'");
    target.etIdType = Utils.castView(view, R.id.face_et_id_type, "field 'etIdType'", EditText.class);
    idTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.face_et_id_number, "field 'etIdNumber'", EditText.class);
    target.etContactWay = Utils.findRequiredViewAsType(source, R.id.face_et_contact_way, "field 'etContactWay'", EditText.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceInfoSaveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etGender = null;
    target.etBirthday = null;
    target.etProvince = null;
    target.etCity = null;
    target.etIdType = null;
    target.etIdNumber = null;
    target.etContactWay = null;
    target.ivPhoto = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold a
    // reference back to the activity.
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    idTypeClickView.setOnClickListener(null);
    idTypeClickView = null;

    super.unbind();
  }
}
