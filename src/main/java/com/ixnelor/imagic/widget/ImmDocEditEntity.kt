package com.ixnelor.imagic.widget

/**
 * An edit event posted to the document editor: type names the edited item, value its new value,
 * reCheckImm whether the access state is to be checked again.
 */
data class ImmDocEditEntity(val type: String, val value: String, val reCheckImm: Boolean)
