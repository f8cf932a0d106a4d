/*
 * Declares lazily built DrawableResource handles for a fixed set of drawable files, plus a
 * function that registers every one of them in a map supplied by the caller. Each extension
 * property on Res.drawable builds its DrawableResource on first read. Its id is "drawable:" plus
 * the property name, and its single ResourceItem points at a file below the MD directory prefix
 * with no qualifiers. _collectCommonMainDrawable0Resources reads each property in turn, so calling
 * it runs every initializer and fills the map with keys equal to the names without the "drawable:"
 * prefix. Adding a drawable needs both a property and a matching put call.
 */
package ixbenia.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Directory prefix placed in front of every file path below, followed by drawable/ and the file
 * name. For example, baseline_lens_24 resolves to
 * "composeResources/ixbenia.composeapp.generated.resources/drawable/baseline_lens_24.xml". Editing
 * this one string moves all 42 paths at once.
 */
private const val MD: String = "composeResources/ixbenia.composeapp.generated.resources/"

/**
 * by lazy uses Kotlin's default synchronized mode, so the DrawableResource is built once on first
 * read, even if several threads read it together, and that same instance is returned afterwards.
 * The id string and the file path are separate literals, so renaming one does not update the
 * other.
 */
internal val Res.drawable.baseline_lens_24: DrawableResource by lazy {
      // The empty qualifier set means this single item carries no qualifiers, and the outer set
      // holds exactly one item, so there is only one file to pick for this id.
      DrawableResource("drawable:baseline_lens_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/baseline_lens_24.xml", -1, -1),
      ))
    }

/**
 * The _24 suffix is kept unchanged in the property name, the id, the file name and the map key, so
 * all four stay spelled alike.
 */
internal val Res.drawable.baseline_verified_24: DrawableResource by lazy {
      DrawableResource("drawable:baseline_verified_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/baseline_verified_24.xml", -1, -1),
      ))
    }

internal val Res.drawable.book: DrawableResource by lazy {
      DrawableResource("drawable:book", setOf(
        ResourceItem(setOf(), "${MD}drawable/book.xml", -1, -1),
      ))
    }

internal val Res.drawable.bookmark: DrawableResource by lazy {
      DrawableResource("drawable:bookmark", setOf(
        ResourceItem(setOf(), "${MD}drawable/bookmark.xml", -1, -1),
      ))
    }

internal val Res.drawable.calendar: DrawableResource by lazy {
      DrawableResource("drawable:calendar", setOf(
        ResourceItem(setOf(), "${MD}drawable/calendar.xml", -1, -1),
      ))
    }

internal val Res.drawable.category: DrawableResource by lazy {
      DrawableResource("drawable:category", setOf(
        ResourceItem(setOf(), "${MD}drawable/category.xml", -1, -1),
      ))
    }

internal val Res.drawable.coin: DrawableResource by lazy {
      DrawableResource("drawable:coin", setOf(
        ResourceItem(setOf(), "${MD}drawable/coin.xml", -1, -1),
      ))
    }

/**
 * The property name and id use an underscore, while the file on disk is compose-multiplatform.xml
 * with a hyphen. The file name therefore cannot be rebuilt from the id by adding an extension, and
 * both spellings must be kept when this entry is edited.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

internal val Res.drawable.crown: DrawableResource by lazy {
      DrawableResource("drawable:crown", setOf(
        ResourceItem(setOf(), "${MD}drawable/crown.xml", -1, -1),
      ))
    }

internal val Res.drawable.delete: DrawableResource by lazy {
      DrawableResource("drawable:delete", setOf(
        ResourceItem(setOf(), "${MD}drawable/delete.xml", -1, -1),
      ))
    }

internal val Res.drawable.edit: DrawableResource by lazy {
      DrawableResource("drawable:edit", setOf(
        ResourceItem(setOf(), "${MD}drawable/edit.xml", -1, -1),
      ))
    }

internal val Res.drawable.error: DrawableResource by lazy {
      DrawableResource("drawable:error", setOf(
        ResourceItem(setOf(), "${MD}drawable/error.xml", -1, -1),
      ))
    }

internal val Res.drawable.failed: DrawableResource by lazy {
      DrawableResource("drawable:failed", setOf(
        ResourceItem(setOf(), "${MD}drawable/failed.xml", -1, -1),
      ))
    }

internal val Res.drawable.group: DrawableResource by lazy {
      DrawableResource("drawable:group", setOf(
        ResourceItem(setOf(), "${MD}drawable/group.xml", -1, -1),
      ))
    }

internal val Res.drawable.heart: DrawableResource by lazy {
      DrawableResource("drawable:heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/heart.xml", -1, -1),
      ))
    }

internal val Res.drawable.home: DrawableResource by lazy {
      DrawableResource("drawable:home", setOf(
        ResourceItem(setOf(), "${MD}drawable/home.xml", -1, -1),
      ))
    }

internal val Res.drawable.info: DrawableResource by lazy {
      DrawableResource("drawable:info", setOf(
        ResourceItem(setOf(), "${MD}drawable/info.xml", -1, -1),
      ))
    }

internal val Res.drawable.list: DrawableResource by lazy {
      DrawableResource("drawable:list", setOf(
        ResourceItem(setOf(), "${MD}drawable/list.xml", -1, -1),
      ))
    }

internal val Res.drawable.lock_circle: DrawableResource by lazy {
      DrawableResource("drawable:lock_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/lock_circle.xml", -1, -1),
      ))
    }

/**
 * This entry points at a PNG file, while most entries here point at XML files; the only other PNG
 * is pro. The DrawableResource type is the same for both formats.
 */
