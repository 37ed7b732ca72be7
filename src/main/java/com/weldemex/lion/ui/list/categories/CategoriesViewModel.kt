/*
 * Loads the categories for one kind of content from the repository and keeps a case-insensitive
 * name filter over them. searchCategories runs in viewModelScope, maps the action string to an
 * ActionEnum and publishes the loaded list to searchCategoriesResult. It then re-runs the saved
 * filter, so filteredResult follows each reload. filterCategories stores the filter and writes the
 * matching categories into filteredResult.
 */
package com.weldemex.lion.ui.list.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.enum_.ActionEnum

import kotlinx.coroutines.launch

class CategoriesViewModel(
    private val repository: MainRepository
) : ViewModel() {

    var selected: Int = 0

    private val _searchCategoriesResult = MutableLiveData<List<Category>>()
    val searchCategoriesResult: LiveData<List<Category>> = _searchCategoriesResult

    private val _filteredResult = MutableLiveData<List<Category>?>()
    val filteredResult: LiveData<List<Category>?> = _filteredResult
    private var _filter = ""
    val filter get() = _filter

    fun searchCategories(action: String, refresh: Boolean) {
        viewModelScope.launch {
            // Any other string, including a lowercase one such as "vod", falls back to
            // ActionEnum.CETEGORY.
            val actionEnum = when (action) {
                "SERIES" -> ActionEnum.SERIES_CATEGORIES
                "VOD" -> ActionEnum.VOD_CATEGORIES
                "LIVE" -> ActionEnum.LIVE_CATEGORIES
                else -> ActionEnum.CETEGORY
            }
            val result = repository.searchCategories(actionEnum, refresh)
            if (result is Result.Success) {
                _searchCategoriesResult.value = result.data
            } else if (result is Result.Error) {
                // An error publishes an empty list so observers are cleared; a result that is
                // neither Success nor Error leaves the previous list.
                _searchCategoriesResult.value = emptyList()
            }
            // Re-apply the last filter to the freshly loaded categories
            if (_filter.isNotBlank()) {
                filterCategories(_filter)
            }
        }
    }

    fun filterCategories(filter: String) {
        _filter = filter
        // This is null until a search has loaded; a filter of "new" matches both "News" and
        // "Renewal".
        _filteredResult.value = searchCategoriesResult.value?.filter { it.name.contains(filter, true) }
    }
}
