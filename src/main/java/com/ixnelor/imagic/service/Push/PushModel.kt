/*
 * Holds a notification's title, body and expanded text, each nullable.
 */
package com.ixnelor.imagic.service.Push

data class PushModel(
    var title: String?,
    var body: String?,
    var bigText: String?
)
