/*
 * A shared no-op callback for places that need a click handler.
 */
package mm.chinlibrary.screen.detailscreen

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
