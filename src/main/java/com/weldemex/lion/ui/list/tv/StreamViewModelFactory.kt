package com.weldemex.lion.ui.list.tv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weldemex.lion.data.MainRepository

/**
 * ViewModel provider factory to instantiate TvViewModel.
 * Required given TvViewModel has a non-empty constructor
 */
class StreamViewModelFactory(
        private val repository: MainRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes when a supertype such as ViewModel is requested. The unchecked cast
        // below relies on this check.
        if (modelClass.isAssignableFrom(TvViewModel::class.java)) {
            return TvViewModel(repository) as T
        }
        // Any other ViewModel class is rejected rather than built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
