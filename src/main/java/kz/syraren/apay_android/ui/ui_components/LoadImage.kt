/*
 * Two composables draw images: one from a local drawable resource id and one from a URL loaded
 * through Landscapist's CoilImage. The resource version draws nothing when the id is null. The URL
 * version either places the image in a rounded card or draws it directly. Both accept optional
 * placeholder and error drawables and an optional tint.
 */
package kz.syraren.apay_android.ui.ui_components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.coil.CoilImage

@Composable
fun LoadImageSrc(
    imageSrc: Int?,
    modifier: Modifier = Modifier,
    alpha: Float? = null,
) {
    imageSrc?.let {
        // A null alpha falls through to the run branch, so Image keeps its default full opacity.
        alpha?.let {
            Image(
                painter = painterResource(imageSrc),
                contentDescription = imageSrc.toString(),
                modifier = modifier,
                alpha = alpha
            )
        } ?: kotlin.run {
            Image(
                painter = painterResource(imageSrc),
                contentDescription = imageSrc.toString(),
                modifier = modifier
            )
        }
    }
}

@Composable
fun LoadImageUrl(
    imageUrl: String?,
    circularImage: Boolean = false,
    progressImageSrc: Int?,
    errorImageSrc: Int?,
    modifier: Modifier = Modifier,
    contentScaleStandard: ContentScale = ContentScale.Crop,
    imageBackgroundColor: Color? = null,
) {
    // In the circular branch the caller's modifier sizes the card, and contentScaleStandard is
    // ignored in favour of Fit.
    if (circularImage) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(90.dp),
            elevation = 0.1.dp
        ) {
            CoilImage(
                modifier = Modifier.fillMaxSize(),
                imageModel = imageUrl,
                contentScale = ContentScale.Fit,
                colorFilter = imageBackgroundColor?.let { ColorFilter.tint(it) },
                placeHolder = progressImageSrc?.let { painterResource(it) },
                error = errorImageSrc?.let { painterResource(it) }
            )
        }
    } else {
        CoilImage(
            modifier = modifier,
            imageModel = imageUrl,
            contentScale = contentScaleStandard,
            colorFilter = imageBackgroundColor?.let { ColorFilter.tint(it) },
            placeHolder = progressImageSrc?.let { painterResource(it) },
            error = errorImageSrc?.let { painterResource(it) }
        )
    }
}
