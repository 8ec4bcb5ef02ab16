package fr.velnerel.ddi.fragment

import ru.alexbykov.nopaginate.item.ErrorItem

/**
 * The row shown when loading the next page of trips failed.
 */
class ErrorPaginationItem : ErrorItem
