package app

import android.app.Activity

/** The current Activity, set by the library's caller. */
object ActivityHolder {
    var activity: Activity? = null
}
