package com.ixnelor.imagic.components

// Default content type for list items: none.
object NullItemContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
