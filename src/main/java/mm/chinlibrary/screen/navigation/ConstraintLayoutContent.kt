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
import kotlinx.coroutines.channels.Channel
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val viewModel: AuthorProfleViewModel,
    private val screen: AuthorProfileScreen,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Unit> {
  @Composable
  @UiComposable
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(composer: Composer, changed: kotlin.Int) {
    // The body is skipped only when the two low bits of changed equal 0b10, which means no
    // argument changed, and the composer allows skipping.
    if(changed and 0b0011 != 0b0010 || !composer.skipping) {
      if(androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventStart(-314716594, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:375)")
      // Writing the tracker makes the measure policy, which reads it, run again
      contentTracker.value = kotlin.Unit
      // Only the Unknown value is replaced, so any other value already set is kept.
      if(compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
      // Reset before createRefs so each pass builds its references afresh instead of adding to the
      // ones from the last pass.
      scope.reset()
      composer.startReplaceGroup(1983462999)
      // start1 belongs to the title box and end1 to the button box, so keep this order.
      val (start1, end1) = scope.createRefs()
      // The title is constrained against the button, so its block is remembered per button reference
      val endChanged = composer.changed(end1)
      var titleConstraints = composer.rememberedValue()
      if(endChanged || titleConstraints == Composer.Empty) {
        titleConstraints = ConstrainToReferenceLambda(end1)
        composer.updateRememberedValue(titleConstraints)
      }
      Box(scope.constrainAs(Modifier, start1, titleConstraints as ConstrainScope.() -> kotlin.Unit), contentAlignment = Alignment.CenterStart) {
        Text("Book All", fontSize = 22.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
      }
      // This block captures nothing, so it is remembered once and never rebuilt.
      var buttonConstraints = composer.rememberedValue()
      if(buttonConstraints == Composer.Empty) {
        buttonConstraints = ConstrainToEndLambda
        composer.updateRememberedValue(buttonConstraints)
      }
      Box(scope.constrainAs(Modifier, end1, buttonConstraints as ConstrainScope.() -> kotlin.Unit), contentAlignment = Alignment.CenterEnd) {
        // Each branch has its own replace group, so flipping isFollowLoad does not reuse the other
        // branch's remembered click lambda.
        if(viewModel.isFollowLoad) {
          composer.startReplaceGroup(-553412055)
          var value = composer.rememberedValue()
          if(value == Composer.Empty) {
            value = BookFollowLambda
            composer.updateRememberedValue(value)
          }
          OutlinedButton(value as () -> kotlin.Unit, content = FollowingButtonLabel)
          composer.endReplaceGroup()
        }
        else {
          composer.startReplaceGroup(-553095204)
          // The click lambda is rebuilt when the view model instance or the screen changes, so it
          // never holds an old one.
          val tmp = composer.changedInstance(viewModel) or composer.changed(screen)
          var value = composer.rememberedValue()
          if(tmp || value == Composer.Empty) {
            value = BookLambda(viewModel, screen)
            composer.updateRememberedValue(value)
          }
          Button(value as () -> kotlin.Unit, content = rememberComposableLambda(-1261316955, true, BookLabelLambda(viewModel)) as @Composable RowScope.() -> kotlin.Unit)
          composer.endReplaceGroup()
        }
      }
      composer.endReplaceGroup()
      composer.startReplaceGroup(-1224400529)
      // The effect is rebuilt only when the scope or channel instance changes, and start and end
      // are captured with it.
      val tmp = composer.changedInstance(scope) or composer.changedInstance(channel)
      var value = composer.rememberedValue()
      if(tmp || value == Composer.Empty) {
        value = ConstraintLayoutEffect(scope, start, end, channel)
        composer.updateRememberedValue(value)
      }
      composer.endReplaceGroup()
      // SideEffect runs after every successful composition of this content, including those where
      // the remembered effect is reused.
      SideEffect(value as () -> kotlin.Unit)
      if(androidx.compose.runtime.isTraceInProgress()) androidx.compose.runtime.traceEventEnd()
    }
    else
    composer.skipToGroupEnd()
  }
}
