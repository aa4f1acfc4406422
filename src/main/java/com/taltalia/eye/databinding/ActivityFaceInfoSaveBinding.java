/*
 * Gives typed access to the nine input and image views of the activity_face_info_save layout,
 * rooted at a LinearLayout. inflate builds that tree and hands its root to bind, which searches
 * each id in a fixed order and builds an instance only when all of them are found. Text fields
 * come in two types, plain EditText and ClearEditTextV2, and each lookup's declared type must
 * match the view in the layout. A missing view stops bind with a NullPointerException carrying its
 * resource name.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditTextV2;

public final class ActivityFaceInfoSaveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A plain EditText, unlike the ClearEditTextV2 fields, so code reaching this field gets none
     * of that subclass's members.
     */
    @NonNull
    public final EditText faceEtBirthday;

    @NonNull
    public final ClearEditTextV2 faceEtCity;

    @NonNull
    public final ClearEditTextV2 faceEtContactWay;

    @NonNull
    public final EditText faceEtGender;

    @NonNull
    public final ClearEditTextV2 faceEtIdNumber;

    @NonNull
    public final EditText faceEtIdType;

    @NonNull
    public final ClearEditTextV2 faceEtName;

    @NonNull
    public final ClearEditTextV2 faceEtProvince;

    @NonNull
    public final ImageView ivPhoto;

    private ActivityFaceInfoSaveBinding(@NonNull LinearLayout rootView,
            @NonNull EditText faceEtBirthday, @NonNull ClearEditTextV2 faceEtCity,
            @NonNull ClearEditTextV2 faceEtContactWay, @NonNull EditText faceEtGender,
            @NonNull ClearEditTextV2 faceEtIdNumber, @NonNull EditText faceEtIdType,
            @NonNull ClearEditTextV2 faceEtName, @NonNull ClearEditTextV2 faceEtProvince,
            @NonNull ImageView ivPhoto) {
        this.rootView = rootView;
        this.faceEtBirthday = faceEtBirthday;
        this.faceEtCity = faceEtCity;
        this.faceEtContactWay = faceEtContactWay;
        this.faceEtGender = faceEtGender;
        this.faceEtIdNumber = faceEtIdNumber;
        this.faceEtIdType = faceEtIdType;
        this.faceEtName = faceEtName;
        this.faceEtProvince = faceEtProvince;
        this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaceInfoSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant: the inflated root gets no container layout parameters and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaceInfoSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs,
        // rather than the parent. A true attachToParent then adds the root by hand and so needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_face_info_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaceInfoSaveBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.face_et_birthday;
            EditText faceEtBirthday = rootView.findViewById(id);
            if (faceEtBirthday == null) {
                break missingId;
            }

            id = R.id.face_et_city;
            // findViewById is generic and its result is cast on assignment, so if face_et_city
            // held a plain EditText this line would throw a ClassCastException rather than break
            // out.
            ClearEditTextV2 faceEtCity = rootView.findViewById(id);
            if (faceEtCity == null) {
                break missingId;
            }

            id = R.id.face_et_contact_way;
            ClearEditTextV2 faceEtContactWay = rootView.findViewById(id);
            if (faceEtContactWay == null) {
                break missingId;
            }

            id = R.id.face_et_gender;
            EditText faceEtGender = rootView.findViewById(id);
            if (faceEtGender == null) {
                break missingId;
            }

            id = R.id.face_et_id_number;
            ClearEditTextV2 faceEtIdNumber = rootView.findViewById(id);
            if (faceEtIdNumber == null) {
                break missingId;
            }

            id = R.id.face_et_id_type;
            EditText faceEtIdType = rootView.findViewById(id);
            if (faceEtIdType == null) {
                break missingId;
            }

            id = R.id.face_et_name;
            ClearEditTextV2 faceEtName = rootView.findViewById(id);
            if (faceEtName == null) {
                break missingId;
            }

            id = R.id.face_et_province;
            ClearEditTextV2 faceEtProvince = rootView.findViewById(id);
            if (faceEtProvince == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            // Reached only once all nine lookups found a view; the cast to LinearLayout requires
            // the layout's top view to be one.
            return new ActivityFaceInfoSaveBinding((LinearLayout) rootView, faceEtBirthday,
                    faceEtCity, faceEtContactWay, faceEtGender, faceEtIdNumber, faceEtIdType,
                    faceEtName, faceEtProvince, ivPhoto);
        }
        // id keeps the value set just before the failing lookup: if everything up to face_et_name
        // exists but face_et_province does not, the message names face_et_province and iv_photo is
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
