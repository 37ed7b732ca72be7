/*
 * Shows the live channels of one category in a grid, with a small embedded player and a programme
 * guide list below it. Each list from the view model fills the adapter, the channels list and the
 * player's media queue together, so a row index, a channels index and a queue index name the same
 * channel, and selection seeks the player by that index. Tapping a row selects and plays it;
 * tapping the selected row again, or tapping the player, opens the full player screen with the
 * whole list. Search text filters through the view model, and its filtered results replace all
 * three lists. onCreate must run before onCreateView because the view model is built there.
 */
package com.weldemex.lion.ui.list.tv

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.R
import com.weldemex.lion.adapter.EpgListAdapter
import com.weldemex.lion.adapter.TvListAdapter
import com.weldemex.lion.adapter.TvListListener
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.databinding.FragmentTvBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils
import com.weldemex.lion.room.entity.Server
import com.weldemex.lion.room.entity.User

class TvFragment : Fragment(), TvListListener, Player.Listener, SearchView.OnQueryTextListener {

    private lateinit var audioManager: AudioManager
    private val args: TvFragmentArgs by navArgs()
    private lateinit var _binding: FragmentTvBinding
    private lateinit var playerView: PlayerView
    private lateinit var viewModel: TvViewModel
    private lateinit var playlistAdapter: TvListAdapter
    private lateinit var loading: AlertDialog

    /**
     * Index of the selected channel in channels and in the player queue; -1 means nothing is
     * selected, and a tap on the row whose index equals it opens the full player.
     */
    private var position: Int = -1
    private var currentPosition = -1

    private lateinit var exoPlayer: ExoPlayer

    /**
     * Channel at position, set only by setStream when position is in range; its id drives the
     * guide lookup.
     */
    private lateinit var video: Live
    private var isMuted: Boolean = false

    /**
     * Copy of the list last shown, kept in step with the adapter and the player's media queue.
     */
    private val channels =  arrayListOf<Live>()
    private val epgListAdapter = EpgListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvBinding.inflate(inflater, container, false)
        playerView = _binding.player.videoView

        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        playlistAdapter = TvListAdapter(this)
        _binding.recyclerView.setHasFixedSize(true)
        _binding.recyclerView.adapter = playlistAdapter

        _binding.epgRecycler.setHasFixedSize(true)
        _binding.epgRecycler.adapter = epgListAdapter
        _binding.epgRecycler.layoutManager = LinearLayoutManager(requireContext())

        loading = AlertDialog
            .Builder(requireContext())
            .setCancelable(false)
            .setView(R.layout.loading_dialog)
            .create()

        // Passes 100 to GridAutofitLayoutManager when Utils.isDirectToTV reports true, otherwise
        // 200.
        _binding.recyclerView.layoutManager =
            GridAutofitLayoutManager(requireContext(), if (Utils.isDirectToTV(requireContext())) 100 else 200)
        loading.show()

        // viewModel is already set here because onCreate runs before onCreateView; pulling down to
        // refresh repeats the same category search.
        viewModel.searchStreams(args.categoryId)
        _binding.swipeRefreshView.setOnRefreshListener {
            viewModel.searchStreams(args.categoryId)
        }

        // The selector is stored on the view model and must be set before the builder below, which
        // dereferences it with !!.
        viewModel.trackSelector = DefaultTrackSelector(requireContext())

        exoPlayer = ExoPlayer
            .Builder(requireContext())
            .setTrackSelector(viewModel.trackSelector!!)
            .build()

        exoPlayer.addListener(this)
        playerView.player = exoPlayer
        playerView.setControllerHideOnTouch(true)
        playerView.setControllerShowTimeoutMs(PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS)
        playerView.defaultArtwork = null

        viewModel.searchStreamsResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // While search text is present, a fresh category result only ends the loading state;
            // the filtered list stays on screen until filteredResult replaces it.
            if (viewModel.filter.isBlank()) {
                playlistAdapter.submitList(it)
                channels.clear()
                channels.addAll(it)
                // Replaces the whole queue, starting at item 0 and 0 ms, so queue indices match
                // channels indices for seekTo in selectQueueItem; it comes after channels is
                // refilled because getMediaQueue reads channels.
                exoPlayer.setMediaItems(getMediaQueue(), 0, 0)
                // The control buttons are bound again each time a list arrives; setting a listener
                // replaces the earlier one.
                addClickListeners()
            }
            loading.hide()
            _binding.swipeRefreshView.isRefreshing = false

