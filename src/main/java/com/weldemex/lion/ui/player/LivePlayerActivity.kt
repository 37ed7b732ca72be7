/*
 * Plays a list of live TV channels passed in through navigation arguments, either on a local
 * ExoPlayer or on a Google Cast receiver, and draws its own control overlay over the player view.
 * onCreate copies the channel list into streams, builds the ExoPlayer, wires up buttons and seek
 * bars, starts a loop that keeps the overlay in step with the player controller, sets up Cast, and
 * then selects the starting channel. setCurrentPlayer moves the queue from one player to the
 * other, and selectQueueItem changes the channel on whichever player is active. Both rely on
 * position and currentItemIndex, which track the selected index in streams. Screen brightness,
 * lock, mute, fullscreen and the selected channel are kept in fields that survive recreation
 * through the saved-instance bundle.
 */
package com.weldemex.lion.ui.player

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerControlView
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.navArgs
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.OTTActivity
import com.weldemex.lion.R
import com.weldemex.lion.data.model.Stream
import com.weldemex.lion.databinding.ActivityLivePlayerBinding
import com.weldemex.lion.enum_.StreamEnum
import com.weldemex.lion.helper.Utils
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as a listener on both players for playback-state changes, and on the CastPlayer
 * for Cast session availability.
 */
class LivePlayerActivity : OTTActivity(), SessionAvailabilityListener, Player.Listener {
    /**
     * Keys for the state written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    companion object {
        private const val BRIGHTNESS_LEVEL_BUNDLE_KEY = "brightness_level_bundle_key"
        private const val ORIENTATION_BUNDLE_KEY = "orientation_bundle_key"
        private const val FULLSCREEN_BUNDLE_KEY = "full_screen_bundle_key"
        private const val VIDEO_POSITION_BUNDLE_KEY = "video_position_bundle_key"
        private const val VIDEO_MUTE_BUNDLE_KEY = "video_mute_bundle_key"
        private const val LOCK_BUNDLE_KEY = "lock_bundle_key"
    }

    /**
     * Supplies tvChannels, the list to play, and position, the index of the channel to start on.
     */
    private val args: LivePlayerActivityArgs by navArgs()

    private lateinit var binding: ActivityLivePlayerBinding

    private lateinit var viewModel: PlayerViewModel
    private lateinit var audioManager: AudioManager
    /**
     * Channel currently selected; setStream copies its name onto btnBackName.
     */
    private lateinit var video: Stream
    /**
     * Source of every media queue. Item i in either player is streams[i], so indexes in position
     * and currentItemIndex match player window indexes.
     */
    private val streams: MutableList<Stream> = mutableListOf()

    /**
     * Stays null until the CastContext task succeeds, and always stays null on devices where
     * Utils.isDirectToTV is true.
     */
    private var castContext: CastContext? = null

    private var castPlayer: CastPlayer? = null
    private lateinit var streamEnum: StreamEnum

    /**
     * Index of the channel last chosen. setCurrentPlayer uses it as the start index when the queue
     * moves to another player.
     */
    private var currentItemIndex: Int = C.INDEX_UNSET
    private var exoPlayer: ExoPlayer? = null

    private var isFullscreenEnable: Boolean = false
    private var isRotated: Boolean = false
    /**
     * Selected index in streams; prev/next wrap it and onSaveInstanceState persists it.
     */
    private var position: Int = -1
    /**
     * Window brightness chosen with the seek bar, from 0 to 1; -1 means none has been chosen yet,
     * so onResume reads the window's own value instead.
     */
    private var brightness: Float = -1f

    private var isMuted: Boolean = false
    private var isLocked: Boolean = false

    /**
     * Player attached to the view. setCurrentPlayer compares against it so that choosing the same
     * player again does not reload the queue.
     */
    private var currentPlayer: Player? = null
    private var castStateListener: CastStateListener? = null

    /**
     * Handed to CastContext.getSharedInstance and shut down in release.
     */
    private val castExecutor = Executors.newSingleThreadExecutor()

