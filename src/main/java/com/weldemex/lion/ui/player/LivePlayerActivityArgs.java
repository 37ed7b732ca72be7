/*
 * Holds the arguments a player screen receives: a required, non-null array of Live items and a
 * required int position, both kept in a private map. fromBundle rebuilds them from a Bundle, where
 * the array comes back as Parcelable[] and is copied into a Live[]. fromSavedStateHandle reads the
 * same keys from a SavedStateHandle. Either factory throws IllegalArgumentException if a key is
 * missing or the array is null. toBundle and toSavedStateHandle write the keys back, and the
 * Builder assembles or edits a set before build().
 */
package com.weldemex.lion.ui.player;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.weldemex.lion.data.model.Live;

import java.util.HashMap;

public class LivePlayerActivityArgs implements NavArgs {
  /**
   * Maps tvChannels to a Live[] and position to a boxed Integer. Every instance reachable from
   * outside holds both keys.
   */
  private final HashMap arguments = new HashMap();

  private LivePlayerActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private LivePlayerActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LivePlayerActivityArgs fromBundle(@NonNull Bundle bundle) {
    LivePlayerActivityArgs __result = new LivePlayerActivityArgs();
    // The class loader is set first, so the Live objects inside the parcelable array can be
    // unmarshalled.
    bundle.setClassLoader(LivePlayerActivityArgs.class.getClassLoader());
    if (bundle.containsKey("tvChannels")) {
      Live[] tvChannels;
      // The array returned may not be a Live[] at runtime, so a new Live[] of the same length is
      // filled element by element. An element that is not a Live makes arraycopy throw
      // ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("tvChannels");
      if (__array != null) {
        tvChannels = new Live[__array.length];
        System.arraycopy(__array, 0, tvChannels, 0, __array.length);
      } else {
        tvChannels = null;
      }
      // A present key with a null array is rejected. An empty array passes and is stored.
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tvChannels", tvChannels);
    } else {
      throw new IllegalArgumentException("Required argument \"tvChannels\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("position")) {
      int position;
      // position is stored as given. Nothing here ties it to the array's length.
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LivePlayerActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    LivePlayerActivityArgs __result = new LivePlayerActivityArgs();
    if (savedStateHandle.contains("tvChannels")) {
      Live[] tvChannels;
      // The stored value is assigned to Live[] directly. A non-array value there fails with
      // ClassCastException.
      tvChannels = savedStateHandle.get("tvChannels");
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tvChannels", tvChannels);
    } else {
      throw new IllegalArgumentException("Required argument \"tvChannels\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("position")) {
      int position;
      position = savedStateHandle.get("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Live[] getTvChannels() {
    // Returns the stored array itself, not a copy, so callers share it with this instance.
    return (Live[]) arguments.get("tvChannels");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tvChannels")) {
      Live[] tvChannels = (Live[]) arguments.get("tvChannels");
      // Written as a parcelable array, which is the form fromBundle reads back.
      __result.putParcelableArray("tvChannels", tvChannels);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("tvChannels")) {
      Live[] tvChannels = (Live[]) arguments.get("tvChannels");
      __result.set("tvChannels", tvChannels);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.set("position", position);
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
    LivePlayerActivityArgs that = (LivePlayerActivityArgs) object;
    if (arguments.containsKey("tvChannels") != that.arguments.containsKey("tvChannels")) {
      return false;
    }
    if (getTvChannels() != null ? !getTvChannels().equals(that.getTvChannels()) : that.getTvChannels() != null) {
      return false;
    }
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements' contents. For example, an empty array (hash 1) with
    // position 3 gives 31 * (31 + 1) + 3 = 995.
    result = 31 * result + java.util.Arrays.hashCode(getTvChannels());
    result = 31 * result + getPosition();
    return result;
  }

  @Override
  public String toString() {
    return "LivePlayerActivityArgs{"
        + "tvChannels=" + getTvChannels()
        + ", position=" + getPosition()
        + "}";
  }

  /**
   * The Builder requires both values up front. Setters swap either value and return the Builder
   * for chaining.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LivePlayerActivityArgs original) {
      // Copies the map entries, not the array, so the original and the Builder share the same
      // Live[].
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Live[] tvChannels, int position) {
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      // The caller's array is stored by reference, so later changes to it show through any args
      // built from it.
      this.arguments.put("tvChannels", tvChannels);
      // position is boxed into an Integer, which getPosition unboxes again.
      this.arguments.put("position", position);
    }

    @NonNull
    public LivePlayerActivityArgs build() {
      // The new instance copies this map, so later setter calls leave it unchanged.
      LivePlayerActivityArgs result = new LivePlayerActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTvChannels(@NonNull Live[] tvChannels) {
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tvChannels", tvChannels);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Live[] getTvChannels() {
      return (Live[]) arguments.get("tvChannels");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }
  }
}
