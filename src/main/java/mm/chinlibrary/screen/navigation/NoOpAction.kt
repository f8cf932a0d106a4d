/*
 * Shared zero-argument callback that does nothing, for slots that require a handler.
 */
package mm.chinlibrary.screen.navigation

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
