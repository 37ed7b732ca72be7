/*
 * Builds the navigation actions that leave the categories screen for the TV, VOD or series lists,
 * each carrying a category id and name. A static factory per target returns an action object. That
 * object keeps its arguments in a HashMap keyed by argument name, rejects null in its constructor
 * and setters, and turns the map into a Bundle in getArguments. getActionId gives the target's
 * action resource, and equals, hashCode and toString are built from both arguments plus that id.
 */
package com.weldemex.lion.ui.list.categories;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.weldemex.lion.R;

import java.util.HashMap;

public class CategoriesFragmentDirections {
  /**
   * Not instantiable; the class only hosts the static factories.
   */
  private CategoriesFragmentDirections() {
  }

  /**
   * Both arguments are required, so the factory takes them up front instead of leaving them to
   * setters.
   */
  @NonNull
  public static ActionCategoriesToTv actionCategoriesToTv(@NonNull String categoryId, @NonNull String categoryName) {
    return new ActionCategoriesToTv(categoryId, categoryName);
  }

  @NonNull
  public static ActionCategoriesToVod actionCategoriesToVod(@NonNull String categoryId, @NonNull String categoryName) {
    return new ActionCategoriesToVod(categoryId, categoryName);
  }

  @NonNull
  public static ActionCategoriesToSeries actionCategoriesToSeries(@NonNull String categoryId, @NonNull String categoryName) {
    return new ActionCategoriesToSeries(categoryId, categoryName);
  }

  public static class ActionCategoriesToTv implements NavDirections {
    /**
     * Raw map from argument name to value; the getters cast entries back to String.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so callers obtain instances through actionCategoriesToTv.
     */
    private ActionCategoriesToTv(@NonNull String categoryId, @NonNull String categoryName) {
      // @NonNull is only an annotation, so Java callers can still pass null. This check turns that
      // into an IllegalArgumentException before the action can be used.
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
    }

    /**
     * Replaces the stored id and returns this, so calls can be chained on the factory result.
     */
    @NonNull
    public ActionCategoriesToTv setCategoryId(@NonNull String categoryId) {
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public ActionCategoriesToTv setCategoryName(@NonNull String categoryName) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
      // Same rule as setCategoryId: null is rejected, the new value replaces the old one, and this
      // is returned.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor stores both keys and nothing removes them, so both checks pass and the
      // Bundle always holds categoryId and categoryName as strings.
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

    @Override
    public int getActionId() {
      // NavController looks up this action id to find the destination and passes getArguments
      // along with it.
      return R.id.action_categories_to_tv;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryId() {
      // Never null here, since every path that writes the key rejects null.
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCategoryName() {
      return (String) arguments.get("categoryName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoriesToTv that = (ActionCategoriesToTv) object;
      // Presence of each key is compared first, then its value with a null-tolerant equals; the
      // action id is compared last.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the fields as ((31 + h(id)) * 31 + h(name)) * 31 + actionId. The arithmetic is
      // int and wraps on overflow, and a null string contributes 0.
      int result = 1;
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, then both arguments; for example, id 5 and name News end in
      // {categoryId=5, categoryName=News}.
      return "ActionCategoriesToTv(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId() + ", "
          + "categoryName=" + getCategoryName()
          + "}";
    }
  }

  /**
   * Same shape as ActionCategoriesToTv, differing only in its class and action id, so a VOD action
   * never equals a TV action with the same values.
   */
  public static class ActionCategoriesToVod implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCategoriesToVod(@NonNull String categoryId, @NonNull String categoryName) {
      // The id is checked and stored before the name is checked. A null name still aborts
      // construction, so no half-filled action escapes.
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
    public ActionCategoriesToVod setCategoryId(@NonNull String categoryId) {
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    /**
     * Overwrites the name only; the id set earlier is kept.
     */
    @NonNull
    public ActionCategoriesToVod setCategoryName(@NonNull String categoryName) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A fresh Bundle is built on each call, so changing it does not touch this action's map.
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

    @Override
    public int getActionId() {
      // Targets the VOD list action.
      return R.id.action_categories_to_vod;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // The class check fails for a TV or series action, so only VOD actions can compare equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoriesToVod that = (ActionCategoriesToVod) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same formula as the TV action; only the action id term differs.
      int result = 1;
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCategoriesToVod(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId() + ", "
          + "categoryName=" + getCategoryName()
          + "}";
    }
  }

  /**
   * Its two keys match the ones SeriesFragmentArgs.fromBundle requires.
   */
  public static class ActionCategoriesToSeries implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null for each argument, as the other two action classes do.
     */
    private ActionCategoriesToSeries(@NonNull String categoryId, @NonNull String categoryName) {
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
    public ActionCategoriesToSeries setCategoryId(@NonNull String categoryId) {
      if (categoryId == null) {
        throw new IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.");
      }
      // Changing the id after creation also changes equals and hashCode, so do not mutate an
      // action while it sits in a hash-based collection.
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    @NonNull
    public ActionCategoriesToSeries setCategoryName(@NonNull String categoryName) {
      if (categoryName == null) {
        throw new IllegalArgumentException("Argument \"categoryName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always written with non-null strings, so SeriesFragmentArgs.fromBundle would
      // find each present and non-null.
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

    @Override
    public int getActionId() {
      // Targets the series list action.
      return R.id.action_categories_to_series;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCategoriesToSeries that = (ActionCategoriesToSeries) object;
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      // Null-tolerant comparison of ids; the getters never return null here, so this reduces to
      // String.equals.
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
        return false;
      }
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same hash formula; two series actions with equal id and name hash alike.
      int result = 1;
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Same debug form as the other actions, under this class's name.
      return "ActionCategoriesToSeries(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId() + ", "
          + "categoryName=" + getCategoryName()
          + "}";
    }
  }
}
