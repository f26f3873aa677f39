/*
 * Shows the store's branches as markers on a Google map and lets the user call a branch or get
 * driving directions to it. onActivityCreated attaches a SupportMapFragment, then requests the
 * branch list; AQuery delivers it to branchesCallback, which draws the markers and centres the
 * camera. While drawing, each branch's fax, phone and hours go into SharedPreferences keyed by
 * branch name. A tap on an info window reads that entry back to fill a dialog. The dialog's
 * navigate button hands the user's position and the branch to GetDirectionsAsyncTask. is_running,
 * set in onActivityCreated and cleared in onDestroyView, stops a late reply from drawing on a
 * destroyed view.
 */
package com.talbenex.yasernaji.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.Branches;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.location.GPSTracker;
import com.talbenex.yasernaji.utilities.location.GetDirectionsAsyncTask;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class LocationFrgmnt extends MyFragment {

    /**
     * Map used by every drawing step; it stays null if the map fragment has no map yet, and
     * branchesCallback then draws nothing.
     */
    GoogleMap map;
    MapFragment mapFragment;
    /**
     * Last branch list parsed by branchesCallback, later handed to GetDirectionsAsyncTask.
     */
    ArrayList<Branches> branchs;
    SupportMapFragment smp;
    private boolean is_running;
    /**
     * Phone number of the branch whose dialog was last filled; it is a field because the call
     * button's listener reads it when clicked.
     */
    private String brPhone = "";
    private LocationRequest mlocReq;
    protected boolean in_destroy;
    private GPSTracker gps;
    Location location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier pass is detached from its old parent first, so a view that
        // is still attached is never handed back to a new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws, the exception is swallowed and the previously created view, already
        // detached above, is returned instead.
        try {
            view = inflater.inflate(R.layout.frgmnt_location, container, false);
        } catch (InflateException e) {

        }
        setLocationClient();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must exist before any dialog opens, because the navigate button asks it for the current
        // position.
        gps = new GPSTracker(getActivity());

        // The map fragment is looked up in the activity's fragment manager, not this fragment's
        // child manager, so a map from an earlier visit is reused.
        smp = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.mapview_mapfragment);
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        is_running = true;
        // A new map fragment is created only when none is attached; commit() runs later, so
        // getMap() below may still return null on a first visit.
        if (smp == null || !smp.isAdded()) {
            smp = SupportMapFragment.newInstance();
            transaction.replace(R.id.mapview_mapfragment, smp).commit();
        }
        // Branches are requested in both branches; branchesCallback checks map for null again
        // before drawing.
        map = smp.getMap();
        if (map != null) {
            map.setMyLocationEnabled(true);
            asyncBranches();
        } else {
            map = smp.getMap();
            asyncBranches();
        }
        MainActivity.progress.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        StaticData.viewPage(getActivity(), String.valueOf(18));
    }

    /**
     * Builds a high-accuracy request for updates every 5000 ms, and never faster than one per 1000
     * ms.
     */
    private void setLocationClient() {
        // Create the LocationRequest object
        mlocReq = LocationRequest.create();
        // Use high accuracy
        mlocReq.setFastestInterval(1000);
        mlocReq.setInterval(5000);
        mlocReq.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }


    /**
     * Packs both end points and the travel mode into string parameters for GetDirectionsAsyncTask.
     * The local map shadows the field, so this.map is the GoogleMap the task draws on.
     */
    public void findDirections(double fromPositionDoubleLat, double fromPositionDoubleLong, double toPositionDoubleLat, double toPositionDoubleLong, String mode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_current_lat", String.valueOf(fromPositionDoubleLat));
        map.put("user_current_long", String.valueOf(fromPositionDoubleLong));
        map.put("destination_lat", String.valueOf(toPositionDoubleLat));
        map.put("destination_long", String.valueOf(toPositionDoubleLong));
        map.put("directions_mode", mode);

        GetDirectionsAsyncTask asyncTask = new GetDirectionsAsyncTask(getActivity(), map, this.map, branchs);
        asyncTask.execute();

    }

    /**
     * Centres the camera on the arithmetic mean of the points at zoom 11, animated over 9000 ms;
     * for branches at (10, 20) and (12, 24) the centre is (11, 22).
     */
    private void zoomCameraToLine(List<LatLng> coords) {
        double x = 0, y = 0;
        for (LatLng p : coords) {
            x += p.longitude;
            y += p.latitude;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(y / coords.size(), x / coords.size()), 11), 9000, null);
    }

    public void asyncBranches() {
        String url = "http://api.shop.example/store/services?action=branches&stid=" + StaticData.STORE_NUMBER;
        // AQuery invokes the method named by the last argument on this object with (url, json,
        // status), so branchesCallback must keep that exact name and a public signature.
        aq.ajax(url, JSONArray.class, this, "branchesCallback");
    }

    /**
     * json is null when the request failed, and then nothing changes. The list is kept even when
     * the map is not drawn.
     */
    public void branchesCallback(String url, JSONArray json, AjaxStatus status) {
        if (json != null) {
            CommonFaced faced = new CommonFaced();
            branchs = faced.getAllBranches(json.toString());
            if (is_running && map != null) {
                drawBranchsOnMap(branchs);
                zoomToBranches(branchs);
            }

        }
    }

    private void zoomToBranches(ArrayList<Branches> branchs) {
        List<LatLng> coords = new ArrayList<LatLng>();
        for (int i = 0; i < branchs.size(); i++) {
            coords.add(new LatLng(branchs.get(i).getLat(), branchs.get(i).getLng()));

        }
        zoomCameraToLine(coords);

    }

    /**
     * Adds one titled marker per branch. Each branch's extra details are stored under its name in
     * the same preferences file that openLocationDialog reads.
     */
    private void drawBranchsOnMap(ArrayList<Branches> branches) {

        SharedPreferences pref = getActivity().getSharedPreferences("locdata", Context.MODE_PRIVATE);

        for (int x = 0; x < branches.size(); x++) {
            LatLng latLng = new LatLng(branches.get(x).getLat(), branches.get(x).getLng());
            MarkerOptions marker = new MarkerOptions();
            marker.position(latLng);
            marker.title(branches.get(x).getName());
            marker.snippet(branches.get(x).getAddress());
            map.addMarker(marker);
            // The map holds one adapter and one click listener, so the last call wins; the
            // listener ignores its branch and works from the marker that was clicked.
            map.setInfoWindowAdapter(infoWindow());
            map.setOnInfoWindowClickListener(onInfoClicked(branches.get(x)));
            // Each value gets a fixed prefix because a string set has no order; getFax, getPH and
            // getOPHRs find each value again by that prefix. Branches that share a name overwrite
            // one entry.
            Set<String> brnchSet = new HashSet<String>(4);
            brnchSet.add("FAX" + branches.get(x).getFax());
            brnchSet.add("OPHRS" + branches.get(x).getOpHrs());
            brnchSet.add("PHONE" + branches.get(x).getPhone());
            pref.edit().putStringSet(marker.getTitle(), brnchSet).commit();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        is_running = false;
    }

    private GoogleMap.InfoWindowAdapter infoWindow() {
        return new GoogleMap.InfoWindowAdapter() {
            View v;

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default info-window frame and makes the map call
                // getInfoContents for the inner content.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                v = getActivity().getLayoutInflater().inflate(R.layout.location_info_window, null);
                TextView txtTitle = (TextView) v.findViewById(R.id.loaction_txt_title);
                txtTitle.setText(marker.getTitle());


                TextView txtAddress = (TextView) v.findViewById(R.id.loaction_txt_address);
                txtAddress.setText(marker.getSnippet());
                return v;
            }
        };

    }

    private GoogleMap.OnInfoWindowClickListener onInfoClicked(Branches branches) {
        return new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                openLocationDialog(marker);
            }
        };
    }

    /**
     * Builds the branch dialog from the preferences entry stored under the marker's title; rows
     * with an empty value are hidden.
     */
    private void openLocationDialog(final Marker marker) {
        SharedPreferences pref = getActivity().getSharedPreferences("locdata", Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_location);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.locationDialog_txt_title);

        TextView txtPhone = (TextView) dialog.findViewById(R.id.locationDialog_txt_phone);
        TextView lblPhone = (TextView) dialog.findViewById(R.id.locationDialog_lbl_phone);

        TextView txtFax = (TextView) dialog.findViewById(R.id.locationDialog_txt_fax);
        TextView lblFax = (TextView) dialog.findViewById(R.id.locationDialog_lbl_fax);

        TextView txtOpening = (TextView) dialog.findViewById(R.id.locationDialog_txt_opening);
        TextView lblOpening = (TextView) dialog.findViewById(R.id.locationDialog_lbl_opening);

        Button btnCallBranch = (Button) dialog.findViewById(R.id.locationDialog_btn_callBranch);
        Button btnNavigate = (Button) dialog.findViewById(R.id.locationDialog_btn_navigate);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Each button gets half the screen width less 50 px; a 1080 px wide screen gives 490 px.
        int targetRes = (width / 2) - 50;


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnCallBranch.getLayoutParams().width = targetRes;
        btnNavigate.getLayoutParams().width = targetRes;

        txtTitle.setText(marker.getTitle());
        String fx = "";
        String opening = "";
        Set<String> brnchSet = pref.getStringSet(marker.getTitle(), null);
        // With no stored entry, fax and opening hours stay empty and their rows are hidden.
        if (brnchSet != null) {
            String[] ret = brnchSet.toArray(new String[]{});
            fx = getFax(ret);
            brPhone = getPH(ret);
            opening = getOPHRs(ret);
        }

        if (TextUtils.isEmpty(brPhone)) {
            lblPhone.setVisibility(View.GONE);
            txtPhone.setVisibility(View.GONE);
            btnCallBranch.setVisibility(View.GONE);
        }
        txtPhone.setText(brPhone);

        if (TextUtils.isEmpty(fx)) {
            txtFax.setVisibility(View.GONE);
            lblFax.setVisibility(View.GONE);
        }
        txtFax.setText(fx);

        if (TextUtils.isEmpty(opening)) {
            lblOpening.setVisibility(View.GONE);
            txtOpening.setVisibility(View.GONE);
        }
        txtOpening.setText(opening);
        btnCallBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(brPhone)) {
                    // ACTION_CALL places the call at once instead of only opening the dialer.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + brPhone));
                    getActivity().startActivity(callIntent);
                }
            }
        });
        btnNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If reading the GPS position throws, the location field is tried next, and a
                // toast is shown when that is null too. Without GPS access the settings alert is
                // shown instead.
                if (gps.canGetLocation()) {
                    try {
                        drawLine(gps.getLocation(), marker.getPosition());
                    } catch (Exception e) {
                        if (location != null) {
                            drawLine(location, marker.getPosition());
                        } else {
                            Toast.makeText(
                                    getActivity(),
                                    getString(R.string.cant_get_loc),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                } else {

                    gps.showSettingsAlert();

                }


            }
        });

        dialog.show();
    }

    /**
     * Returns the first value with the FAX prefix, minus that prefix (FAX123 gives 123), or an
     * empty string when none matches. getPH and getOPHRs work the same way for their prefixes.
     */
    String getFax(String[] ret) {
        for (String res : ret) {
            if (res.startsWith("FAX")) {
                return res.replaceFirst("FAX", "");
            }
        }
        return "";
    }

    String getPH(String[] ret) {
        for (String res : ret) {
            if (res.startsWith("PHONE")) {
                return res.replaceFirst("PHONE", "");
            }
        }
        return "";
    }

    String getOPHRs(String[] ret) {
        for (String res : ret) {
            if (res.startsWith("OPHRS")) {
                return res.replaceFirst("OPHRS", "");
            }
        }
        return "";
    }

    /**
     * Jumps to the user's position at zoom 10, then zooms to 13 over 1000 ms before requesting a
     * driving route to the branch.
     */
    protected void drawLine(Location l, LatLng lt) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), 10));
        map.animateCamera(CameraUpdateFactory.zoomTo(13), 1000, null);
        findDirections(l.getLatitude(), l.getLongitude(), lt.latitude, lt.longitude, "driving");
    }
}
