/*
 * Shows a grid of series for the category passed as a navigation argument, with a toolbar search
 * that filters it. onCreate builds SeriesViewModel before onCreateView uses it. onCreateView wires
 * the adapter, loading dialog and pull-to-refresh, and observes two LiveData streams from the view
 * model: the full result and the filtered result. A tap stores the position in the view model,
 * loads the series details on the IO dispatcher, and navigates to the episodes screen for a single
 * season or to the seasons screen otherwise.
 */
package com.weldemex.lion.ui.list.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.R
import com.weldemex.lion.adapter.SeriesListAdapter
import com.weldemex.lion.adapter.SeriesListListener
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.Serie
import com.weldemex.lion.databinding.FragmentSeriesBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SeriesFragment : Fragment(),
    SeriesListListener, SearchView.OnQueryTextListener {

    private val args: SeriesFragmentArgs by navArgs()

    private lateinit var _binding: FragmentSeriesBinding
    /**
     * Reading this before onCreateView assigns _binding throws
     * UninitializedPropertyAccessException.
     */
    private val binding get() = _binding

    private lateinit var playlistAdapter: SeriesListAdapter
    private var selectedSerie: Serie? = null

    private lateinit var viewModel: SeriesViewModel

    private lateinit var loading: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSeriesBinding.inflate(inflater, container, false)

        playlistAdapter = SeriesListAdapter(this@SeriesFragment)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = playlistAdapter
        }

        // Not cancelable, so the user cannot dismiss it while a request is running; the code below
        // has to hide it.
        loading = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(R.layout.loading_dialog).create()

        binding.recyclerView.layoutManager = GridAutofitLayoutManager(
            requireContext(),
            columnWidth = if (Utils.isDirectToTV(requireContext())) 150 else 250
        )

        // Hidden by the first non-null full result, or, after a tap, by one of the main-thread
        // blocks in onSerieClicked.
        loading.show()
        // The view model already exists here because the Fragment lifecycle runs onCreate before
        // onCreateView.
        viewModel.searchSeries(args.categoryId)

        binding.swipeRefreshView.setOnRefreshListener {
            viewModel.searchSeries(args.categoryId)
        }

        viewModel.searchSeriesResult.observe(viewLifecycleOwner) { series ->
            if (series == null)
                return@observe

            loading.hide()
            binding.swipeRefreshView.isRefreshing = false

            // While search text is present, a reload still hides the dialog and stops the refresh
            // spinner, but the adapter keeps the filtered list, so the search is not replaced.
            if (viewModel.filter.isBlank()) {
                playlistAdapter.submitList(series)
                scrollToSelectedPosition()
            }
        }

        viewModel.filteredResult.observe(viewLifecycleOwner) { series ->
            if (series == null)
                return@observe

            playlistAdapter.submitList(series)
            scrollToSelectedPosition()
        }

        // Add menu items without overriding methods in the Activity
        createMenu()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new dialog is made with the next view.
        loading.dismiss()
    }

    private fun scrollToSelectedPosition() {
        // Scroll once the list has been laid out
        binding.recyclerView.post {
            // Skips an empty or not yet laid out list, so scrollToPosition is not called with no
            // children.
            if (binding.recyclerView.childCount > 0) {
                binding.recyclerView.scrollToPosition(viewModel.selected)

                // Then give focus to the selected item
                binding.recyclerView.post {
                    binding.recyclerView.findViewHolderForAdapterPosition(viewModel.selected)?.itemView?.requestFocusFromTouch()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(
            owner = this,
            factory = SeriesViewModelFactory(
                repository = (activity?.application as CoreApplication).mainRepository,
            )
        ).get(SeriesViewModel::class.java)

    }

    private fun createMenu() {
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration(findNavController().graph, fallbackOnNavigateUpListener = { false })
        )
        binding.toolbar.inflateMenu(R.menu.search_menu)
        val menu = binding.toolbar.menu

        // Expects search_menu to hold at least one item whose action view is a SearchView; first()
        // throws on an empty menu and the cast throws on any other view.
        val searchView = menu.children.first().actionView as SearchView

        searchView.queryHint = getString(R.string.search_title)
        searchView.setOnQueryTextListener(this)
        // Opens the search field already expanded instead of as an icon.
        searchView.isIconified = false
    }

    override fun onSerieClicked(position: Int, serie: Serie) {
        selectedSerie = serie
        loading.show()
        // The view model outlives the view, so this position survives until the list is rebuilt
        // and scrollToSelectedPosition returns to the tapped item.
        viewModel.selected = position

        // Scoped to the view, so a result that arrives after the view is gone is dropped.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val mainRepository =
                (activity?.application as CoreApplication).mainRepository

            val result = mainRepository.getSerieInfos(serie.seriesId.toString())

            if (result is Result.Success) {
                val data = result.data

                // The title appends the first season name when one exists. A series named "X" with
                // a first season "Season 1" gives "X - Season 1", and an empty season list gives
                // just "X".
                if (data.haveOneSeason()) {
                    launch(Dispatchers.Main) {
                        loading.hide()
                        findNavController().navigate(
                            SeriesFragmentDirections.actionSeriesToEpisodes(
                                data,
                                data.info.name +
                                    if (data.seasonsList.firstOrNull() != null)
                                        " - " + data.seasonsList.first().name
                                    else ""
                            )
                        )
                    }
                } else {
                    launch(Dispatchers.Main) {
                        loading.hide()
                        findNavController().navigate(
                            SeriesFragmentDirections.actionSeriesToSeasons(
                                data,
                                data.info.name
                            )
                        )
                    }
                }
            } else {
                // On any non-success result, only the dialog is hidden and the user stays on the
                // list.
                launch(Dispatchers.Main) {
                    loading.hide()
                }
            }
        }
    }


    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            viewModel.filter(query)
        }
        // Returning true marks the submit as handled. The same filter call as onQueryTextChange
        // runs, so submitting text that was already typed just filters again.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null) {
            // Filters on every keystroke, including an empty string after clearing. Blank text
            // lets the observer of the full result drive the adapter again.
            viewModel.filter(newText)
        }
        return true
    }
}
