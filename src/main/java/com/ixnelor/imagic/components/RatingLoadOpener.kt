/*
 * Click handler that passes tips_noELLoad to showToast when the view model's rating load list is
 * null or empty, and otherwise sets showDARatingLoadSheet.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.tips_noELLoad
import com.ixnelor.imagic.viewModel.DocViewModel

internal class RatingLoadOpener(private val docVM: DocViewModel) : () -> Unit {
    override fun invoke() {
        val list = docVM.ratingLoadList()
        if (list.isNullOrEmpty()) {
            showToast(docVM, tips_noELLoad)
        } else {
            docVM.showDARatingLoadSheet = true
        }
    }
}
