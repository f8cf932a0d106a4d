/*
 * Stand-in for the Android PDF viewer (com.rajat.pdfviewer), whose only served version lacks the
 * API the app calls: the callbacks that report a document's loading and viewing.
 */
package com.rajat.pdfviewer

class PdfRendererView {
    interface StatusCallBack {
        fun onPdfLoadStart() {}
        fun onPdfLoadProgress(progress: Int, downloadedBytes: Long, totalBytes: Long?) {}
        fun onPdfLoadSuccess(absolutePath: String) {}
        fun onError(error: Throwable) {}
        fun onPageChanged(currentPage: Int, totalPage: Int) {}
        fun onPdfRenderStart() {}
        fun onPdfRenderSuccess() {}
    }

    interface ZoomListener {
        fun onZoomChanged(isZoomedIn: Boolean, scale: Float)
    }
}
