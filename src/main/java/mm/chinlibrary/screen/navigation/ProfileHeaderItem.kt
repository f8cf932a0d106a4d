/*
 * Builds two profile headers as item-content lambdas rather than composable functions, so a lazy
 * grid or lazy list can take them directly as item content. header, an extension on
 * AuthorProfileScreen for a grid, shows an author's photo, name, bio and counts read from
 * AuthorProfleViewModel. ProfileHeaderItem, for a list, renders the given user's points, menu,
 * photo, name and email. For the Author role it also adds book and follower counts that navigate
 * on tap, and a bio with an edit button. Neither function keeps state of its own: both read the
 * values passed in while composing, and ask for menus, sheets or the image picker only by setting
 * the given MutableState flags.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import coil3.compose.AsyncImage

import mm.chinlibrary.network.api.ApiClient
import mm.chinlibrary.ulit.ProfileStat
import mm.chinlibrary.ulit.prettyCount
import mm.chinlibrary.viewmodel.AuthorProfleViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.photo_add
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.UserProfile
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.screen.detailscreen.BuyBookDetailScreen
import mm.chinlibrary.screen.detailscreen.FollowDetailScreen
import org.jetbrains.compose.resources.painterResource

/**
 * Returns the grid item content instead of composing directly. photo and name are not parameters
 * of this function. The view model's bio, countAll and followCount are read each time the lambda
 * composes, not captured when header is called.
 */
fun AuthorProfileScreen.header(viewModel: AuthorProfleViewModel) : @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The URL is ApiClient.imageUser with photo appended directly, with no separator added
        // here. Modifier order matters: the 1dp blue ring is drawn on the full 100dp square, then
        // the content is clipped to a circle and inset by 1dp. That leaves the picture inside the
        // ring at 98dp.
        AsyncImage(
            model = "${ApiClient.imageUser}${photo}",
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .border(BorderStroke(1.dp,Color.Blue), CircleShape)
                .clip(CircleShape)
                .padding(1.dp)
                .clickable {  }
        )

        Spacer(Modifier.height(10.dp))
        // One line with an ellipsis keeps a long name from pushing the bio and stats further down.
        Text(text = name, fontSize = 21.sp, fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis, maxLines = 1)
        Spacer(Modifier.height(5.dp))

        BioLabel()
        // No maxLines is set, so the bio wraps over as many lines as it needs, centred, with 10dp
        // kept clear on each side.
        Text(text = viewModel.bio, modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            fontSize = 16.sp, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis)

        Spacer(Modifier.height(20.dp))

        // Both stats use weight(1f), so they split the row's width in half however long their
        // texts are.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The book stat shows viewModel.countAll through prettyCount; the same value appears
            // again at the end of the row below.
            ProfileStat(
                numberText = prettyCount(viewModel.countAll),
                text = "Book",
                modifier = Modifier.weight(1f).clickable {

                }
            )

            // The follower stat reads viewModel.followCount through prettyCount in the same way.
            ProfileStat(
                numberText = prettyCount(viewModel.followCount),
                text = "Followers",
                modifier = Modifier.weight(1f).clickable {

                }
            )

        }

        // A second line of name and book count inside a full-width area with 10dp padding: the
        // name is pinned to the top start and the count to the top end. The two texts have no
        // constraint linking them to each other.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            val (nameRef, countRef) = createRefs()
            Text(
                text = name,
                modifier = Modifier.constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = prettyCount(viewModel.countAll),
                modifier = Modifier.constrainAs(countRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
            )
        }

    }
}

/**
 * Returns list item content for a profile header. Every State is read through .value inside the
 * lambda, so changes made by the caller recompose the header. Within this function's own code,
 * each MutableState is only ever set to true, never back to false.
 */
