/*
 * Describes the navigation from the episodes screen to the player. actionEpisodesToPlayer packs an
 * Episode array, a start position and a VOD into an ActionEpisodesToPlayer. That object keeps the
 * values in a private map and lets setters replace them. getArguments turns the map into a Bundle
 * that navigation uses together with the id returned by getActionId. None of the factory,
 * constructor or setters checks its values for null.
 */
package com.weldemex.lion.ui.list.episodes;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.weldemex.lion.R;
import com.weldemex.lion.data.model.Episode;
import com.weldemex.lion.data.model.VOD;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class EpisodesFragmentDirections {
  private EpisodesFragmentDirections() {
  }

  @NonNull
  public static ActionEpisodesToPlayer actionEpisodesToPlayer(@NonNull Episode[] episodes,
      int position, @Nullable VOD movie) {
    return new ActionEpisodesToPlayer(episodes, position, movie);
  }

  public static class ActionEpisodesToPlayer implements NavDirections {
    /**
     * Holds "episodes", "position" and "movie". The constructor always puts all three, so the
     * unboxing cast in getPosition finds an Integer.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionEpisodesToPlayer(@NonNull Episode[] episodes, int position, @NonNull VOD movie) {
      this.arguments.put("episodes", episodes);
      // position is autoboxed into an Integer so it can sit in the raw map next to the object
      // values.
      this.arguments.put("position", position);
      this.arguments.put("movie", movie);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionEpisodesToPlayer setEpisodes(@NonNull Episode[] episodes) {
      this.arguments.put("episodes", episodes);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionEpisodesToPlayer setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionEpisodesToPlayer setMovie(@NonNull VOD movie) {
      this.arguments.put("movie", movie);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("episodes")) {
        Episode[] episodes = (Episode[]) arguments.get("episodes");
        // Episode[] is passed to putParcelableArray, which requires Episode to implement
        // Parcelable for this line to compile.
        __result.putParcelableArray("episodes", episodes);
      }
      if (arguments.containsKey("position")) {
        int position = (int) arguments.get("position");
        __result.putInt("position", position);
      }
      if (arguments.containsKey("movie")) {
        VOD movie = (VOD) arguments.get("movie");
        // A null movie takes the Parcelable branch and is stored as a null entry, so the receiver
        // sees the key present with a null value.
        if (Parcelable.class.isAssignableFrom(VOD.class) || movie == null) {
          __result.putParcelable("movie", (Parcelable) Parcelable.class.cast(movie));
        } else if (Serializable.class.isAssignableFrom(VOD.class)) {
          __result.putSerializable("movie", (Serializable) Serializable.class.cast(movie));
        } else {
          throw new UnsupportedOperationException(VOD.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph. equals and hashCode both include it.
      return R.id.action_episodes_to_player;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Episode[] getEpisodes() {
      return (Episode[]) arguments.get("episodes");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VOD getMovie() {
      return (VOD) arguments.get("movie");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEpisodesToPlayer that = (ActionEpisodesToPlayer) object;
      if (arguments.containsKey("episodes") != that.arguments.containsKey("episodes")) {
        return false;
      }
      if (getEpisodes() != null ? !getEpisodes().equals(that.getEpisodes()) : that.getEpisodes() != null) {
        return false;
      }
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      // position is compared as a plain int after unboxing both stored Integers.
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("movie") != that.arguments.containsKey("movie")) {
        return false;
      }
      if (getMovie() != null ? !getMovie().equals(that.getMovie()) : that.getMovie() != null) {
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
      // Arrays.hashCode combines the element hashes, and a null array gives 0.
      result = 31 * result + Arrays.hashCode(getEpisodes());
      // position adds its int value directly. For example, position 3 makes this step 31 *
      // previous + 3.
      result = 31 * result + getPosition();
      result = 31 * result + (getMovie() != null ? getMovie().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // episodes is concatenated as an array, so the output shows the array's type and identity
      // hash rather than its elements.
      return "ActionEpisodesToPlayer(actionId=" + getActionId() + "){"
          + "episodes=" + getEpisodes()
          + ", position=" + getPosition()
          + ", movie=" + getMovie()
          + "}";
    }
  }
}
