/*
 * A LinkedList that rejects an element equal to one already in the list. Every add-style override
 * runs a contains() check first and throws the shared exception instead of adding, so a rejected
 * call leaves the list unchanged.
 */
package fr.brasano.ddi.dwilens_lib.core.utils

import java.util.LinkedList

class UniqueLinkedList<E>: LinkedList<E>() {

    companion object {
        /**
         * Created once, so every rejection throws this same instance.
         */
        val alreadyExistException = Exception("UniqueLinkedList => Element already exist in collection")
    }

    override fun add(element: E): Boolean {
        return if (!ensureUniqueElement(element)) {
            super.add(element)
        } else {
            throw alreadyExistException
        }
    }

    override fun add(index: Int, element: E) {
        if (!ensureUniqueElement(element)) {
            super.add(index, element)
        } else {
            throw alreadyExistException
        }
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return if (!ensureUniqueElement(elements)) {
            super.addAll(elements)
        } else {
            throw alreadyExistException
        }
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        return if (!ensureUniqueElement(elements)) {
            super.addAll(index, elements)
        } else {
            throw alreadyExistException
        }
    }

    override fun addFirst(e: E) {
        if (!ensureUniqueElement(e)) {
            super.addFirst(e)
        } else {
            throw alreadyExistException
        }
    }

    override fun addLast(e: E) {
        if (!ensureUniqueElement(e)) {
            super.addLast(e)
        } else {
            throw alreadyExistException
        }
    }

    /**
     * Returns true when the element is already present (a linear equals() scan), so callers add
     * only on false.
     */
    private fun ensureUniqueElement(element: E): Boolean {
        return this.contains(element)
    }

    /**
     * Stops at the first incoming element already in the list. For example, with [a, b],
     * addAll([c, a]) finds a, returns true, and nothing is added, not even c.
     */
    private fun ensureUniqueElement(elements: Collection<E>): Boolean {
        elements.forEach {
            if (this.contains(it)) {
                return true
            }
        }
        return false
    }
}
