/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package mm.chinlibrary.screen.navigation

private class ItemKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
