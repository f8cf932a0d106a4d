/*
 * Draws a single-line search field on a BasicTextField, with an optional leading icon, placeholder
 * and trailing icon laid out in its decoration box. The caller owns the query text: each edit goes
 * out through onQueryChange, and the field shows whatever query is passed back in. Focus and the
 * active flag are linked both ways. Gaining or losing focus is reported through onActiveChange,
 * and when the caller sets active to false the effect clears focus, which hides the keyboard.
 * Pressing the IME search key passes the current query to onSearch.
 */
package mm.chinlibrary.view

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Setting active to true does not request focus; only a change to false has an effect, through the
 * LaunchedEffect below.
 */
@Composable
fun CustomSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    placeHolder: @Composable (() -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The text colour follows the system dark setting rather than a theme value, so text is white
    // in dark mode and black otherwise.
    val isDarkMode = isSystemInDarkTheme()
    // remember keeps one FocusRequester across recompositions, so the modifier and the semantics
    // click handler point at the same requester.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .height(45.dp)
                .focusRequester(requester)
                .onFocusChanged { focusState ->
                    onActiveChange(focusState.isFocused)
                }
                .semantics {
                    // The accessibility click action moves focus into the field and returns true
                    // to report that it handled the action.
                    onClick {
                        requester.requestFocus()
                        true
                    }
                },
            enabled = enabled,
            textStyle = TextStyle(
                color = if (isDarkMode) Color.White else Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = { onSearch.invoke(query) }
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.Gray),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 40.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            Row(
                                modifier = Modifier.align(Alignment.CenterStart),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // When no leading icon is given, the 2 dp spacer still sits before
                                // the text.
                                leadingIcon?.invoke()
                                Spacer(modifier = Modifier.width(2.dp))
                                Box(
                                    modifier = Modifier.padding(bottom = 3.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder is drawn only while the query is empty, in
                                    // the same start-aligned Box as the inner text field, so it
                                    // occupies the spot where typed text will appear.
                                    if (query.isEmpty()) placeHolder?.invoke()
                                    innerTextField()
                                }
                            }
                        }
                    )
                }
                Box(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterEnd)
                        .padding(end = 10.dp),
                    contentAlignment = Alignment.Center,
                    content = {
                        if (query.isNotEmpty()) {
                            // The trailing icon shows only once there is text. The 40 dp end
                            // padding on the text area keeps typed text from running under it.
                            trailingIcon?.invoke()
                        }
                    }
                )
            }
        )

        // This is keyed on active, so it runs on first composition and again each time active
        // changes. Only a false value clears focus, for example when another text box takes over.
        LaunchedEffect(active) {
            /** Hide keyboard when select another text box */
            if (!active) focusManager.clearFocus()
        }
    }
}
