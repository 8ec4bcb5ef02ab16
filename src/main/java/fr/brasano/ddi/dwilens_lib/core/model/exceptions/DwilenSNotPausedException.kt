package fr.brasano.ddi.dwilens_lib.core.model.exceptions

/**
 * Represents a DwilenS exception.
 */
class DwilenSNotPausedException : Exception()
