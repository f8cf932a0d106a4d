/*
 * Renders one pager page of a post: a title, an optional chapter heading and the body, all sized
 * from one shared base font size and tinted with one shared colour. The body is scanned for paired
 * ** markers and built into an annotated string whose marked runs are bold. An alignment string
 * picks left, right or centred body text. Every read indexes pageData by page, so page must lie
 * within that list.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.network.posts.Page

@Composable
fun PagerScope.PagerPageContent(
    page: Int,
    scrollState: ScrollState,
    size: MutableState<Int>,
    pageData: State<List<Page>>,
    textColor: MutableState<Color>,
    textAlign: MutableState<String>,
) {
    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The shared scroll returns to the top when this page is composed, not on every
        // recomposition (a new size, colour or alignment keeps the reader's place).
        LaunchedEffect(page) { scrollToTop(scrollState) }
        // Headings scale from the base size, e.g. base 16 gives a 19 sp title and an 18 sp
        // chapter.
        val titleSize = size.value + 3
        val chapterSize = size.value + 2
        val title = pageData.value[page].title.toString()
        Text(
            text = title,
            color = textColor.value,
            fontSize = titleSize.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = titleSize.sp,
        )
        // The chapter and its spacer appear only when the chapter is non-null and non-empty.
        pageData.value[page].chapter?.let { chapter ->
            if (chapter.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = chapter,
                    color = textColor.value,
                    fontSize = chapterSize.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = chapterSize.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        val paragraph: String = pageData.value[page].content.toString()
        // Text wrapped in ** markers is rendered bold
        val boldRegex = Regex("\\*\\*(.*?)\\*\\*")
        val annotatedStringBuilder = AnnotatedString.Builder()
        // Index of the first paragraph character not yet copied into the builder.
        var lastIndex = 0
        // Example: for "a **b** c" the match spans 2..6, so "a " is copied plain, "b" bold,
        // lastIndex becomes 7, and " c" is added after the loop. The lazy group stops at the first
        // closing pair, an unpaired ** stays literal, and since "." skips line breaks a bold run
        // cannot span lines.
        boldRegex.findAll(paragraph).forEach { matchResult ->
            if (matchResult.range.first > lastIndex) {
                annotatedStringBuilder.append(paragraph.substring(lastIndex, matchResult.range.first))
            }
            annotatedStringBuilder.withStyle(
                SpanStyle(
                    color = textColor.value,
                    fontSize = size.value.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                append(matchResult.groupValues[1])
            }
            // range.last is inclusive, hence the +1 to step past the closing markers.
            lastIndex = matchResult.range.last + 1
        }
        // Copies the plain tail after the last match; with no matches this copies the whole
        // paragraph.
        if (lastIndex < paragraph.length) {
            annotatedStringBuilder.append(paragraph.substring(lastIndex))
        }
        val annotatedString = annotatedStringBuilder.toAnnotatedString()
        // Any value other than "left" or "right", including an unexpected one, centres the body.
        val align = when (textAlign.value) {
            "left" -> TextAlign.Left
            "right" -> TextAlign.Right
            else -> TextAlign.Center
        }
        // Body lines are 2 sp taller than the font, e.g. 16 sp text on 18 sp lines.
        Text(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth(),
            fontSize = size.value.sp,
            lineHeight = (size.value + 2).sp,
            textAlign = align,
            color = textColor.value,
        )
        // Adds empty space equal to the system bar insets after the body.
        Spacer(modifier = Modifier.systemBarsPadding())
    }
}
