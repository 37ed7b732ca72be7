/*
 * Shows the seasons carried in the series navigation argument in a grid sized to the screen, and
 * opens the episode list for a tapped season. onCreateView builds the adapter, grid, list and
 * toolbar before scheduling the scroll. The view model's selected index, set on each tap, outlives
 * this view, so coming back restores and focuses that season.
 */
package com.weldemex.lion.ui.list.seasons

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
import com.weldemex.lion.adapter.SeasonListAdapter
import com.weldemex.lion.adapter.SeasonListListener
import com.weldemex.lion.data.model.Season
import com.weldemex.lion.databinding.FragmentSeasonBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils

class SeasonFragment : Fragment(), SeasonListListener {

    private val viewModel by viewModels<SeasonViewModel>()
    private val args by navArgs<SeasonFragmentArgs>()

    /**
     * Assigned only in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentSeasonBinding
    private val binding get() = _binding

    private lateinit var playlistAdapter: SeasonListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSeasonBinding.inflate(inflater, container, false)

        playlistAdapter = SeasonListAdapter(this)

        binding.recyclerView.run {
            setHasFixedSize(true)
            adapter = playlistAdapter
        }

        // The size argument is 200 when Utils.isDirectToTV is true for this context, otherwise
        // 300.
        binding.recyclerView.layoutManager = GridAutofitLayoutManager(requireContext(), if (Utils.isDirectToTV(requireContext())) 200 else 300)

        playlistAdapter.submitList(args.serieInfos.seasonsList)

        // The up listener returning false means up is left unhandled when the nav controller has
        // nothing to pop.
        binding.toolbar.setupWithNavController(
            navController = findNavController(),
            configuration = AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        )

        scrollToSelectedPosition()

        return binding.root
    }

    private fun scrollToSelectedPosition() {
        // Posting waits until the grid has laid out its children; an empty season list leaves
        // childCount at 0, so nothing scrolls.
        binding.recyclerView.post {
            if (binding.recyclerView.childCount > 0) {
                binding.recyclerView.scrollToPosition(viewModel.selected)
                // Une fois le scroll terminé, donne le focus à l'élément sélectionné
                binding.recyclerView.post {
                    // This can be null if the row is not yet bound, and then focus is not
                    // requested.
                    val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(viewModel.selected)

                    viewHolder?.itemView?.requestFocusFromTouch()
                }
            }
        }
    }

    /**
     * The episode screen's title joins the series name and the season name with " - ".
     */
    override fun onSeasonClicked(
        position: Int,
        season: Season
    ) {
        // Stored so that on return the grid scrolls back to, and focuses, this season.
        viewModel.selected = position
        // Passer l'objet Serie à EpisodesFragment
        val action = SeasonFragmentDirections.actionSeasonsToEpisodes(args.serieInfos, args.serieInfos.info.name + " - " + season.name)
        findNavController().navigate(action)
    }
}
