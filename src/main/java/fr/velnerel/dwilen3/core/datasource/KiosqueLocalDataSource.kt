package fr.velnerel.dwilen3.core.datasource

import android.content.Context

/**
 * Local kiosque data.
 */
interface KiosqueLocalDataSource

class KiosqueLocalDataSourceImpl(
    val context: Context,
    val assetsLocalDataSource: AssetsLocalDataSource
) : KiosqueLocalDataSource
