package mm.chinlibrary.preferences

import com.russhwolf.settings.Settings

/** One value of the settings store, kept under its own key. */
interface SettingConfig<T> {
    fun get(): T
    fun set(value: T)
}

/** A text setting that reads defaultValue until something is stored under key. */
class StringSettingConfig(
    private val settings: Settings,
    private val key: String,
    private val defaultValue: String
) : SettingConfig<String> {
    override fun get(): String = settings.getString(key, defaultValue)

    override fun set(value: String) = settings.putString(key, value)
}
