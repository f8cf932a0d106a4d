/*
 * Serializable book details: nullable description, author and category, feature flags defaulting
 * to false, and optional pdf and book data.
 */
package mm.chinlibrary.network.posts

import kotlinx.serialization.Serializable

/**
 * Defaulted properties may be omitted when decoding and then take their defaults.
 */
@Serializable
data class BookDescription(
    val description: Description?,
    val author: Author?,
    val categories: Category?,
    val pdf : Boolean = false,
    val pages: Boolean = false,
    val devices: Boolean = false,
    val buy: Boolean = false,
    val payment: Boolean = false,
    val bookmark: Boolean = false,
    val pdfData: Pdf? = null,
    val book: Book? = null
)
