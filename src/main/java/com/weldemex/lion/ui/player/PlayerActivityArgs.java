/*
 * Holds three arguments for a player screen in a private map: an optional Episode array, a
 * required int position and an optional VOD called movie. fromBundle and fromSavedStateHandle
 * store all three keys, using null for a missing optional one. They throw IllegalArgumentException
 * only when position is absent. toBundle and toSavedStateHandle always write episodes and movie,
 * possibly as null, and write position when present. The Builder needs only position; episodes and
 * movie stay out of its map until their setters are called.
 */
package com.weldemex.lion.ui.player;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.weldemex.lion.data.model.Episode;
import com.weldemex.lion.data.model.VOD;

import java.io.Serializable;
import java.util.HashMap;

public class PlayerActivityArgs implements NavArgs {
  /**
   * After either factory, all three keys are present, with episodes and movie possibly mapped to
   * null.
   */
  private final HashMap arguments = new HashMap();

  private PlayerActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private PlayerActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PlayerActivityArgs fromBundle(@NonNull Bundle bundle) {
    PlayerActivityArgs __result = new PlayerActivityArgs();
    // Setting the loader first lets Episode and VOD objects in the bundle be unmarshalled.
    bundle.setClassLoader(PlayerActivityArgs.class.getClassLoader());
    if (bundle.containsKey("episodes")) {
      Episode[] episodes;
      // The array comes back typed as Parcelable[], so it is copied into a new Episode[]. Unlike
      // the position check, a null array is kept as null because episodes is optional.
      Parcelable[] __array = bundle.getParcelableArray("episodes");
      if (__array != null) {
        episodes = new Episode[__array.length];
        System.arraycopy(__array, 0, episodes, 0, __array.length);
      } else {
        episodes = null;
      }
      __result.arguments.put("episodes", episodes);
    } else {
      // A missing key is stored as an explicit null, so getEpisodes returns null while the key
      // still counts as present.
      __result.arguments.put("episodes", null);
    }
    if (bundle.containsKey("position")) {
      int position;
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      // position has no default, so its absence is the only failure in this method.
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("movie")) {
      VOD movie;
      // bundle.get is used only when VOD implements Parcelable or Serializable. If VOD implements
      // neither, any bundle with a movie key throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(VOD.class) || Serializable.class.isAssignableFrom(VOD.class)) {
        movie = (VOD) bundle.get("movie");
      } else {
        throw new UnsupportedOperationException(VOD.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("movie", movie);
    } else {
      __result.arguments.put("movie", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PlayerActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    PlayerActivityArgs __result = new PlayerActivityArgs();
    if (savedStateHandle.contains("episodes")) {
      Episode[] episodes;
      // No null check follows, so a null from the handle is stored as is, matching the optional
      // argument.
      episodes = savedStateHandle.get("episodes");
      __result.arguments.put("episodes", episodes);
    } else {
      __result.arguments.put("episodes", null);
    }
    if (savedStateHandle.contains("position")) {
      int position;
      position = savedStateHandle.get("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("movie")) {
      VOD movie;
      movie = savedStateHandle.get("movie");
      __result.arguments.put("movie", movie);
    } else {
      __result.arguments.put("movie", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Episode[] getEpisodes() {
    return (Episode[]) arguments.get("episodes");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    // The cast unboxes the stored Integer. Both factories and both Builder constructors place
    // position in the map.
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public VOD getMovie() {
    return (VOD) arguments.get("movie");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("episodes")) {
      Episode[] episodes = (Episode[]) arguments.get("episodes");
      __result.putParcelableArray("episodes", episodes);
    } else {
      // Even when the key is absent, a null array is written, so the bundle always has an episodes
      // key and fromBundle reads it back as null.
      __result.putParcelableArray("episodes", null);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    if (arguments.containsKey("movie")) {
      VOD movie = (VOD) arguments.get("movie");
      // A null movie always takes the Parcelable branch, because Parcelable.class.cast(null)
      // returns null. A non-null movie uses putParcelable if VOD is Parcelable and putSerializable
      // otherwise.
      if (Parcelable.class.isAssignableFrom(VOD.class) || movie == null) {
        __result.putParcelable("movie", (Parcelable) Parcelable.class.cast(movie));
      } else if (Serializable.class.isAssignableFrom(VOD.class)) {
        __result.putSerializable("movie", (Serializable) Serializable.class.cast(movie));
      } else {
        throw new UnsupportedOperationException(VOD.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing an explicit null keeps the movie key in the bundle, so fromBundle stores null
      // through the same path as a present value.
      __result.putParcelable("movie", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("episodes")) {
      Episode[] episodes = (Episode[]) arguments.get("episodes");
      __result.set("episodes", episodes);
    } else {
      __result.set("episodes", null);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.set("position", position);
    }
    if (arguments.containsKey("movie")) {
      VOD movie = (VOD) arguments.get("movie");
      // Uses the same branch choice as toBundle, writing into the handle instead of a bundle.
      if (Parcelable.class.isAssignableFrom(VOD.class) || movie == null) {
        __result.set("movie", (Parcelable) Parcelable.class.cast(movie));
      } else if (Serializable.class.isAssignableFrom(VOD.class)) {
        __result.set("movie", (Serializable) Serializable.class.cast(movie));
      } else {
        throw new UnsupportedOperationException(VOD.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("movie", null);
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
    PlayerActivityArgs that = (PlayerActivityArgs) object;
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
    if (getMovie() != null ? !getMovie().equals(that.getMovie()) : that.getMovie() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode(null) is 0. With no episodes, position 2 and no movie, the hash is 31 * (31
    // * 31 + 2) + 0 = 29853.
    result = 31 * result + java.util.Arrays.hashCode(getEpisodes());
    result = 31 * result + getPosition();
    result = 31 * result + (getMovie() != null ? getMovie().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayerActivityArgs{"
        + "episodes=" + getEpisodes()
        + ", position=" + getPosition()
        + ", movie=" + getMovie()
        + "}";
  }

  /**
   * The Builder collects the arguments before build(). Its setters return the Builder for chaining
   * and accept null for the optional values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PlayerActivityArgs original) {
      // Copies the entries, including any explicit nulls, so the Builder sees the same keys as
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int position) {
      // Only position is stored. Getters for episodes and movie return null until set, and
      // toBundle then writes null for them.
      this.arguments.put("position", position);
    }

    @NonNull
    public PlayerActivityArgs build() {
      PlayerActivityArgs result = new PlayerActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setEpisodes(@Nullable Episode[] episodes) {
      // Setting null records the key with a null value.
      this.arguments.put("episodes", episodes);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setMovie(@Nullable VOD movie) {
      // The VOD is stored by reference. Its Parcelable or Serializable form is chosen only when
      // toBundle or toSavedStateHandle runs.
      this.arguments.put("movie", movie);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Episode[] getEpisodes() {
      return (Episode[]) arguments.get("episodes");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public VOD getMovie() {
      return (VOD) arguments.get("movie");
    }
  }
}
