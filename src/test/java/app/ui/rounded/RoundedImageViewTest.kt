/*
 * Draws a RoundedImageView into a bitmap with Robolectric's native graphics, which renders real
 * pixels, to check that its grey fill stays inside the padding and that a radius cuts its corners.
 */
package app.ui.rounded

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedImageViewTest {
    @Test
    fun drawsTheGreyShapeClippedToRoundedCornersInsideThePadding() {
        val view = RoundedImageView(RuntimeEnvironment.getApplication())
        view.setPadding(20, 20, 20, 20)
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        fun draw() = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val grey = Color.rgb(0xd8, 0xd8, 0xd8)

        val square = draw()
        assertEquals(grey, square.getPixel(30, 30))
        // With 20 px padding on a 200 px view, 179 is the last content pixel on the right and
        // bottom; x 10 lies in the padding and stays transparent.
        assertEquals(grey, square.getPixel(179, 100))
        assertEquals(grey, square.getPixel(100, 179))
        assertEquals(0, square.getPixel(10, 100))

        // setRadius takes a dimension resource id, resolved to pixels below. A quarter radius in
        // from the content corner is cut away, while one full radius across at that height is
        // still grey.
        view.setRadius(android.R.dimen.app_icon_size)
        val rounded = draw()
        val radius = view.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
        assertEquals(0, rounded.getPixel(20 + radius / 4, 20 + radius / 4))
        assertEquals(grey, rounded.getPixel(20 + radius, 20 + radius / 4))
    }
}
