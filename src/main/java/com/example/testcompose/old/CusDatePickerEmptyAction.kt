/*
 * A click action that does nothing when invoked.
 */
package com.example.testcompose.old

internal class CusDatePickerEmptyAction : Function0<Unit> {
    override fun invoke() {

    }
}
