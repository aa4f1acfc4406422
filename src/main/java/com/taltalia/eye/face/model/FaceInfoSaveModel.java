package com.taltalia.eye.face.model;

import com.taltalia.eye.face.contract.FaceInfoSaveContract;

/**
 * The picture of a face of a database (cached like the other face screens' pictures).
 */
public class FaceInfoSaveModel extends FacePictureBaseModel implements FaceInfoSaveContract.Model {
}
