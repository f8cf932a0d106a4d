/*
 * Draws the home screen: a header with a profile picture, a search field, a Telegram link and the
 * point display, then an ads slider, the per-category book rows, a category chip row and a More
 * button, all inside a pull-to-refresh scrolling column. Data comes from flows on the home view
 * model and on TokenManager, collected so that each new value recomposes the screen. Pulling down
 * calls the view model's data() to reload. Taps push other screens onto the parent navigator.
 * During composition the screen compares the installed version code with the one TokenManager
 * holds for the current platform, and if the installed one is older it shows a dialog that opens
 * the matching store page.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ixbenia.composeapp.generated.resources.Res
import coil3.compose.AsyncImage
import io.kamel.image.KamelImage
import io.kamel.image.asyncPainterResource
import mm.chinlibrary.openUrl
import mm.chinlibrary.platform
import mm.chinlibrary.version
import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.screen.detailscreen.BookSearchScreen
import mm.chinlibrary.screen.home.MainScreen
import mm.chinlibrary.ulit.ImageSliderScreen
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.theme.Back
import mm.chinlibrary.viewmodel.ViewModelProvider
import org.jetbrains.compose.resources.ExperimentalResourceApi

/**
 * A singleton Voyager screen, so its fixed key names the one instance to the navigator. Content
 * rebuilds all UI on each composition. Only values held by remember, rememberSaveable and the
 * collected flows carry over between passes.
 */
object HomeScreen : Screen {
    override val key: String = "HomeScreen"

