// Stand-in for an outside utility package that can't be had here: the one member the app calls,
// serialising any object to JSON with Gson.
package com.zj.wanandroid.utils

import com.google.gson.Gson

fun Any.toJson(): String = Gson().toJson(this)
