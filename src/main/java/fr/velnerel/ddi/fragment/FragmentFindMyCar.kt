/*
 * Shows the car's last reported position on a hybrid Google map and offers navigation to it.
 * onViewCreated mounts a SupportMapFragment, sets the action bar title from the first date emitted
 * by Dwilen3Wrapper, and waits for the map. Once the map is ready, it asks for fine-location
 * permission and places one marker at the first known car position. It also wires the navigate
 * button to that position, or hides the button if the location stream fails. Every subscription
 * goes into the inherited disposables.
 */
package fr.velnerel.ddi.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tbruyelle.rxpermissions2.RxPermissions
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.model.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date

class FragmentFindMyCar : AbstractFragment() {

    /**
     * Formats with the device's default locale: full weekday name, day/month, abbreviated month
     * name, then 24-hour time; the title is uppercased afterwards.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("EEEE dd/MM MMM HH:mm")
    /**
     * Null until getMapAsync delivers the map, so centerTheMap and addMarker do nothing if they
     * are called earlier.
     */
    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Stored so the navigate button's click listener reads the position captured when the marker
     * was placed.
     */
    private var carLocation: LatLng? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_find_my_car, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapFragment = SupportMapFragment()



        // The map fragment must be attached through childFragmentManager before getMapAsync can
        // deliver a map.
        childFragmentManager.beginTransaction().replace(R.id.frameLayoutShowMap, mapFragment!!).commit()


        //date logic
        Dwilen3Wrapper.getDateObs()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ date: Long ->

                    val date = sdf.format(Date(date)).toUpperCase()
                    (activity as? AppCompatActivity)?.supportActionBar?.title = date

                }, { error ->
                    Timber.e(error)
                })
                .addTo(disposables)

        //end date logic

        MapsInitializer.initialize(activity!!)
        // Everything below waits until the map is ready, so permission, marker and camera work
        // never run against a null map.
        mapFragment?.getMapAsync { googleMap ->

            this.googleMap = googleMap

            this.googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID

            // Returning true consumes the marker tap, so the map's default tap behaviour for the
            // marker does not run.
            this.googleMap?.setOnMarkerClickListener {
                true
            }

            // Demande de l'autorisation d'accés à la position, si oui on active le gps
            val rxPermissionForLocation = RxPermissions(activity!!)
            // My-location is enabled only when both the permission is granted and the GPS provider
            // is on; otherwise the map stays without the blue dot.
            disposables.add(rxPermissionForLocation.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->

                if (granted && isGpsEnable()) {
                    this.googleMap?.isMyLocationEnabled = true
                }
            })

            //On ne récupere que la première valeur, afin d'éviter de recentrer la carte à chaque update venant du Dwilen
            Dwilen3Wrapper.getLocationObs()
                    .filter { it is Optional.Some }
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                        (it as Optional.Some<LatLng>).element.let {
                            carLocation = it
                            // The marker and the camera use the same first position; later
                            // emissions are dropped by take(1), so the marker never moves while
                            // the fragment lives.
                            addMarker(carLocation!!.latitude, carLocation!!.longitude)
                            centerTheMap(it.latitude, it.longitude)

                            // The listener is set only after a position arrives, so before that
                            // the button does nothing when tapped.
                            requireView().findViewById<FloatingActionButton>(R.id.fabNavigate).setOnClickListener {
                                // Reads carLocation at click time, and mode=w asks Google Maps for
                                // walking navigation to the car.
                                val gmmIntentUri = Uri.parse("google.navigation:q=${carLocation?.latitude},${carLocation?.longitude}&mode=w")
                                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                                mapIntent.`package` = "com.google.android.apps.maps"
                                startActivity(mapIntent)
                            }
                        }

                    }, {
                        // On a location stream error the navigate button is hidden with an
                        // animated layout change, because there is no target to navigate to.
                        TransitionManager.beginDelayedTransition(requireView().findViewById<FrameLayout>(R.id.frameLayout))
                        requireView().findViewById<FloatingActionButton>(R.id.fabNavigate).gone()
                        Timber.e(it)
                    })
                    .addTo(disposables)
        }
    }

    private fun isGpsEnable(): Boolean {
        val manager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    private fun centerTheMap(latitude: Double, longitude: Double) {

        // Zoom 17 is close enough to show individual streets around the car.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 17.0f)
        googleMap?.moveCamera(cameraUpdate)
        googleMap?.animateCamera(cameraUpdate)

    }

    private fun addMarker(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)

        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_dwilen_location_white_resgen))

        // Clearing first removes any earlier marker, so at most one car marker is on the map.
        googleMap?.clear()
        googleMap?.addMarker(markerOptions)
    }

}
