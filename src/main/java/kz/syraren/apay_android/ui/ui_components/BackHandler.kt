package kz.syraren.apay_android.ui.ui_components

import androidx.compose.runtime.Composable

/**
 * System back runs onBack while this is composed.
 */
@Composable
fun BackHandler(onBack: () -> Unit) = androidx.activity.compose.BackHandler(onBack = onBack)
