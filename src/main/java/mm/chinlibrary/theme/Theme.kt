/*
 * Turns packed colour values from ColorKt into Compose Colors and groups them into a light and a
 * dark Material 3 colour scheme. Each scheme sets the same 35 roles from the matching Light or
 * Dark constant. A few single colours (seed, select, free and Back) are exposed for direct use
 * outside the schemes. AppTheme picks one of the two schemes from the system dark-mode setting on
 * each composition and hands it to MaterialTheme, so every composable inside reads its colours
 * from here. The color helper's toULong keeps all 64 bits, so a Long with its top bit set becomes
 * a large ULong rather than a negative number.
 */
package mm.chinlibrary.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** ColorKt keeps each colour as Compose's packed Color value. */
private fun color(packed: Long) = Color(packed.toULong())

/**
 * Top-level values like this one are computed once and do not follow dark mode. So seed, select
 * and free look the same in both themes, and so does Back, which always reads the light scheme's
 * on-primary-container value.
 */
val seed = color(ColorKt.Seed)
val select = color(ColorKt.Select)
val free = color(ColorKt.Free)

/** Background of the home header and its More button, under white text. */
val Back = color(ColorKt.OnPrimaryContainerLight)

/**
 * Any role not named in this call keeps lightColorScheme's default value.
 */
private val lightScheme = lightColorScheme(
    primary = color(ColorKt.PrimaryLight),
    onPrimary = color(ColorKt.OnPrimaryLight),
    primaryContainer = color(ColorKt.PrimaryContainerLight),
    onPrimaryContainer = color(ColorKt.OnPrimaryContainerLight),
    secondary = color(ColorKt.SecondaryLight),
    onSecondary = color(ColorKt.OnSecondaryLight),
    secondaryContainer = color(ColorKt.SecondaryContainerLight),
    onSecondaryContainer = color(ColorKt.OnSecondaryContainerLight),
    tertiary = color(ColorKt.TertiaryLight),
    onTertiary = color(ColorKt.OnTertiaryLight),
    tertiaryContainer = color(ColorKt.TertiaryContainerLight),
    onTertiaryContainer = color(ColorKt.OnTertiaryContainerLight),
    error = color(ColorKt.ErrorLight),
    onError = color(ColorKt.OnErrorLight),
    errorContainer = color(ColorKt.ErrorContainerLight),
    onErrorContainer = color(ColorKt.OnErrorContainerLight),
    background = color(ColorKt.BackgroundLight),
    onBackground = color(ColorKt.OnBackgroundLight),
    surface = color(ColorKt.SurfaceLight),
    onSurface = color(ColorKt.OnSurfaceLight),
    surfaceVariant = color(ColorKt.SurfaceVariantLight),
    onSurfaceVariant = color(ColorKt.OnSurfaceVariantLight),
    outline = color(ColorKt.OutlineLight),
    outlineVariant = color(ColorKt.OutlineVariantLight),
    scrim = color(ColorKt.ScrimLight),
    inverseSurface = color(ColorKt.InverseSurfaceLight),
    inverseOnSurface = color(ColorKt.InverseOnSurfaceLight),
    inversePrimary = color(ColorKt.InversePrimaryLight),
    surfaceDim = color(ColorKt.SurfaceDimLight),
    surfaceBright = color(ColorKt.SurfaceBrightLight),
    surfaceContainerLowest = color(ColorKt.SurfaceContainerLowestLight),
    surfaceContainerLow = color(ColorKt.SurfaceContainerLowLight),
    surfaceContainer = color(ColorKt.SurfaceContainerLight),
    surfaceContainerHigh = color(ColorKt.SurfaceContainerHighLight),
    surfaceContainerHighest = color(ColorKt.SurfaceContainerHighestLight),
)

/**
 * Mirrors the light scheme role for role with the Dark constants. A role added to only one of the
 * two lists makes the themes differ in which roles come from ColorKt.
 */
private val darkScheme = darkColorScheme(
    primary = color(ColorKt.PrimaryDark),
    onPrimary = color(ColorKt.OnPrimaryDark),
    primaryContainer = color(ColorKt.PrimaryContainerDark),
    onPrimaryContainer = color(ColorKt.OnPrimaryContainerDark),
    secondary = color(ColorKt.SecondaryDark),
    onSecondary = color(ColorKt.OnSecondaryDark),
    secondaryContainer = color(ColorKt.SecondaryContainerDark),
    onSecondaryContainer = color(ColorKt.OnSecondaryContainerDark),
    tertiary = color(ColorKt.TertiaryDark),
    onTertiary = color(ColorKt.OnTertiaryDark),
    tertiaryContainer = color(ColorKt.TertiaryContainerDark),
    onTertiaryContainer = color(ColorKt.OnTertiaryContainerDark),
    error = color(ColorKt.ErrorDark),
    onError = color(ColorKt.OnErrorDark),
    errorContainer = color(ColorKt.ErrorContainerDark),
    onErrorContainer = color(ColorKt.OnErrorContainerDark),
    background = color(ColorKt.BackgroundDark),
    onBackground = color(ColorKt.OnBackgroundDark),
    surface = color(ColorKt.SurfaceDark),
    onSurface = color(ColorKt.OnSurfaceDark),
    surfaceVariant = color(ColorKt.SurfaceVariantDark),
    onSurfaceVariant = color(ColorKt.OnSurfaceVariantDark),
    outline = color(ColorKt.OutlineDark),
    outlineVariant = color(ColorKt.OutlineVariantDark),
    scrim = color(ColorKt.ScrimDark),
    inverseSurface = color(ColorKt.InverseSurfaceDark),
    inverseOnSurface = color(ColorKt.InverseOnSurfaceDark),
    inversePrimary = color(ColorKt.InversePrimaryDark),
    surfaceDim = color(ColorKt.SurfaceDimDark),
    surfaceBright = color(ColorKt.SurfaceBrightDark),
    surfaceContainerLowest = color(ColorKt.SurfaceContainerLowestDark),
    surfaceContainerLow = color(ColorKt.SurfaceContainerLowDark),
    surfaceContainer = color(ColorKt.SurfaceContainerDark),
    surfaceContainerHigh = color(ColorKt.SurfaceContainerHighDark),
    surfaceContainerHighest = color(ColorKt.SurfaceContainerHighestDark),
)

/**
 * The app's Material theme: the light or dark scheme of ColorKt, following the system setting.
 * SystemAppearance takes whether the bars' icons should be dark, which is on a light theme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Read during composition, so a change of the system setting recomposes AppTheme and swaps the
    // scheme.
    val isDark = isSystemInDarkTheme()
    // Called before MaterialTheme on every composition, so the bar icons switch in the same pass
    // as the colours.
    SystemAppearance(!isDark)
    // Content reads these colours through MaterialTheme.colorScheme; for example, OtpTextField's
    // current-box border takes primary from the chosen scheme. Typography and shapes stay at
    // MaterialTheme defaults.
    MaterialTheme(colorScheme = if (isDark) darkScheme else lightScheme, content = content)
}