    /**
     * The order matters: prepareStreams sets streams and streamEnum before any media item is
     * built, and createExoPlayer must run before setupCast because setupCast dereferences
     * exoPlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainRepository = (application as CoreApplication).mainRepository
        viewModel =
            ViewModelProvider(this, PlayerViewModelFactory(mainRepository)).get(PlayerViewModel::class.java)

        binding = ActivityLivePlayerBinding.inflate(layoutInflater)

        setContentView(binding.root)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        prepareStreams()

        createExoPlayer()

        addClickListeners()

        addSeekbarChangeListeners()

        setVisibility()

        setupCast()

        // Seeks within the queue that setupCast loaded, or reloads it, and sets the channel title
        // label.
        selectQueueItem(position)
    }

    /**
     * args.position must be a valid index into args.tvChannels. For example, a start position of 3
     * with 10 channels sets position and currentItemIndex to 3 and makes channel 3 the current
     * video.
     */
    private fun prepareStreams() {
        currentItemIndex = args.position
        position = args.position

        streams.clear()

        streamEnum = StreamEnum.LIVE
        video = args.tvChannels[position]

        streams.addAll(args.tvChannels)
    }

    /**
     * On TV devices nothing Cast-related is created, so the method just falls through to choose
     * ExoPlayer.
     */
    private fun setupCast() {
        if (!Utils.isDirectToTV(this)) {
            val mediaRouteButton = findViewById<MediaRouteButton>(R.id.btn_cast)
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
            // The listener only logs; it is added and removed in step with onResume and onPause.
            castStateListener = CastStateListener { state ->
                if (state != CastState.NO_DEVICES_AVAILABLE) {
                    Log.d("cast", "devices found")
                }
            }

            // CastContext arrives asynchronously, so the CastPlayer is built inside the success
            // callback.
            CastContext.getSharedInstance(this, castExecutor).addOnSuccessListener { context ->
                if (isDestroyed) return@addOnSuccessListener
                castContext = context
                castPlayer = CastPlayer(castContext!!)
                castPlayer!!.addListener(this)
                castPlayer?.setSessionAvailabilityListener(this)
                // onResume may already have run while castContext was still null, so the state
                // listener is registered here in that case.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    castStateListener?.let { context.addCastStateListener(it) }
                }
                // If a Cast session already exists, playback moves straight to the receiver.
                if (castPlayer!!.isCastSessionAvailable) setCurrentPlayer(castPlayer!!)
            }
        }

