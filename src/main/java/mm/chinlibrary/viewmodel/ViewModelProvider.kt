/*
 * Lazily builds three view models through Koin and caches them in fields and in one private
 * ViewModelStore, so every getter call after the first returns the same instance. Each getter must
 * run in composition with a LocalViewModelStoreOwner, which only supplies creation extras.
 * clearViewModels clears the store and drops all three references, so the next getter call builds
 * fresh ones.
 */
package mm.chinlibrary.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is needed to call Koin's view model resolution directly with a custom store.
 */
@OptIn(KoinInternalApi::class)
object ViewModelProvider {
    // A screen's own store is cleared when Voyager disposes the screen, which would cancel the
    // viewModelScope of a cached instance; this store lives until clearViewModels.
    private val viewModelStore = ViewModelStore()

    /**
     * The field is public and writable, and any null here makes the next getHomeViewModel call
     * resolve a new instance.
     */
    var homeViewModel: HomeViewModel? = null

    @Composable
    fun getHomeViewModel(): HomeViewModel {
        if (homeViewModel == null) {
            // The owner provides only the extras; the instance goes into this object's store, not
            // the owner's. Composing without an owner throws IllegalStateException.
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // The arguments are the class, the store, no key, the extras, no qualifier, the
            // composition's Koin scope and no parameters.
            homeViewModel = resolveViewModel(
                HomeViewModel::class,
                viewModelStore,
                null,
                defaultExtras(owner),
                null,
                currentKoinScope(),
                null
            )
        }
        return homeViewModel!!
    }


    var bookViewModel: BookViewModel? = null

    @Composable
    fun getBookViewModel(): BookViewModel {
        if (bookViewModel == null) {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // This resolves the same way as the home view model, but for the book class.
            bookViewModel = resolveViewModel(
                BookViewModel::class,
                viewModelStore,
                null,
                defaultExtras(owner),
                null,
                currentKoinScope(),
                null
            )
        }
        return bookViewModel!!
    }

    var profleViewModel: ProfleViewModel? = null

    @Composable
    fun getProfleViewModel(): ProfleViewModel {
        if (profleViewModel == null) {
            val owner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            profleViewModel = resolveViewModel(
                ProfleViewModel::class,
                viewModelStore,
                null,
                defaultExtras(owner),
                null,
                currentKoinScope(),
                null
            )
        }
        return profleViewModel!!
    }

    @Composable
    fun getProfleViewModelCheck(): Boolean {
        return profleViewModel != null
    }

    /**
     * Clears the cached instances and their store, so the next getter call builds new ones.
     */
    fun clearViewModels() {
        // Clearing the store calls onCleared on each view model it holds, which cancels their
        // viewModelScope work, before the fields are nulled.
        viewModelStore.clear()
        homeViewModel = null
        profleViewModel = null
        bookViewModel = null
    }
}
