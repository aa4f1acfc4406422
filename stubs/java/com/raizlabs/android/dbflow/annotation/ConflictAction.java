// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation value: the SQLite ON CONFLICT clauses.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
