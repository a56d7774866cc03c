/*
 * Shows a test screen that signs in to SyraRenSdk, loads the user's saved bank cards and lets each
 * card start a payment. onCreate picks the sign-in path from the "jwt" intent extra, and both
 * paths end in SyraRenSdk.getCards, whose callbacks fill cards and clear isLoading. The Compose
 * content reads these two states, so it recomposes whenever the callbacks change them.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.SyraRenSdk
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.recomposeHighlighter
import kz.syraren.apay_android.ui.ui_components.ProgressBarView

class TestCardsExternalActivity : ComponentActivity() {
    /**
     * Starts true so the progress bar shows from the first frame. Only the JWT sign-in's error,
     * the card fetch callbacks and the payment onBegin callback change it.
     */
    val isLoading = mutableStateOf(true)
    /**
     * Starts empty, so the screen shows only the close button until getCards succeeds; a failed
     * sign-in or fetch leaves it empty.
     */
    val cards = mutableStateOf<List<BankCard>>(listOf())
    /**
     * Assigned from rememberCoroutineScope on each composition of the content, so it is null until
     * setContent first composes.
     */
    private var coroutineScope: CoroutineScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null when the extra is absent, which sends control to the
        // password flow below.
        val jwtString = intent.getStringExtra("jwt")

        if (jwtString != null) {
            // getCards runs only inside authJwt's onSuccess, so cards are never requested after a
            // failed sign-in.
            SyraRenSdk.authJwt(
                jwt = jwtString,
                onSuccess = {
                    SyraRenSdk.getCards(
                        onSuccess = {
                            cards.value = it
                            isLoading.value = false
                        },
                        onError = {
                            isLoading.value = false
                        }
                    )
                },
                onError = {
                    isLoading.value = false
                }
            )
        } else {
            // Without a JWT, authenticate through the standard password flow first
            onStandardFlowPassword(
                isLoading = isLoading,
                onSuccess = {
                    SyraRenSdk.getCards(
                        onSuccess = {
                            cards.value = it
                            isLoading.value = false
                        },
                        onError = {
                            isLoading.value = false
                        }
                    )
                }
            )
        }

        // Called right after the sign-in starts, without waiting for it, so the first frame
        // renders with isLoading still true.
        setContent {
            coroutineScope = rememberCoroutineScope()
            Column(
                modifier = Modifier
                    .padding(top = 100.dp)
                    .fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty list covers both a user with no saved cards and a failed fetch; this
                // lone button calls finish().
                if (cards.value.isEmpty()) {
                    Button({ finish() }) {}
                } else {
                    LazyColumn(modifier = Modifier
                        .recomposeHighlighter()
                        .fillMaxWidth()
                        .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each button passes its own card and this activity to paySavedCard;
                        // onBegin's boolean is copied into isLoading, and onError does nothing.
                        items(cards.value) { card ->
                            Button(onClick = {
                                SyraRenSdk.paySavedCard(this@TestCardsExternalActivity, card = card, onBegin = {
                                    isLoading.value = it
                                }, onError = {

                                })
                            }) {}
                        }
                    }
                    // Shown only when the list is non-empty; it hands this activity to
                    // reloadCardsAction.
                    Button(onClick = {
                        reloadCardsAction(this@TestCardsExternalActivity)
                    }) {}
                }
            }
            // Emitted after the Column, so the progress bar appears whenever isLoading is true.
            if (isLoading.value) ProgressBarView()
        }
    }
}
