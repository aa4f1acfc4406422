// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation; marks a field as part of a UNIQUE constraint.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Unique {
    /** false when the field is unique only together with the others of its groups. */
    boolean unique() default true;

    int[] uniqueGroups() default {};
}
