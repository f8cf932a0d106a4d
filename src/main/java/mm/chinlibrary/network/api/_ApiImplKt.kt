package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.Ktorfit

/**
 * Creates an [Api] backed by the generated `_ApiImpl`.
 */
internal fun Ktorfit.createApi(): Api {
    // Each call creates a new _ApiImpl bound to this Ktorfit.
    return _ApiImpl(_ktorfit = this)
}
