/*
 * Holds a category's movies loaded from MainRepository plus a copy filtered by name, both exposed
 * as LiveData. It also keeps the selected position and current filter across the fragment's views.
 * filter works only on whatever full list is loaded when it is called.
 */
package com.weldemex.lion.ui.list.vod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.VOD
import kotlinx.coroutines.launch

class VodViewModel(private val repository: MainRepository) : ViewModel() {

    // movie result
    private val _searchResult = MutableLiveData<List<VOD>>()
    val searchResult: LiveData<List<VOD>> = _searchResult

    // filter movie result
    private val _filteredResult = MutableLiveData<List<VOD>>()
    val filteredResult: LiveData<List<VOD>> = _filteredResult

    // selected position
    var selected: Int = 0

    // filter
    private var _filter: String = ""
    val filter: String
        get() = _filter

    /**
     * search movie
     */
    fun searchMovies(categoryId: String) {
        // viewModelScope runs on the main dispatcher, so the LiveData values are set on the main
        // thread.
        viewModelScope.launch {
            val data = repository.getMoviesByCategoryId(categoryId)

            if (data is Result.Success) {
                _searchResult.value = data.data
            } else if (data is Result.Error) {
                // An empty list is posted instead of nothing, so observers still hide the loading
                // dialog and the refresh spinner.
                _searchResult.value = emptyList()
            }
        }
    }

    fun filter(filter: String) {
        _filter = filter
        // The match is a case-insensitive substring, so "MAN" matches "Batman". An empty filter
        // keeps every item. The result is null if nothing is loaded yet.
        _filteredResult.value = searchResult.value?.filter {
            it.name.contains(filter, true)
        }
    }
}
