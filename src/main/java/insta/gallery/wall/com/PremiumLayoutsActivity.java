/*
 * Shows a vertical list of the categories that have a positive price and a price image. onCreate
 * inflates the layout, binds the list through ButterKnife and sets up the toolbar with an up arrow
 * and a blank title. initList then turns the application's category array into Price entries and
 * hands them to PremiumTemplatesAdapter. This activity is passed to the adapter as its click
 * listener. The up arrow closes the screen.
 */
package insta.gallery.wall.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import insta.gallery.wall.com.adapters.PremiumTemplatesAdapter;
import insta.gallery.wall.com.entities.Category;
import insta.gallery.wall.com.entities.Price;
import insta.gallery.wall.com.tools.Tools;

import java.util.ArrayList;

public class PremiumLayoutsActivity extends AppCompatActivity implements PremiumTemplatesAdapter.PricesAdapterListener {
    /**
     * Null until ButterKnife.bind in onCreate assigns it, so anything reading it must run after
     * that call.
     */
    @BindView(R.id.premium_list) RecyclerView premiumsRecyclerView;
    public static String TAG = "PREMIUM_LAYOUT_ACTVITY";

    private PremiumTemplatesAdapter adapter;
    private ArrayList<Price> priceArrayList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_layouts);
        // Must follow setContentView, because the binding looks up premium_list in the inflated
        // layout and fails if it is not there yet.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.premium_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        initList();
    }

    private void initList() {
        priceArrayList = new ArrayList<>();
        // The cast requires the application class to be Tools; any other application class throws
        // ClassCastException here.
        Category[] categoryArrayList = ((Tools) getApplication()).CATEGORIES;
        for (Category c: categoryArrayList) {
            // A category is listed only if both checks pass, so a category with price 0 or with no
            // price image is skipped.
            if(c.getPrice()>0 && c.getPriceImage()!=null){
                priceArrayList.add(new Price(c.getPrice(), c));
            }
        }
        Log.d(TAG, "initList: "+priceArrayList.size());
        adapter = new PremiumTemplatesAdapter(this, priceArrayList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        premiumsRecyclerView.setLayoutManager(layoutManager);
        premiumsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        premiumsRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; any other item returns false and is left to
        // other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPriceClicked(Price price, int position) {
    }
}
