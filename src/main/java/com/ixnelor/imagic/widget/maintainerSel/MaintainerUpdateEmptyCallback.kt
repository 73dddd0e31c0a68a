/*
 * Provides a do-nothing callback for when no follow-up is needed after an update.
 */
package com.ixnelor.imagic.widget.maintainerSel

internal val noOpMaintainerUpdateCallback: () -> Unit = {}
