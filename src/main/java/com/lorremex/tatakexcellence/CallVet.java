/*
 * Shows veterinarians grouped by region in a sectioned list. The last server answer kept in shared
 * preferences is drawn first, so the list can appear before the network replies. The request then
 * runs, its JSON is stored over the kept copy, and showVets draws it again. showVets builds a new
 * adapter on each call, so the second drawing replaces the first rather than adding to it.
 */
package com.lorremex.tatakexcellence;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorremex.tatakexcellence.adapter.CallVetAdapter;
import com.lorremex.tatakexcellence.model.Vet;
import com.lorremex.tatakexcellence.model.VetDetails;
import com.lorremex.tatakexcellence.utils.APIRequests;
import com.lorremex.tatakexcellence.utils.ApiRequestModel;
import com.lorremex.tatakexcellence.utils.CustomJsonCallBack;
import com.lorremex.tatakexcellence.utils.CustomJsonRequest;
import com.lorremex.tatakexcellence.utils.FunctionHelper;
import com.lorremex.tatakexcellence.utils.SharedPrefManager;

import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;

/**
 * The vet directory by region. It shows the last kept answer at once, then asks the server and
 * keeps and shows its answer.
 */
public class CallVet extends AppCompatActivity {

    /**
     * Set in onCreate before either showVets call, since both draw into it.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_vet);
        getSupportActionBar().hide();
        final FunctionHelper functionHelper = new FunctionHelper(this);
        // setHeader hides the header's call button here, because this screen is CallVet.
        functionHelper.setHeader("CALL A VET", "Technical Sales Representatives");
        listView = findViewById(R.id.listview);

        final SharedPreferences prefs = SharedPrefManager.getSharedPref(this);
        String lastResult = SharedPrefManager.getVetLastJsonResult(prefs);
        // The kept text is empty until a first answer has been stored, so a first-time visit shows
        // an empty list until the server answers.
        if (!TextUtils.isEmpty(lastResult)) {
            showVets(functionHelper.convertStringToJsonNode(lastResult));
        }

        ApiRequestModel model = APIRequests.getVet();
        new CustomJsonRequest(this, model.getBaseUrl(), true, new CustomJsonCallBack() {
            @Override
            public void getResult(JsonNode result) {
                // The answer is stored before it is drawn, so the next visit starts from this
                // answer.
                SharedPrefManager.setVetLastJsonResult(prefs, result.toString());
                showVets(result);
            }

            @Override
            public void onError(String error) {
                // An error leaves whatever the kept answer drew in place.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }, model.getRequestType()).execute();
    }

    /**
     * Regions appear in this fixed order, each header followed by its vets.
     */
    private void showVets(JsonNode node) {
        Vet vet = new Vet(node);
        CallVetAdapter adapter = new CallVetAdapter(this);
        addRegion(adapter, "LUZON", vet.getLuzon());
        addRegion(adapter, "NORTH LUZON", vet.getNorthLuzon());
        addRegion(adapter, "SOUTH LUZON", vet.getSouthLuzon());
        addRegion(adapter, "VISAYAS", vet.getVisayas());
        addRegion(adapter, "VISAYAS 1", vet.getVisayas1());
        addRegion(adapter, "VISAYAS 2", vet.getVisayas2());
        addRegion(adapter, "MINDANAO", vet.getMindanao());
        addRegion(adapter, "NORTH WESTERN MINDANAO", vet.getNorthWesternMindanao());
        addRegion(adapter, "SOUTH CENTRAL MINDANAO", vet.getSouthCentralMindanao());
        listView.setAdapter(adapter);
    }

    /**
     * An empty region adds neither header nor rows. For example, if the VISAYAS 1 list is empty,
     * the VISAYAS 1 heading does not appear and VISAYAS is followed directly by VISAYAS 2.
     */
    private void addRegion(CallVetAdapter adapter, String region, ArrayList<VetDetails> vets) {
        if (vets.size() > 0) {
            adapter.addSectionHeaderItem(region);
            adapter.addItem(vets);
        }
    }
}
