/*
 * Builds the request that moves from the TV list to the player, carrying the whole array of Live
 * channels plus the index of the one to start with. The factory passes both to a private
 * constructor that refuses a null array and stores them by name in a HashMap; getArguments then
 * writes them into a Bundle, and getActionId names the action.
 */
package com.weldemex.lion.ui.list.tv;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.weldemex.lion.R;
import com.weldemex.lion.data.model.Live;

import java.util.Arrays;
import java.util.HashMap;

public class TvFragmentDirections {
  private TvFragmentDirections() {
  }

  public static ActionTvToPlayer actionTvToPlayer(Live[] tvChannels, int position) {
    return new ActionTvToPlayer(tvChannels, position);
  }

  public static class ActionTvToPlayer implements NavDirections {
    /**
     * position goes in as an autoboxed Integer and comes back out through the int casts in
     * getArguments and getPosition.
     */
    private final HashMap arguments = new HashMap();

    private ActionTvToPlayer(Live[] tvChannels, int position) {
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tvChannels", tvChannels);
      // position is not range-checked; any int, including a negative one or one past the end of
      // tvChannels, is stored as given.
      this.arguments.put("position", position);
    }

    public ActionTvToPlayer setTvChannels(Live[] tvChannels) {
      if (tvChannels == null) {
        throw new IllegalArgumentException("Argument \"tvChannels\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tvChannels", tvChannels);
      return this;
    }

    public ActionTvToPlayer setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("tvChannels")) {
        Live[] tvChannels = (Live[]) arguments.get("tvChannels");
        // putParcelableArray accepts Parcelable[], so Live must implement Parcelable for this line
        // to compile.
        __outBundle.putParcelableArray("tvChannels", tvChannels);
      }
      if (arguments.containsKey("position")) {
        // The constructor always stores position, so this unboxing never meets a missing key for
        // instances made by the factory.
        int position = (int) arguments.get("position");
        __outBundle.putInt("position", position);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_tv_to_player;
    }

    @SuppressWarnings("unchecked")
    public Live[] getTvChannels() {
      return (Live[]) arguments.get("tvChannels");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTvToPlayer that = (ActionTvToPlayer) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode folds the channel hashes element by element, giving 0 for a null array; an
      // empty array hashes to 1, so with position 2 the result is 31*(31*(31*1+1)+2) = 30814
      // before the action id is added.
      result = 31 * result + java.util.Arrays.hashCode(getTvChannels());
      result = 31 * result + getPosition();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The array prints through its own toString, which shows its type and identity hash rather
      // than the channels inside.
      return "ActionTvToPlayer(actionId=" + getActionId() + "){"
          + "tvChannels=" + getTvChannels() + ", "
          + "position=" + getPosition()
          + "}";
    }
  }
}
