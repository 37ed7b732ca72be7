package com.weldemex.lion.ui.list.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weldemex.lion.data.MainRepository

/**
 * ViewModel provider factory to instantiate SeriesViewModel.
 * Required given SeriesViewModel has a non-empty constructor
 */
class SeriesViewModelFactory(
        private val repository: MainRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes when a supertype such as ViewModel is requested. The unchecked cast
        // below relies on this check.
        if (modelClass.isAssignableFrom(SeriesViewModel::class.java)) {
            return SeriesViewModel( repository) as T
        }
        // Any other ViewModel class is rejected rather than built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
