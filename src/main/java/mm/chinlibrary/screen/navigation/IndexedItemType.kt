/*
 * Gives every index a null content type after reading items[index].
 */
package mm.chinlibrary.screen.navigation

class IndexedItemType (private val items: List<Any?>):
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
