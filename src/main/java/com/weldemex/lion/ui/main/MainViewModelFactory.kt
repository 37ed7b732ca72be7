/*
 * Builds MainViewModel instances with the given repository for ViewModelProvider; a request for
 * any other view model class throws IllegalArgumentException.
 */
package com.weldemex.lion.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weldemex.lion.data.MainRepository

class MainViewModelFactory(private val repository: MainRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested class that is a supertype of MainViewModel,
        // such as ViewModel itself.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