internal val Res.drawable.logo: DrawableResource by lazy {
      DrawableResource("drawable:logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo.png", -1, -1),
      ))
    }

internal val Res.drawable.logout: DrawableResource by lazy {
      DrawableResource("drawable:logout", setOf(
        ResourceItem(setOf(), "${MD}drawable/logout.xml", -1, -1),
      ))
    }

internal val Res.drawable.mail: DrawableResource by lazy {
      DrawableResource("drawable:mail", setOf(
        ResourceItem(setOf(), "${MD}drawable/mail.xml", -1, -1),
      ))
    }

internal val Res.drawable.minus: DrawableResource by lazy {
      DrawableResource("drawable:minus", setOf(
        ResourceItem(setOf(), "${MD}drawable/minus.xml", -1, -1),
      ))
    }

internal val Res.drawable.more: DrawableResource by lazy {
      DrawableResource("drawable:more", setOf(
        ResourceItem(setOf(), "${MD}drawable/more.xml", -1, -1),
      ))
    }

internal val Res.drawable.payment: DrawableResource by lazy {
      DrawableResource("drawable:payment", setOf(
        ResourceItem(setOf(), "${MD}drawable/payment.xml", -1, -1),
      ))
    }

internal val Res.drawable.pdf: DrawableResource by lazy {
      DrawableResource("drawable:pdf", setOf(
        ResourceItem(setOf(), "${MD}drawable/pdf.xml", -1, -1),
      ))
    }

internal val Res.drawable.photo_add: DrawableResource by lazy {
      DrawableResource("drawable:photo_add", setOf(
        ResourceItem(setOf(), "${MD}drawable/photo_add.xml", -1, -1),
      ))
    }

internal val Res.drawable.plus: DrawableResource by lazy {
      DrawableResource("drawable:plus", setOf(
        ResourceItem(setOf(), "${MD}drawable/plus.xml", -1, -1),
      ))
    }

/**
 * Second PNG-backed entry, with the same single unqualified item layout as the XML ones.
 */
internal val Res.drawable.pro: DrawableResource by lazy {
      DrawableResource("drawable:pro", setOf(
        ResourceItem(setOf(), "${MD}drawable/pro.png", -1, -1),
      ))
    }

internal val Res.drawable.profile: DrawableResource by lazy {
      DrawableResource("drawable:profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile.xml", -1, -1),
      ))
    }

internal val Res.drawable.profile_circle: DrawableResource by lazy {
      DrawableResource("drawable:profile_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile_circle.xml", -1, -1),
      ))
    }

internal val Res.drawable.row_car: DrawableResource by lazy {
      DrawableResource("drawable:row_car", setOf(
        ResourceItem(setOf(), "${MD}drawable/row_car.xml", -1, -1),
      ))
    }

/**
 * row_home is a separate resource from home, with its own id, file and map key, so changing one
 * leaves the other untouched.
 */
internal val Res.drawable.row_home: DrawableResource by lazy {
      DrawableResource("drawable:row_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/row_home.xml", -1, -1),
      ))
    }

internal val Res.drawable.setting: DrawableResource by lazy {
      DrawableResource("drawable:setting", setOf(
        ResourceItem(setOf(), "${MD}drawable/setting.xml", -1, -1),
      ))
    }

internal val Res.drawable.success: DrawableResource by lazy {
      DrawableResource("drawable:success", setOf(
        ResourceItem(setOf(), "${MD}drawable/success.xml", -1, -1),
      ))
    }

