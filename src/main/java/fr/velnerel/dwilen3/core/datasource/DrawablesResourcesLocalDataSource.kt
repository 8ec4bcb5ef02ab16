package fr.velnerel.dwilen3.core.datasource

import android.content.Context

/**
 * Local data read from the app's drawable resources.
 */
class DrawablesResourcesLocalDataSource(val context: Context)
