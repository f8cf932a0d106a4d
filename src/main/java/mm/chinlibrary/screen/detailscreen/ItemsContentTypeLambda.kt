/*
 * Returns null for every index, so all items share one content type.
 */
package mm.chinlibrary.screen.detailscreen

class ItemsContentTypeLambda(val items: List<Any>) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
