/*
 * Stand-in for the app's HTTP server (stubs/server): the files it serves under images/ and pdf/.
 * Seed images are plain solid-colour placeholders made at start, uploads are kept in memory as
 * PNG, and the PDFs are small text documents made from the book they belong to.
 */
package libraryserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.imageio.ImageIO
import kotlin.math.sqrt

class Files {
    private val images = HashMap<String, ByteArray>()
    private val pdfs = HashMap<String, ByteArray>()
    private var uploads = 0

    /** Image [name] of [kind] (user, book, ads or payment), or null. */
    fun image(kind: String, name: String): ByteArray? = images["$kind/$name"]

    fun pdf(name: String): ByteArray? = pdfs[name]

    /** A solid-colour placeholder, its colour taken from the name, so that each file looks apart. */
    fun placeholder(kind: String, name: String, width: Int, height: Int) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor((name.hashCode() and 0xFFFF) / 65535f, 0.45f, 0.85f)
        g.fillRect(0, 0, width, height)
        g.dispose()
        images["$kind/$name"] = encode(image, if (name.endsWith(".jpg") || name.endsWith(".jpeg")) "jpg" else "png")
    }

    /**
     * Keeps an uploaded picture as "<prefix>-<n>.png" and answers that name, or null when the bytes
     * are no picture. The app sends raw pixels, 4 bytes each (A R G B), row after row; with no
     * [width] and [height] given the picture is taken as square. An encoded image is kept too.
     */
    fun upload(kind: String, prefix: String, bytes: ByteArray, width: Int = 0, height: Int = 0): String? {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: run {
            val side = sqrt(bytes.size / 4.0).toInt()
            val (w, h) = if (width > 0 && height > 0) width to height else side to side
            if (w <= 0 || w.toLong() * h * 4 != bytes.size.toLong()) return null
            val buffer = ByteBuffer.wrap(bytes)
            BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, IntArray(w * h) { buffer.int }, 0, w) }
        }
        val name = "$prefix-${++uploads}.png"
        images["$kind/$name"] = encode(image, "png")
        return name
    }

    private fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    /** A PDF [name] with one page of text for each of [pages], under [title]. */
    fun makePdf(name: String, title: String, pages: List<String>) {
        fun esc(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        pages.forEachIndexed { i, text ->
            val lines = text.split(" ").fold(mutableListOf("")) { acc, word ->
                if (acc.last().length + word.length > 80) acc += word else acc[acc.size - 1] = (acc.last() + " " + word).trim()
                acc
            }
            val stream = "BT /F1 18 Tf 72 720 Td (${esc(title)}) Tj /F1 12 Tf" +
                lines.joinToString("") { " 0 -24 Td (${esc(it)}) Tj" } + " 0 -36 Td (Page ${i + 1} of ${pages.size}) Tj ET"
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
            objects += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
        }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        pdfs[name] = out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
