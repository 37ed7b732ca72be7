/*
 * Loads the active user and logs out through the repository, each in a coroutine tied to the view
 * model's lifetime. Results are published as MainUserResult through a read-only LiveData that the
 * fragment observes.
 */
package com.weldemex.lion.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldemex.lion.R
import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.data.Result
import kotlinx.coroutines.launch

class MainViewModel(private val mainRepository: MainRepository) : ViewModel() {

    private val _user = MutableLiveData<MainUserResult>()
    val userState: LiveData<MainUserResult> = _user

    fun getUser() {
        viewModelScope.launch {
            val result = mainRepository.getActiveUser()
            // Any result that is not Result.Success maps to the expired message, whatever the
            // failure was.
            _user.value = if (result is Result.Success) {
                MainUserResult(success = result.data)
            } else {
                MainUserResult(error = R.string.expired)
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            mainRepository.logout()
        }
    }
}
