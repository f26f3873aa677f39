/*
 * Shows the store's offers in a list and opens OffersDetailsActivity for the tapped offer.
 * onActivityCreated calls initialize, which reports the page view, finds the list, starts the
 * request and sets the click handler. AQuery delivers the reply to renderOffers, which fills the
 * offers list that the click handler indexes by position.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.OffersAdapter;
import com.talbenex.yasernaji.models.Offers;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.OffersDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class OffersFrgmnt extends MyFragment {
    ArrayList<Offers> offers;
    OffersAdapter adapter;
    private ListView listOffers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frgmnt_offers, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();

    }

    private void initialize() {

        StaticData.viewPage(getActivity(), String.valueOf(3));

        listOffers = (ListView) view.findViewById(R.id.offers_list_offers);
        // The request starts before the click listener is set; only a tap on a row uses offers,
        // and rows appear only after renderOffers has filled it.
        work();
        listOffers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Intent intent = new Intent(getActivity(),
                        OffersDetailsActivity.class);
                // The offer is looked up by position in offers, which is the same list passed to
                // the adapter, so row and offer match.
                intent.putExtra("id", offers.get(position).getId());
                intent.putExtra("title", offers.get(position).getTitle());
                intent.putExtra(StaticData.IMAGEZOOM, offers.get(position).getImage());
                startActivity(intent);

            }
        });


    }

    public void work() {
        // Query parameter names come from StaticData.ACTION and StaticData.STORE_ID instead of
        // literal keys.
        String url = "http://api.shop.example/store/services?" + StaticData.ACTION + "=offers&" + StaticData.STORE_ID + "=" + StaticData.STORE_NUMBER;
        aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderOffers");
    }

    /**
     * A failed request logs "null" and leaves the list as it was.
     */
    public void renderOffers(String url, JSONArray json, AjaxStatus status) {
        Log.d("OFFERS JSON", json + "");
        if (json != null) {
            CommonFaced commonFaced = new CommonFaced();
            offers = commonFaced.getOffers(json.toString());
            adapter = new OffersAdapter(getActivity(), offers);
            listOffers.setAdapter(adapter);


        }
    }


}
