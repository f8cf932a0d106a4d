/*
 * Turns an (index, item) key function into an index-only one by looking the item up in items.
 */
package mm.chinlibrary.screen.navigation

class IndexedItemKey (private val key: (index: Int, item: Any?) -> Any, private val items: List<Any?>):
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items.get(index)
        return key(index, item)
    }
}
