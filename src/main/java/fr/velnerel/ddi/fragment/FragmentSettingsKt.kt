@file:JvmName("FragmentSettingsKt")

package fr.velnerel.ddi.fragment

import fr.velnerel.ddi.adapter.AdapterRecyclerSettings
import fr.velnerel.ddi.viewmodel.ViewModelSettings

/**
 * This shared top-level state must be assigned before it is read, or access throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var accountItem: AdapterRecyclerSettings.SettingsItem
internal lateinit var adapter: AdapterRecyclerSettings
internal lateinit var changeCarItem: AdapterRecyclerSettings.SettingsItem
internal lateinit var dwilen2Item: AdapterRecyclerSettings.SettingsItem
internal lateinit var dwilen3BisItem: AdapterRecyclerSettings.SettingsItem
internal lateinit var dwilen3Item: AdapterRecyclerSettings.SettingsItem
internal lateinit var dwilen4Item: AdapterRecyclerSettings.SettingsItem
internal lateinit var dwilenSItem: AdapterRecyclerSettings.SettingsItem

internal lateinit var panelDescriptionItem: AdapterRecyclerSettings.SettingsItem

/**
 * Unlike the items above, this is visible outside the module.
 */
lateinit var viewModel: ViewModelSettings
