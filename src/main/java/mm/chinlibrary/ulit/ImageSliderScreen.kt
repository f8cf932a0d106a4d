/*
 * Shows a horizontal pager of ad images that moves forward every three seconds and wraps from the
 * last ad back to the first. While a page scrolls it turns around its edge like the face of a
 * cube. A tap acts according to the ad's type. One pager state drives everything: the autoplay
 * loop reads currentPage to pick the next page, each page's graphics layer reads its offset
 * through offsetForPage, and the dot row reads currentPage to pick which dot to darken.
 */
package mm.chinlibrary.ulit

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mm.chinlibrary.PlatformContext
import mm.chinlibrary.makePhoneCall
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.screen.detailscreen.BookDetailScreen
import kotlin.math.abs
import kotlin.math.min

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageSliderScreen(imagesList: List<Ads>) {
    val navigator = LocalNavigator.currentOrThrow
    val context = PlatformContext.current
    // The page count comes from the list size, so pageIndex always lies in 0 until size and the
    // modulo below leaves it unchanged.
    val state = rememberPagerState(pageCount = { imagesList.size })
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // Keyed on Unit, so the loop starts once and keeps the list it captured then; a later
    // imagesList does not restart it.
    LaunchedEffect(Unit) {
        // With zero or one ad there is nothing to slide to, and returning here also keeps the
        // modulo below from ever dividing by zero.
        if (imagesList.size<=1){//not slide
            return@LaunchedEffect
        }
        delay(3000)
        while (true) {
            // With three ads and currentPage 2, (2 + 1) % 3 gives 0, so the pager wraps back to
            // the first ad.
            val nextPage = (state.currentPage + 1) % imagesList.size
            // Launching the animation separately means the next three-second delay starts while
            // the scroll is still running, not after it ends.
            scope.launch {
                state.animateScrollToPage(nextPage)
            }
            delay(3000)
        }
    }
    Box(modifier = Modifier.wrapContentSize().height(250.dp).padding(5.dp), Alignment.Center) {
        HorizontalPager(state) { pageIndex ->
            val actualPage = pageIndex % imagesList.size
            Card(
                modifier =
                    Modifier.fillMaxWidth()
                        .height(250.dp)
                        .graphicsLayer {
                            // Rotates the page around its outer edge as it scrolls away (cube-like effect)
                            val pageOffSet = state.offsetForPage(pageIndex)
                            // A negative offset means this page sits to the right of the current
                            // page.
                            val offScreenRight = pageOffSet < 0f
                            // The angle grows with the page's distance from the centred position.
                            // It is 0 when aligned, and for a page a full slot to the right the
                            // eased value 1 times 105 is capped to 90 by min.
                            rotationY =
                                min(
                                    FastOutLinearInEasing.transform(abs(pageOffSet)) *
                                        if (offScreenRight) 105f else -105f,
                                    90f,
                                )
                            // The hinge is on the edge that faces the current page: left for pages
                            // to the right, right for pages to the left.
                            transformOrigin =
                                TransformOrigin(
                                    pivotFractionX = if (offScreenRight) 0f else 1f,
                                    pivotFractionY = 0.5f,
                                )
                        }
            ) {
                Box(Modifier.fillMaxSize().clickable {
                    // The type is compared as text, and any type other than these three makes the
                    // tap do nothing. The url value is read as a detail-screen argument, a phone
                    // number or a web address.
                    if (imagesList[actualPage].type.toString() == "app") {
                        navigator += BookDetailScreen(imagesList[actualPage].url.toString())
                    } else if (imagesList[actualPage].type.toString() == "phone") {
                        makePhoneCall(context, imagesList[actualPage].url.toString())
                    } else if (imagesList[actualPage].type.toString() == "website") {
                        uriHandler.openUri(imagesList[actualPage].url.toString())
                    }
                }, Alignment.TopStart) {
                    // The full image address is ApiClient.imageAds followed by the ad's image
                    // value.
                    AsyncImage(
                        model = "${ApiClient.imageAds}${imagesList[actualPage].image}",
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
        // This box fills the same area as the pager, so the dots sit on top of the image in its
        // bottom-end corner.
        Box(
            modifier = Modifier.fillMaxHeight().fillMaxWidth().padding(10.dp),
            contentAlignment = Alignment.BottomEnd
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // There is one dot per ad, and only the dot for the current page is drawn black.
                repeat(imagesList.size) {
                    val color =
                        if (state.currentPage % imagesList.size == it) Color.Black else Color.LightGray
                    Box(modifier = Modifier.padding(2.dp).clip(CircleShape).background(color).size(8.dp))
                }
            }
        }
    }
}

/**
 * If currentPage is 2 and it is scrolled 0.3 toward the next page, page 3 gets (2 - 3) + 0.3 =
 * -0.7 and page 2 gets 0.3.
 */
@OptIn(ExperimentalFoundationApi::class)
fun PagerState.offsetForPage(page: Int) = (currentPage - page) + currentPageOffsetFraction
