/*
 * Defines Res with empty nested namespaces for resource kinds and helpers that turn a relative
 * path into a packaged location under this library's composeResources folder.
 */
@file:OptIn(InternalResourceApi::class)

package network.chaintech.kmp_date_time_picker.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
	public object string

	public object font

	public object drawable

	public object plurals

	public object array

	/**
	 * The path is appended with no separator or check, so it must be relative, such as
	 * files/a.bin, and reading suspends.
	 */
	@ExperimentalResourceApi public suspend fun readBytes(path: String): ByteArray =
		readResourceBytes("composeResources/network.chaintech.kmp_date_time_picker.generated.resources/" + path)

	@ExperimentalResourceApi public fun getUri(path: String): String =
		getResourceUri("composeResources/network.chaintech.kmp_date_time_picker.generated.resources/" + path)
}
