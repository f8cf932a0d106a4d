package mm.chinlibrary.network.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.ClassProvider

/**
 * Provides [Api] instances backed by the generated `_ApiImpl`.
 */
internal class _ApiProvider : ClassProvider<Api> {
    /**
     * Ktorfit calls this to build an Api for the given instance.
     */
    override fun create(_ktorfit: Ktorfit): Api = _ApiImpl(_ktorfit = _ktorfit)
}
