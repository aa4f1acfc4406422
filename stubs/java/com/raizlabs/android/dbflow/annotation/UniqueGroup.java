// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation; one UNIQUE(...) group of a table.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UniqueGroup {
    int groupNumber();

    ConflictAction uniqueConflict() default ConflictAction.FAIL;
}
