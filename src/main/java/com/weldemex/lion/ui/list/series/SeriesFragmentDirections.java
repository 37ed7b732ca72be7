/*
 * Builds the two navigation requests that leave the series list: one toward the seasons screen
 * carrying a SerieInfos and a series name, and one toward the episodes screen carrying a
 * SerieInfos and a season name. Each static factory passes its arguments to a private constructor
 * that rejects null and stores them by name in a per-instance HashMap. When navigation runs,
 * getArguments copies that map into a fresh Bundle and getActionId supplies the R.id action the
 * request stands for. equals, hashCode and toString all read the same map, so two requests with
 * equal arguments and the same action compare equal.
 */
package com.weldemex.lion.ui.list.series;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.weldemex.lion.R;
import com.weldemex.lion.data.model.SerieInfos;

import java.io.Serializable;
import java.util.HashMap;

public class SeriesFragmentDirections {
  /**
   * Private, so no instance can be made; callers only use the static factories.
   */
  private SeriesFragmentDirections() {
  }

  /**
   * Both arguments are required; a null for either makes the constructor throw
   * IllegalArgumentException before anything is returned.
   */
  public static ActionSeriesToSeasons actionSeriesToSeasons(SerieInfos serieInfos,
      String serieName) {
    return new ActionSeriesToSeasons(serieInfos, serieName);
  }

  /**
   * Takes the same SerieInfos as the seasons action but pairs it with a season name; its action id
   * differs, so the two kinds of request never compare equal.
   */
  public static ActionSeriesToEpisodes actionSeriesToEpisodes(SerieInfos serieInfos,
      String seasonName) {
    return new ActionSeriesToEpisodes(serieInfos, seasonName);
  }

  public static class ActionSeriesToSeasons implements NavDirections {
    /**
     * Maps argument name to value; it is a raw map, so each getter casts on read, and the same key
     * strings are reused as Bundle keys in getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionSeriesToSeasons(SerieInfos serieInfos, String serieName) {
      // Each argument is checked before it is stored, so a thrown exception means the object is
      // never handed back to the caller.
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
     * Repeats the constructor's null check and returns this so calls can be chained; the put
     * replaces the earlier value under the same key.
     */
    public ActionSeriesToSeasons setSerieInfos(SerieInfos serieInfos) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      return this;
    }

    public ActionSeriesToSeasons setSerieName(String serieName) {
      if (serieName == null) {
        throw new IllegalArgumentException("Argument \"serieName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieName", serieName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a setter used afterwards shows up in the next call
      // but not in Bundles already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("serieInfos")) {
        SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
        // Chooses how SerieInfos goes into the Bundle from its declared type: if the class
        // implements Parcelable, or the value is null, it is stored with putParcelable; otherwise
        // Serializable is tried; a class with neither makes this call throw
        // UnsupportedOperationException when navigation asks for arguments, not at construction.
        if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
          __outBundle.putParcelable("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
        } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
          __outBundle.putSerializable("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
        } else {
          throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The constructor always stores serieName, so this check passes for every instance built
      // through the factory.
      if (arguments.containsKey("serieName")) {
        String serieName = (String) arguments.get("serieName");
        __outBundle.putString("serieName", serieName);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Names the navigation-graph action; equals and hashCode include it, so requests with
      // identical arguments but different actions differ.
      return R.id.action_series_to_seasons;
    }

    @SuppressWarnings("unchecked")
    public SerieInfos getSerieInfos() {
      return (SerieInfos) arguments.get("serieInfos");
    }

    @SuppressWarnings("unchecked")
    public String getSerieName() {
      return (String) arguments.get("serieName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSeriesToSeasons that = (ActionSeriesToSeasons) object;
      if (arguments.containsKey("serieInfos") != that.arguments.containsKey("serieInfos")) {
        return false;
      }
      // Null-aware comparison: two null values match, otherwise SerieInfos.equals decides.
      if (getSerieInfos() != null ? !getSerieInfos().equals(that.getSerieInfos()) : that.getSerieInfos() != null) {
        return false;
      }
      if (arguments.containsKey("serieName") != that.arguments.containsKey("serieName")) {
        return false;
      }
      if (getSerieName() != null ? !getSerieName().equals(that.getSerieName()) : that.getSerieName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds serieInfos, serieName and the action id with the multiplier 31, using 0 for a null
      // value; with hashes a and b and action id c the result is 31*(31*(31+a)+b)+c.
      int result = 1;
      result = 31 * result + (getSerieInfos() != null ? getSerieInfos().hashCode() : 0);
      result = 31 * result + (getSerieName() != null ? getSerieName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeriesToSeasons(actionId=" + getActionId() + "){"
          + "serieInfos=" + getSerieInfos() + ", "
          + "serieName=" + getSerieName()
          + "}";
    }
  }

  /**
   * Mirrors ActionSeriesToSeasons but carries seasonName in place of serieName and points at the
   * episodes action.
   */
  public static class ActionSeriesToEpisodes implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSeriesToEpisodes(SerieInfos serieInfos, String seasonName) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seasonName", seasonName);
    }

    public ActionSeriesToEpisodes setSerieInfos(SerieInfos serieInfos) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      return this;
    }

    /**
     * Null is refused here too, so seasonName is never absent or null in the Bundle built below.
     */
    public ActionSeriesToEpisodes setSeasonName(String seasonName) {
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seasonName", seasonName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("serieInfos")) {
        SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
        // Same type-based choice as in the seasons action: Parcelable first, or whenever the value
        // is null, then Serializable, else UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(SerieInfos.class) || serieInfos == null) {
          __outBundle.putParcelable("serieInfos", (Parcelable) Parcelable.class.cast(serieInfos));
        } else if (Serializable.class.isAssignableFrom(SerieInfos.class)) {
          __outBundle.putSerializable("serieInfos", (Serializable) Serializable.class.cast(serieInfos));
        } else {
          throw new UnsupportedOperationException(SerieInfos.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("seasonName")) {
        String seasonName = (String) arguments.get("seasonName");
        __outBundle.putString("seasonName", seasonName);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Different from the seasons action id, which keeps the two request types apart in equals
      // and hashCode.
      return R.id.action_series_to_episodes;
    }

    @SuppressWarnings("unchecked")
    public SerieInfos getSerieInfos() {
      return (SerieInfos) arguments.get("serieInfos");
    }

    @SuppressWarnings("unchecked")
    public String getSeasonName() {
      return (String) arguments.get("seasonName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSeriesToEpisodes that = (ActionSeriesToEpisodes) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSerieInfos() != null ? getSerieInfos().hashCode() : 0);
      result = 31 * result + (getSeasonName() != null ? getSeasonName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeriesToEpisodes(actionId=" + getActionId() + "){"
          + "serieInfos=" + getSerieInfos() + ", "
          + "seasonName=" + getSeasonName()
          + "}";
    }
  }
}
