/*
 * Turns the rows of the Discover query into an ordered list of cells, headers and at most one ad,
 * and hands that list to the listener. onDataReady walks the rows in order and converts each one
 * with cellFromHashMap. Before adding each cell it asks shouldShowDuringHeader and
 * shouldShowDailyHeader whether a header must go first. It records where the special header
 * landed, and the ad slot is computed from that index. The sort order, the request and the
 * festival period used by both header checks all come from a DiscoverStateHelper built from the
 * context.
 */
package com.allevan.android.goevent.modules.base.discover

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.gcframework.util.GCDateUtils
import com.allevan.android.goevent.goframework.manager.GOConfigManager
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap
import com.allevan.android.goevent.goframework.provider.AdDataProvider
import com.allevan.android.goevent.goframework.provider.DataProvider
import com.allevan.android.goevent.goframework.tag.basic.ListCellBasicTagFormatter
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.ads.Ad
import com.allevan.android.goevent.modules.ads.lne.LneAdsConfiguration
import com.allevan.android.goevent.modules.base.discover.models.CellModel
import com.allevan.android.goevent.modules.base.discover.models.DailyHeaderModel
import com.allevan.android.goevent.modules.base.discover.models.FestivalHeaderModel
import com.allevan.android.goevent.modules.base.discover.models.LivenationAdModel
import com.allevan.android.goevent.modules.base.discover.models.Model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class DiscoverProvider(activity: FragmentActivity, private val listener: DiscoverDataProviderListener) : AdDataProvider(activity, listener) {

    /**
     * The sort order is read once, when the provider is constructed.
     */
    init {
        sortOrder = createStateHelper().discoverSortOrder
    }

    /**
     * No helper is kept: every caller gets a new one built from the context.
     */
    private fun createStateHelper(): DiscoverStateHelper {
        return DiscoverStateHelper(context)
    }

    /**
     * Index of the special header in the list being built. It is null until onDataReady places the
     * header, and it is reset at the start of each run, so each list gets at most one special
     * header.
     */
    private var duringHeaderPosition: Int?  = null

    /**
     * Chooses the one cell that the special header goes before. Once the header is placed, the
     * answer is always false. Otherwise a cell that is on air wins, and outside the During period
     * the first cell wins. Because && binds tighter than ||, the second clause reads as not During
     * and first cell. During the period, the first cell that starts after now, or exactly at now,
     * is chosen.
     */
    private fun shouldShowDuringHeader(cell: CellModel, previous: CellModel?): Boolean {
        val now = Date()
        if (duringHeaderPosition != null) return false
        if (cell.onAir == Constants.GOSchedulePeriod.During.value ||
                createStateHelper().state != Constants.GOSchedulePeriod.During && previous == null) return true

        return (cell.startDateTime != null &&
                createStateHelper().state == Constants.GOSchedulePeriod.During &&
                cell.startDateTime?.after(now) == true) ||
                cell.startDateTime == now
    }

    /**
     * Applies only during the festival. A date header goes before the first cell and before each
     * cell whose start date differs from the previous cell's. For cells on the 12th, 12th and
     * 13th, headers go before the first and the third.
     */
    private fun shouldShowDailyHeader(cell: CellModel, previous: CellModel?): Boolean {
        return createStateHelper().state == Constants.GOSchedulePeriod.During &&
                (previous != null &&
                previous.startDate != cell.startDate ||
                previous == null)
    }

    /**
     * Before and During share one image template. After, and any other period, use the after
     * template. In each case the language code fills %s.
     */
    protected fun generateSpecialHeader(id: Int): FestivalHeaderModel {
        val result = FestivalHeaderModel()
        result.imageName = when (createStateHelper().state) {
            Constants.GOSchedulePeriod.Before -> formatWithLanguageCode("discover_header_beforeduring_%s")
            Constants.GOSchedulePeriod.During -> formatWithLanguageCode("discover_header_beforeduring_%s")
            else -> formatWithLanguageCode("discover_header_after_%s")
        }

        result.internalId = id

        return result
    }

    private fun createDailyHeader(i: Int, date: Date): DailyHeaderModel {
        val result = DailyHeaderModel()

        result.internalId = i
        result.text = GCDateUtils.formatDate(context , GCDateUtils.DateFormat.EEEdMMMM, date)

        return result
    }

    /**
     * Locale.US fixes how the template itself is formatted. Only the substituted language code
     * changes.
     */
    private fun formatWithLanguageCode(s: String): String {
        return String.format(Locale.US, s, GOLocaleManager.from(context).languageStringCode)
    }


    // Offsets the position by the ad slot, counted in rows of one (wide images) or two cells
    private fun computeAdPosition(position: Int, context: Context): Int {
        // Example: with two columns and a display place of 3, a special header at index 0 passes
        // position 1, which gives 1 + 6 = 7. With livenation ads off, it gives 1 + 2 = 3.
        val columns = if (GOConfigManager.from(context).getBoolean("discover_use_wide_images")) {
            1
        } else {
            2
        }

        return position + if (livenationAdsAreActivated(context)) columns * livenationAdDisplayPlace(context) else columns
    }

    // Appends the ad past the end, otherwise inserts it so that it does not split a header from its cells
    private fun insertAdModel(position: Int, models: ArrayList<Model>, model: Model) {
        // Example: take header, cell, cell, date header, cell. At position 3, models[2] is a cell,
        // so the ad goes in at 3. At position 4, models[3] is the date header, so the ad goes in
        // at 3, ahead of that header.
        val previousPosition = position - 1
        if (position > models.size - 1) {
            models.add(model)
        } else if (models[previousPosition] is CellModel) {
            models.add(position, model)
        } else {
            models.add(previousPosition, model)
        }
    }

    override fun getLoaderId(): Int = 268

    override fun getDefaultObjectType(): Int = GOUtils.BaseType.ARTIST

    override fun getRequest(): String? {
        return createStateHelper().discoverRequest
    }

    override fun onDataReady(data: ArrayList<GOUtils.BaseType>) {
        val models = ArrayList<Model>()
        duringHeaderPosition = null
        var lastCell: CellModel? = null
        // i counts headers, so each header gets a distinct id counting down from Int.MAX_VALUE -
        // 1.
        var i = 1
        var livenationAdPosition: Int? = null

        // Rows that are not a GODatabaseHashMap are dropped and produce no cell.
        data.forEach {
            (it as? GODatabaseHashMap)?.let { cellFromHashMap(it, context) }?.let { cell ->

                if (shouldShowDuringHeader(cell, lastCell)) {
                    models.add(generateSpecialHeader(Int.MAX_VALUE - i))
                    duringHeaderPosition = models.size - 1
                    // The ad slot is measured from the index just past the special header.
                    livenationAdPosition = computeAdPosition(models.size, context)
                    i++
                }

                if (shouldShowDailyHeader(cell, lastCell)) {
                    cell.startDate?.let {
                        models.add(createDailyHeader(Int.MAX_VALUE - i, it))
                    }
                    // i advances even when startDate is null and no header was added, so ids stay
                    // distinct but may skip values.
                    i++
                }

                models.add(cell)
                lastCell = cell
            }
        }

        // The ad is inserted only after the loop, at an index past the special header, so
        // duringHeaderPosition still points at that header. When no special header was placed, no
        // ad is added. The livenation ad takes precedence over the allevanAd banner.
        livenationAdPosition?.let { position ->
            when {
                livenationAdsAreActivated(context) -> insertAdModel(position, models, LivenationAdModel())
                allevanAd != null -> insertAdModel(position, models, generateAdBanner())
            }
        }

        // With no rows, the list still shows the special header on its own when the config asks
        // for it.
        if (models.size == 0 && GOConfigManager.from(context).getBoolean("discover_header_visible")) {
            duringHeaderPosition = 0
            models.add(generateSpecialHeader(Int.MAX_VALUE - 1))
        }

        listener.discoverCellsLoaded(models, duringHeaderPosition)
    }


    override fun livenationAdsAreActivated(context: Context): Boolean
            = LneAdsConfiguration.adIsActivated(context, LneAdsConfiguration.DisplayPlace.Discover)


    /**
     * Falls back to 1 when the text is missing or is not an integer.
     */
    override fun livenationAdDisplayPlace(context: Context): Int =
            GOTextManager.from(context).getString(501500).toIntOrNull() ?: 1

    override fun allevanAdDisplayPlace(): Ad.AdDisplayPlace = Ad.AdDisplayPlace.Discover

    /**
     * onDataLoaded does nothing by default. Results arrive through discoverCellsLoaded together
     * with the special header's index, which may be null.
     */
    interface DiscoverDataProviderListener : DataProvider.DataProviderListener {
        fun discoverCellsLoaded(models: ArrayList<Model>, currentDuringHeaderPosition: Int?)
        override fun onDataLoaded(data: ArrayList<GOUtils.BaseType>?) {}
    }

    companion object {

        val linkColumnNames: Array<String> = arrayOf(
                "Link1",
                "Link2",
                "Link3",
                "Link4",
                "Link5",
                "Link6"
        )
    }
}

