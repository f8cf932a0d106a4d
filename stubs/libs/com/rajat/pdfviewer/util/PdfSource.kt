/*
 * Stand-in for the Android PDF viewer (com.rajat.pdfviewer), whose only served version lacks the
 * API the app calls: where a document comes from, and what the viewer keeps of it.
 */
package com.rajat.pdfviewer.util

sealed class PdfSource {
    data class Remote(val url: String) : PdfSource()
}

enum class CacheStrategy {
    /** Keeps only the document on screen: an earlier download is replaced. */
    MINIMIZE_CACHE,
}
