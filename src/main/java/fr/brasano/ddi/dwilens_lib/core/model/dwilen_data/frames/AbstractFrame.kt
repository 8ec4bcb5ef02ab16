/*
 * Declares an abstract base whose subclasses must supply a protected name-to-integer map.
 */
package fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames

abstract class AbstractFrame
{
    protected abstract fun validationMap(): Map<String, Int>

}
