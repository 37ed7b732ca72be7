/*
 * Plays either one movie or a list of episodes full screen, and moves playback between a local
 * ExoPlayer and a CastPlayer when a cast session starts or ends. onCreate must fill the stream
 * list and the stream type first, then build the local player, then attach listeners and set up
 * casting, because building the queue and the URLs depends on that state. The fields position and
 * currentItemIndex hold the queue index; skipping, item changes and state restore update them, and
 * switching players reads them to resume at the right item. The brightness and volume seekbars act
 * on the window and on the system music stream, and brightness is kept across pause, resume and
 * instance state.
 */
package com.weldemex.lion.ui.player

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.navArgs
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.OTTActivity
import com.weldemex.lion.R
import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.model.Stream
import com.weldemex.lion.databinding.ActivityPlayerBinding
import com.weldemex.lion.enum_.StreamEnum
import com.weldemex.lion.helper.Utils
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/**
 * The activity is the listener for cast session availability, for player events from both players
 * and for controller visibility, so all of these reach the same callbacks.
 */
@Suppress("PrivatePropertyName")
class PlayerActivity : OTTActivity(),
    SessionAvailabilityListener, Player.Listener, PlayerView.ControllerVisibilityListener {

    /**
     * Keys for the values written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    companion object {
        private const val VIDEO_POSITION_BUNDLE_KEY = "video_position_bundle_key"
        private const val FULLSCREEN_BUNDLE_KEY = "full_screen_bundle_key"
        private const val VIDEO_MUTE_BUNDLE_KEY = "video_mute_bundle_key"
        private const val BRIGHTNESS_LEVEL_BUNDLE_KEY = "brightness_level_bundle_key"
    }

    private lateinit var binding: ActivityPlayerBinding

    private lateinit var viewModel: PlayerViewModel

    private lateinit var audioManager: AudioManager
    private var isFullscreenEnable: Boolean = false
    private var isMuted: Boolean = false

    /**
     * Nullable because a cast session ending releases it and builds a new one; release() frees it
     * when the activity is destroyed.
     */
    private var exoPlayer: ExoPlayer? = null
    private lateinit var video: Stream
    /**
     * Chooses the path segment of every stream URL: SERIES when episodes were passed, otherwise
     * VOD.
     */
    private lateinit var streamEnum: StreamEnum

    /* CAST releated variables */
    private var currentItemIndex: Int = C.INDEX_UNSET
    /**
     * Null until setupCast picks a player; after that it is the player attached to the view and
     * holding the queue.
     */
    private var currentPlayer: Player? = null
    private var castContext: CastContext? = null
    private var castPlayer: CastPlayer? = null
    private var castStateListener: CastStateListener? = null
    /**
     * Given to CastContext.getSharedInstance and shut down in release().
     */
    private val castExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val args: PlayerActivityArgs by navArgs()
    /**
     * Queue in play order; an index here is the same as the media item index in the player.
     */
    private val streams: MutableList<Stream> = mutableListOf()

    private var position: Int = -1
    /**
     * -1f means no level has been chosen yet, and onResume then takes the window's current value.
     */
    private var brightness: Float = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = application as CoreApplication
        val mainRepository: MainRepository = application.mainRepository

        val viewModelProviderFactory = PlayerViewModelFactory(mainRepository)
        viewModel = ViewModelProvider(
            this@PlayerActivity,
            viewModelProviderFactory
        ).get(PlayerViewModel::class.java)

        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Hide cast button because the app is running in Android TV
        if (Utils.isDirectToTV(this)) {
            binding.btnCast.visibility = View.GONE
        }

        // Must run before createExoPlayer and setupCast: building the queue reads streams, and
        // prepareStreamURL reads the lateinit streamEnum, which throws if it is read before being
        // set.
        prepareStreams()

        // Has to come before setupCast, whose fallback dereferences exoPlayer.
        createExoPlayer()

        addClickListeners()

        addSeekbarChangeListeners()

        //  CAST releated code
        setupCast()

        // setupCast has already loaded the queue, so this either seeks within it or loads it
        // again, and it sets the title through setStream.
        selectQueueItem(position)
    }

    private fun prepareStreams() {
        // currentItemIndex and position both start at the item passed in. Both are later moved
        // together by selectQueueItem and by onMediaItemTransition.
        currentItemIndex = args.position
        position = args.position

        streams.clear()
        // Episodes take priority. For example, five episodes and position 2 give video =
        // episodes[2] and all five in streams. Without episodes args.movie must be non-null, and
        // streams then holds that single movie.
        args.episodes?.let { episodes ->
            streamEnum = StreamEnum.SERIES
            video = episodes[position]
            streams.addAll(episodes)
        } ?: run {
            streamEnum = StreamEnum.VOD
            video = args.movie!!
            streams.add(args.movie!!)
        }
    }

    private fun setupCast() {
        // On a TV no CastPlayer is ever created, so playback stays local.
        if (!Utils.isDirectToTV(this)) {
            val mediaRouteButton = findViewById<MediaRouteButton>(R.id.btn_cast)
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)

            // Only logs; it has no effect on playback.
            castStateListener = CastStateListener {
                if (it != CastState.NO_DEVICES_AVAILABLE) {
                    Log.d("cast", "devices found")
                }
            }

            // The cast context is only used once its task completes, which is after the local player
            // below has started, and usually after onResume, so the state listener is added here too.
            CastContext.getSharedInstance(this, castExecutor).addOnSuccessListener { context ->
                if (isDestroyed) return@addOnSuccessListener
                castContext = context
                castPlayer = CastPlayer(castContext!!).apply {
                    addListener(this@PlayerActivity)
                    setSessionAvailabilityListener(this@PlayerActivity)
                }
                // If the activity is not yet resumed, onResume adds the listener instead.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    castStateListener?.let { context.addCastStateListener(it) }
                }
                // Takes over at once if a session was already running while the context loaded.
                if (castPlayer!!.isCastSessionAvailable) setCurrentPlayer(castPlayer!!)
            }
        }

        // An already running cast session takes over playback once the cast player exists (above).
        // Until then the local player is used.
        setCurrentPlayer(if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else exoPlayer!!)
    }

    /**
     * Builds one MediaItem per stream, in the same order. Only cast items carry the MIME type;
     * local items leave ExoPlayer to infer the format from the URI.
     */
    private fun getMediaQueue(isCast: Boolean) = streams.map {
        if (isCast) {
            MediaItem.Builder()
                .setMimeType(it.mimeType)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.streamName).build())
                .setUri(prepareStreamURL(it))
                .build()
        } else {
            MediaItem.Builder()
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.streamName).build())
                .setUri(prepareStreamURL(it))
                .build()
        }
    }

    /**
     * Switches playback to the given player and loads the stream queue into it.
     *
     * @param currentPlayer    The player to load the queue items in
     */
    private fun setCurrentPlayer(currentPlayer: Player) {
        // Identity check: asking for the player already in use does nothing, for example a
        // repeated session-available callback.
        if (this.currentPlayer === currentPlayer) {
            return
        }

        // View management.
        binding.videoView.setPlayer(currentPlayer)
        binding.videoView.controllerHideOnTouch = currentPlayer == exoPlayer
        if (currentPlayer === castPlayer) {
            // A timeout of 0 keeps the controller showing while casting.
            binding.videoView.controllerShowTimeoutMs = 0
            binding.videoView.showController()
        } else {
            binding.videoView.controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
            binding.videoView.defaultArtwork = null
        }

        // Player state management.
        var windowIndex = args.position
        var positionMs = 0L

        // Save state from the current player.
        if (this.currentPlayer != null) {
            val playbackState = this.currentPlayer!!.playbackState
            // Example: the old player is at item 3, 42000 ms, and currentItemIndex is 3, so the
            // new player starts item 3 at 42 s. If currentItemIndex was already moved to 4, it
            // starts item 4 at 0.
            if (playbackState != Player.STATE_ENDED) {
                windowIndex = this.currentPlayer!!.currentMediaItemIndex
                positionMs = this.currentPlayer!!.currentPosition
                if (windowIndex != currentItemIndex) {
                    windowIndex = currentItemIndex
                    positionMs = 0L
                }
            }
            // The old player is stopped and emptied so that the two players never play at the same
            // time.
            this.currentPlayer!!.stop()
            this.currentPlayer!!.clearMediaItems()
        }

        // Media queue management.
        this.currentPlayer = currentPlayer
        this.currentPlayer?.setMediaItems(getMediaQueue(currentPlayer == castPlayer), windowIndex, positionMs)
        this.currentPlayer?.playWhenReady = true
        // The queue only starts loading once prepare is called, after the items and the start
        // position are set.
        this.currentPlayer?.prepare()
        this.currentPlayer?.play()
    }

    private fun createExoPlayer() {
        // Each call makes a new selector and player and stores the selector in the view model.
        viewModel.trackSelector = DefaultTrackSelector(this)
        exoPlayer = ExoPlayer.Builder(this).setTrackSelector(viewModel.trackSelector!!).build()
        // Forced to landscape here; onDestroy sets it back to the sensor.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        exoPlayer?.addListener(this)
    }

    private fun setStream() {
        // A position past the end of the list leaves the title and video unchanged.
        if (position < streams.size) {
            video = streams[position]

            Log.d("STREAM", video.streamName)

            binding.btnBackName.text = video.streamName
        }
    }

    private fun addClickListeners() {
        binding.btnBackName.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.videoView.setControllerVisibilityListener(this)
    }

    private fun addSeekbarChangeListeners() {
        binding.seekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Screen brightness is 1.0 max
                val layout: WindowManager.LayoutParams = window.attributes
                // A progress of 75 gives 0.75.
                layout.screenBrightness = progress.toFloat() / 100
                window.attributes = layout

                // Kept so that onResume and onSaveInstanceState can apply and store the level.
                brightness = progress.toFloat() / 100
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // No need of an implementation
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // No need of an implementation
            }
        })

        binding.seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Integer division: progress 0 to 9 gives volume 0, and 57 gives 5. Flags of 0
                // show no system volume UI.
                val volume = progress / 10
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, volume, 0
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // No need of an implementation
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // No need of an implementation
            }
        })
    }

    private fun previousClicked() {
        // Wraps around: at position 0 with five streams this moves to 4.
        position = if (position == 0) streams.size - 1 else --position
        selectQueueItem(position)
    }

    private fun nextClicked() {
        // Wraps to 0 after the last item; with a single movie it always gives 0, so that item
        // plays again.
        position = if (position >= streams.size - 1) 0 else ++position
        selectQueueItem(position)
    }

    private fun selectQueueItem(position: Int) {
        if (currentItemIndex != position) {
            // Set before loading so that a later player switch resumes at this item and not at the
            // one that was playing before.
            currentItemIndex = position
        }

        val timeline = currentPlayer?.currentTimeline
        // If the timeline has as many windows as there are streams, the queue is already loaded.
        if (timeline != null && timeline.windowCount == streams.size) {
            // The whole queue is already loaded, only jump to the item.
            currentPlayer?.seekTo(position, 0)
        } else {
            // Load the whole queue, starting at the item.
            currentPlayer?.setMediaItems(getMediaQueue(currentPlayer == castPlayer), position, 0)
        }
        currentPlayer?.playWhenReady = true

        // Sets the title from streams; onMediaItemTransition later sets it again from the item's
        // metadata.
        setStream()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(VIDEO_POSITION_BUNDLE_KEY, position)
        outState.putBoolean(FULLSCREEN_BUNDLE_KEY, isFullscreenEnable)
        outState.putBoolean(VIDEO_MUTE_BUNDLE_KEY, isMuted)
        outState.putFloat(BRIGHTNESS_LEVEL_BUNDLE_KEY, brightness)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so it replaces the position taken from the arguments and selects
        // that item again. A missing key reads as 0.
        position = savedInstanceState.getInt(VIDEO_POSITION_BUNDLE_KEY)
        isFullscreenEnable = savedInstanceState.getBoolean(FULLSCREEN_BUNDLE_KEY)
        isMuted = savedInstanceState.getBoolean(VIDEO_MUTE_BUNDLE_KEY)
        brightness = savedInstanceState.getFloat(BRIGHTNESS_LEVEL_BUNDLE_KEY)
        selectQueueItem(position)
    }

    /**
     * Hides the UI for a fully immersive experience.
     * */
    private fun hideSystemUI() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Configure the behavior of the hidden system bars.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Show the UI for a non-immersive experience.
     * */
    private fun showSystemUI() {
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun prepareStreamURL(stream: Stream): String {
        val application = application as CoreApplication
        val mainRepository: MainRepository = application.mainRepository
        // The repository is read on every call, so the current server and user go into each queue
        // that is built.
        val server = mainRepository.getServer()
        val user = mainRepository.getUser()
        if (server != null && user != null) {
            return ("${server.protocol}://${server.url}:${server.port}/${streamEnum.path}/${user.username}/${user.password}/${stream.streamId}.${stream.ext}")
        }

        // Without a server or user the item gets an empty URI.
        return ""
    }

    override fun onPause() {
        super.onPause()
        val layout: WindowManager.LayoutParams = window.attributes
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system while the screen is not in
        // front. onResume reapplies the stored level.
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = layout
        // Paired with the add in onResume, so the listener is only registered while the activity
        // is in the foreground.
        castStateListener?.let {
            castContext?.removeCastStateListener(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume because the bars can come back while the activity is away.
        hideSystemUI()

        val layout: WindowManager.LayoutParams = window.attributes
        // Example: on the first resume the window's level is taken. After the user drags to 60,
        // pause hands control back to the system, and this resume applies 0.6 again and sets the
        // seekbar to 60.
        brightness = if (brightness == -1f) layout.screenBrightness else brightness
        layout.screenBrightness = brightness
        val tempLight: Int = (100 * brightness).roundToInt()
        window.attributes = layout
        binding.seekBarBrightness.progress = tempLight

        castStateListener?.let {
            castContext?.addCastStateListener(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showSystemUI()
        // Undoes the landscape lock set in createExoPlayer.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        release()
        brightness = -1f
    }

    /** Releases the player.  */
    private fun release() {
        currentItemIndex = C.INDEX_UNSET
        streams.clear()
        // The listener is removed before release so that no session callback reaches the activity
        // while it is being torn down.
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        // Detaches the view before the local player is released.
        binding.videoView.player = null
        exoPlayer?.release()
        castExecutor.shutdown()
    }

    // CAST
    override fun onCastSessionAvailable() {
        // This callback is registered only on castPlayer, so castPlayer is set here.
        setCurrentPlayer(castPlayer!!)
    }

    override fun onCastSessionUnavailable() {
        // The old ExoPlayer is released and a new one is built and becomes current, so the queue goes
        // back to local playback.
        exoPlayer?.release()
        createExoPlayer()
        // setCurrentPlayer reads the cast player's item and position before stopping it, so local
        // playback resumes where casting stopped.
        setCurrentPlayer(exoPlayer!!)
    }

    // Player.Listener implementation.
    override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Once the whole queue has ended, this wraps to the first item. For example, after the
        // last of five episodes, position 4 becomes 0. A single movie plays again from the start.
        if (playbackState == Player.STATE_ENDED) {
            nextClicked()
        }
    }

    // PlayerView.ControllerVisibilityListener implementation.
    @Suppress("CascadeIf")
    override fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            binding.btnBackName.visibility = View.VISIBLE
            // Same rule as in onCreate: the cast button never shows on a TV.
            if (!Utils.isDirectToTV(this)) binding.btnCast.visibility = View.VISIBLE
        } else {
            binding.btnBackName.visibility = View.GONE
            binding.btnCast.visibility = View.GONE
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // The title and position follow the item actually playing, including automatic moves. The
        // title is empty when there is no item.
        binding.btnBackName.text = mediaItem?.mediaMetadata?.title ?: ""
        if (mediaItem != null) {
            // Read from the current player so that automatic moves to the next item also update
            // the index that skipping and player switches use.
            position = currentPlayer!!.currentMediaItemIndex
            currentItemIndex = position
        }
        super.onMediaItemTransition(mediaItem, reason)
    }
}
