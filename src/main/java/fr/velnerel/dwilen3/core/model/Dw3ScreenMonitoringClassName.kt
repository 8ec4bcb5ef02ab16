/*
 * Five fixed constants, whose declaration order sets each ordinal.
 */
package fr.velnerel.dwilen3.core.model

enum class Dw3ScreenMonitoringClassName {
    SplashScreenDiagnostic,
    InstallWizard,
    Diagnostic,
    Settings,
    Support,
}
