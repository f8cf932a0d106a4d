/*
 * Always returns null as the content type; items[index] only throws on a bad index.
 */
package mm.chinlibrary.screen.detailscreen

import mm.chinlibrary.network.posts.UserProfile

class FollowItemContentType(private val items: List<UserProfile>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
