package androidx.versionedparcelable;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

/**
 * A versioned parcelable with hooks around parceling, which subclasses may
 * override.
 *
 * @hide
 */
@RestrictTo(LIBRARY_GROUP)
public abstract class CustomVersionedParcelable implements VersionedParcelable {
  /**
   * Called before parceling. Does nothing by default.
   */
  @SuppressWarnings("WeakerAccess")
  @RestrictTo(LIBRARY_GROUP)
  public void onPreParceling(boolean isStream) {}

  /**
   * Called after parceling. Does nothing by default.
   */
  @SuppressWarnings("WeakerAccess")
  @RestrictTo(LIBRARY_GROUP)
  public void onPostParceling() {}
}
