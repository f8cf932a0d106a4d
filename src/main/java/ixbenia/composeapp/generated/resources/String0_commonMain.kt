/*
 * Declares three lazily built string resources as extension properties on Res.string, so each
 * StringResource is created on first read and then reused. All three point into the same
 * strings.commonMain.cvr file, and each has a single item with an empty qualifier set. The
 * file-level opt-in is needed because the StringResource and ResourceItem constructors are
 * internal resource API.
 */
@file:OptIn(InternalResourceApi::class)

package ixbenia.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Each string is one record of values/strings.commonMain.cvr, found by its byte offset and size.
 */
private const val MD: String = "composeResources/ixbenia.composeapp.generated.resources/"

/**
 * This item reads 49 bytes from offset 0. Offset plus size plus one gives the next record's
 * offset, for example 0 + 49 + 1 = 50, so the records sit one byte apart.
 */
internal val Res.string.change_password_lable: StringResource by lazy {
      StringResource("string:change_password_lable", "change_password_lable", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 49),
      ))
    }

internal val Res.string.information: StringResource by lazy {
      StringResource("string:information", "information", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 50, 35),
      ))
    }

/**
 * This item starts at 50 + 35 + 1 = 86 and is the last of the three records.
 */
internal val Res.string.osl_setting_nownetwork_des: StringResource by lazy {
      StringResource("string:osl_setting_nownetwork_des", "osl_setting_nownetwork_des", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 86, 46),
      ))
    }
