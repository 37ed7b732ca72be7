/*
 * Builds the request from the VOD list to the player, carrying an array of Episode entries, a
 * start position and a single VOD item. Neither the factory nor the setters check for null, so
 * episodes and movie may each be null. getArguments copies all three into a new Bundle, choosing
 * Parcelable or Serializable storage for the VOD item by its declared type, and getActionId names
 * the action.
 */
package com.weldemex.lion.ui.list.vod;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.weldemex.lion.R;
import com.weldemex.lion.data.model.Episode;
import com.weldemex.lion.data.model.VOD;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class VodFragmentDirections {
  private VodFragmentDirections() {
  }

  public static ActionVodToPlayer actionVodToPlayer(Episode[] episodes, int position, VOD movie) {
    return new ActionVodToPlayer(episodes, position, movie);
  }

  public static class ActionVodToPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null array or null movie is stored as a null value, so its key is still present and still
     * reaches the Bundle.
     */
    private ActionVodToPlayer(Episode[] episodes, int position, VOD movie) {
      this.arguments.put("episodes", episodes);
      // position is autoboxed to Integer here and unboxed by the int casts further down.
      this.arguments.put("position", position);
      this.arguments.put("movie", movie);
    }

    public ActionVodToPlayer setEpisodes(Episode[] episodes) {
      this.arguments.put("episodes", episodes);
      return this;
    }

    public ActionVodToPlayer setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    public ActionVodToPlayer setMovie(VOD movie) {
      this.arguments.put("movie", movie);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("episodes")) {
        Episode[] episodes = (Episode[]) arguments.get("episodes");
        // Episode must implement Parcelable for this call to compile; a null array is written as a
        // null entry rather than left out.
        __outBundle.putParcelableArray("episodes", episodes);
      }
      if (arguments.containsKey("position")) {
        int position = (int) arguments.get("position");
        __outBundle.putInt("position", position);
      }
      if (arguments.containsKey("movie")) {
        VOD movie = (VOD) arguments.get("movie");
        // The movie == null test sends a null movie through putParcelable whatever VOD implements;
        // only a non-null movie of a class that is neither Parcelable nor Serializable reaches the
        // exception.
        if (Parcelable.class.isAssignableFrom(VOD.class) || movie == null) {
          __outBundle.putParcelable("movie", (Parcelable) Parcelable.class.cast(movie));
        } else if (Serializable.class.isAssignableFrom(VOD.class)) {
          __outBundle.putSerializable("movie", (Serializable) Serializable.class.cast(movie));
        } else {
          throw new UnsupportedOperationException(VOD.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_vod_to_player;
    }

    @SuppressWarnings("unchecked")
    public Episode[] getEpisodes() {
      return (Episode[]) arguments.get("episodes");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      // The constructor always stores position, so the key is present for every instance made by
      // the factory.
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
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
      ActionVodToPlayer that = (ActionVodToPlayer) object;
      if (arguments.containsKey("episodes") != that.arguments.containsKey("episodes")) {
        return false;
      }
      if (getEpisodes() != null ? !getEpisodes().equals(that.getEpisodes()) : that.getEpisodes() != null) {
        return false;
      }
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("movie") != that.arguments.containsKey("movie")) {
        return false;
      }
      // Null-aware: two null movies match, otherwise VOD.equals decides.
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
      // Arrays.hashCode gives 0 for a null episodes array and a null movie adds 0, so with null
      // episodes, position 0 and null movie the value is 29791 before the last step gives 31*29791
      // = 923521 plus the action id.
      result = 31 * result + java.util.Arrays.hashCode(getEpisodes());
      result = 31 * result + getPosition();
      result = 31 * result + (getMovie() != null ? getMovie().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The episodes array prints through its own toString, so the output shows the array's type
      // and identity hash, not the episodes.
      return "ActionVodToPlayer(actionId=" + getActionId() + "){"
          + "episodes=" + getEpisodes() + ", "
          + "position=" + getPosition() + ", "
          + "movie=" + getMovie()
          + "}";
    }
  }
}
