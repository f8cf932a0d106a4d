/*
 * Lays out a top row inside a supplied ConstraintLayout scope: a one-line title pinned to the
 * parent's start and a follow control pinned to its end. Each call writes the shared tracker,
 * snapshots the scope's helpers hash, resets the scope, then builds both boxes. If the hash
 * changed, it schedules the helpers callback as a side effect.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

/**
 * The scope, tracker and callback are owned by the caller.
 */
class AuthorProfileScreenConstraints(private val contentTracker: MutableState<Unit>,private val scope:ConstraintLayoutScope,private val onHelpersChanged: () -> Unit,private val viewModel: AuthorProfleViewModel,private val screen:AuthorProfileScreen,) {
    @Composable
    operator fun invoke() {
        // The assigned value is always Unit, so only the write itself carries meaning here.
        contentTracker.value = Unit
        // Taken before reset so the check at the end compares this pass against the previous one.
        val previousHelpersHash = scope.helpersHashCode
        // Clears the scope's earlier refs so createRefs starts fresh on every recomposition.
        scope.reset()
        with(scope){
            //topRow
            val (titleRef,followRef) = createRefs()
            Box(modifier = Modifier.constrainAs(titleRef){
                // The title sits at the parent's start, clear of the button at the end.
                start.linkTo(parent.start)
            }, contentAlignment = Alignment.CenterStart){
                Text(text = "Book All", fontSize = 22.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            Box(modifier = Modifier.constrainAs(followRef){
                end.linkTo(parent.end)
            }, contentAlignment = Alignment.CenterEnd){
                // When true, shows an outlined button whose click does nothing. When false, shows
                // a filled button.
                if (viewModel.isFollowLoad){
                    OutlinedButton(onClick = {}) {
                        Text(text = "followed", fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                    }
                }else{
                    // A new FollowAction is built from the view model and screen on each click and
                    // then invoked.
                    Button(onClick = {FollowAction(viewModel, screen)()}) {
                        FollowButtonLabel(viewModel)
                    }
                }
            }

        }
        // Helpers changed during composition: notify after it is applied
        if (previousHelpersHash != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
