package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cafe.adriel.voyager.navigator.Navigator
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.more
import mm.chinlibrary.network.posts.HomeCategory
import org.jetbrains.compose.resources.painterResource

class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val item: HomeCategory,
    val navigator: Navigator,
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // A value of 2 in the low two bits of changed, together with composer.skipping, lets this
        // call jump to the group end and keep the previous content.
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
        // The measure policy reads contentTracker, so this write ties each content run to a
        // following measure.
        contentTracker.value = Unit
        val previousHash =
            scope.helpersHashCode // retrieve before executing content()
        // Reset comes before createRefs, so refs and the helpers hash are rebuilt from this run
        // alone; the hash is compared with previousHash at the end.
        scope.reset()
        // The title's constraints take the icon ref, so both refs must exist before either Box is
        // built.
        val (HomeCategoryTitle, HomeCategoryIcon) = scope.createRefs()
        Box(
            modifier =
                with(scope) {
                    Modifier.constrainAs(
                        ref = HomeCategoryTitle,
                        constrainBlock = HomeCategoryTitleConstraints(HomeCategoryIcon),
                    )
                },
            contentAlignment = Alignment.CenterStart,
        ) {
            // A single ellipsized line keeps a long category name from growing the row's height.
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
                        ref = HomeCategoryIcon,
                        constrainBlock = HomeCategoryIconConstraints,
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
        // SideEffect defers onHelpersChanged until this composition is applied, rather than
        // calling it while content is still running.
        if (previousHash !=
                scope.helpersHashCode
            ) {
            // helpers changed, we should define again the ConstraintSet
            SideEffect(effect = onHelpersChanged)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
