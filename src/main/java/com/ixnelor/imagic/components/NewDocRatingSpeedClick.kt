/*
 * Opens the rating-speed sheet only when ratingSpeedList returns a non-empty list; a null or empty
 * list shows a toast instead.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.tips_noELSpeed
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocRatingSpeedClick(private val docVM: DocViewModel) : () -> Unit {
    override fun invoke() {

        if (docVM.ratingSpeedList().isNullOrEmpty()) {

            showToast(docVM, tips_noELSpeed)

        } else {

            docVM.showDARatingSpeedSheet = true
        }
    }
}
