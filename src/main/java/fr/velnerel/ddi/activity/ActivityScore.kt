/*
 * Hosts the scores list for the current car, choosing once at creation between the V3 and V2
 * fragments. The choice reads Realm: V3 is used only when the car's VehicleInfo exists, isDwilenS
 * is true and ScoreDataV3.hasScores reports scores for that car id. Every other case, including a
 * car with no VehicleInfo row, falls back to V2. The toolbar arrow goes through onArrowPressed to
 * navigateUp.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentScoreListV2
import fr.velnerel.ddi.fragment.FragmentScoreListV3
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.VehicleInfo
import java.util.Locale

class ActivityScore : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_scores

    //////////////////////////////////////////////////////////////////////////////////////////////
    // LifeCycle
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)
        displayDefaultFragment()
        customActionBar()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, getDefaultFragment())
            .commit()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.scores_title).toUpperCase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun getDefaultFragment(): Fragment {
        // Comparing with true folds the null result (no vehicle found) into the V2 branch.
        return if (getRequestFromRealm() == true) FragmentScoreListV3() else FragmentScoreListV2()
    }

    private fun getRequestFromRealm(): Boolean? {
        // The base class's realm must be non-null here; the !! throws otherwise.
        val r = realm!!
        // Looks up the first VehicleInfo whose vehicleId matches prefUtils.carId; no match yields
        // null instead of a Boolean.
        return r.where(VehicleInfo::class.java)
            .equalTo("vehicleId", prefUtils.carId)
            .findFirst()?.let {
                return@let (it.isDwilenS() && ScoreDataV3.hasScores(realm!!, prefUtils.carId))
            }
    }

    override fun onArrowPressed() {
        navigateUp()
    }
}
