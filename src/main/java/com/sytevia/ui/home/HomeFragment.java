/*
 * Inflates the home layout, gets a HomeViewModel scoped to this fragment and returns the inflated
 * view as the fragment's content.
 */
package com.sytevia.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sytevia.Adapter_search;
import com.sytevia.R;
import com.sytevia.Subject_search;
import com.sytevia.WorldPopulation;
import com.sytevia.login_SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;


    private ListView listview;
    ArrayList<WorldPopulation> world;
    ArrayList<String> worldlist;
    String url;
    String htmlTextStr;
    Subject_search ListViewClickData;
    private Adapter_search adapter_search;
    /**
     * Only this list is created eagerly; the other fields stay null until something assigns them.
     */
    ArrayList<Subject_search> SubjectList = new ArrayList<Subject_search>();
    String ids;
    login_SessionManager session;
    String id;
    EditText editText;

    JSONArray jsonarray;
    JSONObject  jsonobject;
    ProgressBar progressBar;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance survives
        // configuration changes until the fragment is finally destroyed.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        return root;
    }
}