        // If the Cast task has not delivered a context yet, castPlayer is still null here and
        // ExoPlayer is chosen; the callback above switches to Cast later when a session is
        // available.
        setCurrentPlayer(if (castPlayer?.isCastSessionAvailable == true) castPlayer!! else exoPlayer!!)
    }

    /**
     * Builds one MediaItem per stream, in the same order, titled with the stream name. The Cast
     * variant also carries the stream's MIME type for the conversion into a Cast queue item.
     */
    private fun getMediaQueue(isCast: Boolean): MutableList<MediaItem> {
        return streams.map { stream ->
            if (isCast) {
                MediaItem.Builder()
                    .setMimeType(stream.mimeType)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(stream.streamName)
                            .build()
                    )
                    .setUri(prepareStreamURL(stream))
                    .build()
            } else {
                MediaItem.Builder()
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(stream.streamName)
                            .build()
                    )
                    .setUri(prepareStreamURL(stream))
                    .build()
            }
        }.toMutableList()
    }

    /**
     * Hands playback to another player and carries the selected channel across. The start index
     * defaults to args.position; if the previous player has not ended, it becomes currentItemIndex
     * instead. The old player is stopped and emptied before the new one gets the full queue,
     * starting at 0 ms.
     */
    private fun setCurrentPlayer(currentPlayer: Player) {
        if (this.currentPlayer == currentPlayer) {
            return
        }

        binding.videoView.player = currentPlayer
        // On Cast the controller stays permanently visible and touches do not hide it; locally it
        // uses the default timeout.
        binding.videoView.setControllerHideOnTouch(currentPlayer == exoPlayer)

        if (currentPlayer == castPlayer) {
            binding.videoView.setControllerShowTimeoutMs(0)
            binding.videoView.showController()
        } else {
            binding.videoView.setControllerShowTimeoutMs(PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS)
            binding.videoView.setDefaultArtwork(null)
        }

        var currentIndex: Int = args.position

        val previousPlayer = this.currentPlayer

        if (previousPlayer != null) {
            val playbackState = previousPlayer.playbackState
            if (playbackState != Player.STATE_ENDED) {
                currentIndex = previousPlayer.currentMediaItemIndex

                // currentItemIndex wins over the previous player's own index, so a channel picked
                // just before the switch is kept.
                if (currentIndex != currentItemIndex) {
                    currentIndex = currentItemIndex
                }
            }

            previousPlayer.stop()
            previousPlayer.clearMediaItems()
        }

        this.currentPlayer = currentPlayer

        val mediaItems = getMediaQueue(currentPlayer == castPlayer)
        currentPlayer.setMediaItems(mediaItems, currentIndex, 0L)
        currentPlayer.playWhenReady = true
        currentPlayer.prepare()
        currentPlayer.play()
    }

    /**
     * The track selector is stored on the ViewModel so it can reach the selector; the player is
     * also forced to landscape. This method runs again when a Cast session ends.
     */
    private fun createExoPlayer() {
        viewModel.trackSelector = DefaultTrackSelector(this)
        val exoPlayerBuilder = ExoPlayer.Builder(this)
            .setTrackSelector(viewModel.trackSelector!!)

        exoPlayer = exoPlayerBuilder.build()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        exoPlayer?.addListener(this)
    }

    /**
     * The bounds check leaves the label unchanged when position is past the end of streams.
     */
    private fun setStream() {
        if (position < streams.size) {
            video = streams[position]
            binding.btnBackName.text = video.streamName
        }
    }

    private fun addClickListeners() {
        binding.btnBackName.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.btnPrev.setOnClickListener {
            previousClicked()
        }

        binding.btnNext.setOnClickListener {
            nextClicked()
        }

        binding.exoFullscreen.setOnClickListener {
            if (isFullscreenEnable) {
                playInFullScreen(false)
            } else {
                playInFullScreen(true)
            }
        }

        binding.btnLock.setOnClickListener {
            setLockPlayer()
        }

        // viewModel.muteClicked returns the new mute state, and the icon follows it.
        binding.btnMute.setOnClickListener {
            isMuted = viewModel.muteClicked(isMuted, audioManager)
            if (isMuted) {
                binding.btnMute.setImageResource(R.drawable.ic_volume_off_24)
            } else {
                binding.btnMute.setImageResource(R.drawable.ic_volume_up_24)
            }
        }
    }

    private fun addSeekbarChangeListeners() {
        binding.seekBarBrightness.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Change brightness
                val setBrightness = window.attributes
                // Progress is taken as a percentage: progress 45 gives a window brightness of
                // 0.45.
                setBrightness.screenBrightness = (progress / 100.0).toFloat()
                window.attributes = setBrightness
                // Kept so that onResume and the saved bundle can reapply it.
                brightness = (progress / 100.0).toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Change Volume
                val volume = progress / 10
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Toggles the lock. While locked, the controller is disabled so touches cannot bring it back,
     * and the overlay is hidden except for the lock button, which stays visible so the user can
     * unlock.
     */
    private fun setLockPlayer() {
        if (!isLocked) {
            isLocked = true
            binding.videoView.hideController()
            binding.videoView.setUseController(false)
            binding.btnLock.setImageResource(R.drawable.ic_lock)
            changeVisibility(View.INVISIBLE)
            binding.btnLock.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
        } else {
            isLocked = false
            binding.videoView.showController()
            binding.videoView.setUseController(true)
            binding.btnLock.setImageResource(R.drawable.ic_lock_open)
            changeVisibility(View.VISIBLE)
            binding.btnLock.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
        }
    }

    /**
     * On TV devices every overlay control is hidden whatever is passed in. Otherwise the given
     * visibility applies to all of them, except that the lock button stays visible while locked.
     */
    private fun changeVisibility(visibility: Int) {
        if (Utils.isDirectToTV(this)) {
            binding.btnBackName.visibility = View.INVISIBLE
            binding.exoFullscreen.visibility = View.INVISIBLE
            binding.btnPrev.visibility = View.INVISIBLE
            binding.btnNext.visibility = View.INVISIBLE
            binding.btnMute.visibility = View.INVISIBLE
            binding.seekBarBrightness.visibility = View.INVISIBLE
            binding.seekBarVolume.visibility = View.INVISIBLE
            binding.btnCast.visibility = View.INVISIBLE
            binding.btnLock.visibility = View.INVISIBLE
            binding.exoPlayPause.visibility = View.INVISIBLE
        } else {
            binding.btnBackName.visibility = visibility
            binding.exoFullscreen.visibility = visibility
            binding.btnPrev.visibility = visibility
            binding.btnNext.visibility = visibility
            binding.btnMute.visibility = visibility
            binding.seekBarBrightness.visibility = visibility
            binding.seekBarVolume.visibility = visibility
            binding.btnCast.visibility = visibility
            if (isLocked) {
                binding.btnLock.visibility = View.VISIBLE
            } else {
                binding.btnLock.visibility = visibility
            }
        }
    }

    /**
     * Wraps to the end: position 0 with 10 streams becomes 9.
     */
    private fun previousClicked() {
        position = if (position == 0) {
            streams.size - 1
        } else {
            position - 1
        }
        selectQueueItem(position)
    }

    /**
     * Wraps to the start: position 9 with 10 streams becomes 0.
     */
    private fun nextClicked() {
        position = if (position >= streams.size - 1) {
            0
        } else {
            position + 1
        }
        selectQueueItem(position)
    }

    /**
     * If the player's timeline already has one window per stream, it only seeks; otherwise it
     * reloads the whole queue at the requested index. The parameter shadows the position field.
     */
    private fun selectQueueItem(position: Int) {
        if (currentItemIndex != position) {
            currentItemIndex = position
        }

        val player = currentPlayer
        val timeline = player?.currentTimeline

        if (player != null && timeline != null && timeline.windowCount == streams.size) {
            player.seekTo(position, 0L)
        } else {
            player?.setMediaItems(getMediaQueue(player == castPlayer), position, 0L)
        }

        player?.playWhenReady = true

        setStream()
    }

    /**
     * Checks the controller every 100 ms for as long as lifecycleScope is active, and shows or
     * hides the custom overlay so it matches. While locked, the controller is disabled, so only
     * the lock button remains.
     */
    private fun setVisibility() {
        lifecycleScope.launch {
            delay(100)
            while (true) {
                if (binding.videoView.isControllerFullyVisible) {
                    changeVisibility(View.VISIBLE)
                } else {
                    changeVisibility(View.INVISIBLE)
                }
                delay(100)
            }
        }
    }

    /**
     * Switches between forced landscape and no preference, and records the choice in isRotated,
     * which is saved with the instance state.
     */
    private fun setRotation() {
        val portType = if (isRotated) {
            isRotated = false
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            isRotated = true
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        requestedOrientation = portType
    }

    /**
     * Fill crops the video to cover the view, while fit letterboxes it. The scaling mode is only
     * set on ExoPlayer.
     */
    private fun playInFullScreen(fullScreenEnable: Boolean) {
        if (fullScreenEnable) {
            binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            binding.exoFullscreen.setImageResource(R.drawable.ic_fullscreen_exit)
        } else {
            binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            exoPlayer?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            binding.exoFullscreen.setImageResource(R.drawable.ic_fullscreen)
        }

        isFullscreenEnable = fullScreenEnable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt(VIDEO_POSITION_BUNDLE_KEY, position)
            putBoolean(FULLSCREEN_BUNDLE_KEY, isFullscreenEnable)
            putBoolean(ORIENTATION_BUNDLE_KEY, isRotated)
            putBoolean(VIDEO_MUTE_BUNDLE_KEY, isMuted)
            putBoolean(LOCK_BUNDLE_KEY, isLocked)
            putFloat(BRIGHTNESS_LEVEL_BUNDLE_KEY, brightness)
        }
    }

    /**
     * Runs after onCreate has already loaded args.position, so the restored index replaces it and
     * selectQueueItem jumps there. isLocked starts out false after recreation, so a single
     * setLockPlayer call turns the lock back on.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.run {
            position = getInt(VIDEO_POSITION_BUNDLE_KEY)
            isFullscreenEnable = getBoolean(FULLSCREEN_BUNDLE_KEY)
            isRotated = getBoolean(ORIENTATION_BUNDLE_KEY)
            isMuted = getBoolean(VIDEO_MUTE_BUNDLE_KEY)
            brightness = getFloat(BRIGHTNESS_LEVEL_BUNDLE_KEY)
            if (getBoolean(LOCK_BUNDLE_KEY)) setLockPlayer()
        }
        selectQueueItem(position)
    }

    /**
     * Hides the status and navigation bars; a swipe shows them briefly.
     */
    private fun hideSystemUI() {
        val controller = WindowInsetsControllerCompat(
            window,
            window.decorView
        )

        controller.run {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Shows the system bars again
    private fun showSystemUI() {
        val controller = WindowInsetsControllerCompat(
            window,
            window.decorView
        )

        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun prepareStreamURL(stream: Stream): String {
        val mainRepository = (application as CoreApplication).mainRepository
        val server = mainRepository.getServer()
        val user = mainRepository.getUser()

        if (server != null && user != null) {
            return server.protocol + "://" + server.url + ":" + server.port + "/" + streamEnum.path + "/" + user.username + "/" + user.password + "/" + stream.streamId + "." + stream.ext
        }

        return ""
    }

    /**
     * Returns the window to the system brightness while the activity is in the background, and
     * unregisters the Cast state listener that onResume adds.
     */
    override fun onPause() {
        super.onPause()
        val setBrightness = window.attributes
        setBrightness.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = setBrightness

        castStateListener?.let { castContext?.removeCastStateListener(it) }
    }

    /**
     * On the first resume, brightness is -1, so the window's current value is adopted; after that,
     * the stored choice is written back. For example, 0.45 sets the seek bar to 45.
     */
    override fun onResume() {
        super.onResume()
        hideSystemUI()

        val setBrightness = window.attributes
        if (brightness == -1f) {
            brightness = setBrightness.screenBrightness
        } else {
            setBrightness.screenBrightness = brightness
        }
        val tempLight = (100 * brightness).roundToInt()

        window.attributes = setBrightness

        binding.seekBarBrightness.progress = tempLight

        castStateListener?.let { castContext?.addCastStateListener(it) }
    }

    /**
     * Restores the system bars and sensor-driven orientation, then releases both players.
     */
    override fun onDestroy() {
        super.onDestroy()
        showSystemUI()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        release()
        // Resets brightness to -1 so that the next onResume reads the window's value again.
        brightness = -1f
    }

    /**
     * The session listener is cleared before the CastPlayer is released, and the view is detached
     * before ExoPlayer is released.
     */
    private fun release() {
        currentItemIndex = C.INDEX_UNSET
        streams.clear()
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        binding.videoView.player = null
        exoPlayer?.release()
        castExecutor.shutdown()
    }

    /**
     * castPlayer is non-null here because only castPlayer registers this activity for session
     * callbacks.
     */
    override fun onCastSessionAvailable() {
        setCurrentPlayer(castPlayer!!)
    }

    /**
     * Builds a fresh ExoPlayer; setCurrentPlayer then moves the queue over from the CastPlayer at
     * the selected index.
     */
    override fun onCastSessionUnavailable() {
        exoPlayer?.release()
        createExoPlayer()
        setCurrentPlayer(exoPlayer!!)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // When a stream ends, playback moves to the next channel, wrapping from the last channel
        // to the first.
        if (playbackState == Player.STATE_ENDED) {
            nextClicked()
        }
    }
}
