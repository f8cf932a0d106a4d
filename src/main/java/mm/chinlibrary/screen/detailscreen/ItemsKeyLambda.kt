/*
 * Turns an (index, item) key function into an index-only lookup.
 */
package mm.chinlibrary.screen.detailscreen

class ItemsKeyLambda(val key: (index: Int, item: Any) -> Any, val items: List<Any>) : (Int) -> Any{
    override fun invoke(index: Int): Any {
         return key.invoke(index, items[index])
    }

}
