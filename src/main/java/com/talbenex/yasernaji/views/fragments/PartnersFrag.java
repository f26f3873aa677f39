/*
 * Shows the store's partners in a staggered grid and opens a partner's link in a browser when an
 * item is tapped. onCreateView sets up the grid and its click handler, and onActivityCreated
 * reports the page view and starts the request. AQuery passes the reply to renderPartnars, which
 * builds the partners list that the click handler indexes by position.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.PartenerAdapter;
import com.talbenex.yasernaji.models.Partners;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;

public class PartnersFrag extends MyFragment {
    ArrayList<Partners> partners;
    PartenerAdapter adapter;
    private StaggeredGridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frgmnt_part, container, false);
        gridView = (StaggeredGridView) view.findViewById(R.id.partner_grid);
        // The same 10 px sets the gap between items and the grid's left and right padding, so the
        // outer edges match the inner gaps.
        int margin = 10;
        gridView.setItemMargin(margin);
        gridView.setPadding(margin, 0, margin, 0);
        gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
            @Override
            public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://" + partners.get(position).getLink()));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {

        StaticData.viewPage(getActivity(), String.valueOf(7));

        work();

    }

    public void work() {
        // Parameter names come from StaticData.ACTION and StaticData.STORE_ID; AQuery shows
        // MainActivity.progress and calls renderPartnars by name.
        String url = "http://api.shop.example/store/services?" + StaticData.ACTION + "=partners&" + StaticData.STORE_ID + "=" + StaticData.STORE_NUMBER;
        aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderPartnars");
    }

    /**
     * A null json means the request failed; partners stays unchanged and no adapter is set.
     */
    public void renderPartnars(String url, JSONArray json, AjaxStatus status) {
        if (json != null) {
            CommonFaced commonFaced = new CommonFaced();
            partners = commonFaced.getPartners(json.toString());
            adapter = new PartenerAdapter(getActivity(), partners);
            gridView.setAdapter(adapter);

        }
    }
}
