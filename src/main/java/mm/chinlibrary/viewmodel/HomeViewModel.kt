/*
 * Loads the home screen's content from the posts service and publishes it as three read-only list
 * flows: categories, ads and the category list. The same request also copies the banner ads and
 * the user's photo and point into TokenManager. Calling data() sets the isRef flag, runs the
 * request on a private SupervisorJob scope and clears the flag after a short pause, whether the
 * request succeeded or failed. The constructor calls data() once, and onCleared cancels that
 * private scope.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.PostsService
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.network.posts.Category
import mm.chinlibrary.network.posts.HomeCategory
import mm.chinlibrary.network.posts.NetworkResponse

class HomeViewModel : ViewModel() {
    private val adsObjects = MutableStateFlow(listOf<Ads>())
    /**
     * Each public flow starts as an empty list. Its upstream subscription lasts 5 seconds after
     * the last collector leaves, so a brief gap such as a rotation does not restart sharing.
     */
    val adsData = adsObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())
    private val homeObjects = MutableStateFlow(listOf<HomeCategory>())
    val homeData = homeObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())
    private val homeCategoryListObjects = MutableStateFlow(listOf<Category>())
    val homeCategoryList = homeCategoryListObjects.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())
    /**
     * This scope is separate from viewModelScope, so onCleared has to cancel it. SupervisorJob
     * keeps one failed launch from cancelling later calls to data().
     */
    private val scope = CoroutineScope(SupervisorJob())
    private val service = PostsService.create()
    /**
     * This flag is Compose state and is true while a load is running. It starts true because init
     * begins a load straight away.
     */
    var isRef by mutableStateOf(true)
    init {
        data()
    }

    fun data(){
        isRef = true
        scope.launch {
            when(val response = service.getHome()){
                is NetworkResponse.Success -> {
                    val data = response.data?.response
                    // If the call succeeds but has no response body, the lists keep their previous
                    // values.
                    if (data != null) {
                        homeObjects.value  = data.category ?: listOf()
                        adsObjects.value = data.ads ?: listOf()
                        homeCategoryListObjects.value = data.categoryList ?: listOf()
                        TokenManager.setAds(data.adsbanner ?: listOf())
                        val user = data.user
                        if (user != null) {
                            // A user without a photo is stored as "1.png", and a user without
                            // points is stored as 0.
                            TokenManager.setPhoto(user.photo ?: "1.png")
                            TokenManager.setPoint(user.point ?: 0)
                        }
                    }
                    // The 500 ms pause runs in both branches, so the refresh indicator stays
                    // visible for at least that long, even on a fast reply or a failure.
                    delay(500)
                    isRef = false
                }
                else -> {
                    delay(500)
                    isRef = false
                }

            }
        }
    }

    /**
     * This releases the private scope, so a request still in flight does not outlive the
     * ViewModel.
     */
    override fun onCleared() {
        scope.cancel()
    }
}