/**
 * Reads one row of the Discover query into a cell; the column names are the aliases in
 * DiscoverStateHelper's requests. A row without show times is never on air.
 */
internal fun cellFromHashMap(row: GODatabaseHashMap, context: Context): CellModel {
    return CellModel().apply {
        title = row.getString("Title")
        subtitle = row.getString("Subtitle")
        // A missing ObjectId or Id becomes 0.
        id = row.getInteger("ObjectId") ?: 0
        internalId = row.getInteger("Id") ?: 0
        type = row.baseType
        photoSuffix = row.getString("PhotoSuffix")
        // Any SortOrder value at all marks a headliner; the value itself is not used.
        headliner = row["SortOrder"] != null
        tagColor = ListCellBasicTagFormatter().getTagColorForCurrentItem(context, row)

        // startDate keeps only the day, and that is the value daily headers compare.
        startDate = parseDate("yyyy-MM-dd", row.getString("StartDate"))
        startDateTime = parseDate("yyyy-MM-dd HH:mm:ss", row.getString("StartDateTime"))
        val end = parseDate("yyyy-MM-dd HH:mm:ss", row.getString("EndDateTime"))
        val now = Date()
        // Example: start 20:00, end 22:00. At 19:00 the cell is Before, at 21:00 it is During, and
        // from 22:00 on it is After, because now.before(end) is then false.
        onAir = when {
            startDateTime == null || end == null || !now.before(end) -> Constants.GOSchedulePeriod.After.value
            now.before(startDateTime) -> Constants.GOSchedulePeriod.Before.value
            else -> Constants.GOSchedulePeriod.During.value
        }
    }
}

/**
 * A null or unparsable value yields null instead of an exception. Each call makes a new
 * SimpleDateFormat, which reads the text in the device's default time zone.
 */
private fun parseDate(pattern: String, value: String?): Date? {
    if (value == null) return null
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(value)
    } catch (e: ParseException) {
        null
    }
}
