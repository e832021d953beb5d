/*
 * Builds the subscription screen and wires its purchase and sign-in flows, all from onCreateView.
 * It inflates a data-bound layout fed by view models taken from the hosting MainActivity, fills a
 * non-scrolling list of billing choices, and turns phrases in the footer into tappable links. A
 * tap on the action button reads the selected choice's product id, sends anonymous users through
 * the companion's account-linking helper first, and then calls signIn on the local view model. The
 * view model's successEvent returns a product id, which is checked against existing purchases
 * before a purchase is launched or a message is posted. Its closeEvent clears the selection and
 * starts linking with no product.
 */
package com.telbetix.whosthis.ui.setting.licenses

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.model.UserObject
import com.telbetix.whosthis.ui.main.MainActivity
import app.theme.getUserOrDeviceId
import app.ui.base.BaseFragment
import app.ui.licenses.ContactUsSpan
import app.ui.licenses.LicenseAdapter
import app.ui.licenses.LicensesViewModel
import app.ui.licenses.LinkResultObserver
import app.ui.licenses.PrivacySpan
import app.ui.licenses.TermsSpan
import app.ui.licenses.signIn
import app.databinding.EntryListBinding as LicensesFragmentBinding
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.logging.Logger

class LicensesFragment : BaseFragment() {
    /**
     * Handed to the adapter once, when the view is created, so the list shows whatever was
     * assigned before onCreateView; by default that is an empty list.
     */
    var items: List<LicenseAdapter.BillingChoice> = ArrayList()

    /**
     * Scoped to this fragment by viewModels(), apart from the activity-owned view models bound
     * below.
     */
    val viewModel by viewModels<LicensesViewModel>()

