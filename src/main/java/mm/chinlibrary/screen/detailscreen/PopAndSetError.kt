/*
 * Pops the current screen off the navigator, then sets the view model's error to 3.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.viewmodel.TopUpViewModel

class PopAndSetError(val navigator: Navigator, val viewModel: TopUpViewModel) : ()->Unit {
    override fun invoke() {
        navigator.pop()
        viewModel.error = 3
    }
}
