/*
 * Provides the SDK's text styles through a composition local whose default is a Fonts built from
 * its parameter defaults. semiBold, subtitleBold and h3 are copied from regular or bodyRegular, so
 * a different base style passed in also changes them.
 */
package kz.syraren.apay_android.ui.resources

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Fonts(
    val regular: TextStyle = TextStyle(fontSize = 14.sp, color = ColorsSdk.textMain),
    val semiBold: TextStyle = regular.copy(fontWeight = FontWeight.SemiBold),
    val bodyRegular: TextStyle = TextStyle(fontSize = 16.sp, color = ColorsSdk.textMain),
    val title: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
    val subtitleBold: TextStyle = bodyRegular.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val h3: TextStyle = bodyRegular.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold),
)

val LocalFonts = staticCompositionLocalOf { Fonts() }
