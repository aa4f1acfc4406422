// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation read at run time by FlowManager.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class that names one database: its file name and schema version. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    /** Database name; empty means the class's simple name. */
    String name() default "";

    int version();
}
