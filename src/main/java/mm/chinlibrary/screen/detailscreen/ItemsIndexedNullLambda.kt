package mm.chinlibrary.screen.detailscreen

private class ItemsIndexedNullLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // The default content type is always null; the item is still read.
    override fun invoke(index: Int): Any? {
        // An index outside items throws here even though the value is unused.
        items[index]
        return null
    }
}
