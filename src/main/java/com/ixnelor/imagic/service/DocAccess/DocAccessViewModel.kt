/*
 * Declares a ViewModel with no members, so it only inherits ViewModel's lifecycle-scoped
 * behaviour.
 */
package com.ixnelor.imagic.service.DocAccess

import androidx.lifecycle.ViewModel

class DocAccessViewModel : ViewModel() {

}
