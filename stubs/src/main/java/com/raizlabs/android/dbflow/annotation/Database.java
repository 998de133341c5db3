/*
 * Stand-in for DBFlow's @Database (com.raizlabs.android.dbflow), which no registry serves: marks the
 * class that names the app's database. The definition itself is ZMDatabaseZMDatabase_Database.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {

    String name();

    int version();

    String generatedClassSeparator();
}
