/*
 * Declares a dialog subclass that adds nothing to AbstractDialog.
 */
package fr.velnerel.ddi.dialog

class DialogEnableGPS : AbstractDialog()
