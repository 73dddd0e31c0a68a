/*
 * Converts dp to pixels with the system screen density, rounding half up: 10dp at density 1.5
 * gives 15px.
 */
package com.ixnelor.imagic.utils

import android.content.res.Resources

object SizeUtils {
    fun dp2px(dpValue:Float):Int{
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
