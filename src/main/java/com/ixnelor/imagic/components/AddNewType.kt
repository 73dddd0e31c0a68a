/*
 * Declares five fixed add-new constants as a plain enum with no fields.
 */
package com.ixnelor.imagic.components

enum class AddNewType {
    MoreType,
    ItemType,
    AddType,
    DraftAdd,
    DeleteDraft
}
