package com.weldemex.lion.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weldemex.lion.data.MainRepository

/**
 * ViewModel provider factory to instantiate PlayerViewModel.
 * Required given PlayerViewModel has a non-empty constructor
 */
class PlayerViewModelFactory(
        private val repository: MainRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PlayerViewModel::class.java)) {
            return PlayerViewModel(repository) as T
        }
        // Any other ViewModel class is rejected rather than built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
