/*
 * Shows the cart rows kept in Databases through a ListViewAdapter, with their total and an
 * empty-cart notice, and sends the user to Payment for checkout. onCreate builds the views with an
 * empty adapter. Each onResume calls reloadingDatabase, so the list and total are rebuilt from the
 * database whenever the screen comes back, for example after returning from Payment.
 */
package com.sytevia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The cart: its rows from Databases, their total, and the way to checkout (Payment).
 */
public class Card extends AppCompatActivity {
    public Databases databases;
    private ListViewAdapter adapter;
    TextView totals, no_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        getSupportActionBar().hide();

        databases = new Databases(this);
        // onResume fills the rows.
        adapter = new ListViewAdapter(this, R.layout.item_listview, new ArrayList<Datas>(), databases);
        ListView listview = findViewById(R.id.listsm);
        listview.setAdapter(adapter);
        totals = findViewById(R.id.total);
        no_items = findViewById(R.id.no_items);

        findViewById(R.id.submot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Card.this, Payment.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadingDatabase();
    }

    /**
     * Reads the cart rows again and shows them with their total.
     */
    public void reloadingDatabase() {
        // Clearing first matters because reloadingDatabase runs on every resume; without it each
        // return would append the stored rows a second time.
        adapter.clear();
        adapter.addAll(databases.getAllItems());
        totals.setText("Total: " + databases.total_sum() + "TK");
        // The notice shows only when the reloaded list has zero rows and is hidden otherwise.
        no_items.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
