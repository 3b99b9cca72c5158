/*
 * Holds one immutable snapshot of the main screen: connection state, account and subscription
 * text, the country and protocol choices, and several display flags. Every mutator builds a new
 * instance through the hand-written copy, which forwards every field to the constructor, so
 * callers must keep the returned object rather than expect the receiver to change.
 * setConnectionState keeps the connection enum and the action-button string resource in step.
 * equals, hashCode and toString are written by hand, and the latter two carry two constant false
 * slots named isLoading and showConfirmDialog.
 */
package online.calsarex.client.android.main

import androidx.annotation.StringRes

import one.golos.client.android.R

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.Subscription
import online.calsarex.client.android.main.presentation.base.WhitelistWarningState
import online.calsarex.client.android.main.presentation.model.CountryVO

/**
 * Every property is a val and the class has no open modifier, so it cannot be subclassed and its
 * fields are fixed after construction. The only way to get a changed state is one of the methods
 * below, all of which route through copy.
 */
class CommonMainState(
    override val connectionState: ConnectionState,
    val whitelistWarningState: WhitelistWarningState,
    val isConnectButtonEnabled: Boolean,
    val subscriptionStatus: Subscription,
    val email: String,
    val segmentList: List<*>,
    val countryList: List<CountryVO>,
    val selectedProxyTypeIndex: Int,
    val selectedCountry: CountryVO,
    val isVlessProtocol: Boolean,
    val isCountrySelectorEnabled: Boolean,
    val leftDaysMessageText: String,
    val paymentButtonLabelRes: Int,
    val connectActionTextRes: Int,
    val statusLabel: String,
    val lastDayHoursLeft: Int?,
    val expirationDateLabel: String,
    val isTrial: Boolean,
    val isStaticRawMode: Boolean,
    val isPaywallEnabled: Boolean,
    val isProductOverrideActive: Boolean,
    val showVpnModeSelector: Boolean,
    val isSelectiveModeSelected: Boolean,
) : BaseMainState() {

    /**
     * The country is stored as given and countryList is not consulted, so whether it belongs to
     * that list is up to the caller.
     */
    fun selectCountry(country: CountryVO): CommonMainState {
        return copy(selectedCountry = country)
    }

    /**
     * Only the selection flag changes here; showVpnModeSelector is set separately, so a selection
     * can be recorded while the selector is hidden.
     */
    fun selectVpnMode(isSelective: Boolean): CommonMainState {
        return copy(isSelectiveModeSelected = isSelective)
    }

    /**
     * The when is used as a value with no else branch, so it must cover every ConnectionState
     * case, and a new case will not compile until it gets a label here. For example, CONNECTED
     * maps to the disconnect label, because the button then offers the opposite action. The
     * declared return type is BaseMainState, so a caller that needs CommonMainState members must
     * cast the result.
     */
    override fun setConnectionState(connectionState: ConnectionState): BaseMainState {
        val resId = when (connectionState) {
            ConnectionState.CONNECTING -> R.string.connect_button_sate_wait
            ConnectionState.DISCONNECTED -> R.string.connect_button_sate_connect
            ConnectionState.CONNECTED -> R.string.connect_button_sate_disconnect
        }
        
        // Both fields change in one copy, so no state ever exists with a label from one connection
        // state and the enum of another.
        return copy(
            connectActionTextRes = resId,
            connectionState = connectionState
        )
    }

    fun setCountrySelectorEnabled(enabled: Boolean): CommonMainState {
        return copy(isCountrySelectorEnabled = enabled)
    }

    /**
     * The argument is a string resource id, not literal text, and it is stored unresolved.
     */
    fun setPayButtonText(@StringRes text: Int): CommonMainState {
        return copy(paymentButtonLabelRes = text)
    }

    /**
     * This only ever sets the flag to true, and no method here clears it, so once set it passes on
     * to every later copy.
     */
    fun setStaticRawMode(): CommonMainState {
        return copy(isStaticRawMode = true)

    }

    fun setVlessProtocol(enabled: Boolean): CommonMainState {
        return copy(
            isVlessProtocol = enabled,
        )
    }

    fun setVpnModeSelectorVisible(visible: Boolean): CommonMainState {

        return copy(
            showVpnModeSelector = visible,
        )
    }

    /**
     * Parameters map onto fields whose names differ: subscriptionUntil goes to
     * leftDaysMessageText, subscriptionType to statusLabel, canPay to isConnectButtonEnabled,
     * expiryHours to lastDayHoursLeft, paidUntil to expirationDateLabel and trial to isTrial.
     * Fields not listed here, such as subscriptionStatus and countryList, keep their previous
     * values.
     */
    fun updateAccountInfo(
        subscriptionUntil: String,
        subscriptionType: String,
        email: String,
        canPay: Boolean,
        expiryHours: Int?,
        paidUntil: String,
        trial: Boolean
    ): CommonMainState {
        return copy(
            statusLabel = subscriptionType,
            isConnectButtonEnabled = canPay,
            email = email,
            leftDaysMessageText = subscriptionUntil,
            lastDayHoursLeft = expiryHours,
            expirationDateLabel = paidUntil,
            isTrial = trial
        )
    }

    fun setPaywall(enabled: Boolean): CommonMainState = copy(isPaywallEnabled = enabled)

    fun setProductMode(overrideActive: Boolean): CommonMainState = copy(isProductOverrideActive = overrideActive)

    fun setSubscription(subscription: Subscription): CommonMainState = copy(subscriptionStatus = subscription)

    override fun selectProxy(index: Int): BaseMainState = copy(currentVPNProtocolIndex = index)

    /**
     * Each parameter defaults to the current value, so a call with named arguments changes only
     * those fields. The lists and selectedCountry are passed on by reference, so the old and new
     * states share the same objects.
     */
    fun copy(
        connectionState: ConnectionState = this.connectionState,
        whitelistWarningState: WhitelistWarningState = this.whitelistWarningState,
        isConnectButtonEnabled: Boolean = this.isConnectButtonEnabled,
        subscriptionStatus: Subscription = this.subscriptionStatus,
        email: String = this.email,
        proxyTypes: List<*> = this.segmentList,
        countries: List<CountryVO> = this.countryList,
        currentVPNProtocolIndex: Int = this.selectedProxyTypeIndex,
        selectedCountry: CountryVO = this.selectedCountry,
        isVlessProtocol: Boolean = this.isVlessProtocol,
        isCountrySelectorEnabled: Boolean = this.isCountrySelectorEnabled,
        leftDaysMessageText: String = this.leftDaysMessageText,
        @StringRes paymentButtonLabelRes: Int = this.paymentButtonLabelRes,
        @StringRes connectActionTextRes: Int = this.connectActionTextRes,
        statusLabel: String = this.statusLabel,
        lastDayHoursLeft: Int? = this.lastDayHoursLeft,
        expirationDateLabel: String = this.expirationDateLabel,
        isTrial: Boolean = this.isTrial,
        isStaticRawMode: Boolean = this.isStaticRawMode,
        isPaywallEnabled: Boolean = this.isPaywallEnabled,
        isProductOverrideActive: Boolean = this.isProductOverrideActive,
        showVpnModeSelector: Boolean = this.showVpnModeSelector,
        isSelectiveModeSelected: Boolean = this.isSelectiveModeSelected
    ): CommonMainState {
        // Adding a field means updating the constructor, this call, equals, hashCode and toString
        // together. Otherwise copies silently drop the field or equality ignores it.
        return CommonMainState(
            connectionState = connectionState,
            whitelistWarningState = whitelistWarningState,
            isConnectButtonEnabled = isConnectButtonEnabled,
            subscriptionStatus = subscriptionStatus,
            email = email,
            segmentList = proxyTypes,
            countryList = countries,
            selectedProxyTypeIndex = currentVPNProtocolIndex,
            selectedCountry = selectedCountry,
            isVlessProtocol = isVlessProtocol,
            isCountrySelectorEnabled = isCountrySelectorEnabled,
            leftDaysMessageText = leftDaysMessageText,
            paymentButtonLabelRes = paymentButtonLabelRes,
            connectActionTextRes = connectActionTextRes,
            statusLabel = statusLabel,
            lastDayHoursLeft = lastDayHoursLeft,
            expirationDateLabel = expirationDateLabel,
            isTrial = isTrial,
            isStaticRawMode = isStaticRawMode,
            isPaywallEnabled = isPaywallEnabled,
            isProductOverrideActive = isProductOverrideActive,
            showVpnModeSelector = showVpnModeSelector,
            isSelectiveModeSelected = isSelectiveModeSelected
        )
    }

    // isLoading and showConfirmDialog are always false for this state
    override fun toString(): String {
        // The two constant entries sit at the same positions as the constant slots in hashCode,
        // keeping the printed field order in step with the hash order.
        return "CommonMainState(connectionState=${connectionState}, whitelistWarningState=${whitelistWarningState}, isConnectButtonEnabled=${isConnectButtonEnabled}, subscriptionStatus=${subscriptionStatus}, isLoading=false, email=${email}, segmentList=${segmentList}, countryList=${countryList}, selectedProxyTypeIndex=${selectedProxyTypeIndex}, selectedCountry=${selectedCountry}, isVlessProtocol=${isVlessProtocol}, isCountrySelectorEnabled=${isCountrySelectorEnabled}, leftDaysMessageText=${leftDaysMessageText}, showConfirmDialog=false, paymentButtonLabelRes=${paymentButtonLabelRes}, connectActionTextRes=${connectActionTextRes}, statusLabel=${statusLabel}, lastDayHoursLeft=${lastDayHoursLeft}, expirationDateLabel=${expirationDateLabel}, isTrial=${isTrial}, isStaticRawMode=${isStaticRawMode}, isPaywallEnabled=${isPaywallEnabled}, isProductOverrideActive=${isProductOverrideActive}, showVpnModeSelector=${showVpnModeSelector}, isSelectiveModeSelected=${isSelectiveModeSelected})"
    }

    /**
     * Combines field hashes in declaration order as result = 31 * result + h, and Int overflow
     * simply wraps around. Every field that equals compares is hashed, so equal states always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = connectionState.hashCode()
        result = 31 * result + whitelistWarningState.hashCode()
        result = 31 * result + isConnectButtonEnabled.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        // isLoading, always false
        result = 31 * result + false.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + segmentList.hashCode()
        result = 31 * result + countryList.hashCode()
        // An Int is its own hash, so the index is added directly.
        result = 31 * result + selectedProxyTypeIndex
        result = 31 * result + selectedCountry.hashCode()
        result = 31 * result + isVlessProtocol.hashCode()
        result = 31 * result + isCountrySelectorEnabled.hashCode()
        result = 31 * result + leftDaysMessageText.hashCode()
        // showConfirmDialog, always false
        result = 31 * result + false.hashCode()
        result = 31 * result + paymentButtonLabelRes.hashCode()
        result = 31 * result + connectActionTextRes.hashCode()
        result = 31 * result + statusLabel.hashCode()
        // A null contributes 0, and so does a value of 0. Both therefore hash alike, while equals
        // still tells them apart because null != 0.
        result = 31 * result + (lastDayHoursLeft?.hashCode() ?: 0)
        result = 31 * result + expirationDateLabel.hashCode()
        result = 31 * result + isTrial.hashCode()
        result = 31 * result + isStaticRawMode.hashCode()
        result = 31 * result + isPaywallEnabled.hashCode()
        result = 31 * result + isProductOverrideActive.hashCode()
        result = 31 * result + showVpnModeSelector.hashCode()
        result = 31 * result + isSelectiveModeSelected.hashCode()
        return result
    }

    /**
     * Checks identity first, then type, then each field, stopping at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Since the class cannot be subclassed, this is check matches only CommonMainState itself,
        // so equality stays symmetric.
        if (other !is CommonMainState) return false

        if (connectionState != other.connectionState) return false
        if (whitelistWarningState != other.whitelistWarningState) return false
        if (isConnectButtonEnabled != other.isConnectButtonEnabled) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (email != other.email) return false
        // List equality compares elements in order, so two separately built lists with the same
        // contents count as equal.
        if (segmentList != other.segmentList) return false
        if (countryList != other.countryList) return false
        if (selectedProxyTypeIndex != other.selectedProxyTypeIndex) return false
        if (selectedCountry != other.selectedCountry) return false
        if (isVlessProtocol != other.isVlessProtocol) return false
        if (isCountrySelectorEnabled != other.isCountrySelectorEnabled) return false
        if (leftDaysMessageText != other.leftDaysMessageText) return false
        if (paymentButtonLabelRes != other.paymentButtonLabelRes) return false
        if (connectActionTextRes != other.connectActionTextRes) return false
        if (statusLabel != other.statusLabel) return false
        if (lastDayHoursLeft != other.lastDayHoursLeft) return false
        if (expirationDateLabel != other.expirationDateLabel) return false
        if (isTrial != other.isTrial) return false
        if (isStaticRawMode != other.isStaticRawMode) return false
        if (isPaywallEnabled != other.isPaywallEnabled) return false
        if (isProductOverrideActive != other.isProductOverrideActive) return false
        if (showVpnModeSelector != other.showVpnModeSelector) return false
        // The constant isLoading and showConfirmDialog slots are not compared, because they are
        // equal for every instance.
        if (isSelectiveModeSelected != other.isSelectiveModeSelected) return false

        return true
    }
    
}
