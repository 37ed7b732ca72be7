/*
 * Loads the series of one category from the repository and keeps a case-insensitive name filter
 * over them. searchSeries runs in viewModelScope and publishes the repository's list, or an empty
 * list on error, to searchSeriesResult. filter reads whatever list was last published there, so it
 * only yields results after a search has finished.
 */
package com.weldemex.lion.ui.list.series

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.Serie

import kotlinx.coroutines.launch

class SeriesViewModel(private val repository: MainRepository) :
    ViewModel() {
    private val _searchSeriesResult =
        MutableLiveData<List<Serie>>()

    val searchSeriesResult: LiveData<List<Serie>> = _searchSeriesResult

    private val _filteredResult = MutableLiveData<List<Serie>?>()

    val filteredResult: LiveData<List<Serie>?> = _filteredResult

    private var _filter = ""
    val filter get() = _filter

    var selected = 0

    fun searchSeries(categoryId: String) {
        viewModelScope.launch {
            // An Error result publishes an empty list, so observers still get a new value and the
            // previous list is replaced.
            when (val result = repository.getSeriesListByCategoryId(categoryId)) {
                is Result.Success -> {
                    _searchSeriesResult.value = result.data
                }
                is Result.Error -> _searchSeriesResult.value = emptyList()
            }
        }
    }

    fun filter(filter: String) {
        _filter = filter
        // For example, "dark" matches "Dark Matter". If no search has finished yet, the value is
        // null and filteredResult becomes null.
        _filteredResult.value = searchSeriesResult.value?.filter { info: Serie -> info.name.contains(filter, true) }
    }
}
