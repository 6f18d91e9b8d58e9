package androidx.versionedparcelable;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

/**
 * Marker interface for versioned parcelable objects.
 *
 * @hide
 */
@RestrictTo(LIBRARY_GROUP)
public interface VersionedParcelable {
}
