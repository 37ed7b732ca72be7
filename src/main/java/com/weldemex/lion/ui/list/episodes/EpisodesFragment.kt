/*
 * Shows the episodes of one season of a series in an auto-fitting grid, with a toolbar wired to
 * navigation. onCreateView finds the season key from the navigation arguments, fills the adapter
 * from that season's episode list, then scrolls to the position saved in EpisodesViewModel. A
 * click saves its position there before opening the player, so the same episode is scrolled to and
 * focused when the view is rebuilt.
 */
package com.weldemex.lion.ui.list.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.weldemex.lion.adapter.EpisodesListAdapter
import com.weldemex.lion.adapter.EpisodesListListener
import com.weldemex.lion.data.model.Episode
import com.weldemex.lion.databinding.FragmentEpisodesBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils

class EpisodesFragment : Fragment(), EpisodesListListener {

    private val args: EpisodesFragmentArgs by navArgs()

    private lateinit var _binding: FragmentEpisodesBinding

    private val binding get() = _binding

    private val viewModel: EpisodesViewModel by viewModels()

    private lateinit var episodes: ArrayList<Episode>

    private lateinit var playlistAdapter: EpisodesListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEpisodesBinding.inflate(inflater, container, false)
        // The season key indexes serieInfos.episodes. For a single season it is the map's first
        // key. Otherwise the text after the last " - " in seasonName (for example "Show - Season
        // 2" gives "Season 2") is matched against seasonsList names, and that entry's seasonNumber
        // becomes the key. first throws NoSuchElementException if no name matches.
        val season = if (args.serieInfos.haveOneSeason()) {
            // case only have single season
            args.serieInfos.episodes.entries.first().key
        } else {
            val seasonShort = args.seasonName.substringAfterLast(" - ")
            val seasonSerie = args.serieInfos.seasonsList.first {
                it.name == seasonShort
            }
            seasonSerie.seasonNumber.toString()
        }
        playlistAdapter = EpisodesListAdapter(this, args.serieInfos.info.cover)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = playlistAdapter
        binding.recyclerView.layoutManager = GridAutofitLayoutManager(
            requireContext(), if (Utils.isDirectToTV(requireContext())) {
                200
            } else {
                300
            }
        )
        // A key missing from the map gives an empty grid instead of a null list.
        episodes = args.serieInfos.episodes[season] ?: arrayListOf()
        playlistAdapter.submitList(episodes)

        val navController = findNavController()
        val appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph).setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }.build()
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        scrollToSelectedPosition()
        return binding.root
    }

    private fun scrollToSelectedPosition() {
        // Posting waits until the RecyclerView has laid out children, and the childCount check
        // skips scrolling when the list is empty.
        binding.recyclerView.post {
            if (binding.recyclerView.childCount > 0) {
                binding.recyclerView.scrollToPosition(viewModel.selected)
                // A second post waits for the scroll to bind the target holder. It can still be
                // null, which the safe calls handle.
                binding.recyclerView.post {
                    val viewHolder =
                        binding.recyclerView.findViewHolderForAdapterPosition(viewModel.selected)
                    viewHolder?.itemView?.requestFocusFromTouch()
                }
            }
        }
    }

    override fun onEpisodeClicked(position: Int, episode: Episode) {
        // The position is stored before navigating so that scrollToSelectedPosition can restore it
        // when this fragment's view is created again.
        viewModel.selected = position
        findNavController().navigate(
            EpisodesFragmentDirections.actionEpisodesToPlayer(
                episodes.toTypedArray(), position, null
            )
        )
    }

}
