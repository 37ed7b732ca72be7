/*
 * Describes one navigation action, identified by the action_seasons_to_episodes resource id,
 * together with the arguments it carries: a SerieInfos and a season name. The static factory
 * creates an ActionSeasonsToEpisodes with both values checked non-null, and its setters can
 * replace either value on the same object. The Navigation library then reads getActionId to find
 * the action and getArguments for the bundle it passes on.
 */
package com.weldemex.lion.ui.list.seasons;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.weldemex.lion.R;
import com.weldemex.lion.data.model.SerieInfos;

import java.io.Serializable;
import java.util.HashMap;

public class SeasonFragmentDirections {
  /**
   * Private constructor: the class is used only through its static factory.
   */
  private SeasonFragmentDirections() {
  }

  /**
   * Returns a fresh mutable object on each call, so setter changes on one result do not affect
   * another.
   */
  @NonNull
  public static ActionSeasonsToEpisodes actionSeasonsToEpisodes(@NonNull SerieInfos serieInfos,
                                                                @NonNull String seasonName) {
    return new ActionSeasonsToEpisodes(serieInfos, seasonName);
  }

  public static class ActionSeasonsToEpisodes implements NavDirections {
    /**
     * The map layout matches SeasonFragmentArgs, but the second key here is "seasonName", a
     * different string from "serieName".
     */
    private final HashMap arguments = new HashMap();

    private ActionSeasonsToEpisodes(@NonNull SerieInfos serieInfos, @NonNull String seasonName) {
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
    public ActionSeasonsToEpisodes setSerieInfos(@NonNull SerieInfos serieInfos) {
      if (serieInfos == null) {
        throw new IllegalArgumentException("Argument \"serieInfos\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serieInfos", serieInfos);
      return this;
    }

    @NonNull
    public ActionSeasonsToEpisodes setSeasonName(@NonNull String seasonName) {
      if (seasonName == null) {
        throw new IllegalArgumentException("Argument \"seasonName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("seasonName", seasonName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so values from setter calls made before the read are
      // included.
      Bundle __result = new Bundle();
      if (arguments.containsKey("serieInfos")) {
        SerieInfos serieInfos = (SerieInfos) arguments.get("serieInfos");
        // Parcelable is chosen when SerieInfos implements both interfaces. Values set through this
        // class are never null, because every entry point rejects null.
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

    @Override
    public int getActionId() {
      // The resource id the Navigation library looks up in the graph to find this action's
      // destination.
      return R.id.action_seasons_to_episodes;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SerieInfos getSerieInfos() {
      return (SerieInfos) arguments.get("serieInfos");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionSeasonsToEpisodes that = (ActionSeasonsToEpisodes) object;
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
      // Example: if both values hash to 0, the result is 31*(31*31)+id = 29791+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSeasonsToEpisodes(actionId=" + getActionId() + "){"
          + "serieInfos=" + getSerieInfos()
          + ", seasonName=" + getSeasonName()
          + "}";
    }
  }
}