internal val Res.drawable.text_center: DrawableResource by lazy {
      DrawableResource("drawable:text_center", setOf(
        ResourceItem(setOf(), "${MD}drawable/text_center.xml", -1, -1),
      ))
    }

internal val Res.drawable.text_left: DrawableResource by lazy {
      DrawableResource("drawable:text_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/text_left.xml", -1, -1),
      ))
    }

internal val Res.drawable.text_right: DrawableResource by lazy {
      DrawableResource("drawable:text_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/text_right.xml", -1, -1),
      ))
    }

internal val Res.drawable.view: DrawableResource by lazy {
      DrawableResource("drawable:view", setOf(
        ResourceItem(setOf(), "${MD}drawable/view.xml", -1, -1),
      ))
    }

internal val Res.drawable.visibility: DrawableResource by lazy {
      DrawableResource("drawable:visibility", setOf(
        ResourceItem(setOf(), "${MD}drawable/visibility.xml", -1, -1),
      ))
    }

/**
 * visibility and visibility_off are two independent resources backed by different files, not one
 * resource with two states.
 */
internal val Res.drawable.visibility_off: DrawableResource by lazy {
      DrawableResource("drawable:visibility_off", setOf(
        ResourceItem(setOf(), "${MD}drawable/visibility_off.xml", -1, -1),
      ))
    }

internal val Res.drawable.warning: DrawableResource by lazy {
      DrawableResource("drawable:warning", setOf(
        ResourceItem(setOf(), "${MD}drawable/warning.xml", -1, -1),
      ))
    }

/**
 * Callers must opt in to InternalResourceApi before they can call this function.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the property name without the "drawable:" prefix of the resource id. For example,
  // "baseline_lens_24" maps to the resource whose id is "drawable:baseline_lens_24". Reading each
  // property here runs its lazy initializer, so after this call all 42 resources have been built.
  map.put("baseline_lens_24", Res.drawable.baseline_lens_24)
  // map.put replaces any value already stored under the same key and leaves other keys in place.
  // The 42 keys written here are all distinct, so none of them overwrites another during one call.
  map.put("baseline_verified_24", Res.drawable.baseline_verified_24)
  map.put("book", Res.drawable.book)
  map.put("bookmark", Res.drawable.bookmark)
  map.put("calendar", Res.drawable.calendar)
  map.put("category", Res.drawable.category)
  map.put("coin", Res.drawable.coin)
  // The key keeps the underscore spelling, so a lookup with the hyphenated file name
  // "compose-multiplatform" finds nothing.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("crown", Res.drawable.crown)
  map.put("delete", Res.drawable.delete)
  map.put("edit", Res.drawable.edit)
  map.put("error", Res.drawable.error)
  map.put("failed", Res.drawable.failed)
  map.put("group", Res.drawable.group)
  map.put("heart", Res.drawable.heart)
  map.put("home", Res.drawable.home)
  map.put("info", Res.drawable.info)
  map.put("list", Res.drawable.list)
  map.put("lock_circle", Res.drawable.lock_circle)
  // The value stored under "logo" is the PNG-backed resource; the map does not record which file
  // format a resource uses.
  map.put("logo", Res.drawable.logo)
  map.put("logout", Res.drawable.logout)
  map.put("mail", Res.drawable.mail)
  map.put("minus", Res.drawable.minus)
  map.put("more", Res.drawable.more)
  map.put("payment", Res.drawable.payment)
  map.put("pdf", Res.drawable.pdf)
  map.put("photo_add", Res.drawable.photo_add)
  map.put("plus", Res.drawable.plus)
  // As with "logo", this key resolves to the PNG-backed resource declared above.
  map.put("pro", Res.drawable.pro)
  map.put("profile", Res.drawable.profile)
  map.put("profile_circle", Res.drawable.profile_circle)
  map.put("row_car", Res.drawable.row_car)
  map.put("row_home", Res.drawable.row_home)
  map.put("setting", Res.drawable.setting)
  map.put("success", Res.drawable.success)
  map.put("text_center", Res.drawable.text_center)
  map.put("text_left", Res.drawable.text_left)
  map.put("text_right", Res.drawable.text_right)
  map.put("view", Res.drawable.view)
  map.put("visibility", Res.drawable.visibility)
  map.put("visibility_off", Res.drawable.visibility_off)
  // A drawable declared above without a put line here would still work through its property, but
  // it would be absent from this map.
  map.put("warning", Res.drawable.warning)
}
