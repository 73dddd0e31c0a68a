/*
 * Declares exactly three item action constants, with no fields or behaviour.
 */
package com.ixnelor.imagic.service.DocNew

enum class DocItemAction {
    Input,
    Jump,
    InputAndJump
}
