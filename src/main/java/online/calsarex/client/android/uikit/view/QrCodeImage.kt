/*
 * A square QR code of a text: ZXing encodes the text into a module matrix (with its quiet zone),
 * drawn as dark squares on white, scaled to the smaller side of the space given.
 */
package online.calsarex.client.android.uikit.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

@Composable
fun QrCodeImage(text: String, modifier: Modifier = Modifier) {
    // Width and height 0 give the smallest matrix: one entry per module, quiet zone included. An
    // empty text (a link not loaded yet) leaves the square blank.
    val matrix = remember(text) { text.takeIf { it.isNotEmpty() }?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 0, 0) } }
    Canvas(modifier.aspectRatio(1f)) {
        if (matrix == null) return@Canvas
        val cell = minOf(size.width, size.height) / matrix.width
        val origin = Offset((size.width - cell * matrix.width) / 2, (size.height - cell * matrix.height) / 2)
        drawRect(Color.White, origin, Size(cell * matrix.width, cell * matrix.height))
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix[x, y]) drawRect(Color.Black, origin + Offset(x * cell, y * cell), Size(cell, cell))
            }
        }
    }
}
