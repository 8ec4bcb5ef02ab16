/*
 * Groups a title, a statistic and a typeData code in final fields. TYPE_KM, TYPE_TIME and
 * TYPE_COUNT supply the codes 10, 20 and 30, but the constructor accepts any int.
 */
package fr.velnerel.ddi.model;

public class DailyItem {

    public static final int TYPE_KM = 10;
    public static final int TYPE_TIME = 20;
    public static final int TYPE_COUNT = 30;
    public final String title;
    public final int typeData;
    public final DailyStatisticItem dailyStatisticItem;

    public DailyItem(String title, int typeData, DailyStatisticItem dailyStatisticItem) {
        this.dailyStatisticItem = dailyStatisticItem;
        this.title = title;
        this.typeData = typeData;
    }
}
