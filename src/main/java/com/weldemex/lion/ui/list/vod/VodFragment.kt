/*
 * Shows the movies of one category, given as a navigation argument, in a grid, and lets the user
 * filter them by name from a search field in the toolbar. The fragment asks VodViewModel to load
 * the category, hides a blocking loading dialog when the result arrives, and gives either the full
 * list or the filtered list to VodListAdapter. Tapping an item saves its position in the ViewModel
 * and opens the player. When a list is shown again, that saved position is scrolled to and
 * focused.
 */
package com.weldemex.lion.ui.list.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.R
import com.weldemex.lion.adapter.VodListAdapter
import com.weldemex.lion.adapter.VodListListener
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.databinding.FragmentVodBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils

class VodFragment : Fragment(), VodListListener, SearchView.OnQueryTextListener {

    private val args: VodFragmentArgs by navArgs()
    private lateinit var _binding: FragmentVodBinding
    private val binding: FragmentVodBinding
        get() = _binding

    private lateinit var playlistAdapter: VodListAdapter
    private lateinit var viewModel: VodViewModel
    private lateinit var loading: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root view and the container
        // attaches it.
        _binding = FragmentVodBinding.inflate(inflater, container, false)

        // init
        playlistAdapter = VodListAdapter(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = playlistAdapter
        // The dialog cannot be cancelled, so it blocks the screen until the searchResult observer
        // hides it.
        loading = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(R.layout.loading_dialog)
            .create()

        // GridAutofitLayoutManager gets 180 when Utils.isDirectToTV is true and 300 otherwise.
        binding.recyclerView.layoutManager =
            GridAutofitLayoutManager(requireContext(), if (Utils.isDirectToTV(requireContext())) 180 else 300)

        // search
        loading.show()
        // viewModel is already set here because onCreate runs before onCreateView. Each new view
        // reloads the category, including on return from the player.
        viewModel.searchMovies(args.categoryId)

        // swipe refresh list event
        binding.swipeRefreshView.setOnRefreshListener {
            // The refresh spinner is stopped by the searchResult observer once the reload delivers
            // a list.
            viewModel.searchMovies(args.categoryId)
        }

        // observe
        viewModel.searchResult.observe(viewLifecycleOwner) { data ->
            data ?: return@observe

            loading.hide()
            // While a filter is active, the full list is not submitted, so a reload does not
            // replace the filtered items on screen. A filter of "" or "  " counts as blank and
            // shows everything.
            if (viewModel.filter.isBlank()) {
                playlistAdapter.submitList(data)
                scrollToSelectedPosition()
            }
            // This also runs after a failed load, because the ViewModel posts an empty list on
            // error.
            binding.swipeRefreshView.isRefreshing = false
        }

        // observe filter
        viewModel.filteredResult.observe(viewLifecycleOwner) { data ->
            data ?: return@observe
            // The list is null when filtering ran before any load had finished, and that case is
            // skipped.
            playlistAdapter.submitList(data)
            scrollToSelectedPosition()
        }

        // create menu
        createMenu()

        // result
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so its selected position and filter outlive
        // the view while the player is on top.
        viewModel = ViewModelProvider(
            this,
            VodViewModelFactory((activity?.application as CoreApplication).mainRepository)
        )[VodViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new dialog is made with the next view.
        loading.dismiss()
    }

    /**
     * make sure to scroll to the selected position and give it focus.
     */
    private fun scrollToSelectedPosition() {
        // The first post waits until the newly submitted list is laid out. A childCount of 0, as
        // with an empty list, skips the scroll.
        _binding.recyclerView.post {

            if (_binding.recyclerView.childCount > 0) {
                binding.recyclerView.scrollToPosition(viewModel.selected)
                // The second post waits for the scroll to lay out the target row. Before that,
                // findViewHolderForAdapterPosition can return null, which the safe calls allow.
                binding.recyclerView.post {
                    binding.recyclerView.findViewHolderForAdapterPosition(viewModel.selected)
                        ?.itemView
                        ?.requestFocusFromTouch()
                }
            }
        }
    }

    private fun createMenu() {
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        )
        binding.toolbar.inflateMenu(R.menu.search_menu)
        (binding.toolbar.menu.children.first().actionView as SearchView)
            .also { searchView ->
                searchView.queryHint = getString(R.string.search_title)
                searchView.setOnQueryTextListener(this)
                // Opens the search field already expanded instead of as an icon.
                searchView.isIconified = false
            }
    }

    override fun onVodClicked(position: Int, stream: VOD) {
        // Saved so that scrollToSelectedPosition can restore and focus this item after returning
        // from the player.
        viewModel.selected = position
        findNavController().navigate(
            VodFragmentDirections.actionVodToPlayer(null, 0, stream)
        )
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            viewModel.filter(it)
        }
        // Returning true marks the submit as handled, so SearchView does not run its default
        // action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            // Each keystroke filters again, from the full list that is currently loaded.
            viewModel.filter(it)
        }
        return true
    }
}
