package app.ui.licenses

/**
 * Called once the account is signed in (or linked). With a product id the purchase of that
 * plan goes on through successEvent; without one there is nothing more to do.
 */
fun LicensesViewModel.signIn(productId: String? = null) {
    if (productId != null) {
        successEvent.setValue(productId)
    }
}
