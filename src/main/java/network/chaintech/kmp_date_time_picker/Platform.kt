package network.chaintech.kmp_date_time_picker

/** The platform the picker runs on, by name; AndroidPlatform is Android's. */
interface Platform {
    val name: String
}
