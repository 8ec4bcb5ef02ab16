/*
 * Mutable home-screen item whose constructor fixes its view type. A title alone gives
 * TYPE_TILE_TITLE, a title plus content gives TYPE_TILE_STAT, and the seven-argument form gives
 * TYPE_TILE_STAT_PICTURE. The type-only form leaves the other fields at their defaults: empty
 * strings, zeros, nulls and false.
 */
package fr.velnerel.ddi.model

class HomeItem {
    var tag: Any? = null
    var title = ""
    var content = ""
    var type: HOMEITEM_VIEWTYPE
    var ressourceID: Int = 0
    var progress: Int = 0
    var total: Int = 0
    var distributionEnum: DistributionEnum? = null
    var isEmpty: Boolean = false


    /**
     * The only constructor that can produce a type other than the three tile types.
     */
    constructor(type: HOMEITEM_VIEWTYPE) {
        this.type = type
    }

    constructor(title: String) {
        this.title = title
        this.type = HOMEITEM_VIEWTYPE.TYPE_TILE_TITLE
    }

    constructor(
        title: String,
        ressourceID: Int,
        content: String,
        progress: Int,
        total: Int,
        distributionEnum: DistributionEnum,
        isEmpty: Boolean,
    ) {
        this.title = title
        this.ressourceID = ressourceID
        this.content = content
        this.progress = progress
        this.total = total
        this.type = HOMEITEM_VIEWTYPE.TYPE_TILE_STAT_PICTURE
        this.distributionEnum = distributionEnum
        this.isEmpty = isEmpty
    }

    constructor(title: String, content: String) {
        this.title = title
        this.content = content
        this.type = HOMEITEM_VIEWTYPE.TYPE_TILE_STAT
    }
}
