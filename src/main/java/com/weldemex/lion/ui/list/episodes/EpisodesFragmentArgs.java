/*
 * Carries the two required arguments of the episodes screen, a SerieInfos object and a season name
 * string, and converts them between a Bundle, a SavedStateHandle and this object. The static
 * readers fill the private map in a fixed order, serieInfos first, and throw
 * IllegalArgumentException on the first argument that is missing or null. So a bundle lacking both
 * arguments reports serieInfos. The writers test at runtime whether SerieInfos is Parcelable or
 * Serializable and store it with the matching call. The Builder checks each value before putting
 * it, and build copies the Builder's map into a new instance.
 */
package com.weldemex.lion.ui.list.episodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.weldemex.lion.data.model.SerieInfos;

import java.io.Serializable;
import java.util.HashMap;

public class EpisodesFragmentArgs implements NavArgs {
  /**
   * Maps "serieInfos" and "seasonName" to their values. The factories and the Builder constructors
   * only finish after putting both, so the getters cast without checks.
   */
  private final HashMap arguments = new HashMap();

  private EpisodesFragmentArgs() {
  }

  private EpisodesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EpisodesFragmentArgs __result = new EpisodesFragmentArgs();
    bundle.setClassLoader(EpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("serieInfos")) {
      SerieInfos serieInfos;
      // The test runs on the class, not on the value, so it has the same outcome on every call.
      // bundle.get returns the stored object whichever of the two interfaces was used to put it.
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || Serializable.class.isAssignableFrom(SerieInfos.class)) {
        serieInfos = (SerieInfos) bundle.get("serieInfos");
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The key may be present with a null value, so presence alone does not satisfy the non-null
      // rule.
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serieInfos", serieInfos);
    } else {
      throw new IllegalArgumentException("Required argument \"serieInfos\" is missing and does not have an android:defaultValue");
    }
    // seasonName is read only after serieInfos succeeds. For example, a bundle that has seasonName
    // but no serieInfos throws about serieInfos and never inspects seasonName.
    if (bundle.containsKey("seasonName")) {
      String seasonName;
      seasonName = bundle.getString("seasonName");
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("seasonName", seasonName);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EpisodesFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    EpisodesFragmentArgs __result = new EpisodesFragmentArgs();
    if (savedStateHandle.contains("serieInfos")) {
      SerieInfos serieInfos;
      // No Parcelable or Serializable test happens here. The value is cast straight from the
      // handle, so a wrong stored type surfaces as ClassCastException.
      serieInfos = (SerieInfos) savedStateHandle.get("serieInfos");
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serieInfos", serieInfos);
    } else {
      throw new IllegalArgumentException("Required argument \"serieInfos\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("seasonName")) {
      String seasonName;
      seasonName = (String)savedStateHandle.get("seasonName");
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("seasonName", seasonName);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public SerieInfos getSerieInfos() {
    return (SerieInfos) arguments.get("serieInfos");
  }

  @NonNull
  public String getSeasonName() {
    return (String) arguments.get("seasonName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("serieInfos")) {
      SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
      // Parcelable is chosen when SerieInfos implements both interfaces. A null value also takes
      // this branch, because Class.cast(null) returns null, so the key is still written with a
      // null entry.
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
        __result.putParcelable("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
      } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
        __result.putSerializable("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("seasonName")) {
      String seasonName = (String) arguments.get("seasonName");
      __result.putString("seasonName", seasonName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("serieInfos")) {
      SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
      // Uses the same selection as toBundle, so the value saved here is found by
      // fromSavedStateHandle under the same key.
      if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
        __result.set("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
      } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
        __result.set("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
      } else {
        throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("seasonName")) {
      String seasonName = (String) arguments.get("seasonName");
      __result.set("seasonName", seasonName);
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
    EpisodesFragmentArgs that = (EpisodesFragmentArgs) object;
    // Checks key presence before each value, so an instance missing a key never equals one holding
    // it. The serieInfos match relies on SerieInfos.equals.
    if (arguments.containsKey("serieInfos") != that.arguments.containsKey("serieInfos")) {
      return false;
    }
    if (getSerieInfos() != null ? !getSerieInfos().equals(that.getSerieInfos()) : that.getSerieInfos() != null) {
      return false;
    }
    if (arguments.containsKey("seasonName") != that.arguments.containsKey("seasonName")) {
      return false;
    }
    if (getSeasonName() != null ? !getSeasonName().equals(that.getSeasonName()) : that.getSeasonName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds both values in field order. With a serieInfos hash a and a seasonName hash b, the
    // result is 31 * (31 + a) + b, that is 961 + 31a + b. A null value counts as 0.
    int result = 1;
    result = 31 * result + (getSerieInfos() != null ? getSerieInfos().hashCode() : 0);
    result = 31 * result + (getSeasonName() != null ? getSeasonName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EpisodesFragmentArgs{"
        + "serieInfos=" + getSerieInfos()
        + ", seasonName=" + getSeasonName()
        + "}";
  }

  /**
   * Both values are required up front or copied from an existing instance, so build never yields
   * an instance without a required argument.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EpisodesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SerieInfos serieInfos, @NonNull String seasonName) {
      // serieInfos is put before seasonName is checked, but a throw here leaves the builder
      // unconstructed, so the partial map is never built.
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seasonName", seasonName);
    }

    @NonNull
    public EpisodesFragmentArgs build() {
      EpisodesFragmentArgs result = new EpisodesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSerieInfos(@NonNull SerieInfos serieInfos) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSeasonName(@NonNull String seasonName) {
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seasonName", seasonName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SerieInfos getSerieInfos() {
      return (SerieInfos) arguments.get("serieInfos");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getSeasonName() {
      return (String) arguments.get("seasonName");
    }
  }
}
