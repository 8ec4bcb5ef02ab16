/*
 * Application class that keeps DDIApplication's behaviour unchanged.
 */
package fr.velnerel.ddi

class ApplicationImpl : DDIApplication()
