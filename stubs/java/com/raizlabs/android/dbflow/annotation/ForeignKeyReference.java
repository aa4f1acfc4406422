// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation; one column pair of a foreign key.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ForeignKeyReference {
    String columnName();

    String foreignKeyColumnName();
}
