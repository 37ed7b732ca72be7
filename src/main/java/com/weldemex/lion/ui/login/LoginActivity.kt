/*
 * Shows a login form and sends the typed username and password to LoginViewModel. It reacts to the
 * result the ViewModel publishes: a toast on error, or a switch to MainActivity on success. The
 * ViewModel is obtained through a factory that gives it the application's shared LoginRepository.
 */
package com.weldemex.lion.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.OTTActivity
import com.weldemex.lion.databinding.ActivityLoginBinding
import com.weldemex.lion.ui.main.MainActivity

class LoginActivity : OTTActivity() {

    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The application object must be a CoreApplication, or this cast throws.
        val repository = (application as CoreApplication).loginRepository
        viewModel = ViewModelProvider(
            this, LoginViewModelFactory(repository)
        )[LoginViewModel::class.java]

        viewModel.loginResult.observe(this) {
            // Nothing to show until login posts a result.
            val loginResult = it ?: return@observe
            binding.loading.visibility = View.GONE
            if (loginResult.error != null) {
                showError(loginResult.error)
            }
            if (loginResult.success != null) {
                startActivity(Intent(this, MainActivity::class.java))
                // finish() removes the login screen, so pressing Back in MainActivity does not
                // return here.
                finish()
            }
        }

        binding.login.setOnClickListener {
            // The spinner shown here is hidden again by the observer once a result arrives.
            binding.loading.visibility = View.VISIBLE
            viewModel.login(binding.username.text.toString(), binding.password.text.toString())
        }
    }

    private fun showError(errorString: Int) {
        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show()
    }
}
