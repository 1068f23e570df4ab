/*
 * Edits the signed-in user's farm and its photo list against the server. Loading, saving, adding a
 * photo and deleting a photo all go through send. Each answer becomes the new farm field, and
 * showFarm redraws every field and photo from it. A profile id in shared preferences is required,
 * so Login runs first when none is stored. Photos can only be added once the farm has an id from
 * the server.
 */
package com.lorremex.tatakexcellence;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.model.Farm;
import com.lorremex.tatakexcellence.model.FarmPhotos;
import com.lorremex.tatakexcellence.utils.APIRequests;
import com.lorremex.tatakexcellence.utils.ApiRequestModel;
import com.lorremex.tatakexcellence.utils.CustomJsonCallBack;
import com.lorremex.tatakexcellence.utils.CustomJsonRequest;
import com.lorremex.tatakexcellence.utils.FunctionHelper;
import com.lorremex.tatakexcellence.utils.OnControlledClickListener;
import com.lorremex.tatakexcellence.utils.SharedPrefManager;

import org.codehaus.jackson.JsonNode;

/**
 * The signed-in user's farm: load, save, add and delete photos. Opens Login first when no profile
 * id is stored. Every answer redraws the fields and photos.
 */
public class MyFarm extends AppCompatActivity {

    /**
     * These request codes tell the Login result apart from the picture picker's result in
     * onActivityResult.
     */
    private static final int LOGIN = 1;
    private static final int PICK_IMAGE = 2;

    private FunctionHelper functionHelper;
    private SharedPreferences prefs;
    private EditText farmName, farmBloodlines, farmSize, farmManager, farmNumber;
    private LinearLayout photos;
    /**
     * This is null until the first answer arrives, so a save before then sends a null farm id.
     */
    private Farm farm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_farm);
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);
        functionHelper.setHeader("MY FARM", null);
        prefs = SharedPrefManager.getSharedPref(this);
        farmName = findViewById(R.id.farm_name);
        farmBloodlines = findViewById(R.id.farm_bloodlines);
        farmSize = findViewById(R.id.farm_size);
        farmManager = findViewById(R.id.farm_manager);
        farmNumber = findViewById(R.id.farm_number);
        photos = findViewById(R.id.photos);

        findViewById(R.id.save).setOnClickListener(new OnControlledClickListener() {
            @Override
            public void onControlledClick(View view) {
                send(APIRequests.saveFarm(SharedPrefManager.getProfileId(prefs), farm == null ? null : farm.getId(),
                        farmName.getText().toString(), farmBloodlines.getText().toString(), farmSize.getText().toString(),
                        farmManager.getText().toString(), farmNumber.getText().toString()));
            }
        });

        findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New photos are saved under the farm id, so the picker opens only after the farm
                // exists on the server.
                if (farm == null || TextUtils.isEmpty(farm.getId())) {
                    Toast.makeText(getApplicationContext(), "Please save your farm first", Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                }
            }
        });

        // The farm is loaded only once a profile id is known.
        if (TextUtils.isEmpty(SharedPrefManager.getProfileId(prefs))) {
            startActivityForResult(new Intent(this, Login.class), LOGIN);
        } else {
            send(APIRequests.getFarm(SharedPrefManager.getProfileId(prefs)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN) {
            // Only a successful login loads the farm; cancelling Login closes this screen too.
            if (resultCode == RESULT_OK) {
                send(APIRequests.getFarm(SharedPrefManager.getProfileId(prefs)));
            } else {
                finish();
            }
        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The farm is not null here, because the picker only opens after the farm has an id.
            // The picked image is sent as Base64.
            send(APIRequests.saveFarmPics(farm.getId(), functionHelper.convertUriToBase64(data.getData())));
        }
    }

    /**
     * Every kind of request expects the full farm back, because the answer replaces farm and is
     * redrawn.
     */
    private void send(ApiRequestModel model) {
        new CustomJsonRequest(this, model.getBaseUrl(), true, new CustomJsonCallBack() {
            @Override
            public void getResult(JsonNode result) {
                farm = new Farm(result);
                showFarm();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }, model.getRequestType()).execute();
    }

    private void showFarm() {
        farmName.setText(farm.getName());
        farmBloodlines.setText(farm.getBloodlines());
        farmSize.setText(farm.getSize());
        farmManager.setText(farm.getManager());
        farmNumber.setText(farm.getNumber());
        // The old photo views are cleared first, so redrawing after each answer does not duplicate
        // photos.
        photos.removeAllViews();
        for (final FarmPhotos photo : farm.getPhotos()) {
            View view = getLayoutInflater().inflate(R.layout.item_farm_photo, photos, false);
            Glide.with(this).load(photo.getUrl()).into((ImageView) view.findViewById(R.id.image));
            view.findViewById(R.id.delete).setOnClickListener(new OnControlledClickListener() {
                @Override
                public void onControlledClick(View view) {
                    // Each delete button captures its own photo's id, and the answer redraws the
                    // remaining photos.
                    send(APIRequests.deleteFarmPicture(photo.getFarmPicId()));
                }
            });
            photos.addView(view);
        }
    }
}
