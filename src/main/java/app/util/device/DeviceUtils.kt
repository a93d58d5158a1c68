package app.util.device

import android.content.res.Resources

object DeviceUtils {
    /** Whether the system's own configuration shows an on-screen navigation bar. */
    fun hasNavigationBar(): Boolean {
        val res = Resources.getSystem()
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        return id != 0 && res.getBoolean(id)
    }
}
