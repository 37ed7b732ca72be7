/*
 * Describes one navigation move out of the main screen, identified by
 * R.id.action_main_to_categories, together with its single required String argument, streamType.
 * The static factory is the only way to create the action object. A NavController reads
 * getActionId and getArguments from it to perform the move. The argument sits in a private map and
 * is copied into a fresh Bundle on every getArguments call.
 */
package com.weldemex.lion.ui.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.weldemex.lion.R;

import java.util.HashMap;

public class MainFragmentDirections {
  /**
   * Private because the class only hosts the static factory.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static ActionMainToCategories actionMainToCategories(@NonNull String streamType) {
    return new ActionMainToCategories(streamType);
  }

  public static class ActionMainToCategories implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionMainToCategories. A null streamType throws before
     * anything is stored.
     */
    private ActionMainToCategories(@NonNull String streamType) {
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("streamType", streamType);
    }

    @NonNull
    public ActionMainToCategories setStreamType(@NonNull String streamType) {
      if (streamType == null) {
        throw new IllegalArgumentException("Argument \"streamType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("streamType", streamType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call builds a new Bundle, so changes to a returned bundle never reach this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("streamType")) {
        String streamType = (String) arguments.get("streamType");
        __result.putString("streamType", streamType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_categories;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStreamType() {
      return (String) arguments.get("streamType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainToCategories that = (ActionMainToCategories) object;
      if (arguments.containsKey("streamType") != that.arguments.containsKey("streamType")) {
        return false;
      }
      if (getStreamType() != null ? !getStreamType().equals(that.getStreamType()) : that.getStreamType() != null) {
        return false;
      }
      // The action id is a constant here, so in practice two actions are equal exactly when their
      // streamType values match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For streamType "a" (hash 97), the hash is 31 * (31 + 97) + actionId = 3968 + actionId.
      result = 31 * result + (getStreamType() != null ? getStreamType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToCategories(actionId=" + getActionId() + "){"
          + "streamType=" + getStreamType()
          + "}";
    }
  }
}
