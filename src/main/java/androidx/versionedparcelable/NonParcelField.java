package androidx.versionedparcelable;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** @hide */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
@RestrictTo(LIBRARY_GROUP)
public @interface NonParcelField {}
