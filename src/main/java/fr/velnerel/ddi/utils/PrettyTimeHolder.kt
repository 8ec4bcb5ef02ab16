package fr.velnerel.ddi.utils

import org.ocpsoft.prettytime.PrettyTime

/**
 * One shared PrettyTime, built on first use (it is slow to create).
 */
object PrettyTimeHolder {
    val prettyTime: PrettyTime by lazy { PrettyTime() }
}
