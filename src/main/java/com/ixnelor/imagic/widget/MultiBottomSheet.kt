package com.ixnelor.imagic.widget

import android.os.Bundle

object MultiBottomSheet {
    // A request to open BottomActionSheet's sheet; only arguments reaches the sheet content.
    class Intent(val arguments: Bundle)
}
