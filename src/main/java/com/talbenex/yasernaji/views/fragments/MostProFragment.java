/*
 * Lists products fetched for this store and device. A tap on a row opens ProductsDetailsActivity
 * for that product. onActivityCreated reports the page view, calls initialize so the list and its
 * click handler exist, then calls work, whose AQuery reply reaches renderProducts. renderProducts
 * builds the adapter that the click handler later reads items from.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.ProductActAdapter;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.ProductsDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class MostProFragment extends MyFragment {
    ArrayList<Products> products;
    /**
     * Static, so the adapter is shared by every instance of this fragment; a tap reads its product
     * from whichever adapter was set last.
     */
    static ProductActAdapter adapter;
    TextWatcher watcher;
    Button btnNoti, btnBack;
    ListView proList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frgmnt_mostvisited, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StaticData.viewPage(getActivity(), String.valueOf(14));
        initialize();
        work();
    }

    /**
     * The list must be found here, before work runs, because renderProducts sets its adapter when
     * the reply arrives.
     */
    private void initialize() {
        proList = (ListView) view.findViewById(R.id.products_list);
        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(getActivity(), ProductsDetailsActivity.class);
                Products product = (Products) adapter.getItem(position);
                intent.putExtra("pro_det_id", product.getProId());
                intent.putExtra("title", product.getTitle());
                intent.putExtra(StaticData.IMAGEZOOM, product.getImage());
                startActivity(intent);
            }
        });
    }

    /**
     * The request carries the device key as clientkey; AQuery shows MainActivity.progress while it
     * runs and calls renderProducts by name.
     */
    public void work() {
        String url = "http://api.shop.example/store/services?action=mustpro&stid=" + StaticData.STORE_NUMBER + "&clientkey=" + StaticData.getDeviceKey(getActivity());
        aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderProducts");
    }

    /**
     * On a failed request json is null and the list keeps its previous adapter. wishCount comes
     * from MyFragment and goes to the adapter with the device key.
     */
    public void renderProducts(String url, JSONArray json, AjaxStatus status) {
        if (json != null) {
            CommonFaced commonFaced = new CommonFaced();
            products = commonFaced.getProducts(json.toString());
            adapter = new ProductActAdapter(getActivity(),
                    StaticData.getDeviceKey(getActivity()), wishCount);
            adapter.setProducts(products);
            proList.setAdapter(adapter);
        }
    }
}
