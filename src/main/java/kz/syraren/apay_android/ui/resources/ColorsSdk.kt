/*
 * Defines the SDK's fixed colour palette as Compose colours. Screens refer to them by name, such
 * as colorBrand for main buttons and red for field errors.
 */
package kz.syraren.apay_android.ui.resources

import androidx.compose.ui.graphics.Color

object ColorsSdk {
    val bgBlock = Color(0xFFFFFFFF)
    val bgMain = Color(0xFFF2F3F5)
    val bgGPAY_0d7 = Color(0xFF0D0D0D)
    val transparent = Color.Transparent
    val gray0 = Color(0xFFF7F7F8)
    val gray5 = Color(0xFFE6E7EA)
    val gray10 = Color(0xFFC9CBD1)
    val gray15 = Color(0xFFB0B3BB)
    val iconSecondary = Color(0xFF6E727C)
    val textMain = Color(0xFF1B1C1F)
    val blue = Color(0xFF1565C0)
    val colorBrand = Color(0xFF0F8A5F)
    val red = Color(0xFFD32F2F)
}
