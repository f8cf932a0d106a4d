/*
 * Registers the app's view models in one Koin module and starts the global Koin container with it.
 * Call initKoin once, before any screen asks Koin for a view model, because resolving before
 * startKoin fails when no container exists yet.
 */
package mm.chinlibrary

import mm.chinlibrary.viewmodel.AuthorProfleViewModel
import mm.chinlibrary.viewmodel.BookBuyViewModel
import mm.chinlibrary.viewmodel.BookDetailViewModel
import mm.chinlibrary.viewmodel.BookIdViewModel
import mm.chinlibrary.viewmodel.BookMarkAllViewModel
import mm.chinlibrary.viewmodel.BookSearchViewModel
import mm.chinlibrary.viewmodel.BookViewModel
import mm.chinlibrary.viewmodel.BuyViewModel
import mm.chinlibrary.viewmodel.FollowViewModel
import mm.chinlibrary.viewmodel.HomeViewModel
import mm.chinlibrary.viewmodel.LoginViewModel
import mm.chinlibrary.viewmodel.MyBookViewModel
import mm.chinlibrary.viewmodel.MyPaymentViewModel
import mm.chinlibrary.viewmodel.PageViewModel
import mm.chinlibrary.viewmodel.ProfleViewModel
import mm.chinlibrary.viewmodel.SignUpViewModel
import mm.chinlibrary.viewmodel.TopUpViewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Each entry is a factory, so every lookup builds a new instance through its no-argument
 * constructor, and two callers never share a view model or its state.
 */
val viewModelModule = module {
    factory { HomeViewModel() }
    factory { BookViewModel() }
    factory { BookDetailViewModel() }
    factory { ProfleViewModel() }
    factory { PageViewModel() }
    factory { LoginViewModel() }
    factory { TopUpViewModel() }
    factory { BookIdViewModel() }
    factory { AuthorProfleViewModel() }
    factory { SignUpViewModel() }
    factory { FollowViewModel() }
    factory { BookBuyViewModel() }
    factory { BuyViewModel() }
    factory { MyBookViewModel() }
    factory { BookMarkAllViewModel() }
    factory { MyPaymentViewModel() }
    factory { BookSearchViewModel() }
}

fun initKoin() {
    // startKoin installs a global context, so a second call throws instead of replacing it.
    startKoin {
        modules(viewModelModule)
    }
}