    /**
     * Exposed as a plain JVM field; the list, the action button and the close-event handler all
     * read or change its choices and selectedPosition.
     */
    @JvmField val adapter = LicenseAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val screenName: String = LicensesFragment::class.java.simpleName
        // Uses the class's simple name as both the screen name and the class override.
        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(requireActivity(), screenName, screenName)
        val binding: LicensesFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.licenses_fragment, container, false)
        // Binding to the view lifecycle lets LiveData in layout expressions update the views, and
        // it stops doing so once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // The host must be MainActivity, or this cast throws; the shared view models and the user
        // model all come from it.
        val activity = activity as MainActivity

        binding.detailViewModel = viewModel // use the local detail viewModel for event handling
        binding.sheetViewModel = activity.subscriptionViewModel
        binding.filterViewModel = activity.billingViewModel // pass in viewmodel connected to Google Play Billing Library
        binding.listViewModel = activity.authViewModel
        binding.user = activity.userModel
        // The application object must be TaliApp, which holds the billing client lifecycle.
        binding.billingLifecycle = (activity.application as TaliApp).billingClientLifecycle

        adapter.choices = items
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()

        binding.list.apply {
            isNestedScrollingEnabled = false
            adapter = this@LicensesFragment.adapter
            // Nested scrolling and this layout manager's vertical scrolling are both off, so the
            // list never scrolls by itself.
            layoutManager = object: LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        binding.actionButton.setOnClickListener {
            // A purchase starts only when selectedPosition is a valid index; -1, the value set by
            // the close event, falls to the else branch and asks the user to pick a subscription.
            if (adapter.selectedPosition >= 0 && adapter.choices.size > adapter.selectedPosition && adapter.selectedPosition >=0) {
                val sku = adapter.choices[adapter.selectedPosition].productId

                // analytics
                val params = Bundle()
                params.putString("sku", sku)
                // Logged before the anonymous check, so attempts that stop at the sign-in dialog
                // are counted too.
                Analytics.logEvent(AnalyticsEvent.PURCHASE_START, params)

                // check if anonymous
                val userObject = activity.userModel.userObject.value as UserObject?
                if (userObject?.anonymous!!) {
                    Logger.info(TAG, "user is anonymous. showing dialog: sign-in required in order to purchase")
                    MaterialDialog(activity).apply {
                        title(res = R.string.link_account_title)
                        message(res = R.string.link_account_desc)
                        // Both callbacks, the one after linkage and the one used when linkage is
                        // not intended, end in the same signIn with the selected product id.
                        positiveButton(res = R.string.sign_in, click = {
                            Logger.info(TAG, "sign-in to purchase dialog response: Trying account linkage...")
                            LicensesFragment.linkAccountAndRetry(this@LicensesFragment, {
                                viewModel.signIn(productId = sku)
                            }, {
                                Logger.info(TAG, "sign-in to purchase: linkage not intended. creating new account")
                                viewModel.signIn(productId = sku)
                            })
                        })
                    }.show()
                } else {
                    Logger.info(TAG, "user is not anonymous. executing purchase.")
                    // successEvent later delivers the id that decides what is bought or reported.
                    viewModel.signIn(productId = sku)
                }

            } else {
                Logger.info(TAG, "startPurchase() showing dialog: no selected position")
                MaterialDialog(activity).apply {
                    message(res = R.string.select_subscription)
                    positiveButton(res = R.string.dismiss)
                }.show()
            }
        }

        viewModel.successEvent.observe(viewLifecycleOwner) {
            // Each branch checks owned purchases for the three product ids. Owning the requested
            // id only posts it to messages; otherwise launchPurchase gets the requested id and one
            // other owned id, or null when none is owned. Any other id matches no branch and does
            // nothing.
            when (it) {
                "monthly" -> {
                    with(activity.billingViewModel) {
                        val hasMonthly: Boolean = hasPurchase(purchases.value, "monthly")
                        val has3Monthly: Boolean = hasPurchase(purchases.value, "3_months")
                        val has6Monthly: Boolean = hasPurchase(purchases.value, "6_months")
                        Logger.info("BillingViewModel", "hasMonthly: $hasMonthly, has3Monthly: $has3Monthly, has6Monthly: $has6Monthly")
                        // when stops at the first true case. For example, asking for monthly while
                        // owning both 3_months and 6_months reaches the has3Monthly case first and
                        // calls launchPurchase("monthly", "3_months").
                        when {
                            hasMonthly -> {
                                messages.postValue("monthly")
                            }

                            !hasMonthly && has3Monthly -> {
                                launchPurchase("monthly", "3_months")
                            }
                            !hasMonthly && has6Monthly -> {
                                launchPurchase("monthly", "6_months")
                            }
                            else -> {
                                launchPurchase("monthly", null)
                            }
                        }
                    }
                }

                "3_months" -> {
                    with(activity.billingViewModel) {
                        val hasMonthly: Boolean = hasPurchase(purchases.value, "monthly")
                        val has3Monthly: Boolean = hasPurchase(purchases.value, "3_months")
                        val has6Monthly: Boolean = hasPurchase(purchases.value, "6_months")
                        Logger.info("BillingViewModel", "hasMonthly: $hasMonthly, has3Monthly: $has3Monthly, has6Monthly: $has6Monthly")
                        // Here monthly is tested before 6_months, so owning both passes "monthly"
                        // as the second argument.
                        when {
                            has3Monthly -> {
                                messages.postValue("3_months")
                            }

                            hasMonthly && !has3Monthly -> {
                                launchPurchase("3_months", "monthly")
                            }
                            has6Monthly && !has3Monthly -> {
                                launchPurchase("3_months", "6_months")
                            }
                            else -> {
                                launchPurchase("3_months", null)
                            }
                        }
                    }
                }

                "6_months" -> {
                    with(activity.billingViewModel) {
                        val hasMonthly: Boolean = hasPurchase(purchases.value, "monthly")
                        val has3Monthly: Boolean = hasPurchase(purchases.value, "3_months")
                        val has6Monthly: Boolean = hasPurchase(purchases.value, "6_months")
                        Logger.info("BillingViewModel", "hasMonthly: $hasMonthly, has3Monthly: $has3Monthly, has6Monthly: $has6Monthly")
                        // For 6_months the order is monthly, then 3_months; with neither owned,
                        // the else case passes null.
                        when {
                            has6Monthly -> {
                                messages.postValue("6_months")
                            }

                            hasMonthly && !has6Monthly -> {
                                launchPurchase("6_months", "monthly")
                            }
                            has3Monthly && !has6Monthly -> {
                                launchPurchase("6_months", "3_months")
                            }
                            else -> {
                                launchPurchase("6_months", null)
                            }
                        }
                    }
                }
            }
        }

        // Setting the selection to -1 before linking means a later button tap with no new choice
        // shows the select-subscription dialog. Both callbacks call signIn without a product id.
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            Logger.info(TAG, "onSignInClicked. Trying account linkage...")
            adapter.apply {
                selectedPosition = -1
            }
            linkAccountAndRetry(this, {
                viewModel.signIn()
            }, {
                Logger.info(TAG, "onSignInClicked: linkage not intended. creating new account")
                viewModel.signIn()
            })
        }

        // Starts from the text the footer was inflated with, so the notice is added once per view
        // creation.
        var subscriptionText: String = binding.footerText.text.toString() + " " + getString(R.string.subscription_notice)
        val spannableStringBuilder = SpannableString(subscriptionText)
        try {
            // indexOf with ignoreCase false finds only the first match in the exact case. Each
            // phrase gets a clickable span and a blue color span over the same range.
            val i = spannableStringBuilder.indexOf(getString(R.string.terms_of_use), 0, false)
            val ssClickableTerms = TermsSpan(this)

            spannableStringBuilder.setSpan(ssClickableTerms,i,i + getString(R.string.terms_of_use).length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.BLUE),i,i + getString(R.string.terms_of_use).length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val i2 = spannableStringBuilder.indexOf(getString(R.string.privacy_policy), 0, false)
            val ssClickablePrivacy = PrivacySpan(this)
            spannableStringBuilder.setSpan(ssClickablePrivacy,i2,i2 + getString(R.string.privacy_policy).length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.BLUE),i2,i2 + getString(R.string.privacy_policy).length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The phrase "contact us" gets its spans only when it is present in that exact
            // lowercase form, unlike the two phrases above.
            if (spannableStringBuilder.contains("contact us")) {
                val i3 = spannableStringBuilder.indexOf("contact us", 0, false)
                val ssClickableContact = ContactUsSpan(this)
                spannableStringBuilder.setSpan(ssClickableContact,i3,i3 + "contact us".length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.BLUE),i3,i3 + "contact us".length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (exception: Exception) {
            // The error is logged and the text is still shown, with any spans placed before the
            // failure.
            Logger.error(TAG, exception)
        }

        binding.footerText.text = spannableStringBuilder
        // Taps in the TextView only reach the clickable spans through LinkMovementMethod.
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()

        // analytics
        val params = Bundle()
        // Logged with an empty bundle each time the view is created.
        Analytics.logEvent(AnalyticsEvent.PURCHASE_VISIT, params)

        // firebase test lab
        if ("true" == Settings.System.getString(
                requireActivity().contentResolver,
                "firebase.test.lab"
            )
        ) {
            // When this system setting reads "true", the action button and the title are hidden,
            // so no purchase can be started from this screen.
            binding.actionButton.setVisibility(View.GONE)
            binding.titleView.setVisibility(View.GONE)
        }

        return binding.root
    }

    // Holders of the fragment and its context for the Java callbacks of the purchase and sign-in
    // flows (unnamed.AccountLinkLambda, unnamed.SignInResultLambda).
    class PurchaseClickListener(@JvmField val fragment: LicensesFragment, @JvmField val context: Context) {
        class PurchaseObserver(@JvmField val listener: PurchaseClickListener)
    }

    class SignInObserver(@JvmField val fragment: LicensesFragment, @JvmField val context: Context)

    companion object {
        const val TAG = "LicensesFragment"

        /**
         * The fragment must be hosted by MainActivity and must have a view, because
         * viewLifecycleOwner is read. Each call registers another LinkResultObserver on
         * linkResultEvent, and LiveData removes it when that view is destroyed. Both callbacks go
         * to the observer; going by the callers' log messages, the second is used when linkage is
         * not intended.
         */
        fun linkAccountAndRetry(fragment: LicensesFragment, l1: (String?) -> Unit, l2: (String?) -> Unit): Unit
        {
            val activity = fragment.activity as MainActivity
            // Read before linking starts and passed to the observer along with both callbacks.
            // linkEvent is then cleared so that a value left from a previous link is not carried
            // into this one.
            val oldUserId: String? = getUserOrDeviceId(activity)

            // Clear prior
            activity.linkEvent.value = null

            // Setup new observer
            activity.linkResultEvent.observe(fragment.viewLifecycleOwner,
                LinkResultObserver(fragment, activity, oldUserId, l1, l2)
            )
        }
    }
}
