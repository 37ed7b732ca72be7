/*
 * Shows the user's name and expiration date and offers navigation to the live, movie and series
 * category lists. The view model is built in onCreate from the application's repository. In
 * onCreateView the user state is observed against the view lifecycle, and then a user load is
 * requested; an error result shows a toast and logs out. The binding exists only between
 * onCreateView and onDestroyView, so the binding getter throws outside that window.
 */
package com.weldemex.lion.ui.main

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.weldemex.lion.CoreApplication
import com.weldemex.lion.R
import com.weldemex.lion.databinding.FragmentMainBinding
import com.weldemex.lion.helper.Utils
import com.weldemex.lion.room.entity.User
import com.weldemex.lion.ui.login.LoginActivity
import java.time.format.DateTimeFormatter

class MainFragment : Fragment() {

    private lateinit var viewModel: MainViewModel
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment has no activity or the application is not a
        // CoreApplication.
        val repository = (activity?.application as CoreApplication).mainRepository
        // ViewModelProvider keeps one MainViewModel for this fragment across configuration
        // changes, so the factory only runs when none exists yet.
        viewModel = ViewModelProvider(
            this, MainViewModelFactory(repository)
        )[MainViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so this
        // observer never touches a cleared binding.
        viewModel.userState.observe(viewLifecycleOwner) {
            val userState = it ?: return@observe
            // Both fields are checked on their own; MainViewModel fills only one of them per
            // result.
            if (userState.error != null) {
                showError(userState.error)
                viewModel.logout()
            }
            if (userState.success != null) {
                updateUiWithUser(userState.success)
            }
        }
        // Called after the observer is registered; a value already held by the LiveData from an
        // earlier view is also delivered again on observe.
        viewModel.getUser()
        setButtonsListeners()
        createMenu()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setButtonsListeners() {
        binding.live.setOnClickListener {
            // Each button sends a different type string to the same categories destination.
            findNavController().navigate(MainFragmentDirections.actionMainToCategories("LIVE"))
        }

        binding.movies.setOnClickListener {
            findNavController().navigate(MainFragmentDirections.actionMainToCategories("VOD"))
        }
        binding.series.setOnClickListener {
            findNavController().navigate(MainFragmentDirections.actionMainToCategories("SERIES"))
        }
        // Focus effects are only set up when Utils reports a TV device.
        val isAndroidTV = Utils.isDirectToTV(binding.root.context)
        // focus changed
        if (isAndroidTV) {
            // Gaining focus passes 50 and losing it passes -50 to Utils.updateImageLayout.
            binding.live.setOnFocusChangeListener { _, hasFocus ->
                Utils.updateImageLayout(binding.live, if (hasFocus) 50 else -50)
            }
            binding.movies.setOnFocusChangeListener { _, hasFocus ->
                Utils.updateImageLayout(binding.movies, if (hasFocus) 50 else -50)
            }
            binding.series.setOnFocusChangeListener { _, hasFocus ->
                Utils.updateImageLayout(binding.series, if (hasFocus) 50 else -50)
            }
            // Gives the live button first focus so directional navigation has a starting point.
            binding.live.requestFocusFromTouch()
        }


    }

    private fun createMenu() {
        // This icons only displayed in AOS
        val menu = binding.toolbar.menu
        // Optional icons can only be enabled on AppCompat's MenuBuilder, so the check guards the
        // cast; it runs before the menu items are inflated.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }

        binding.toolbar.inflateMenu(R.menu.main_menu)
        // Only the logout item gets a click listener.
        binding.toolbar.menu.children.forEach {
            when (it.itemId) {
                R.id.logout -> {
                    it.setOnMenuItemClickListener {
                        // Logout runs in the view model's scope while the login screen starts and
                        // the host activity finishes; returning true marks the click as handled.
                        viewModel.logout()
                        startActivity(Intent(activity, LoginActivity::class.java))
                        activity?.finish()
                        true
                    }
                }
            }
        }
    }

    private fun showError(errorString: Int) {
        Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show()
    }

    /**
     * When model is null, both lines still show their labels followed by the text null.
     */
    private fun updateUiWithUser(model: User?) {
        val welcome = getString(R.string.welcome)
        val displayName = model?.username
        binding.user.text = "$welcome $displayName"

        val expiration = getString(R.string.expiration)
        // The pattern pads day and month to two digits, so day 5 of month 3 shows as 05/03
        // followed by the four-digit year.
        val expirationDate = model?.expiration?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        binding.expiration.text = "$expiration $expirationDate"
    }

    private fun openTelegram(): Intent {
        val telegram = Intent(Intent.ACTION_MAIN)
        telegram.data = Uri.parse("tg://channel?t=@sample_helpdesk")
        telegram.setPackage("org.telegram.messenger")
        return telegram
    }

    private fun openWhatsApp() {
        try {
            val number = "".replace(" ", "").replace("+", "")
            val sendIntent = Intent(Intent.ACTION_MAIN)
            sendIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net")
            requireContext().startActivity(sendIntent)
        } catch (e: Exception) {
            Log.e("Main", "ERROR_OPEN_MESSANGER $e")
        }
    }
}
