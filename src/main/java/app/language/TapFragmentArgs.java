/*
 * Holds the navigation arguments for the tap screen: the text, a resource type and a history id.
 * fromBundle reads them from a Bundle. A missing text key defaults to "empty", but a missing
 * resource_type or history_id throws. A key that is present with a null value throws for all
 * three. equals, hashCode and toString compare and print all three fields as values.
 */
package app.language;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class TapFragmentArgs implements NavArgs {

  public final String text;
  public final String resourceType;
  public final String historyId;

  public static final TapFragmentArgs fromBundle(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "bundle");
    // Sets this class's loader so that values parcelled into the bundle can be unmarshalled.
    bundle.setClassLoader(TapFragmentArgs.class.getClassLoader());
    String key;
    key = "text";
    String text;
    if (bundle.containsKey(key)) {
      text = bundle.getString(key);
      if (text == null) {
        throw new IllegalArgumentException(
            "Argument \"text\" is marked as non-null but was passed a null value.");
      }
    } else {
      // This default applies only when the key is absent. A present key holding null throws above.
      text = "empty";
    }
    key = "resource_type";
    String resourceType;
    // Unlike text, resource_type has no default, so a bundle without it throws.
    if (!bundle.containsKey(key)) {
      throw new IllegalArgumentException(
          "Required argument \"resource_type\" is missing and does not have an android:defaultValue");
    }
    resourceType = bundle.getString(key);
    if (resourceType == null) {
      throw new IllegalArgumentException(
          "Argument \"resource_type\" is marked as non-null but was passed a null value.");
    }
    key = "history_id";
    if (!bundle.containsKey(key)) {
      throw new IllegalArgumentException(
          "Required argument \"history_id\" is missing and does not have an android:defaultValue");
    }
    String historyId = bundle.getString(key);
    if (historyId == null) {
      throw new IllegalArgumentException(
          "Argument \"history_id\" is marked as non-null but was passed a null value.");
    }
    // The constructor checks all three strings for null again.
    return new TapFragmentArgs(text, resourceType, historyId);
  }

  public TapFragmentArgs(String text, String resourceType,
      String historyId) {
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(resourceType, "resourceType");
    Intrinsics.checkNotNullParameter(historyId, "historyId");
    this.text = text;
    this.resourceType = resourceType;
    this.historyId = historyId;
  }

  @Override
  public boolean equals(Object other) {
    // Same instance is equal at once; otherwise the other object must be a TapFragmentArgs with
    // all three strings equal.
    if (this != other) {
      if (other instanceof TapFragmentArgs) {
        TapFragmentArgs that = (TapFragmentArgs) other;
        if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.resourceType,
            that.resourceType) && Intrinsics.areEqual(this.historyId, that.historyId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String value = this.text;
    // The result is 31*(31*h(text)+h(resourceType))+h(historyId); for example, hashes 1, 2 and 3
    // give 31*(31+2)+3 = 1026.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.resourceType;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.historyId;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("TapFragmentArgs(text=").append(this.text).append(", resourceType=")
        .append(this.resourceType).append(", historyId=").append(this.historyId)
        .append(")");
    return builder.toString();
  }
}
