// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not served here: annotation read at run time by FlowManager.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class stored in a table of {@link #database()}. Its X_Table adapter (beside it, named
 * after it) holds the SQL; FlowManager finds the database of a model through this annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";

    UniqueGroup[] uniqueColumnGroups() default {};
}
