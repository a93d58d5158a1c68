/*
 * Displays an image clipped to a rounded rectangle, starting with a default placeholder drawable.
 * The corner radius is zero until setRadius converts a dimension resource to pixels, so the
 * corners stay square until then.
 */
package app.ui.rounded

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.navercorp.nng.android.sdk.R

class RoundedImageView : ImageView {
    private var radius = 0
    private var defaultImageResId = R.drawable.nng_shape_radius_8_g_d8

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        setImageResource(defaultImageResId)
    }

    // Clips the drawing to a rounded rectangle inside the padding
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        val currentRadius = radius.toFloat()
        // The path is rebuilt on every draw so the clip follows the current size and padding.
        val newClip = Path()
        newClip.addRoundRect(
            RectF(
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            ), currentRadius, currentRadius, Path.Direction.CW
        )
        canvas.clipPath(newClip)
        super.onDraw(canvas)
        // Restoring removes the clip so that later drawing on the shared canvas is not clipped.
        canvas.restore()
    }

    fun setRadius(id: Int) {
        // No invalidate follows, so a new radius appears only at the next redraw.
        radius = context.resources.getDimensionPixelSize(id)
    }
}
