/*
 * Writes each Parcelable model to a Parcel, reads it back through its CREATOR and compares both by
 * their Gson JSON, so a field dropped or misordered between writeToParcel and the creator shows up
 * as a different string. It covers the stream models that reach the players and SerieInfos with
 * its seasons, serie and map of episode lists keyed by season number.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun rebuilt(model: Parcelable, creator: Parcelable.Creator<*>): Any {
        val parcel = Parcel.obtain()
        model.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is rewound before the creator
        // reads.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the copy has been built from it.
        return creator.createFromParcel(parcel)!!.also { parcel.recycle() }
    }

    /** Gson's tree holds every field, the Stream ones included, and no null ones. */
    private fun assertSurvivesAParcel(model: Parcelable, creator: Parcelable.Creator<*>) =
        assertEquals(Gson().toJson(model), Gson().toJson(rebuilt(model, creator)))

    @Test
    fun theStreamsThatReachThePlayersSurviveAParcel() {
        assertSurvivesAParcel(Live(2, "Info 24", 1001, "logo.png", "1"), Live.CREATOR)
        assertSurvivesAParcel(VOD(1, "Le Voyage", 2001, null, "10", "mkv"), VOD.CREATOR)
        assertSurvivesAParcel(Episode("5003", 4, "S02E01", "mkv", null, "1704067200", 2, "src"), Episode.CREATOR)
    }

    @Test
    fun serieInfosSurvivesAParcelWithItsSeasonsSerieAndEpisodeGroups() {
        val season = Season("Season 1", "2", "Pilote", null, "c.png", "t.png", 1, "b.png", "2020-01-01", "25")
        val serie = Serie(1, "Les Voisins", 101, "cover.png", null, "A. Martin", "C. Petit", "Comédie", "2020-01-01",
            "7.5", "3.8", arrayListOf("bd1", "bd2"), "yt", "tmdb", "25", "20", arrayListOf(20, 21))
        val episodes = hashMapOf(
            "1" to arrayListOf(Episode("5001", 1, "E1", "mp4", season = 1), Episode("5002", 2, "E2", "mp4", season = 1)),
            "2" to arrayListOf(Episode("5003", 1, "E3", "mkv", season = 2))
        )
        assertSurvivesAParcel(SerieInfos(arrayListOf(season), serie, episodes), SerieInfos.CREATOR)
    }
}