fun ProfileHeaderItem(
    point: State<kotlin.Int?>,
    menuExpanded: MutableState<kotlin.Boolean>,
    login: StringSettingConfig,
    showBottomSheetPassword: MutableState<kotlin.Boolean>,
    showBottomSheetInfo: MutableState<kotlin.Boolean>,
    photo: State<String>,
    openImagePicker: MutableState<kotlin.Boolean>,
    user: State<UserProfile?>,
    navigator: Navigator,
    showBottomSheetBio: MutableState<kotlin.Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Top bar: the points button on the start side, sized to its text, and a box filling the
        // rest of the width that pushes the menu button to the end.
        Row {
            Box(
                modifier = Modifier.wrapContentWidth().padding(10.dp),
                contentAlignment = Alignment.BottomEnd,
            ) {
                // Shows point.value as text. While it is null, Int?.toString() displays the word
                // null. The transparent container makes the button look like plain text with a
                // button's padding.
                FilledTonalButton(
                    onClick = {},
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        disabledContainerColor = Color.Gray,
                        disabledContentColor = Color.LightGray
                    )
                ) { Text(text = point.value.toString()) }
            }
            Box(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                // Opening the menu only sets menuExpanded to true. MenuIconContent is given the same
                // flag along with the two sheet flags it may set.
                FilledTonalIconButton(
                    onClick = { menuExpanded.value = true },
                    colors = IconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        disabledContainerColor = Color.Gray,
                        disabledContentColor = Color.LightGray
                    )
                ) {
                    MenuIconContent(
                        menuExpanded,
                        login,
                        showBottomSheetPassword,
                        showBottomSheetInfo
                    ).Content()
                }
            }
        }
        // A 100dp box stacks the avatar and the add-photo icon. Box draws later children on top,
        // so the icon overlays the image's bottom-end corner, lifted 10dp by the inner padding.
        Box(
            modifier = Modifier.size(100.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Uses the same ring, clip and 1dp inset as the author header, but with a gray ring.
            // FillBounds stretches the picture to the full square, so a non-square photo is
            // distorted rather than cropped. Reading photo.value here means a new photo path
            // changes the image's model.
            AsyncImage(
                model = "${ApiClient.imageUser}${photo.value}",
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp)
                    .border(BorderStroke(1.dp, Color.Gray), CircleShape)
                    .clip(CircleShape)
                    .padding(1.dp),
                contentScale = ContentScale.FillBounds
            )
            Box(
                modifier = Modifier.fillMaxSize().padding(bottom = 10.dp),
                contentAlignment = Alignment.BottomEnd
            ) {
                // Tapping the icon only sets openImagePicker to true; nothing here opens a picker
                // directly.
                Icon(
                    painter = painterResource(Res.drawable.photo_add),
                    contentDescription = "Add Photo",
                    modifier = Modifier.clickable { openImagePicker.value = true },
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
        }
        Spacer(Modifier.height(5.dp))
        // With ?. followed by toString, a missing user or a null name shows the word null, not an
        // empty string.
        Text(
            text = (user.value?.name).toString(),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Email follows the same rule and shows null when the user or the email is missing.
        Text(
            text = (user.value?.email).toString(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(10.dp))
        // Book and follower counts and the bio are shown to authors only
        if (TokenManager.getRole() == "Author") {
            // Authors get this extra 10dp on top of the one above, which makes a 20dp gap before
            // the stats.
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the book column pushes a new BuyBookDetailScreen onto the navigator;
                // each tap pushes another one.
                Column(
                    modifier = Modifier.weight(1f).clickable {
                        navigator += BuyBookDetailScreen()
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The book count is shown raw from user.value?.book without prettyCount, so
                    // 1200 shows as 1200. It reads null when absent.
                    Text(
                        text = (user.value?.book).toString(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "Book",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Tapping the follower column pushes a FollowDetailScreen in the same way.
                Column(
                    modifier = Modifier.weight(1f).clickable {
                        navigator += FollowDetailScreen()
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Follow count is also shown unformatted and reads null when the user or the
                    // value is missing.
                    Text(
                        text = (user.value?.follow).toString(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        text = "Followers",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // Full-width strip with the menu icon button at the start and the bio edit button at
            // the end, placed just above the bio text.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    FilledTonalIconButton(
                        onClick = {},
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Transparent,
                            disabledContentColor = MaterialTheme.colorScheme.onBackground
                        )
                    ) {
                        ProfileScreenSlots.menuIcon()
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // The edit button only sets showBottomSheetBio to true; the bio text below is
                    // not changed here.
                    FilledTonalIconButton(
                        onClick = { showBottomSheetBio.value = true },
                        colors = IconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = Color.Gray,
                            disabledContentColor = Color.LightGray
                        )
                    ) {
                        BioEditIcon()
                    }
                }
            }
            // Bio text is centred and wraps with no line limit. It reads null when the user or the
            // bio is missing.
            Text(
                text = (user.value?.bio).toString(),
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
