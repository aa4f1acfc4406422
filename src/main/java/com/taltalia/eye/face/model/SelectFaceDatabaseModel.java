package com.taltalia.eye.face.model;

import com.taltalia.eye.face.contract.SelectFaceDatabaseContract;

/**
 * The face databases of a recorder, read as the database management screen reads them.
 */
public class SelectFaceDatabaseModel extends FaceDatabaseManageModel implements SelectFaceDatabaseContract.Model {
}
