package fr.brasano.ddi.dwilens_lib.core.model.exceptions

/**
 * Exception class raised if there is no DwilenS.
 */
class NoDwilenSException : Exception()
