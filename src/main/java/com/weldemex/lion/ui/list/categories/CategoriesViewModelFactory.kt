/*
 * Builds a CategoriesViewModel around the given repository when ViewModelProvider asks for one.
 */
package com.weldemex.lion.ui.list.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weldemex.lion.data.MainRepository

class CategoriesViewModelFactory(private val repository: MainRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes for a supertype such as ViewModel itself; any unrelated class
        // reaches the exception below.
        if (modelClass.isAssignableFrom(CategoriesViewModel::class.java)) {
            return CategoriesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
