/*
 * Lists the help pages in declaration order, each tied to its layout resource through content.
 */
package fr.velnerel.ddi.model

import fr.velnerel.ddi.R

enum class ScoreHelpItem(val content: Int) {
    PAGE_1(R.layout.score_help_page1),
    PAGE_2(R.layout.score_help_page2),
    PAGE_3(R.layout.score_help_page3),
    PAGE_4(R.layout.score_help_page4),
    PAGE_5(R.layout.score_help_page5),
    /**
     * Comes right after PAGE_5 and before PAGE_6 in ordinal order.
     */
    PAGE_5_2(R.layout.score_help_page5_2),
    PAGE_6(R.layout.score_help_page6)
}
