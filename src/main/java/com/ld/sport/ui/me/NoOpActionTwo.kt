/*
 * An empty () -> Unit action whose invoke has no effect.
 */
package com.ld.sport.ui.me

internal object NoOpActionTwo : () -> Unit {
    override fun invoke() {

    }
}
