/*
 * Supplies the content of two constraint layouts as composable function objects: an author profile
 * header with a title and a follow button, and a home category row with the category name and a
 * more icon. Each invoke first writes the shared content tracker so that the measure policy, which
 * reads it, measures again. It then resets the layout scope, creates two references and places
 * each child with a constrainAs block. The author class keeps its constraint blocks and click
 * lambdas in composer slots and schedules a constraint update as a side effect on each pass. The
 * category class instead runs its helpers callback only when the scope's helpers hash has changed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.viewmodel.AuthorProfleViewModel
import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.more
import mm.chinlibrary.network.posts.HomeCategory
import org.jetbrains.compose.resources.painterResource

/**
 * Holds the state shared with the surrounding layout: the tracker and composition source are
 * written here, start, end and channel are passed on to the side-effect update, and viewModel and
 * screen drive the follow button.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewModel: AuthorProfleViewModel,
    private val screen: AuthorProfileScreen,
) : @Composable (Composer, kotlin.Int) -> kotlin.Unit {
  @Composable
  @UiComposable
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(composer: Composer, changed: kotlin.Int) {
    // Kotlin's infix and binds tighter than !=, so this tests (changed and 3) != 2. For example,
    // changed = 6 gives 2, and the body is skipped only while the composer is skipping, whereas
    // changed = 1 gives 1 and the body always runs.
    if(changed and 0b0011 != 0b0010 || !composer.skipping) {
      if(androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(-314716594, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:375)")
      // Writing the tracker makes the measure policy, which reads it, run again
      contentTracker.value = kotlin.Unit
      // Only an Unknown source is overwritten, so a source already recorded elsewhere is kept.
      if(compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
      // Reset has to come before createRefs so that each pass builds its references on a cleared
      // scope.
      scope.reset()
      composer.startReplaceGroup(1983462999)
      val (titleRef, buttonRef) = scope.createRefs()
      // The title is constrained against the button, so its block is remembered per button reference
      val endChanged = composer.changed(buttonRef)
      var titleConstraints = composer.rememberedValue()
      // Built on first composition and rebuilt only when the button reference differs from the
      // stored one.
      if(endChanged || titleConstraints == Composer.Empty) {
        titleConstraints = ConstrainBeforeIcon(buttonRef)
        composer.updateRememberedValue(titleConstraints)
      }
      Box(with(scope) { Modifier.constrainAs(titleRef, titleConstraints as ConstrainScope.() -> kotlin.Unit) }, contentAlignment = Alignment.CenterStart) {
        Text("Book All", fontSize = 22.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
      }
      var buttonConstraints = composer.rememberedValue()
      // No inputs are checked, so this block is created once and reused for as long as the slot
      // lives.
      if(buttonConstraints == Composer.Empty) {
        buttonConstraints = ConstrainEndToParent
        composer.updateRememberedValue(buttonConstraints)
      }
      Box(with(scope) { Modifier.constrainAs(buttonRef, buttonConstraints as ConstrainScope.() -> kotlin.Unit) }, contentAlignment = Alignment.CenterEnd) {
        // Each branch sits in its own replace group, so toggling isFollowLoad swaps the whole slot
        // range and neither branch reads the other's remembered click lambda.
        if(viewModel.isFollowLoad) {
          composer.startReplaceGroup(-553412055)
          var value = composer.rememberedValue()
          if(value == Composer.Empty) {
            value = NoOpAction
            composer.updateRememberedValue(value)
          }
          OutlinedButton(value as () -> kotlin.Unit) { Text(text = "followed", fontSize = 22.sp, fontWeight = FontWeight.SemiBold) }
          composer.endReplaceGroup()
        }
        else {
          composer.startReplaceGroup(-553095204)
          // Plain or, rather than ||, makes both changed calls run every time, which keeps the
          // slot positions the same whichever input changed.
          val inputsChanged = composer.changedInstance(viewModel) or composer.changed(screen)
          var value = composer.rememberedValue()
          if(inputsChanged || value == Composer.Empty) {
            value = FollowAction(viewModel, screen)
            composer.updateRememberedValue(value)
          }
          Button(value as () -> kotlin.Unit) { FollowButtonLabel(viewModel) }
          composer.endReplaceGroup()
        }
      }
      composer.endReplaceGroup()
      composer.startReplaceGroup(-1224400529)
      // The update is rebuilt when the scope or channel instance changes; start and end are passed
      // along but not compared.
      val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
      var value = composer.rememberedValue()
      if(inputsChanged || value == Composer.Empty) {
        value = AuthorProfileConstraintUpdate(scope, start, end, channel)
        composer.updateRememberedValue(value)
      }
      composer.endReplaceGroup()
      // Runs after the composition is applied, once for each pass that reaches this line.
      SideEffect(value as () -> kotlin.Unit)
      if(androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
    }
    else
    composer.skipToGroupEnd()
  }
}

/**
 * Lays out one home category row, with the category name at the start constrained against a
 * clickable more icon at the end.
 */
class HomeCategoryConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val item: HomeCategory,
    val navigator: Navigator,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Uses the same skip rule as the author class, written as an early return: low two bits
        // equal to 2 together with a skipping composer leave the group untouched.
        if ((changed and 3) == 2 &&
                composer.skipping
            ) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1759682870,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:458)",
                )
        }
        // Invalidates the measure policy that reads this tracker.
        contentTracker.value = Unit
        val previousHash =
            scope.helpersHashCode // retrieve before executing content()
        scope.reset()
        val (titleRef, iconRef) = scope.createRefs()
        Box(
            modifier =
                with(scope) {
                    // The title block depends on iconRef and is built anew on every pass, since
                    // nothing here remembers it.
                    Modifier.constrainAs(
                        ref = titleRef,
                        constrainBlock = IconConstraints(iconRef),
                    )
                },
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                item.category?.name.toString(),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Box(
            modifier =
                with(scope) {
                    Modifier.constrainAs(
                        ref = iconRef,
                        constrainBlock = ParentConstraints,
                    )
                },
            contentAlignment = Alignment.CenterEnd,
        ) {
            Icon(
                painter = painterResource(Res.drawable.more),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = HomeCategoryClick(item, navigator)),
            )
        }
        // Comparing against the hash read before reset means onHelpersChanged runs only when the
        // content changed the helpers, not on every recomposition.
        if (previousHash !=
                scope.helpersHashCode
            ) {
            // helpers changed, we should define again the ConstraintSet
            SideEffect(effect = onHelpersChanged)
        }
        // Closes the trace section only when tracing is active, matching the start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
