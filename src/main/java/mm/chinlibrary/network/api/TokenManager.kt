/*
 * Holds the signed-in session in one process-wide object. The bearer token, identity, store links
 * and per-platform version info sit in plain nullable fields whose getters fall back to the text
 * "null", "0" or "1.0". Values the screens watch live in MutableStateFlows exposed read-only
 * through stateIn. ApiClient reads getToken when it adds the Authorization header, so setToken
 * must run before any request that needs it. clear undoes only part of this state on sign-out.
 */
package mm.chinlibrary.network.api

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import mm.chinlibrary.network.posts.Ads

object TokenManager {
    private var navigator: Navigator? = null
    /**
     * Runs the stateIn sharing of every flow here except ads, and nothing here cancels it, so that
     * sharing lasts as long as the process.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Ads share through this separate scope rather than the one the other flows use.
     */
    private val adsScope = CoroutineScope(Dispatchers.Default)
    // The getters below return a fallback when no value has been set
    private var token: String? = null
    private var name: String? = null
    private var role: String? = null
    private var id: String? = null
    private var email: String? = null
    /**
     * Public and writable from outside, and clear does not reset it, so sign-out code must set it
     * back to false itself.
     */
    var login: Boolean = false
    private var playstore: String? = null
    private var website: String? = null
    private var appleStore: String? = null
    private var versionCode: String? = null
    private var versionName: String? = null
    private var versionCodeWin: String? = null
    private var versionNameWin: String? = null
    private var versionCodeIos: String? = null
    private var versionNameIos: String? = null
    private var whatNew: String? = null

    private val photoObjects = MutableStateFlow("")
    /**
     * With WhileSubscribed(5_000) the exposed flow copies the backing one only while it is
     * collected, and stops 5 s after the last collector leaves. Before the first collection it
     * holds the initial value, so reading photo.value right after setPhoto("a.png") with nobody
     * collecting still gives the empty string.
     */
    val photo: StateFlow<String> = photoObjects
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ""
        )

    /**
     * The push token that log-in and sign-up send; AppInitializer's listener stores each new one.
     */
    private val tokenFirebaseObjects = MutableStateFlow<String?>("")
    val tokenFireBase: StateFlow<String?> = tokenFirebaseObjects
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ""
        )

    private val pointObjects = MutableStateFlow(0)
    /**
     * Typed Int? though the backing flow holds Int, so readers must handle null even though
     * setPoint only stores numbers.
     */
    val point: StateFlow<Int?> = pointObjects
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = 0
        )

    private val adsObjects = MutableStateFlow<List<Ads>>(emptyList())
    val adsData: StateFlow<List<Ads>> = adsObjects
        .stateIn(
            scope = adsScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue =  emptyList() // Provide an initial value of an empty list
        )

    private val kpayObjects = MutableStateFlow("")
    val kpay: StateFlow<String> = kpayObjects
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ""
        )

    private val waveObjects = MutableStateFlow("")
    /**
     * Until something collects it, wave reads "0", not the empty string the backing flow starts
     * with.
     */
    val wave: StateFlow<String> = waveObjects
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = "0"
        )

    fun setToken(newToken: String) {
        token = newToken
    }

    fun setTokenFireBase(newToken: String) {
        tokenFirebaseObjects.value = newToken
    }

    /**
     * Falls back to the text "null", so a request made before setToken sends the header "Bearer
     * null" rather than no header.
     */
    fun getToken(): String {
        return token ?: "null"
    }

    fun setPoint(newpoint:Int ) {
        pointObjects.value = newpoint
    }
    fun setKpay(newkpay:String){
        kpayObjects.value = newkpay
    }

    fun setWave(newwave:String){
        waveObjects.value = newwave
    }

    fun setAds(newAds:List<Ads>){
        adsObjects.value = newAds
    }

    fun setRole(newRole: String) {
        role = newRole
    }

    fun getRole(): String {
        return role ?: "null"
    }

    fun setId(newId: String) {
        id = newId
    }

    fun getId(): String {
        return id ?: "null"
    }

    fun setPhoto(newPhoto: String) {
        photoObjects.value = newPhoto
    }

    fun setName(newName: String) {
        name = newName
    }

    fun getName(): String {
        return name ?: "null"
    }

    fun setEmail(newEmail: String) {
        email = newEmail
    }

    fun setNavigator(newNavigator: Navigator) {
        navigator = newNavigator
    }

    /**
     * Null until setNavigator runs, so callers must check before navigating.
     */
    fun getNavigator(): Navigator? {
        return navigator
    }

    fun setVersionCode(i: String) {
        versionCode = i
    }

    fun getVersionCode(): String {
        return versionCode ?: "0"
    }

    fun setVersionName(i: String) {
        versionName = i
    }

    fun getVersionName(): String {
        return versionName ?: "1.0"
    }

    fun setPlaystore(i: String) {
        playstore = i
    }

    fun getPlaystore(): String {
        return playstore ?: "null"
    }

    fun setVersionCodeIos(i: String) {
        versionCodeIos = i
    }

    fun getVersionCodeIos(): String {
        return versionCodeIos ?: "0"
    }

    fun setVersionNameIos(i: String) {
        versionNameIos = i
    }

    fun getVersionNameIos(): String {
        return versionNameIos ?: "1.0"
    }

    fun setAppleStore(i: String) {
        appleStore = i
    }

    fun getAppleStore(): String {
        return appleStore ?: "null"
    }

    fun setVersionCodeWin(i: String) {
        versionCodeWin = i
    }

    fun getVersionCodeWin(): String {
        return versionCodeWin ?: "0"
    }

    fun setVersionNameWin(i: String) {
        versionNameWin = i
    }

    fun getVersionNameWin(): String {
        return versionNameWin ?: "1.0"
    }

    fun setWhatNew(i: String) {
        whatNew = i
    }

    fun getWhatNew(): String {
        return whatNew ?: "null"
    }

    fun setWebsite(i: String) {
        website = i
    }

    fun getWebsite(): String {
        return website ?: "null"
    }

    /**
     * Resets only the session identity: token, role and id go back to null, so their getters
     * return "null". The photo becomes "1.png", points become 0 and the push token becomes null.
     * Email, login, ads, payment numbers, navigator, version and store fields keep their values.
     */
    fun clear(){
        token = null
        role = null
        id = null
        name = null
        photoObjects.value = "1.png"
        pointObjects.value= 0
        tokenFirebaseObjects.value = null
    }
}
