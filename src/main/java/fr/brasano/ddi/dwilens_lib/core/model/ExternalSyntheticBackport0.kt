/*
 * Declares an empty class whose only member is an explicit no-argument constructor.
 */
package fr.brasano.ddi.dwilens_lib.core.model

class ExternalSyntheticBackport0 {
    constructor() {}
}
