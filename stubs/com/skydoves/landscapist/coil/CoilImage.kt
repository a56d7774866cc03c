// Replacement for landscapist-coil 1.x's CoilImage (Maven Central serves only 2.x, whose parameters differ): hands
// the image on to coil-compose's AsyncImage.
package com.skydoves.landscapist.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
fun CoilImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    placeHolder: Painter? = null,
    error: Painter? = null,
) = AsyncImage(
    model = imageModel,
    contentDescription = null,
    modifier = modifier,
    placeholder = placeHolder,
    error = error,
    contentScale = contentScale,
    colorFilter = colorFilter
)
