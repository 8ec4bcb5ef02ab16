/*
 * Five screen names, from the splash diagnostic to support, used for screen monitoring.
 */
package fr.velnerel.dwilen4.core.model

enum class Dw4ScreenMonitoringClassName {
    SplashScreenDiagnostic, InstallWizard, Diagnostic, Settings, Support
}
