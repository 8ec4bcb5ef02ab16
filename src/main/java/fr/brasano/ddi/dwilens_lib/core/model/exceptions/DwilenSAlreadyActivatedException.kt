package fr.brasano.ddi.dwilens_lib.core.model.exceptions

/**
 * Exception raised if DwilenS is already activated.
 */
class DwilenSAlreadyActivatedException : Exception()
