/*
 * Shows the categories for the stream type given in the navigation args as an auto-fitting grid,
 * with toolbar search and pull-to-refresh. On view creation it builds the adapter, loading dialog
 * and menu, then asks the ViewModel to load categories. Two LiveData observers feed the adapter:
 * the unfiltered result applies only while no filter is set, and the filtered result applies on
 * each search change. The ViewModel outlives the view and keeps the last clicked position, so
 * every result scrolls back to it and, on TV, focuses it. Clicking a category records that
 * position and navigates to the live, VOD or series screen.
 */
package com.weldemex.lion.ui.list.categories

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
import com.weldemex.lion.adapter.CategoryAdapter
import com.weldemex.lion.adapter.CategoryListener
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.databinding.FragmentCategoriesBinding
import com.weldemex.lion.helper.GridAutofitLayoutManager
import com.weldemex.lion.helper.Utils

class CategoriesFragment : Fragment(), CategoryListener, SearchView.OnQueryTextListener {

    private lateinit var _binding: FragmentCategoriesBinding
    private val binding get() = _binding
    private lateinit var loading: AlertDialog
    private val args: CategoriesFragmentArgs by navArgs()
    private lateinit var playlistAdapter: CategoryAdapter
    private lateinit var viewModel: CategoriesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        binding.apply {
            playlistAdapter = CategoryAdapter(this@CategoriesFragment)
            recyclerView.apply {
                setHasFixedSize(true)
                adapter = playlistAdapter
            }
            // Not cancelable, so only a result reaching the observer hides it.
            loading = AlertDialog.Builder(requireContext()).setCancelable(false).setView(R.layout.loading_dialog).create()
            // The layout manager gets a smaller value on TV than on other devices.
            recyclerView.layoutManager = GridAutofitLayoutManager(requireContext(), if (Utils.isDirectToTV(requireContext())) 200 else 300)
            createMenu()
            // Shown only while online; offline the list loads without the dialog.
            if (Utils.isNetworkConnected) loading.show()
            // viewModel is already set because onCreate runs before onCreateView; the flag is
            // false here and true on swipe refresh.
            viewModel.searchCategories(args.streamType, false)
            swipeRefreshView.setOnRefreshListener {
                viewModel.searchCategories(args.streamType, true)
            }
        }
        viewModel.searchCategoriesResult.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            loading.hide()
            binding.swipeRefreshView.isRefreshing = false
            // while a search filter is active, the filtered result owns the list
            if (viewModel.filter.isBlank()) {
                playlistAdapter.submitList(state)
            }
            scrollToSelectedPosition()
        }
        viewModel.filteredResult.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            playlistAdapter.submitList(state)
            scrollToSelectedPosition()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new dialog is made with the next view.
        loading.dismiss()
    }

    private fun scrollToSelectedPosition() {
        // Posted so it runs after pending layout work; with no laid-out children it does nothing.
        binding.recyclerView.post {
            if (binding.recyclerView.childCount > 0) {
                binding.recyclerView.scrollToPosition(viewModel.selected)
                if (Utils.isDirectToTV(requireContext())) {
                    // A second post lets the scrolled-to item's view holder exist; if it is still
                    // off-screen the lookup returns null and focus is skipped.
                    binding.recyclerView.post {
                        binding.recyclerView.findViewHolderForAdapterPosition(viewModel.selected)?.itemView?.requestFocusFromTouch()
                    }
                }
            }
        }
    }

    private fun createMenu() {
        binding.toolbar.apply {
            // If navigating up fails, the fallback reports it unhandled.
            setupWithNavController(findNavController(), AppBarConfiguration.Builder(findNavController().graph).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build())
            inflateMenu(R.menu.search_menu)
            // Requires the first item of search_menu to carry a SearchView action view, or the
            // cast throws.
            val searchView = menu.children.first().actionView as SearchView
            searchView.queryHint = getString(R.string.search_title)
            searchView.setOnQueryTextListener(this@CategoriesFragment)
            // Expanded at once so the search field is visible without tapping the icon.
            searchView.isIconified = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the ViewModel and its selected position survive view
        // recreation, such as returning from a detail screen.
        viewModel = ViewModelProvider(this, CategoriesViewModelFactory((activity?.application as CoreApplication).mainRepository)).get(CategoriesViewModel::class.java)
    }

    override fun onCategoryClicked(position: Int, category: Category) {
        viewModel.selected = position
        // Any other stream type matches no branch and stays on this screen.
        when (args.streamType) {
            "LIVE" -> {
                findNavController().navigate(CategoriesFragmentDirections.actionCategoriesToTv(category.id, category.name))
            }
            "VOD" -> {
                findNavController().navigate(CategoriesFragmentDirections.actionCategoriesToVod(category.id, category.name))
            }
            "SERIES" -> {
                findNavController().navigate(CategoriesFragmentDirections.actionCategoriesToSeries(category.id, category.name))
            }
        }
    }

    /**
     * Submit and every text change both filter; returning true marks the event handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            viewModel.filterCategories(it)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let {
            viewModel.filterCategories(it)
        }
        return true
    }
}
