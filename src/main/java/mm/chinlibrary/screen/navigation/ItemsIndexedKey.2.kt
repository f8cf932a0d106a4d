/*
 * Turns a two-argument index-and-item key function into an index-only key function.
 */
package mm.chinlibrary.screen.navigation

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(index, items[index])
}
