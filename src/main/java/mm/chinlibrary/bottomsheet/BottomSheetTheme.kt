/*
 * Shows a modal bottom sheet of reading-view options: text alignment, background colour and font
 * size. Each control takes its starting value from a string setting that is read once through
 * StringSettingConfig. The value is then kept in remembered local state that decides which option
 * is highlighted. Every user change updates that state and goes out through the matching callback.
 * The sheet calls get on the configs but never writes them back.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.baseline_verified_24
import ixbenia.composeapp.generated.resources.text_center
import ixbenia.composeapp.generated.resources.text_left
import ixbenia.composeapp.generated.resources.text_right
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.preferences.SettingConfig
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.select
import org.jetbrains.compose.resources.painterResource

/**
 * Takes four callbacks. onDismissRequest is passed to the sheet. onUpdate receives the new font
 * size. onTextAlign receives "left", "center" or "right". onBackGround receives the colour code
 * "0", "1", "2" or "3".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetTheme(
    onDismissRequest: () -> Unit, onUpdate: (Int) -> Unit, onTextAlign: (String) -> Unit, onBackGround: (String) -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to full height with no half-open stop.
    // confirmValueChange returning true accepts every state change, so swiping down can always
    // hide the sheet.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = {
            true
        })
    // All three configs are built from the same settings source, with getSetting called once per
    // config.
    val settings = PlatformSettings
    // The size setting is stored as text under the key "size" and defaults to "18", so a fresh
    // install starts at font size 18.
    val sizeConfig: SettingConfig<String> = StringSettingConfig(
        settings.getSetting(), "size", "18"
    )
    // The initializer inside remember runs only on first composition, so the setting is read once;
    // later recompositions keep the in-sheet value. toInt throws if the stored text is not a whole
    // number.
    var size by remember {
        mutableStateOf(
            sizeConfig.get().toInt()
        )
    }
    // Alignment is stored under "textalign" with default "left". A stored value other than the
    // three strings compared below leaves all three icons untinted.
    val textAlignConfig: SettingConfig<String> = StringSettingConfig(
        settings.getSetting(), "textalign", "left"
    )
    var selectedAlign by remember {
        mutableStateOf(
            textAlignConfig.get()
        )
    }
    // The background choice is a code string under "color", defaulting to "0" (the white card). A
    // code outside "0" to "3" shows no check mark on any card.
    val colorConfig: SettingConfig<String> = StringSettingConfig(
        settings.getSetting(), "color", "0"
    )
    var color by remember {
        mutableStateOf(
            colorConfig.get()
        )
    }
    // The sheet's content is the column below, and dismissal goes through the caller's
    // onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest, sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 1.dp, horizontal = 15.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading is one line and ellipsized if it does not fit.
            Text(
                text = "View",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(10.dp))
            // Alignment row: three icons spread evenly, each a 30 dp tap target.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping reports the choice first and then updates selectedAlign. The change of
                // state recomposes the row, so only the matching icon takes the select tint and
                // the others use onBackground.
                Icon(
                    painter = painterResource(Res.drawable.text_left),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            onTextAlign("left")
                            selectedAlign = "left"
                        },
                    tint = if (selectedAlign == "left") select else MaterialTheme.colorScheme.onBackground,
                )
                // Same pattern as the left icon, with the value "center".
                Icon(
                    painter = painterResource(Res.drawable.text_center),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            onTextAlign("center")
                            selectedAlign = "center"
                        },
                    tint = if (selectedAlign == "center") select else MaterialTheme.colorScheme.onBackground,

                    )
                // Same pattern as the left icon, with the value "right".
                Icon(
                    painter = painterResource(Res.drawable.text_right),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .clickable {
                            onTextAlign("right")
                            selectedAlign = "right"
                        },
                    tint = if (selectedAlign == "right") select else MaterialTheme.colorScheme.onBackground,
                )
            }

            Spacer(Modifier.height(15.dp))
            // Colour row of four swatch cards. From left to right they are white "0", black "1",
            // light gray "3" and dark gray "2". The codes are not in screen order, so tapping the
            // third card sends "3", not "2".
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // width comes before fillMaxWidth in the chain, so the card stays 70 by 40 dp.
                // Tapping sets the local code and then reports it.
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(70.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .clickable {
                            color = "0"
                            onBackGround("0")
                        },
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 1.dp
                    )
                ) {
                    // The swatch colour fills the whole card, and the check icon is centred on it.
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // The check mark is drawn only while this card's code equals color.
                        // Picking another card recomposes the row and moves the mark.
                        if (color == "0") Icon(
                            painter = painterResource(Res.drawable.baseline_verified_24),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = select,
                        )

                    }
                }
                // The black swatch, code "1", follows the same select-and-report steps.
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(70.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .clickable {
                            color = "1"
                            onBackGround("1")
                        },
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 1.dp
                    )
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black),
                        contentAlignment = Alignment.Center
                    ) {
                        if (color == "1") Icon(
                            painter = painterResource(Res.drawable.baseline_verified_24),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = select,
                        )
                    }
                }

                // The light gray swatch uses code "3", even though it is the third card.
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(70.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .clickable {
                            color = "3"
                            onBackGround("3")
                        },
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 1.dp
                    )
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(
                            Color.LightGray
                        ), contentAlignment = Alignment.Center
                    ) {
                        if (color == "3") Icon(
                            painter = painterResource(Res.drawable.baseline_verified_24),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = select,
                        )
                    }
                }
                // The dark gray swatch uses code "2", even though it is the last card.
                Card(
                    modifier = Modifier
                        .padding(5.dp)
                        .width(70.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .clickable {
                            color = "2"
                            onBackGround("2")
                        },
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = 1.dp
                    )
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(
                            Color.DarkGray
                        ), contentAlignment = Alignment.Center
                    ) {
                        if (color == "2") Icon(
                            painter = painterResource(Res.drawable.baseline_verified_24),
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = select,
                        )
                    }
                }
            }


            Spacer(Modifier.height(15.dp))
            // Font-size stepper. The minus and plus buttons step by 1 within 10 to 50, and the
            // middle button shows the current value.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // The decrement runs only while size is above 10. For example, 11 becomes 10 and
                // onUpdate(10) is sent, but a tap at 10 changes nothing and sends no callback. A
                // stored size above 50, such as 60, can still be stepped down one at a time.
                OutlinedButton(
                    onClick = {
                        if (size > 10) {
                            size -= 1
                            onUpdate(size)
                        }
                    },
                    modifier = Modifier.padding(3.dp)
                ) {
                    Text(text = "-")
                }
                OutlinedButton(
                    onClick = {

                    },
                    modifier = Modifier.padding(3.dp)
                ) {
                    // This label reads size, so it recomposes with the new number after every
                    // step.
                    Text(
                        text = size.toString(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The increment runs only while size is below 50. For example, 49 becomes 50 and
                // onUpdate(50) is sent, while further taps do nothing. A stored size under 10,
                // such as 8, can be stepped up but not down.
                OutlinedButton(
                    onClick = {
                        if (size < 50) {
                            size += 1
                            onUpdate(size)
                        }

                    },
                    modifier = Modifier.padding(3.dp)
                ) {
                    Text(text = "+")
                }

            }
            // The Spacer has no size of its own, so its height comes from the system bar insets.
            // This keeps the stepper row clear of the navigation bar at the bottom of the sheet.
            Spacer(Modifier.systemBarsPadding())
        }
    }
}
