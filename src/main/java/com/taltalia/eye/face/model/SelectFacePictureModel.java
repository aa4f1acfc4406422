package com.taltalia.eye.face.model;

import com.taltalia.eye.face.contract.SelectFacePictureContract;

/**
 * The faces of a database, page by page with their pictures, read as the database screen reads
 * them.
 */
public class SelectFacePictureModel extends FaceDatabaseDetailModel implements SelectFacePictureContract.Model {
}
