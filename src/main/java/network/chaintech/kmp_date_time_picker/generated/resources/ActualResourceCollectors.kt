/*
 * Provides name-keyed lookup maps of plural, string-array, font, drawable and string resources as
 * extension properties on Res. Each map is a LinkedHashMap created lazily on first read and kept
 * in a single shared delegate. Nothing here adds entries, so every lookup returns null.
 */
package network.chaintech.kmp_date_time_picker.generated.resources

import java.util.LinkedHashMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The map is typed as a read-only Map, so callers cannot insert entries through this property.
 */
@ExperimentalResourceApi
public val Res.allPluralStringResources:
        Map<String, PluralStringResource> by lazy { LinkedHashMap<String, PluralStringResource>() }

@ExperimentalResourceApi
public val Res.allStringArrayResources:
        Map<String, StringArrayResource> by lazy { LinkedHashMap<String, StringArrayResource>() }

@ExperimentalResourceApi
public val Res.allFontResources: Map<String, FontResource> by lazy { LinkedHashMap<String, FontResource>() }

@ExperimentalResourceApi
public val Res.allDrawableResources:
        Map<String, DrawableResource> by lazy { LinkedHashMap<String, DrawableResource>() }

@ExperimentalResourceApi
public val Res.allStringResources: Map<String, StringResource> by lazy { LinkedHashMap<String, StringResource>() }
