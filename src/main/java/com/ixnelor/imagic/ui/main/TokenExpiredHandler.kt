/*
 * Handles a request result code. On 401 it turns off loading, sets the jump flag and shows the
 * token-expired toast. Any other code leaves all four states unchanged.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.TOKENEXPEIR

class TokenExpiredHandler(
    private val loading : MutableState<Boolean>,
    private val needJumping : MutableState<Boolean>,
    private val toast : MutableState<Boolean>,
    private val toastMsg : MutableState<String>
){
    suspend operator fun invoke(resultCode : Int){
        // 401: token expired
        if (resultCode == 401){
            loading.value = false
            needJumping.value = true
            showToast(
                toast = toast,
                msg = toastMsg,
                text = TOKENEXPEIR
            )
        }
    }
}
