/*
 * Holds the two required arguments a season screen receives, a SerieInfos object and a series name
 * string, in one untyped map keyed by the argument names. Instances come only from fromBundle,
 * fromSavedStateHandle or the Builder, because both constructors are private. Each of these three
 * paths rejects a missing key or a null value, so every instance holds both keys with non-null
 * values. toBundle and toSavedStateHandle write the same key strings back out, so their output can
 * be read again by the matching factory. equals, hashCode and toString go through the typed
 * getters and compare by the values stored under both keys.
 */
package com.weldemex.lion.ui.list.seasons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.weldemex.lion.data.model.SerieInfos;

import java.io.Serializable;
import java.util.HashMap;

public class SeasonFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names "serieInfos" and "serieName". Every reader and writer here must
   * use identical strings, or a lookup ends in a missing-argument exception or a null from a
   * getter.
   */
  private final HashMap arguments = new HashMap();

  private SeasonFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SeasonFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SeasonFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SeasonFragmentArgs __result = new SeasonFragmentArgs();
    // The class loader is set before any read, since unparcelling a SerieInfos needs a loader that
    // can find the app's own classes.
    bundle.setClassLoader(SeasonFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("serieInfos")) {
      // Both checks test the static type, so for a given build this branch either always passes or
      // always throws. bundle.get returns the stored object whether it was written as a Parcelable
      // or as a Serializable.
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || Serializable.class.isAssignableFrom(SerieInfos.class)) {
        SerieInfos serieInfos = (SerieInfos) bundle.get("serieInfos");
        if (serieInfos == null) {
          throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("serieInfos", serieInfos);
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"serieInfos\" is missing and does not have an android:defaultValue");
    }
    // Read after serieInfos, so when both keys are missing the exception names serieInfos.
    if (bundle.containsKey("serieName")) {
      String serieName = bundle.getString("serieName");
      if (serieName == null) {
        throw new IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serieName", serieName);
    } else {
      throw new IllegalArgumentException("Required argument \"serieName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SeasonFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SeasonFragmentArgs __result = new SeasonFragmentArgs();
    // No class-loader or interface check is made here. If another type was saved under this key,
    // the cast fails with ClassCastException rather than IllegalArgumentException.
    if (savedStateHandle.contains("serieInfos")) {
      SerieInfos serieInfos = (SerieInfos) savedStateHandle.get("serieInfos");
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serieInfos", serieInfos);
    } else {
      throw new IllegalArgumentException("Required argument \"serieInfos\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("serieName")) {
      String serieName = (String) savedStateHandle.get("serieName");
      if (serieName == null) {
        throw new IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serieName", serieName);
    } else {
      throw new IllegalArgumentException("Required argument \"serieName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SerieInfos getSerieInfos() {
    // Every construction path puts this key with a non-null value, so the @NonNull promise holds
    // for instances of this class.
    return (SerieInfos) arguments.get("serieInfos");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSerieName() {
    return (String) arguments.get("serieName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("serieInfos")) {
      SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
      // Parcelable is preferred when SerieInfos implements both interfaces. A null value takes the
      // first branch because Parcelable.class.cast(null) returns null without a type check.
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
        __result.putParcelable("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
      } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
        __result.putSerializable("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("serieName")) {
      String serieName = (String) arguments.get("serieName");
      __result.putString("serieName", serieName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Values are set under the same key names, so fromSavedStateHandle on the result reads them
    // back unchanged.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("serieInfos")) {
      SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
        __result.set("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
      } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
        __result.set("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("serieName")) {
      String serieName = (String) arguments.get("serieName");
      __result.set("serieName", serieName);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SeasonFragmentArgs that = (SeasonFragmentArgs) object;
    // Key presence is compared before the values. An instance that lacks a key never equals one
    // that holds it, even though the getter returns null in both cases.
    if (arguments.containsKey("serieInfos") != that.arguments.containsKey("serieInfos")) {
      return false;
    }
    if (getSerieInfos() != null ? !getSerieInfos().equals(that.getSerieInfos()) : that.getSerieInfos() != null) {
      return false;
    }
    if (arguments.containsKey("serieName") != that.arguments.containsKey("serieName")) {
      return false;
    }
    if (getSerieName() != null ? !getSerieName().equals(that.getSerieName()) : that.getSerieName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with serieName "A" (hash 65) and a SerieInfos hashing to h, the result is
    // 31*(31+h)+65 = 1026+31h. A null value contributes 0.
    result = 31 * result + (getSerieInfos() != null ? getSerieInfos().hashCode() : 0);
    result = 31 * result + (getSerieName() != null ? getSerieName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SeasonFragmentArgs{"
        + "serieInfos=" + getSerieInfos()
        + ", serieName=" + getSerieName()
        + "}";
  }

  /**
   * Starts either from both required values or from a copy of an existing instance's map. build
   * copies the map again, so one Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SerieInfos serieInfos, @NonNull String serieName) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      if (serieName == null) {
        throw new IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieName", serieName);
    }

    /**
     * Copies the original's entries without checking them again; the original already holds
     * non-null values for both keys.
     */
    public Builder(@NonNull SeasonFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SeasonFragmentArgs build() {
      SeasonFragmentArgs result = new SeasonFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSerieInfos(@NonNull SerieInfos serieInfos) {
      // @NonNull is not enforced at runtime, so this explicit check is what keeps a null out of
      // the map.
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      return this;
    }

    @NonNull
    public Builder setSerieName(@NonNull String serieName) {
      if (serieName == null) {
        throw new IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieName", serieName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SerieInfos getSerieInfos() {
      return (SerieInfos) arguments.get("serieInfos");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSerieName() {
      return (String) arguments.get("serieName");
    }
  }
}
