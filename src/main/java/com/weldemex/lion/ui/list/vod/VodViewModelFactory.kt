/*
 * Builds VodViewModel with the given MainRepository, since ViewModelProvider cannot pass
 * constructor arguments itself. Any other requested class throws IllegalArgumentException.
 */
package com.weldemex.lion.ui.list.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weldemex.lion.data.MainRepository

class VodViewModelFactory(private val repository: MainRepository) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VodViewModel::class.java)) {
            return VodViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
