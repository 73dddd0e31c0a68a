/*
 * Declares four fixed access-related constants; the enum holds no fields or behavior.
 */
package com.ixnelor.imagic.components

enum class AccessType{
 AccessRecord,
 RunRecord,
 AccessCancel,
 AccessImediate
}
