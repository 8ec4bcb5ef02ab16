package fr.brasano.ddi.dwilens_lib.ui.feature.settings.view

/**
 * Top-level lateinit: reading it before assignment throws UninitializedPropertyAccessException.
 */
lateinit var viewModel: ViewModelDwilenSSettings
