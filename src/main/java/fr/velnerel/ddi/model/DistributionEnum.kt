/*
 * Catalogues distribution categories in four groups told apart by categId: 1 relief, 2 daylight, 3
 * road type, 4 weather. Each constant bundles a numeric id with Android resource ids for its
 * title, icon, format string and colour; only road types add day and night pictures. Callers
 * resolve a stored id through getDistributionById and choose a picture with getDrawableForTime.
 * All properties are var, and since each constant is one shared instance, assigning a property
 * changes it for every user of that constant.
 */
package fr.velnerel.ddi.model

import fr.velnerel.ddi.R

/**
 * Ids run 1 to 7, 9 to 11 and 13 to 19, skipping 8 and 12, so they match neither the ordinal nor
 * the position in values(). Keep them unique, since getDistributionById returns the first match.
 * drawableDay and drawableNight default to 0 when omitted.
 */
enum class DistributionEnum(
    var categId: Int,
    var id: Int,
    var titleId: Int,
    var ressourceId: Int,
    var contentId: Int,
    var colorId: Int,
    var drawableDay: Int = 0,
    var drawableNight: Int = 0,
) {
    /**
     * Colour ids restart at ddi_weather_dist_color_1 in every group, so colorId separates entries
     * within a category but repeats across categories; RELIEF_PLAIN, DAY_DAY, ROAD_URBAN and
     * WEATHER_RAIN all use colour 1.
     */
    RELIEF_PLAIN(
        categId = 1,
        id = 1,
        titleId = R.string.distribution_plain,
        ressourceId = R.drawable.dist_plain_picto_resgen,
        contentId = R.string.distribution_plain_distance_format,
        colorId = R.color.ddi_weather_dist_color_1
    ),
    RELIEF_HILLY(
        categId = 1,
        id = 2,
        titleId = R.string.distribution_hilly,
        ressourceId = R.drawable.dist_hill_picto_resgen,
        contentId = R.string.distribution_hilly_distance_format,
        colorId = R.color.ddi_weather_dist_color_2
    ),
    RELIEF_MOUNTAIN(
        categId = 1,
        id = 3,
        titleId = R.string.distribution_mountainous,
        ressourceId = R.drawable.dist_mountain_picto_resgen,
        contentId = R.string.distribution_mountain_distance_format,
        colorId = R.color.ddi_weather_dist_color_3
    ),

    /** ************** LUMINOSITE **************** */
    DAY_DAY(
        categId = 2,
        id = 4,
        titleId = R.string.distribution_day,
        ressourceId = R.drawable.dist_day_picto_resgen,
        contentId = R.string.distribution_day_distance_format,
        colorId = R.color.ddi_weather_dist_color_1
    ),
    DAY_NIGHT(
        categId = 2,
        id = 5,
        titleId = R.string.distribution_night,
        ressourceId = R.drawable.dist_night_picto_resgen,
        contentId = R.string.distribution_night_distance_format,
        colorId = R.color.ddi_weather_dist_color_2
    ),
    DAY_DUSK(
        categId = 2,
        id = 6,
        titleId = R.string.distribution_dusk,
        ressourceId = R.drawable.dist_dusk_picto_resgen,
        contentId = R.string.distribution_dusk_distance_format,
        colorId = R.color.ddi_weather_dist_color_3
    ),
    /**
     * Daylight has four entries, ids 4 to 7, using colours 1 to 4.
     */
    DAY_DAWN(
        categId = 2,
        id = 7,
        titleId = R.string.distribution_dawn,
        ressourceId = R.drawable.dist_dawn_picto_resgen,
        contentId = R.string.distribution_dawn_distance_format,
        colorId = R.color.ddi_weather_dist_color_4
    ),
    /** ************** TYPE DE ROUTE **************** */
    ROAD_URBAN(
        categId = 3,
        id = 9,
        titleId = R.string.distribution_urban,
        ressourceId = R.drawable.dist_urban_picto_resgen,
        contentId = R.string.distribution_urban_distance_format,
        colorId = R.color.ddi_weather_dist_color_1,
        drawableDay = R.drawable.jour_ville_resgen,
        drawableNight = R.drawable.nuit_ville_resgen
    ),
    /**
     * Only the three road entries pass drawableDay and drawableNight; every other entry keeps 0
     * for both.
     */
    ROAD_MOTORWAY(
        categId = 3,
        id = 10,
        titleId = R.string.distribution_motorway,
        ressourceId = R.drawable.dist_motorway_picto_resgen,
        contentId = R.string.distribution_motorway_distance_format,
        colorId = R.color.ddi_weather_dist_color_2,
        drawableDay =  R.drawable.jour_autoroute_resgen,
        drawableNight = R.drawable.nuit_autoroute_resgen
    ),
    ROAD_EXTRA_URBAN(
        categId = 3,
        id = 11,
        titleId = R.string.distribution_extra_urban,
        ressourceId = R.drawable.dist_extra_urban_picto_resgen,
        contentId = R.string.distribution_extra_urban_distance_format,
        colorId = R.color.ddi_weather_dist_color_3,
        drawableDay = R.drawable.jour_route_resgen,
        drawableNight = R.drawable.nuit_route_resgen,
    ),
    /** ************** METEO ****************  */
    WEATHER_RAIN(
        categId = 4,
        id = 13,
        titleId = R.string.distribution_rain,
        ressourceId = R.drawable.weather_rain_resgen,
        contentId = R.string.distribution_rain_distance_format,
        colorId = R.color.ddi_weather_dist_color_1
    ),
    WEATHER_DRY(
        categId = 4,
        id = 14,
        titleId = R.string.distribution_dry,
        ressourceId = R.drawable.weather_dry_resgen,
        contentId = R.string.distribution_dry_distance_format,
        colorId = R.color.ddi_weather_dist_color_2
    ),
    WEATHER_MIST(
        categId = 4,
        id = 15,
        titleId = R.string.distribution_mist,
        ressourceId = R.drawable.weather_mist_resgen,
        contentId = R.string.distribution_mist_distance_format,
        colorId = R.color.ddi_weather_dist_color_3
    ),
    WEATHER_DRIZZLE(
        categId = 4,
        id = 16,
        titleId = R.string.distribution_drizzle,
        ressourceId = R.drawable.weather_drizzle_resgen,
        contentId = R.string.distribution_drizzle_distance_format,
        colorId = R.color.ddi_weather_dist_color_4
    ),
    WEATHER_HAIL(
        categId = 4,
        id = 17,
        titleId = R.string.distribution_hail,
        ressourceId = R.drawable.weather_hail_resgen,
        contentId = R.string.distribution_hail_distance_format,
        colorId = R.color.ddi_weather_dist_color_5
    ),
    WEATHER_SNOW(
        categId = 4,
        id = 18,
        titleId = R.string.distribution_snow,
        ressourceId = R.drawable.weather_snow_resgen,
        contentId = R.string.distribution_snow_distance_format,
        colorId = R.color.ddi_weather_dist_color_6
    ),
    /**
     * Weather is the largest group, with seven entries using colours 1 through 7; the semicolon
     * closes the entry list before the members.
     */
    WEATHER_THUNDERSTORM(
        categId = 4,
        id = 19,
        titleId = R.string.distribution_thunderstorm,
        ressourceId = R.drawable.weather_thunderstorm_resgen,
        contentId = R.string.distribution_thunderstorm_distance_format,
        colorId = R.color.ddi_weather_dist_color_7
    );

    /**
     * Picks drawableDay when isDay is true, else drawableNight. For any non-road entry both are 0,
     * so WEATHER_RAIN.getDrawableForTime(true) returns 0, which is not a valid resource id.
     */
    fun getDrawableForTime(isDay: Boolean): Int {
        return if (isDay)
            drawableDay
        else {
            drawableNight
        }
    }


    companion object {
        /**
         * Scans every constant in declaration order and returns the first one whose id matches.
         * For example, 10 gives ROAD_MOTORWAY, while 8, 12 or any id outside the table gives null;
         * values() builds a fresh array on each call.
         */
        fun getDistributionById(uidDistributionEnum: Int): DistributionEnum? {
            DistributionEnum.values().forEach {

                if (it.id == uidDistributionEnum) {
                    return it
                }
            }

            return null
        }
    }

}
