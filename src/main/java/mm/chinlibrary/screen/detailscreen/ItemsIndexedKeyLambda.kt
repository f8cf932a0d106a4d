/*
 * Adapts an index-and-item key function into an index-only one by looking up the item in items.
 */
package mm.chinlibrary.screen.detailscreen

private class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
