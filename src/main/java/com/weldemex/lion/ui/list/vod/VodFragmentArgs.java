/*
 * Passes a category's id and name, both required non-null Strings, to the screen that receives
 * them, and holds them in a private map keyed by argument name. Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing key or a null value with IllegalArgumentException,
 * or from the nested Builder. toBundle and toSavedStateHandle write both keys back out in the form
 * the factories read, so the arguments survive being saved and restored. The Builder can also take
 * an existing instance, replace one value and build a new, separate instance.
 */
package com.weldemex.lion.ui.list.vod;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VodFragmentArgs implements NavArgs {
  /**
   * Every way to obtain an instance from outside ends with both keys mapped to non-null Strings,
   * and the getters rely on that.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only the two factories call this constructor, and each fills both keys or throws.
   */
  private VodFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private VodFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries, so the Builder can keep changing without affecting this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VodFragmentArgs __result = new VodFragmentArgs();
    // The class loader is set before reading, so any values of the app's own classes in the bundle
    // can be unmarshalled.
    bundle.setClassLoader(VodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("categoryId")) {
      String categoryId;
      categoryId = bundle.getString("categoryId");
      // A present key with a null value fails the same way as an absent key.
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryId", categoryId);
    } else {
      // No default exists, so a missing categoryId stops construction. categoryName is only
      // checked after categoryId passes.
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("categoryName")) {
      String categoryName;
      categoryName = bundle.getString("categoryName");
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryName", categoryName);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VodFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    VodFragmentArgs __result = new VodFragmentArgs();
    if (savedStateHandle.contains("categoryId")) {
      String categoryId;
      // The cast throws ClassCastException if the handle holds a non-String under this key. A null
      // is rejected just below.
      categoryId = (String) savedStateHandle.get("categoryId");
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryId", categoryId);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("categoryName")) {
      String categoryName;
      categoryName = (String) savedStateHandle.get("categoryName");
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categoryName", categoryName);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryId() {
    return (String) arguments.get("categoryId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategoryName() {
    return (String) arguments.get("categoryName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys exist on any instance built from outside, so the bundle always gets both strings
    // back.
    if (arguments.containsKey("categoryId")) {
      String categoryId = (String) arguments.get("categoryId");
      __result.putString("categoryId", categoryId);
    }
    if (arguments.containsKey("categoryName")) {
      String categoryName = (String) arguments.get("categoryName");
      __result.putString("categoryName", categoryName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("categoryId")) {
      String categoryId = (String) arguments.get("categoryId");
      __result.set("categoryId", categoryId);
    }
    if (arguments.containsKey("categoryName")) {
      String categoryName = (String) arguments.get("categoryName");
      __result.set("categoryName", categoryName);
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
    VodFragmentArgs that = (VodFragmentArgs) object;
    // Presence is compared first, then values by String.equals. For example, two instances built
    // with ("5", "Films") are equal even though they hold separate maps.
    if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
      return false;
    }
    if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
      return false;
    }
    if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
      return false;
    }
    if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Computes 31 * (31 + idHash) + nameHash. For id "1" (hash 49) and name "a" (hash 97) the
    // result is 31 * 80 + 97 = 2577.
    int result = 1;
    result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
    result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VodFragmentArgs{"
        + "categoryId=" + getCategoryId()
        + ", categoryName=" + getCategoryName()
        + "}";
  }

  /**
   * The Builder holds its own map, filled either from both values or from an existing instance.
   * Setters replace a value and return the Builder so calls can be chained.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull VodFragmentArgs original) {
      // Copies the original's entries, so the original is never modified through the Builder.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String categoryId, @NonNull String categoryName) {
      // Both values are checked before the constructor finishes, so no Builder exists with a
      // missing or null argument.
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
    }

    @NonNull
    public VodFragmentArgs build() {
      // The result copies this map, so repeated build() calls yield independent instances.
      VodFragmentArgs result = new VodFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCategoryId(@NonNull String categoryId) {
      // Null is refused here too, keeping the rule that the built instance's getters return
      // non-null.
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCategoryName(@NonNull String categoryName) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCategoryName() {
      return (String) arguments.get("categoryName");
    }
  }
}
