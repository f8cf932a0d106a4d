/*
 * Key callback that adapts an (index, profile) key function to the lazy list's index-only key
 * parameter.
 */
package mm.chinlibrary.screen.detailscreen

import mm.chinlibrary.network.posts.UserProfile

class FollowItemKey(private val key: ((Int, UserProfile) -> Any), private val items: List<UserProfile>): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index,items[index])
    }

}
