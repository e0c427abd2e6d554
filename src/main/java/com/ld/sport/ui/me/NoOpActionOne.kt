/*
 * An action whose invoke does nothing, for use as an empty callback.
 */
package com.ld.sport.ui.me

internal object NoOpActionOne : () -> Unit {
    override fun invoke() {

    }
}
