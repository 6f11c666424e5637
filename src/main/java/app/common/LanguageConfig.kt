/*
 * Reads languages.xml with XmlReader and turns each direct child of the root into a LanguageEntry
 * holding locale, display name, display image and description. An attribute that is missing
 * becomes null.
 */
package app.common

import app.model.LanguageEntry
import com.badlogic.gdx.utils.XmlReader
import kotlin.jvm.internal.k_2

class LanguageConfig {
    @JvmField
    var languages: ArrayList<LanguageEntry>? = null

    companion object {
        @JvmField
        var instance: LanguageConfig? = null

        @JvmStatic
        fun loadLanguages(): ArrayList<LanguageEntry> {
            val inputStream = ResourceLoader.getInternalFile("languages.xml")
            val reader = XmlReader()
            val root = reader.parse(inputStream)
            val result = ArrayList<LanguageEntry>()
            val childCount = root.childCount
            for (i in 0 until childCount) {
                val child = root.getChild(i)
                val locale = child.getAttribute("locale", null)
                val displayName = child.getAttribute("display_name", null)
                val displayImage = child.getAttribute("display_image", null)
                val desc = child.getAttribute("desc", null)

                val entry = LanguageEntry()
                entry.locale = locale
                entry.displayName = displayName
                entry.displayImage = displayImage
                entry.desc = desc

                result.add(entry)
            }
            return result
        }
    }
}
