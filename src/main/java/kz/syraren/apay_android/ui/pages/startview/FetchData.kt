/*
 * Loads the data needed before payment starts and then decides where the user goes. The Google Pay
 * merchant request stores gateway details in DataHolder, and nothing else in this file waits for
 * its result. The payment info request drives the main path: it fills in missing render flags,
 * gets the Google Pay button URL, and loads saved cards. The passed-in MutableState values and
 * DataHolder are the shared state updated along the way. If payment info fails, an error page
 * opens instead.
 */
package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity
import androidx.compose.runtime.MutableState
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.model.GooglePayMerchantResponse
import kz.syraren.apay_android.data.model.MerchantsResponse
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.openErrorPageWithCondition
import kz.syraren.apay_android.data.utils.openHome
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.bl_components.saved_cards.blGetSavedCards

fun fetchMerchantsWithNextStep(
    activity: Activity,
    googlePayRedirectUrl: MutableState<String?>,
    savedCards: MutableState<List<BankCard>>,
    selectedCard: MutableState<BankCard?>,
    isLoading: MutableState<Boolean>
) {
    // Gateway values are written only on success; an error is ignored and leaves earlier values in
    // place.
    Repository.googlePayRepository?.getGooglePayMerchant(
        successCallback = { googlePayMerchantResponse: GooglePayMerchantResponse ->
            DataHolder.gatewayMerchantId = googlePayMerchantResponse.gatewayMerchantId
            DataHolder.gateway = googlePayMerchantResponse.gateway
        },
        errorCallback = {}
    )
    Repository.paymentsRepository?.getPaymentInfo(
        successCallback = {
            val nextStep: () -> Unit = {
                initPaymentsWithNextStep(
                    activity = activity,
                    googlePayRedirectUrl = googlePayRedirectUrl,
                    savedCards = savedCards,
                    selectedCard = selectedCard,
                    isLoading = isLoading
                )
            }
            if (DataHolder.renderSavedCards != null && DataHolder.renderGooglePay != null) {
                // Both render flags are already set, so the merchant configuration request is
                // skipped.
                nextStep()
            } else {
                // Render flags not set yet: take the missing ones from the merchant configuration
                Repository.merchantRepository?.getMerchantInfo(
                    successCallback = { response: MerchantsResponse ->
                        if (DataHolder.renderGooglePay == null)
                            DataHolder.renderGooglePay = response.configuration?.renderGooglePayButton
                        if (DataHolder.renderSavedCards == null)
                            DataHolder.renderSavedCards = response.configuration?.renderSaveCards
                        nextStep()
                    },
                    errorCallback = {
                        nextStep()
                    }
                )
            }
        },
        errorCallback = {
            openErrorPageWithCondition(code = ErrorsCode.error_1.code, context = activity)
        }
    )
}

/**
 * Gets the Google Pay button URL if needed, then either shows saved cards or leaves for the home
 * page.
 */
private fun initPaymentsWithNextStep(
    activity: Activity,
    googlePayRedirectUrl: MutableState<String?>,
    savedCards: MutableState<List<BankCard>>,
    selectedCard: MutableState<BankCard?>,
    isLoading: MutableState<Boolean>
) {
    // A null URL leaves the stored and displayed button URL unchanged.
    val paymentsInit: (String?) -> Unit = { url ->
        if (url != null) {
            DataHolder.googlePayButtonUrl = url
            googlePayRedirectUrl.value = url
        }

        if (DataHolder.isRenderSavedCards) {
            // An empty list and the no-cards callback both open home, so only a non-empty list
            // keeps the user here.
            blGetSavedCards(
                onSuccess = {
                    savedCards.value = it
                    DataHolder.hasSavedCards = it.isNotEmpty()
                    if (it.isEmpty()) {
                        openHome(activity)
                    } else {
                        // The first saved card is preselected.
                        selectedCard.value = it[0]
                        // Loading ends only on this path; the other paths navigate away while
                        // isLoading is still true.
                        isLoading.value = false
                    }
                },
                onNoCards = {
                    openHome(activity)
                }
            )
        } else {
            openHome(activity)
        }
    }

    // Native Google Pay needs no button URL. A failed button request also continues, with a null
    // URL.
    if (DataHolder.isGooglePayNative) {
        paymentsInit(null)
    } else
        Repository.googlePayRepository?.getGooglePayButton(
            successCallback = {
                paymentsInit(it.buttonUrl)
            },
            errorCallback = {
                paymentsInit(null)
            }
        )
}
