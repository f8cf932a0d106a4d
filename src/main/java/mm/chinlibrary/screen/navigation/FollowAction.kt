package mm.chinlibrary.screen.navigation

import mm.chinlibrary.viewmodel.AuthorProfleViewModel

/**
 * Click handler for the follow button; it passes only the author id to toggleFollow.
 */
class FollowAction(val viewModel : AuthorProfleViewModel, val screen: AuthorProfileScreen) : () -> Unit{
    override fun invoke() {
       viewModel.toggleFollow(screen.id)
    }
}
