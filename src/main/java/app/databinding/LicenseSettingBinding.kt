/*
 * Binds the license settings screen: it either shows the signed-in user's current subscription or
 * builds a list of purchase choices with discounts. Six variables are set through the setters, and
 * five LiveData values are registered during each pass. Each setter and each LiveData change ORs a
 * bit into mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears
 * those bits and tests them against masks to decide which sections to refresh. Clicks on the
 * subscribe button go through a ClickListener into handleClick, which reports the first owned plan
 * on the filter view model's messages LiveData.
 */
package app.databinding

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.theme.hasPurchase
import app.billing.viewmodel.AuthViewModel
import app.billing.viewmodel.BillingViewModel
import app.billing.viewmodel.SubViewModel
import app.logging.Logger
import app.ui.click.ClickListener
import app.ui.licenses.LicenseAdapter as BillingChoiceAdapter
import app.ui.licenses.BillingChoiceComparator
import app.ui.licenses.ErrorLinkSpan
import app.ui.licenses.LicensesViewModel
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telbetix.whosthis.R
import com.telbetix.whosthis.billing.BillingClientLifecycle
import com.telbetix.whosthis.billing.db.SubscriptionStatus
import com.telbetix.whosthis.model.UserModel
import com.telbetix.whosthis.model.UserObject
import java.text.DateFormat
import java.util.Calendar

/**
 * The bindings array slots are passed to the parent in a fixed order; the slot numbers match
 * sViewsWithIds below and the tagged views read in init. The 5 matches the five LiveData ids, 0 to
 * 4, that onFieldChange dispatches.
 */
class LicenseSettingBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>) : EntryListBinding(bindingComponent, root, 5
      , bindings[11] as LinearLayout
      , bindings[14] as LinearLayout
      , bindings[5] as LinearLayout
      , bindings[12] as RecyclerView
      , bindings[2] as ContentLoadingProgressBar
      , bindings[13] as TextView
      , bindings[4] as MaterialButton
      , bindings[7] as TextView
      , bindings[9] as TextView
      , bindings[10] as TextView
      , bindings[6] as TextView
      , bindings[8] as TextView
      , bindings[15] as TextView
  ), ClickListener.ClickHandler {
  val mboundView1: RelativeLayout

  public val scrollView: NestedScrollView

  public val subscribeButton: MaterialButton

  /**
   * Bits 0x1 to 0x10 follow LiveData ids 0 to 4, bits 0x20 to 0x400 follow the six variables, and
   * 0x800 requests a full rebind. The -1 start value is overwritten in init below.
   */
  var mDirtyFlags: Long = -1

  /**
   * The 1 given here comes back as sourceId in handleClick, which ignores it.
   */
  val mCallback50: View.OnClickListener

  /**
   * mapBindings walks the root and fills 16 slots, placing the views with ids at the indexes
   * listed in sViewsWithIds.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds))

  init {
    this.scrollView = bindings[0] as NestedScrollView
    // Clearing the layout tags after mapping leaves the tag free, and the root instead carries
    // this binding under R.id.dataBinding.
    this.scrollView.setTag(null as Any?)
    this.mboundView1 = bindings[1] as RelativeLayout
    this.mboundView1.setTag(null as Any?)
    this.subscribeButton = bindings[3] as MaterialButton
    this.subscribeButton.setTag(null as Any?)
    this.progressBar.setTag(null as Any?)
    this.actionButton.setTag(null as Any?)
    root.setTag(R.id.dataBinding, this as Any)
    this.mCallback50 = ClickListener(this, 1)
    // Starting with only 0x800 makes the first pass refresh every section and attach the click
    // listener, because each mask in executeBindings includes that bit.
    synchronized(this) {
      mDirtyFlags = 2048L
    }
    requestRebind()
  }

  /**
   * Does nothing when no filter view model has been set; the log line records all three ownership
   * checks before one is chosen.
   */
  override fun handleClick(sourceId: Int, callbackArg: View?) {
    val viewModel: BillingViewModel? = filterViewModel
    if(viewModel != null) {
      Logger.log("BillingViewModel",
          "hasMonthly: " + viewModel.purchases.value.hasPurchase("monthly")
          + ", has3Monthly: " + viewModel.purchases.value.hasPurchase("3_months")
          + ", has6Monthly: " + viewModel.purchases.value.hasPurchase("6_months"))

      // The checks are ordered: with both "monthly" and "6_months" owned, only "monthly" is
      // posted.
      if(viewModel.hasPurchase(viewModel.purchases.value, "monthly")) {
        viewModel.messages.postValue("monthly")
      }
      else if(viewModel.hasPurchase(viewModel.purchases.value, "3_months")) {
        viewModel.messages.postValue("3_months")
      }
      else if(viewModel.hasPurchase(viewModel.purchases.value, "6_months")) {
        viewModel.messages.postValue("6_months")
      }
      else {
        // setValue changes the value at once and needs the main thread, which is where click
        // callbacks run. The branches above use postValue, which delivers later.
        viewModel.messages.setValue(null)
      }
    }
  }

  /**
   * localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
   * subscriptions, 1 SKU details, 2 sub pending, 3 the auth user, 4 the user object. An unknown id
   * reports no change.
   */
  override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
    when(localFieldId) {
      0 ->
        return onChangeListViewModelSubscriptions(value as LiveData<*>?, fieldId)
      1 ->
        return onChangeListViewModelJSkuDetailsList(value as MutableLiveData<*>?, fieldId)
      2 ->
        return onChangeListViewModelRepositoryJLiveSubStatus(value as LiveData<*>?, fieldId)
      3 ->
        return onChangeDetailViewModelUser(value as MutableLiveData<*>?, fieldId)
      4 ->
        return onChangeUserUserObject(value as MutableLiveData<*>?, fieldId)
    }
    return false
  }

  private fun onChangeListViewModelSubscriptions(data: LiveData<*>?, fieldId: Int): Boolean {
    // Only fieldId 0 marks the bit and reports a change; any other field id is ignored. The same
    // holds for the four handlers below.
    if(fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 1L
      }

      return true
    }

    return false
  }

  private fun onChangeListViewModelJSkuDetailsList(data: MutableLiveData<*>?, fieldId: Int): Boolean {
    if(fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 2L
      }

      return true
    }

    return false
  }

  private fun onChangeListViewModelRepositoryJLiveSubStatus(data: LiveData<*>?, fieldId: Int): Boolean {
    if(fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 4L
      }

      return true
    }

    return false
  }

  private fun onChangeDetailViewModelUser(data: MutableLiveData<*>?, fieldId: Int): Boolean {
    if(fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 8L
      }

      return true
    }

    return false
  }

  private fun onChangeUserUserObject(data: MutableLiveData<*>?, fieldId: Int): Boolean {
    if(fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 16L
      }

      return true
    }

    return false
  }

  /**
   * Only this binding's own flags are checked; any bit still set, including 0x800, counts as
   * pending.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  override fun executeBindings() {
    // The flags are copied and cleared under the lock, so a setter that runs after this point sets
    // a fresh bit and schedules another pass instead of being lost.
    val dirtyFlags: Long = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }

    val userModel: UserModel? = user
    val authModel: AuthViewModel? = listViewModel
    val subModel: SubViewModel? = sheetViewModel
    val lifecycle: BillingClientLifecycle? = billingLifecycle
    val licensesModel: LicensesViewModel? = detailViewModel
    // 0xdfb is every bit except 0x4 (sub pending) and 0x200 (filter view model), so neither of
    // those alone rebuilds the license or purchase section.
    val changedData: Long = dirtyFlags and 0xdfbL
    var userObject: UserObject? = null
    var firebaseUser: FirebaseUser? = null
    var skuDetailsMap: Map<*, *>? = null
    // Re-registering on each pass moves the observers onto whatever LiveData the current models
    // expose; a null model unregisters that id.
    if(changedData != 0L) {
      val userObjectData = if(userModel != null) userModel.userObject else null
      updateLiveDataRegistration(4, userObjectData)
      val firebaseUserData = if(authModel != null) authModel.user else null
      updateLiveDataRegistration(3, firebaseUserData)
      val skuDetailsData = if(lifecycle != null) lifecycle.skuDetailsList else null
      updateLiveDataRegistration(1, skuDetailsData)
      userObject = userObjectData?.value as UserObject?
      firebaseUser = firebaseUserData?.value as FirebaseUser?
      skuDetailsMap = skuDetailsData?.value as Map<*, *>?
    }

    var subs: List<SubscriptionStatus>? = null
    var pending = false
    var enabled = false
    // 0xdff leaves out only the filter view model bit, which no section of this method reads.
    if((dirtyFlags and 0xdffL) != 0L) {
      if(changedData != 0L) {
        val subscriptions: LiveData<List<SubscriptionStatus>>? = if(subModel != null) subModel.subscriptions else null
        updateLiveDataRegistration(0, subscriptions)
        subs = subscriptions?.value
      }

      // 0x884 combines full rebind, sheet view model and sub pending, the only inputs that affect
      // the busy state.
      if((dirtyFlags and 0x884L) != 0L) {
        val subPending: LiveData<Boolean>? =
            if(subModel != null) subModel.repository.reportExecutor.serverFunctions.subPending else null
        updateLiveDataRegistration(2, subPending)
        // safeUnbox turns a null or missing value into false, so the controls stay enabled until
        // the repository reports pending work.
        pending = ViewDataBinding.safeUnbox(subPending?.value)
        enabled = ViewDataBinding.safeUnbox(!pending)
      }
    }

    if(changedData != 0L) {
      val view: View = mboundView1
      // Owned mode needs a non-empty list whose first entry belongs to the current uid; with no
      // user both sides may be null, and any other case shows the buy layout.
      if(subs != null && !subs.isEmpty() && subs.get(0).userId == firebaseUser?.uid) {
        view.findViewById<LinearLayout>(R.id.license_layout).setVisibility(0)
        view.findViewById<LinearLayout>(R.id.buy_layout).setVisibility(8)
        view.findViewById<LinearLayout>(R.id.description_layout).setVisibility(8)
        // Each pass of the loop writes into the same views, so the last status in the list decides
        // what is shown.
        for(status in subs) {
          val typeView = view.findViewById<TextView>(R.id.sub_type)
          val isMonthly = status != null && status.isEntitlementActive && "monthly" == status.sku
              && !status.subAlreadyOwned
          var owner: String? = "Unknown"
          typeView.setText(if(isMonthly) "Monthly subscription"
              else if(status != null && status.isEntitlementActive && "3_months" == status.sku
                  && !status.subAlreadyOwned) "3 Months subscription"
              else if(status != null && status.isEntitlementActive && "6_months" == status.sku
                  && !status.subAlreadyOwned) "6 Months subscription"
              else "Unknown")

          val ownerView = view.findViewById<TextView>(R.id.sub_owner)
          // The owner stays "Unknown" unless this status has the current uid, in which case the
          // email is used, which may itself be null.
          if(status.userId == firebaseUser?.uid) {
            owner = firebaseUser?.email
          }

          ownerView.setText(owner)
          val untilView = view.findViewById<TextView>(R.id.sub_until)
          val activeUntilMillisec: Long = status.activeUntilMillisec
          val dateTimeInstance: DateFormat = DateFormat.getDateTimeInstance()
          val calendar: Calendar = Calendar.getInstance()
          calendar.setTimeInMillis(activeUntilMillisec)
          val stringBuilder = StringBuilder()
          // A zero expiry is logged with the whole status, and the date line still shows the
          // formatted epoch start.
          if(activeUntilMillisec == 0L) {
            stringBuilder.append("Suspicious time: 0 milliseconds. JSON: ")
            stringBuilder.append(status)
          }
          else {
            stringBuilder.append("Expiry time millis: ")
            stringBuilder.append(status.activeUntilMillisec)
          }

          Logger.log("SubBindingAdapter", stringBuilder.toString())
          untilView.setText(dateTimeInstance.format(calendar.time))
          view.findViewById<TextView>(R.id.sub_renew).setText(if(status.willRenew) "Yes" else "No")
          // With no user object the safe call yields null, so the text becomes "null".
          view.findViewById<TextView>(R.id.sub_requests).setText(userObject?.monthDocCount.toString())
        }
      }
      else {
        view.findViewById<LinearLayout>(R.id.license_layout).setVisibility(8)
        view.findViewById<LinearLayout>(R.id.buy_layout).setVisibility(0)
        view.findViewById<LinearLayout>(R.id.description_layout).setVisibility(0)

        val choices = ArrayList<BillingChoiceAdapter.BillingChoice>()
        // The monthly full price comes from remote config, and each plan's undiscounted price is
        // counted from it.
        val priceMonthly: Double = FirebaseRemoteConfig.getInstance().getDouble("full_price_monthly")

        if(skuDetailsMap != null) {
          for(entry in skuDetailsMap.entries) {
            val skuDetails = entry.value as SkuDetails
            val period: String = skuDetails.subscriptionPeriod
            // Period is ISO 8601, e.g. P1M, P3M or P1Y
            val months: Int
            // For "P3M", index 2 is 'M', so substring(1, 2) gives 3. "P1Y" has 'Y' at index 2 and
            // gives 12. A period shorter than three characters gives 0.
            if(period.length < 3) {
              months = 0
            }
            else if(period.get(2) == 'Y') {
              months = 12
            }
            else {
              months = period.substring(1, period.length - 1).toInt()
            }

            // For example, a monthly price of 5.0 and period P3M give a full price of 15.0;
            // 12,000,000 micros gives a price of 12.0, so the discount is 0.2 and the text reads
            // "-20.00%". A full price of 0 divides by zero and gives NaN or infinity.
            val fullPrice: Double = months.toDouble() * priceMonthly
            val price: Double = (skuDetails.priceAmountMicros / 1E06F).toDouble()
            val discount: Double = (fullPrice - price) / fullPrice
            // The title must contain '(', because the text before the first '(' is kept; without
            // one, indexOf returns -1 and substring throws.
            val title: String = skuDetails.title.substring(0, skuDetails.title.indexOf('('))
            val payment: String = StringBuilder().append("Payment of ").append(skuDetails.price).toString()
            val discountText: String = "-" + String.format("%.2f", discount * 100) + "%"
            choices.add(BillingChoiceAdapter.BillingChoice(entry.key as String, title, payment, discountText,
                skuDetails.subscriptionPeriod))
          }
        }

        if(choices.size > 1) {
          choices.sortWith(BillingChoiceComparator())
        }

        // The recycler view must already hold a BillingChoiceAdapter before this pass, otherwise
        // the cast fails.
        val adapter = view.findViewById<RecyclerView>(R.id.payments_recycler_view).getAdapter() as BillingChoiceAdapter
        adapter.choices = choices
        adapter.notifyDataSetChanged()
        // When no Firebase user is known, the sign-in prompt keeps whatever visibility it already
        // had.
        if(firebaseUser != null) {
          if(firebaseUser.isAnonymous) {
            view.findViewById<TextView>(R.id.sign_in_text_view).setVisibility(0)
            val signInView = view.findViewById<TextView>(R.id.sign_in_text_view)
            val string = SpannableString("Already have a subscription? Sign in")
            // The index of "? " is 27, so start is 29 and the spans cover 29 to 36, the words
            // "Sign in" at the end of the 36-character text.
            val start = string.indexOf("? ") + 2
            string.setSpan(ErrorLinkSpan(licensesModel), start, 36, 33)
            string.setSpan(ForegroundColorSpan(-16776961), start, 36, 33)
            signInView.setText(string)
            // LinkMovementMethod is what makes the clickable span react to taps.
            view.findViewById<TextView>(R.id.sign_in_text_view).setMovementMethod(LinkMovementMethod.getInstance())
          }
          else {
            view.findViewById<TextView>(R.id.sign_in_text_view).setVisibility(8)
          }
        }
      }
    }

    // Both buttons are disabled and the progress bar is shown (0 is View.VISIBLE, 8 is View.GONE)
    // while pending is true.
    if((dirtyFlags and 0x884L) != 0L) {
      subscribeButton.setEnabled(enabled)
      val progressView: View = progressBar
      progressView.setVisibility(if(pending) 0 else 8)
      actionButton.setEnabled(enabled)
    }

    // The listener is attached only on a full rebind, since the callback object never changes.
    if((dirtyFlags and 0x800L) != 0L) {
      subscribeButton.setOnClickListener(mCallback50)
    }
  }

  /**
   * Every setter follows the same order: store the variable, set its dirty bit under the lock,
   * notify observers with the variable id, then request a rebind.
   */
  override fun setBillingLifecycle(lifecycle: BillingClientLifecycle?) {
    billingLifecycle = lifecycle
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x100L
    }

    notifyPropertyChanged(1)
    requestRebind()
  }

  /**
   * The 0x200 bit is in none of the masks in executeBindings, so this setter changes no views;
   * handleClick reads the field when a click happens.
   */
  override fun setFilterViewModel(viewModel: BillingViewModel?) {
    filterViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x200L
    }

    notifyPropertyChanged(2)
    requestRebind()
  }

  override fun setUser(model: UserModel?) {
    user = model
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x20L
    }

    notifyPropertyChanged(5)
    requestRebind()
  }

  override fun setListViewModel(viewModel: AuthViewModel?) {
    listViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x40L
    }

    notifyPropertyChanged(7)
    requestRebind()
  }

  override fun setDetailViewModel(viewModel: LicensesViewModel?) {
    detailViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x400L
    }

    notifyPropertyChanged(8)
    requestRebind()
  }

  override fun setSheetViewModel(viewModel: SubViewModel?) {
    sheetViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x80L
    }

    notifyPropertyChanged(11)
    requestRebind()
  }

  /**
   * Reuses the 0x800 start state, so the next pass redoes every section and the registrations.
   */
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2048L
    }

    requestRebind()
  }

  /**
   * Variable ids are the ones the setters notify: 1 billing lifecycle, 2 filter, 5 user, 7 list,
   * 8 detail, 11 sheet.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Returning false for any other id tells the caller this binding has no such variable.
    when(variableId) {
      1 -> setBillingLifecycle(variable as BillingClientLifecycle?)
      2 -> setFilterViewModel(variable as BillingViewModel?)
      5 -> setUser(variable as UserModel?)
      7 -> setListViewModel(variable as AuthViewModel?)
      8 -> setDetailViewModel(variable as LicensesViewModel?)
      11 -> setSheetViewModel(variable as SubViewModel?)
      else -> return false
    }

    return true
  }

  /**
   * Maps view ids to the bindings slots 5 to 15 that the constructor passes to the parent; slots 0
   * to 4 are filled from layout tags instead.
   */
  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.license_layout, 5)
      sViewsWithIds.put(R.id.sub_type, 6)
      sViewsWithIds.put(R.id.sub_owner, 7)
      sViewsWithIds.put(R.id.sub_until, 8)
      sViewsWithIds.put(R.id.sub_renew, 9)
      sViewsWithIds.put(R.id.sub_requests, 10)
      sViewsWithIds.put(R.id.buy_layout, 11)
      sViewsWithIds.put(R.id.payments_recycler_view, 12)
      sViewsWithIds.put(R.id.sign_in_text_view, 13)
      sViewsWithIds.put(R.id.description_layout, 14)
      sViewsWithIds.put(R.id.subscription_description_text_view, 15)
    }
  }
}
