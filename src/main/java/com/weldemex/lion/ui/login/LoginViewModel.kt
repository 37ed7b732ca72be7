/*
 * Runs a login through LoginRepository and exposes its outcome as a MainUserResult: login launches
 * a coroutine, awaits the repository, and sets either the user data or an error string resource on
 * loginResult for observers.
 */
package com.weldemex.lion.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldemex.lion.R
import com.weldemex.lion.data.LoginRepository
import com.weldemex.lion.data.Result
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.ui.main.MainUserResult
import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    private val _loginResult = MutableLiveData<MainUserResult>()
    val loginResult: LiveData<MainUserResult> = _loginResult

    fun login(username: String, password: String) {
        // viewModelScope dispatches on the main thread, so value can be set directly; clearing the
        // view model cancels a pending login.
        viewModelScope.launch {
            val result = loginRepository.login(username, password)
            // An expired account gets its own message; every other error is reported as a failed
            // login.
            _loginResult.value = when (result) {
                is Result.Success -> MainUserResult(success = result.data)
                is Result.Error -> if (result.exception is AccountExpiredException) {
                    MainUserResult(error = R.string.expired)
                } else {
                    MainUserResult(error = R.string.login_failed)
                }
            }
        }
    }
}
