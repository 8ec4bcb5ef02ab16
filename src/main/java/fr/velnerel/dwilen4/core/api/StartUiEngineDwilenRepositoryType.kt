package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.DwilenRepository

import org.kodein.type.TypeReference

/**
 * Kodein type token; subclassing keeps the DwilenRepository type readable at runtime.
 */
class StartUiEngineDwilenRepositoryType : TypeReference<DwilenRepository>()
