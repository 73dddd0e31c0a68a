/*
 * Request body with the current password and the new one.
 */
package com.ixnelor.imagic.service.changepwd

data class PasswordModel(
    val originalPassword: String,
    val password: String,
)