    @OptIn(
        ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class,
        ExperimentalMaterial3Api::class, ExperimentalResourceApi::class
    )
    @Composable
    override fun Content() {
        // The view model supplies the ads, the home sections and the categories as flows, plus the
        // isRef flag read by the refresh box. Each collectAsStateWithLifecycle stops collecting
        // while the lifecycle is below STARTED and resumes with the latest value.
        val homeViewModel = ViewModelProvider.getHomeViewModel()
        val ads by homeViewModel.adsData.collectAsStateWithLifecycle()
        val homeData by homeViewModel.homeData.collectAsStateWithLifecycle()
        val homeCategoryList by homeViewModel.homeCategoryList.collectAsStateWithLifecycle()
        val state = rememberPullToRefreshState()
        // currentOrThrow fails if no Voyager navigator is provided above this screen. Every push
        // below goes to nav.parent, and the safe call means it does nothing when this navigator
        // has no parent.
        val nav = LocalNavigator.currentOrThrow
        // Point and photo come from TokenManager rather than the view model, so the header follows
        // whatever TokenManager emits.
        val point by TokenManager.point.collectAsStateWithLifecycle()
        val photo by TokenManager.photo.collectAsStateWithLifecycle()

        // The search text is saveable, so a typed query survives configuration changes and process
        // recreation.
        var text by rememberSaveable {
            mutableStateOf("")
        }

        val keyboardController = LocalSoftwareKeyboardController.current

        var active by remember { mutableStateOf(true) }
        // openDialog is plain remembered state that the version check sets again on each pass.
        // openDialogFast is saveable and starts true. Once the user closes the dialog it stays
        // false across recreation, which both hides the dialog and stops the check below.
        var openDialog by remember { mutableStateOf(false) }
        var openDialogFast by rememberSaveable { mutableStateOf(true) }
        val uriHandler = LocalUriHandler.current

        // The Unit key never changes, so this runs once when Content first enters composition and
        // sets active to false. The search field's click handlers set it back to true.
        LaunchedEffect(Unit) {
            active = false
        }

        // Ask for an update when the installed version is older than the published one
        if (openDialogFast) {
            // The check sits in the composition body, so it repeats on every recomposition while
            // openDialogFast is true. Each platform name is compared with its own stored code:
            // installed 5 against stored 7 sets openDialog, while 7 against 7 leaves it as it was.
            // A platform name other than these three never opens the dialog.
            if (platform.name == "Android") {
                if (version.code < TokenManager.getVersionCode().toInt()) {
                    openDialog = true
                    println(TokenManager.getVersionCode().toInt())
                }
            } else if (platform.name == "IOS") {
                if (version.code < TokenManager.getVersionCodeIos().toInt()) {
                    openDialog = true
                }
            } else if (platform.name == "Desktop") {
                if (version.code < TokenManager.getVersionCodeWin().toInt()) {
                    openDialog = true
                }
            }
        }


        AppTheme {
            Scaffold {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both flags must be true for the dialog to show. Tapping outside, Cancel and
                    // Open each clear both flags, and clearing openDialogFast is what keeps the
                    // check above from reopening the dialog on the next recomposition.
                    if (openDialog && openDialogFast) {
                        AlertDialog(
                            onDismissRequest = {
                                openDialog = false
                                openDialogFast = false
                            },
                            confirmButton = {
                                TextButton(
                                    onClick = {
                                        openDialog = false
                                        openDialogFast = false
                                        when (platform.name) {
                                            "Android" -> {
                                                // Open uses the same three platform names as the
                                                // check. The when has no else branch, so for any
                                                // other name the click only closes the dialog.
                                                uriHandler.openUri(TokenManager.getPlaystore())
                                            }

                                            "IOS" -> {
                                                uriHandler.openUri(TokenManager.getAppleStore())
                                            }

                                            "Desktop" -> {
                                                uriHandler.openUri(TokenManager.getWebsite())
                                            }
                                        }
                                    }
                                ) {
                                    Text(text = "Open")
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = {
                                    openDialog = false
                                    openDialogFast = false
                                }) {
                                    Text(text = "Cancel")
                                }
                            }
                        )
                    }
                    // weight(1f) gives this box all the column height that is left over. That is
                    // the full height, because the AlertDialog draws in its own window and takes
                    // no space in the column.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // The scroll position starts at 0 and is held as saveable state, so it is
                        // kept across recreation.
                        val verticalScroll = rememberScrollState(0)
                        // The refresh indicator follows homeViewModel.isRef. onRefresh only asks
                        // the view model to reload, and the view model clears that flag when it
                        // finishes.
                        PullToRefreshBox(
                            isRefreshing = homeViewModel.isRef,
                            onRefresh = {
                                homeViewModel.data()
                            },
                            state = state,
                            modifier = Modifier
                        ) {
                            // All sections below scroll together in one plain Column rather than a
                            // lazy list, so every section is composed even while it is off-screen.
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .verticalScroll(verticalScroll)
                            ) {

                                // The header holds four boxes in a row: the profile box at the
                                // start edge, the points box at the end edge, and the search box
                                // and Telegram box between them. Each box links to both the top
                                // and the bottom of the parent, so all four sit centred on one
                                // line. The layout's height follows its tallest child, 60dp.
                                ConstraintLayout(
                                    modifier = Modifier
                                        .background(Back)
                                        .fillMaxWidth()
                                        .padding(start = 5.dp, end = 5.dp)
                                ) {
                                    // The refs are created in destructuring order, but placement
                                    // depends only on the links each ref gets below, not on that
                                    // order.
                                    val (image, search,telegram,coin) = createRefs()
                                    Box(
                                        modifier = Modifier.size(60.dp)
                                            .constrainAs(image) {
                                                top.linkTo(parent.top)
                                                start.linkTo(parent.start)
                                                bottom.linkTo(parent.bottom)
                                            }
                                            .clickable {
                                                // Tapping anywhere in the 60dp profile box pushes
                                                // ProfileScreen onto the parent navigator, not onto
                                                // nav itself.
                                                nav.parent?.push(ProfileScreen)
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {

                                        // An empty photo name shows the stock account icon in
                                        // white. Otherwise the URL is ApiClient.imageUser with the
                                        // photo name appended, cropped into a 40dp circle, with a
                                        // 30dp white spinner while it loads.
                                        if (photo.isNotEmpty()) {
                                            KamelImage(
                                                { asyncPainterResource(ApiClient.imageUser + photo) },
                                                contentDescription = "Profile Picture",
                                                contentScale = ContentScale.Crop,
                                                modifier = Modifier
                                                    .clip(CircleShape)
                                                    .size(40.dp),
                                                onLoading = {
                                                    CircularProgressIndicator(
                                                        color = Color.White,
                                                        modifier = Modifier.size(30.dp)
                                                    )
                                                }
                                            )
                                        } else {
                                            Icon(
                                                Icons.Outlined.AccountCircle,
                                                null,
                                                modifier = Modifier.size(35.dp),
                                                tint = Color.White
                                            )
                                        }
                                    }

                                    // The points box is pinned to the end edge, and the Telegram
                                    // box links its end to this box's start. Whatever width the
                                    // points content takes is therefore taken from the search
                                    // field.
                                    Box(modifier = Modifier.height(60.dp).constrainAs(coin) {
                                        top.linkTo(parent.top)
                                        end.linkTo(parent.end)
                                        bottom.linkTo(parent.bottom)
                                    }) {
                                        Row(
                                            modifier = Modifier.fillMaxHeight(),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // rememberUpdatedState wraps point in a State that is
                                            // refreshed on each recomposition. That State and this
                                            // Row's scope are passed on to PointButtonContent's
                                            // Content.
                                            PointButtonContent(rememberUpdatedState(point)).Content(this)
                                        }
                                    }
                                    Box(modifier = Modifier.height(60.dp)
                                        .constrainAs(search) {
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            start.linkTo(image.end, margin = 1.dp)
                                            end.linkTo(telegram.start, margin = 1.dp)
                                            // The search box stretches between the profile box and
                                            // the Telegram box, minus 1dp on each side. Its width is
                                            // whatever those two 60dp-high boxes leave over.
                                            width = Dimension.fillToConstraints
                                        }
                                    ) {
                                        // Typing only updates text. Nothing searches until the
                                        // keyboard's Search action fires, which ImeAction.Search
                                        // asks the keyboard to show.
                                        TextField(
                                            /* Search Bar */
                                            value = text,
                                            onValueChange = {
                                                text = it
                                            },
                                            leadingIcon = { Icon(Icons.Filled.Search, null,
                                                modifier = Modifier
                                                    .padding(start = 10.dp) )},
                                            shape = RoundedCornerShape(5.dp),
                                            keyboardOptions = KeyboardOptions(
                                                imeAction = ImeAction.Search
                                            ),
                                            keyboardActions = KeyboardActions(
                                                onSearch = {
                                                    if (text.isBlank()) {
                                                    }
                                                    else {
                                                        // A blank or whitespace-only query does nothing.
                                                        // Otherwise the keyboard is hidden first, and then a
                                                        // BookSearchScreen for the current text goes onto
                                                        // the parent navigator. The field keeps its text
                                                        // after the navigation.
                                                        keyboardController?.hide()
                                                        nav.parent?.push(BookSearchScreen(text))
                                                    }
                                                }
                                            ),
                                            singleLine = true,
                                            placeholder = {
                                                Text(
                                                    "Search Word",
                                                    style = TextStyle(
                                                        fontWeight = FontWeight.W400, fontSize = 16.sp,
                                                        color = Color.Black
                                                    ),
                                                    modifier = Modifier
                                                        .padding(
                                                            5.dp,
                                                        )
                                                        .clickable {
                                                            // Clicks on the placeholder and on the field itself
                                                            // both set active back to true after the launched
                                                            // effect cleared it.
                                                            active = true
                                                        }
                                                )
                                            },
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    start = 4.dp,
                                                    end = 4.dp
                                                )
                                                .clickable { active = true }
                                        )
                                    }
                                    // The box is clipped to 10dp rounded corners before its click
                                    // is added, so the click's indication is drawn inside the
                                    // rounded shape too. It links between the search box and the
                                    // points box, 1dp from each.
                                    Box(
                                        modifier = Modifier
                                            .size(60.dp)
                                            .clip(RoundedCornerShape(10.dp))
                                            .constrainAs(telegram) {
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                                start.linkTo(search.end, margin = 1.dp)
                                                end.linkTo(coin.start, margin = 1.dp)
                                            }
                                            .clickable {
                                                "https://t.me/example_channel".openUrl()
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The icon is a bundled resource, addressed by its
                                        // resource URI and loaded by Coil into a 30dp rounded
                                        // square.
                                        AsyncImage(
                                            model = Res.getUri("drawable/telegram.png"),
                                            contentDescription = null,
                                            modifier = Modifier.size(30.dp).clip(RoundedCornerShape(5.dp)),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                                // A Spacer with only padding measures 20dp in each direction, so
                                // this one adds a 20dp gap. The pair below the ads adds 40dp.
                                Spacer(Modifier.padding(10.dp))

                                // The ads row gets a fixed 200dp height inside a vertically
                                // scrolling column, where unbounded height would not work. The
                                // slider starts only with ads to show, since its auto-advance is
                                // decided once, when it enters composition.
                                Column(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                                    if (ads.isNotEmpty()) ImageSliderScreen(imagesList = ads)
                                }

                                Spacer(Modifier.padding(10.dp))

                                Spacer(Modifier.padding(10.dp))

                                // One header and row of books per home category, in list order.
                                homeData.forEachIndexed { index, _ ->
                                    CategoryBookItem(homeData, index, nav)
                                }

                                // One chip per category, in list order, in a single row. An
                                // empty list leaves the row empty.
                                HomeCategoryRow(rememberUpdatedState(homeCategoryList), nav)()


                                Spacer(Modifier.padding(10.dp))

                                // More pushes MainScreen onto the parent navigator. It keeps the
                                // default button colours except for the container, which is set to
                                // Back, with white label text.
                                Button(
                                    onClick = {
                                        nav.parent?.push(MainScreen())
                                    },
                                    shape = RoundedCornerShape(5.dp),
                                    colors = ButtonDefaults.buttonColors().copy(
                                        containerColor = Back
                                    ),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .fillMaxWidth()
                                        .padding(4.dp),
                                ) {
                                    Text(
                                        "More",
                                        color = Color.White,
                                        modifier = Modifier.padding(
                                            end = 5.dp
                                        )
                                    )
                                }
                                // Padding of 50dp on every side makes this Spacer 100dp tall,
                                // which leaves that much empty space after the More button at the
                                // end of the scroll.
                                Spacer(Modifier.padding(50.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
