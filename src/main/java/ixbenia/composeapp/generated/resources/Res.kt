package ixbenia.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri

/**
 * The app's Compose resources, kept under composeResources/ixbenia.composeapp.generated.resources/.
 * The nested objects carry the typed accessors of Drawable0_commonMain.kt and String0_commonMain.kt.
 */
internal object Res {
    object string

    object drawable

    /**
     * The path is appended as is, so "drawable/a.png" must be relative, with no leading slash.
     */
    @ExperimentalResourceApi
    fun getUri(path: String): String =
        getResourceUri("composeResources/ixbenia.composeapp.generated.resources/" + path)
}
