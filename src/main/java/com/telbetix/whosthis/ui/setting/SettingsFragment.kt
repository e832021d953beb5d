/*
 * Shows the settings screen: it inflates the settings layout through data binding and attaches a
 * view model owned by this fragment. Six view-model events are each routed through a
 * NavigationObserver to a fixed navigation action. A seventh event flips a stored boolean
 * preference and keeps the switch in step with it. Screen tracking and hiding the soft keyboard
 * also run during view creation.
 */
package com.telbetix.whosthis.ui.setting

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbetix.whosthis.R
import app.databinding.AbstractSettingsBinding
import app.logging.Logger
import app.theme.getBooleanPref
import app.theme.saveBooleanPref
import app.ui.base.BaseFragment
import app.ui.base.SharedViewModel

class SettingsFragment : BaseFragment() {

    /**
     * The store owner is this fragment, so the model lives as long as the fragment does, and it is
     * created only on the first getViewModel call.
     */
    private val viewModelLazy: Lazy<SharedViewModel> = createViewModelLazy(SharedViewModel::class, { viewModelStore })

    /**
     * The index picks the destination, and the emitted value is ignored, so every emission
     * navigates. For example, index 2 opens the contact screen with a null "description" argument.
     * Any index outside 0..5 throws on the first emission.
     */
    class NavigationObserver<T>(private val index: Int, private val fragment: SettingsFragment) : Observer<T> {

        override fun onChanged(value: T) {
            when (index) {
                0 -> fragment.findNavController().navigate(R.id.to_licenses_action, Bundle())
                1 -> fragment.findNavController().navigate(R.id.to_copyrights_action, Bundle())
                2 -> fragment.findNavController().navigate(R.id.to_contact_us_action, bundleOf("description" to null))
                3 -> fragment.findNavController().navigate(R.id.to_terms_action, Bundle())
                4 -> fragment.findNavController().navigate(R.id.to_eula_action, Bundle())
                5 -> fragment.findNavController().navigate(R.id.to_privacy_action, Bundle())
                else -> throw IllegalStateException()
            }
        }
    }

    override fun onFragmentReady() {
    }

    fun getViewModel(): SharedViewModel {
        return viewModelLazy.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(requireActivity(), SettingsFragment::class.java.simpleName, SettingsFragment::class.java.simpleName)

        // attachToRoot is false because the host container adds the returned root itself.
        val binding = DataBindingUtil.inflate<AbstractSettingsBinding>(
            inflater,
            R.layout.settings_fragment,
            container,
            false
        )

        binding.viewModel = getViewModel()

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view registers fresh ones rather than stacking duplicates.
        getViewModel().openEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(0, this))
        getViewModel().closeEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(1, this))
        getViewModel().resetEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(2, this))
        getViewModel().cancelEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(3, this))
        getViewModel().errorEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(4, this))
        getViewModel().successEvent.observe(viewLifecycleOwner, NavigationObserver<Unit>(5, this))

        // Flips the online OCR preference and mirrors it on the switch
        getViewModel().retryEvent.observe(viewLifecycleOwner, Observer<Unit> {
            // Example: a stored false is saved as true and the switch is set to checked, and the
            // log then reports true.
            val value = getBooleanPref(requireContext(), "OCR_ONLINE_ENABLED")
            saveBooleanPref(requireContext(), "OCR_ONLINE_ENABLED", !value)
            binding.toggleSwitch.isChecked = !value
            Logger.logInfo("SettingsFragment", "OCR enhancements settings status: ${binding.toggleSwitch.isChecked}")
        })

        // Sets the switch's starting state from the stored preference; after that only retryEvent
        // changes it.
        binding.toggleSwitch.isChecked = getBooleanPref(requireContext(), "OCR_ONLINE_ENABLED")

        // Hides the soft keyboard, using the focused view's window token when any view has focus.
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken ?: View(requireActivity()).windowToken, 0)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
