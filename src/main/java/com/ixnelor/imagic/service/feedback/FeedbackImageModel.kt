/*
 * Wraps a single image path as an immutable value.
 */
package com.ixnelor.imagic.service.feedback

data class FeedbackImageModel(
    val imagePath: String
)