            // This is posted so the RecyclerView has laid out rows after submitList. With an empty
            // list no row exists and nothing is clicked. The selection is cleared first, so the
            // click selects the first row instead of opening the player when it was selected.
            _binding.recyclerView.post {
                if (_binding.recyclerView.childCount > 0) {
                    position = -1
                    _binding.recyclerView.getChildAt(0).performClick()
                }
            }
        }

        // Filtered results replace the list just as an unfiltered result does, but they do not
        // auto-select the first row or touch the loading dialog.
        viewModel.filteredResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            playlistAdapter.submitList(it)
            channels.clear()
            channels.addAll(it)
            exoPlayer.setMediaItems(getMediaQueue(), 0, 0)
            addClickListeners()
        }

        viewModel.searchEpgResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            epgListAdapter.submitList(it)
        }

        createMenu()

        return _binding.root
    }

    @SuppressLint("RestrictedApi")
    private fun createMenu() {
        // The up button follows the navigation graph; the fallback returns false, so the click is
        // not handled when there is nothing to navigate up to.
        _binding.toolbar.setupWithNavController(findNavController(), AppBarConfiguration.Builder(findNavController().graph).setOpenableLayout(null).setFallbackOnNavigateUpListener {
            false
        }.build())
        _binding.toolbar.inflateMenu(R.menu.search_menu)
        // Takes the first item of search_menu and expects its action view to be a SearchView.
        val myActionMenuItem: MenuItem = _binding.toolbar.menu.children.first()
        val searchView: SearchView = myActionMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search_title)
        searchView.setOnQueryTextListener(this)
        // Not iconified means the search field starts expanded.
        searchView.isIconified = false
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen is left; selectQueueItem calls prepare again before
        // the next play.
        exoPlayer.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player and the dialog are made again with the next view.
        exoPlayer.release()
        loading.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = StreamViewModelFactory(
            (activity?.application as CoreApplication).mainRepository
        )

        // The factory receives the application's mainRepository; the provider is keyed on this
        // fragment, so one TvViewModel and its filter and trackSelector outlive each recreated
        // view.
        viewModel = ViewModelProvider(this, viewModelFactory)[TvViewModel::class.java]
    }

    override fun onTVClicked(position: Int, stream: Live) {
        // A second tap on the row already selected opens the full player with every channel and
        // this index; a tap on any other row selects and plays that row.
        if (this.position == position) {
            // navigate to player
            val playerDirection = TvFragmentDirections.actionTvToPlayer(channels.toTypedArray(), position)
            findNavController().navigate(playerDirection)
        }
        else {
            // selectQueueItem runs before and after position is updated; only the second call
            // makes setStream load the tapped channel into video, which searchEpg then reads.
            selectQueueItem(position)
            this@TvFragment.position = position
            selectQueueItem(position)
            playlistAdapter.notifyItemChanged(position)
            viewModel.searchEpg(video.id)
        }
    }

    /**
     * Seeks the player to the queue item with the same index, starts it and sets video from
     * position; e.g. index 3 gives seekTo(3, 0), which plays the fourth channel from its start.
     */
    private fun selectQueueItem(position: Int) {
        if (currentPosition != position) {
            currentPosition = position
        }
        // A row that is not laid out, e.g. below the shown rows, takes no focus.
        _binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocusFromTouch()
        _binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

        exoPlayer.seekTo(position, 0)
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        setStream()
    }

    /**
     * Builds one MediaItem per channel, in order and titled with the channel name, so the queue
     * index equals the channels index.
     */
    private fun getMediaQueue(): List<MediaItem> =
        channels.map {
            MediaItem
                .Builder()
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.name).build())
                .setUri(prepareStreamURL(it.id))
                .build()
        }

    private fun prepareStreamURL(streamId: Int?): String {
        val application = (activity?.application as CoreApplication)
        val mainRepository = application.mainRepository
        val server: Server? = mainRepository.getServer()
        val user: User? = mainRepository.getUser()
        if (server == null || user == null) {
            return ""
        }
        else {
            return "${server.protocol}://${server.url}:${server.port}/live/${user.username}/${user.password}/${streamId}.m3u8"
        }
    }

    private fun setStream()
    {
        // A position that is unset or out of range leaves video at its earlier channel.
        if (position == -1 || position >= channels.size) {
            return
        }
        video = channels[position]
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // When a stream ends, playback moves on to the next channel and wraps to the first.
        if (playbackState == Player.STATE_ENDED) {
            nextClicked()
        }
    }

    /**
     * Binds the prev and next buttons of the player controls to channel stepping, replacing the
     * controls' own click handling, and also binds the full-screen tap and the mute button.
     */
    private fun addClickListeners() {
        playerView.findViewById<ImageButton>(androidx.media3.ui.R.id.exo_prev).setOnClickListener {
            if (channels.isEmpty()) return@setOnClickListener
            previousClicked()
            // Rebinds the newly selected row; the scroll is posted so it runs after that change is
            // laid out.
            playlistAdapter.notifyItemChanged(position)

            _binding.recyclerView.post {
                _binding.recyclerView.smoothScrollToPosition(position)
            }
            viewModel.searchEpg(video.id)
        }

        playerView.findViewById<ImageButton>(androidx.media3.ui.R.id.exo_next).setOnClickListener {
            if (channels.isEmpty()) return@setOnClickListener
            nextClicked()
            playlistAdapter.notifyItemChanged(position)

            _binding.recyclerView.post {
                _binding.recyclerView.smoothScrollToPosition(position)
            }
            viewModel.searchEpg(video.id)
        }

        playerView.setOnClickListener {
            val playerDirection = TvFragmentDirections.actionTvToPlayer(channels.toTypedArray(), position)
            findNavController().navigate(playerDirection)
        }

        _binding.player.btnMute.setOnClickListener {
            // muteClicked receives the current state and the audio manager and returns the new
            // state, which then picks the icon.
            isMuted = viewModel.muteClicked(isMuted, audioManager)
            if (isMuted) {
                _binding.player.btnMute.setImageResource(R.drawable.ic_volume_off_24)
            }
            else {
                _binding.player.btnMute.setImageResource(R.drawable.ic_volume_up_24)
            }
        }
    }

    private fun previousClicked() {
        // Going back from the first channel, or from no selection (-1), wraps to the last one.
        if (position <= 0) {
            position = channels.size - 1
        }
        else {
            position -= 1
        }
        selectQueueItem(position)
    }

    private fun nextClicked() {
        // With 5 channels, position 4 wraps to 0, while -1 becomes 0 through the increment.
        if (position >= channels.size - 1) {
            position = 0
        }
        else {
            position += 1
        }
        selectQueueItem(position)
    }

    /**
     * Returning true tells SearchView the submit is handled, so its default action does not run;
     * both submit and each text change filter the list.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            viewModel.filter(query)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null) {
            viewModel.filter(newText)
        }
        return true
    }
}
