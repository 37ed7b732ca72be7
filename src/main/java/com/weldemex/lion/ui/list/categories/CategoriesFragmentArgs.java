/*
 * Holds the one required streamType string for the categories screen and converts it between a
 * Bundle, a SavedStateHandle and this object. fromBundle and fromSavedStateHandle read the value
 * and store it in the private arguments map. They throw IllegalArgumentException if the key is
 * missing or its value is null. getStreamType reads from that map, and toBundle and
 * toSavedStateHandle write the value back under the same "streamType" key. The Builder starts from
 * an existing instance or from a non-null value and lets the value be replaced. build copies the
 * Builder's map into a new instance, so later Builder changes never reach objects already built.
 */
package com.weldemex.lion.ui.list.categories;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoriesFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. Each instance made by the factories or the Builder holds a
   * "streamType" entry, which is why getStreamType casts without a check.
   */
  private final HashMap arguments = new HashMap();

  private CategoriesFragmentArgs() {
  }

  private CategoriesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoriesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoriesFragmentArgs __result = new CategoriesFragmentArgs();
    // Sets this class's loader on the bundle before any value is read, so parcelled values of app
    // classes stored in it can be resolved.
    bundle.setClassLoader(CategoriesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("streamType")) {
      String streamType;
      streamType = bundle.getString("streamType");
      // A present key can still carry null, so both cases fail. For example, a bundle built with
      // putString("streamType", null) passes containsKey and then throws here.
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("streamType", streamType);
    } else {
      throw new IllegalArgumentException("Required argument \"streamType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CategoriesFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    CategoriesFragmentArgs __result = new CategoriesFragmentArgs();
    if (savedStateHandle.contains("streamType")) {
      String streamType;
      // Same rules as fromBundle, but the value is cast straight from the handle, so a stored
      // value of another type fails with ClassCastException.
      streamType = (String)savedStateHandle.get("streamType");
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("streamType", streamType);
    } else {
      throw new IllegalArgumentException("Required argument \"streamType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getStreamType() {
    return (String) arguments.get("streamType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The guard avoids writing an absent key. Built instances always have it, so
    // fromBundle(toBundle()) gives back an equal object.
    if (arguments.containsKey("streamType")) {
      String streamType = (String) arguments.get("streamType");
      __result.putString("streamType", streamType);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("streamType")) {
      String streamType = (String) arguments.get("streamType");
      __result.set("streamType", streamType);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoriesFragmentArgs that = (CategoriesFragmentArgs) object;
    // Key presence is compared before the values, so an instance lacking the key never matches one
    // that holds it.
    if (arguments.containsKey("streamType") != that.arguments.containsKey("streamType")) {
      return false;
    }
    if (getStreamType() != null ? !getStreamType().equals(that.getStreamType()) : that.getStreamType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so a stream type "x" hashes to 31 + "x".hashCode(), and a null value
    // contributes 0.
    result = 31 * result + (getStreamType() != null ? getStreamType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategoriesFragmentArgs{"
        + "streamType=" + getStreamType()
        + "}";
  }

  /**
   * Mutable counterpart used to create or change the arguments. Its map is separate from any
   * instance's map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CategoriesFragmentArgs original) {
      // Copies the entries, so calls on this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String streamType) {
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("streamType", streamType);
    }

    @NonNull
    public CategoriesFragmentArgs build() {
      CategoriesFragmentArgs result = new CategoriesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStreamType(@NonNull String streamType) {
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("streamType", streamType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getStreamType() {
      return (String) arguments.get("streamType");
    }
  }
}
