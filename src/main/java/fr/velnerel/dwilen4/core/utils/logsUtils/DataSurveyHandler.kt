/*
 * TimerTask whose every run triggers a full storage analysis and log.
 */
package fr.velnerel.dwilen4.core.utils.logsUtils

import java.util.TimerTask

internal class DataSurveyHandler : TimerTask() {

    override fun run() {
        AppStorageAnalyser.analyseStorage()
    }
}
